/*
 * Grid layout manager that may widen its column count to fit the RecyclerView's actual width. On
 * attach it keeps a weak reference to the view and asks computeSpanCount for a count based on the
 * constructor's column count. If the view has not been measured yet (width 0), it falls back to
 * that count and registers a one-shot global layout listener. After the next layout pass, the
 * listener recomputes the count and applies it. Detaching clears the reference, so later
 * computations return the base count unchanged.
 */
package com.mivorio.dev680484.app768176;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * Weak so the manager does not keep a detached view alive; it holds null before attach and
     * after detach.
     */
    protected WeakReference<RecyclerView> recyclerViewRef;
    protected int spanCount;
    /**
     * Fixed base for every computation, so repeated recomputes never build on an already widened
     * count.
     */
    private final int initialSpanCount;

    public ColumnGridLayoutManager(Context context, int numColumns) {
        super(context, numColumns);
        this.recyclerViewRef = new WeakReference<>(null);
        this.initialSpanCount = numColumns;
    }

    protected final int computeSpanCount(int initialSpanCount) {
        RecyclerView recyclerView = this.recyclerViewRef.get();
        int result;
        if(recyclerView == null) {
            result = initialSpanCount;
        } else if(recyclerView.getWidth() == 0) {
            // Width 0 means no layout has happened yet; the listener retries once a real width
            // exists.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountLayoutListener(recyclerView));
            result = initialSpanCount;
        } else {
            Context context = recyclerView.getContext();
            if(DisplayUtils.useAdaptiveColumns(context)) {
                int width = recyclerView.getWidth();
                // Example: if getReferenceWidth gives 1080 and the base is 3, the target column
                // width is 360; a 1440-wide view then tries 3 columns (480, diff 120) and 4
                // columns (360, diff 0), and 5 columns (288, diff 72) ends the loop with 4.
                int preferredColumnWidth = DisplayUtils.getReferenceWidth(context) / initialSpanCount;
                int minDiff = Integer.MAX_VALUE;
                int priorDiff = Integer.MAX_VALUE;
                result = initialSpanCount;

                // Try up to 9 extra columns; stop once the column width starts moving away from the preferred one.
                for(int i = 0; i < 9; ++i) {
                    int adjSpanCount = initialSpanCount + i;
                    int adjNewColumnSize = width / adjSpanCount;
                    int newDiff = Math.abs(adjNewColumnSize - preferredColumnWidth);
                    if(newDiff < minDiff) {
                        result = adjSpanCount;
                        minDiff = newDiff;
                    } else if(newDiff > priorDiff) {
                        break;
                    }
                    priorDiff = newDiff;
                }
            } else {
                result = initialSpanCount;
            }
        }

        return result;
    }

    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        this.recyclerViewRef = new WeakReference<>(recyclerView);
        // The base is the count the manager was made with, never an already adapted one.
        this.setSpanCount(this.computeSpanCount(this.initialSpanCount));
    }

    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        this.recyclerViewRef = new WeakReference<>(null);
    }

    /**
     * Keeps the field in step with the superclass.
     */
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }

    protected final class SpanCountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public final void onGlobalLayout() {
            // The listener removes itself before recomputing, so it fires for only one layout
            // pass; older platforms only have the deprecated removal method.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                this.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            // The cast assumes the view still uses a GridLayoutManager; setSpanCount then goes
            // through this class's override when it is this manager.
            GridLayoutManager glm = (GridLayoutManager)this.recyclerView.getLayoutManager();
            int newSpanCount = ColumnGridLayoutManager.this.computeSpanCount(ColumnGridLayoutManager.this.initialSpanCount);
            glm.setSpanCount(newSpanCount);
        }
    }
}

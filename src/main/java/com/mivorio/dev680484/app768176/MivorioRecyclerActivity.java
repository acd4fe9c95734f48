/*
 * Builds a grid of tiles from getActivityClasses(), starting at two columns. Each entry is a class
 * name relative to the app's package. A tile's text is that activity's manifest label. A tap opens
 * the activity through ActivityStarter, so the interstitial request runs around the start.
 * Subclasses supply the list and inherit the recycler_main layout.
 */
package com.mivorio.dev680484.app768176;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A screen of tiles, one per entry of getActivityClasses(). A tile opens that activity.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
    /**
     * Column count the grid starts with.
     */
    private static final int INITIAL_COLUMNS = 2;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.recycler_main);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The recycler_main layout must hold a DetachingRecyclerView with id recycler, or the cast
        // fails.
        DetachingRecyclerView recyclerView = (DetachingRecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, INITIAL_COLUMNS));
        recyclerView.setAdapter(new TileAdapter(getActivityClasses()));
    }

    /**
     * Entries are class names relative to the package, as in DashboardActivity.
     */
    private Intent createTileIntent(String className) {
        // The entry is prefixed with getPackageName() and a dot, the same rule AppIndexer.getIndex
        // uses. Subclasses and AppIndexer must agree on it.
        return new Intent().setClassName(this, getPackageName() + "." + className);
    }

    private CharSequence getTileLabel(String className) {
        PackageManager packageManager = getPackageManager();
        try {
            ComponentName component = createTileIntent(className).getComponent();
            // Reads the label declared for the activity in the manifest. An entry not declared
            // there throws NameNotFoundException, and the bare class name is shown instead.
            return packageManager.getActivityInfo(component, 0).loadLabel(packageManager);
        } catch (PackageManager.NameNotFoundException e) {
            return className;
        }
    }

    /**
     * Inner class so tiles can reach the activity's label and intent helpers and start activities
     * from it.
     */
    final class TileAdapter extends RecyclerView.Adapter<TileAdapter.TileHolder> {
        private final String[] classNames;

        TileAdapter(String[] classNames) {
            this.classNames = classNames;
        }

        @Override
        public int getItemCount() {
            return classNames.length;
        }

        @Override
        public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View tile = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_tile, parent, false);
            return new TileHolder(tile);
        }

        @Override
        public void onBindViewHolder(TileHolder holder, int position) {
            // The label is looked up again on every bind rather than stored.
            holder.label.setText(getTileLabel(classNames[position]));
        }

        final class TileHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            final TextView label;

            TileHolder(View itemView) {
                super(itemView);
                label = (TextView) itemView.findViewById(R.id.label);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // The position is NO_POSITION while the adapter is updating or the holder is being
                // removed. A click then does nothing instead of indexing out of range.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    ActivityStarter.start(MivorioRecyclerActivity.this, createTileIntent(classNames[position]));
                }
            }
        }
    }
}

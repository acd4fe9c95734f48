package com.mivorio.dev680484.app768176;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout
{
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // LinearLayout skips onDraw by default when it has nothing to draw. Clearing the flag
        // makes the measuring onDraw call happen.
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        setWillNotDraw(false);
    }

    /**
     * After the first draw, setWillNotDraw(true) stops further calls, so the limits are sampled
     * only once.
     */
    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Only a hardware-accelerated canvas reports the GPU bitmap size limits. On a software
        // canvas, TextureLimits keeps its current values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            // Check if we have hardware acceleration
            if (canvas.isHardwareAccelerated())
            {
                // We have it. Capture texture size limits
                TextureLimits.maxWidth = canvas.getMaximumBitmapWidth();
                TextureLimits.maxHeight = canvas.getMaximumBitmapHeight();
            }
        }

        // Stop the draw process. Should only call onDraw on the first pass
        setWillNotDraw(true);
    }
}

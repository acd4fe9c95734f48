package com.mivorio.dev680484.app768176;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PhotoViewPager extends ViewPager {
    /**
     * Information cached for the current page. The activity clears it whenever another page is
     * selected.
     */
    Object cachedInfo;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

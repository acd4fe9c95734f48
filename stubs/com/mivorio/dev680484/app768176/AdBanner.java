/*
 * Stand-in for the ad network's banner, which can't be had here. No ad is ever served: the banner
 * slot is emptied and hidden, and a refresh has nothing to reload.
 */
package com.mivorio.dev680484.app768176;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdBanner {
    private AdBanner() {
    }

    public static void load(Activity activity, LinearLayout adLayout) {
        if (adLayout != null) {
            adLayout.removeAllViews();
            adLayout.setVisibility(View.GONE);
        }
    }

    public static void refresh() {
    }
}

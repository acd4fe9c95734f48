package com.mivorio.dev680484.app768176;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a screen as the action of an interstitial request, so the ad can show around it.
 */
public final class ActivityStarter {
    private ActivityStarter() {
    }

    public static void start(final Activity activity, final Intent intent) {
        new InterstitialHelper(activity).requestShow(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}

/*
 * Stand-in for the ad network's interstitial, which can't be had here. No ad is ever loaded: each
 * load fails at once, so InterstitialHelperBase runs the caller's action straight away.
 */
package com.mivorio.dev680484.app768176;

import android.app.Activity;

public class InterstitialHelper extends InterstitialHelperBase {
    private final Activity activity;

    public InterstitialHelper(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected int getState() {
        return AdState.ACTION_AFTER_SHOWN_OR_FAILED;
    }

    @Override
    protected boolean canShowInActivity(Activity activity) {
        return !activity.isFinishing();
    }

    @Override
    protected boolean canDisplay() {
        return enabled && canShowInActivity(activity) && isReady();
    }

    @Override
    protected boolean isReady() {
        if (!isLoaded()) {
            loadAd();
        }
        return isLoaded();
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected void loadAd() {
        onAdFailed();
    }
}

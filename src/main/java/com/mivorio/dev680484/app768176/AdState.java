package com.mivorio.dev680484.app768176;

/**
 * When InterstitialHelperBase runs the caller's action, relative to the interstitial ad.
 */
public final class AdState {
    /** The action runs before the ad is asked for. */
    public static final int ACTION_BEFORE_AD = 0;
    /** The action runs while the ad is asked for, whether or not it shows. */
    public static final int ACTION_WITH_AD = 1;
    /** The action runs once the ad has shown; a failed ad leaves it pending. */
    public static final int ACTION_AFTER_SHOWN = 2;
    /** The action runs once the ad has shown or failed. */
    public static final int ACTION_AFTER_SHOWN_OR_FAILED = 3;

    private AdState() {
    }
}

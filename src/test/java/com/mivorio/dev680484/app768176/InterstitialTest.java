/*
 * Checks when InterstitialHelperBase runs the caller's action for each AdState value: at the show
 * request, after the ad is shown, or after it is shown or fails. ReadyAd answers every readiness
 * check with true so only its state decides, while InterstitialHelper never has a loaded ad. Each
 * test counts runs of one action to prove it runs exactly once, at the right callback.
 */
package com.mivorio.dev680484.app768176;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    /**
     * Counts runs of action; JUnit builds a new instance per test, and the loop test resets it for
     * each state.
     */
    private int runs;
    private final Runnable action = new Runnable() {
        @Override
        public void run() {
            runs++;
        }
    };

    /** An ad that is always ready, in whichever state the test sets. */
    static final class ReadyAd extends InterstitialHelperBase {
        /**
         * Returned from getState, so it alone chooses when the base class runs the action.
         */
        final int state;

        ReadyAd(int state) {
            this.state = state;
        }

        @Override
        protected int getState() {
            return state;
        }

        @Override
        protected boolean canShowInActivity(Activity activity) {
            return true;
        }

        @Override
        protected boolean canDisplay() {
            return true;
        }

        @Override
        protected boolean isReady() {
            return true;
        }

        @Override
        protected boolean isLoaded() {
            return true;
        }

        @Override
        protected void loadAd() {
        }
    }

    @Test
    public void standInHasNoAdSoTheActionRunsAtOnceAndOnce() {
        // InterstitialHelper never reports a loaded ad and fails each load at once, so requestShow
        // returns false after running the action once, and later onAdFailed and onAdShown calls
        // must not run it again.
        InterstitialHelper helper = new InterstitialHelper(Screens.home());
        assertFalse(helper.requestShow(action));
        assertEquals(1, runs);
        helper.onAdFailed();
        helper.onAdShown();
        assertEquals(1, runs);
    }

    @Test
    public void actionBeforeOrWithTheAdRunsOnRequestOnly() {
        for (int state : new int[] {AdState.ACTION_BEFORE_AD, AdState.ACTION_WITH_AD}) {
            runs = 0;
            ReadyAd ad = new ReadyAd(state);
            // Both states run the action inside requestShow, and the later callbacks find nothing
            // left to run.
            assertTrue(ad.requestShow(action));
            assertEquals(1, runs);
            ad.onAdShown();
            ad.onAdFailed();
            assertEquals(1, runs);
        }
    }

    @Test
    public void actionAfterShownWaitsForTheAdAndIgnoresAFailure() {
        ReadyAd ad = new ReadyAd(AdState.ACTION_AFTER_SHOWN);
        assertTrue(ad.requestShow(action));
        assertEquals(0, runs);
        ad.onAdFailed();
        assertEquals(0, runs);
        ad.onAdShown();
        // A second onAdShown still leaves one run, so the pending action is cleared once it fires.
        ad.onAdShown();
        assertEquals(1, runs);
    }

    @Test
    public void actionAfterShownOrFailedRunsOnAFailure() {
        ReadyAd ad = new ReadyAd(AdState.ACTION_AFTER_SHOWN_OR_FAILED);
        ad.requestShow(action);
        assertEquals(0, runs);
        // In this state a failure alone runs the action, and the following onAdShown does not
        // repeat it.
        ad.onAdFailed();
        ad.onAdShown();
        assertEquals(1, runs);
    }
}

package com.mivorio.dev680484.app768176;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Runs a caller's action alongside an interstitial ad. Whether it runs before, with or after the
 * ad depends on getState().
 */
public abstract class InterstitialHelperBase {
	private Runnable pendingAction;
	static AudioItem currentAudio;
	static boolean audioRestorePending;
	static Context appContext;
	static LocalBroadcastManager localBroadcastManager;
	static AudioServiceReceiver audioReceiver;
	boolean enabled = true;

	/**
	 * The action is cleared after it runs, so it runs at most once per requestShow even when
	 * several paths reach this method.
	 */
	private void runPendingAction() {
		if (this.pendingAction != null) {
			this.pendingAction.run();
			this.pendingAction = null;
		}
	}

	protected abstract int getState();
	protected abstract boolean canShowInActivity(Activity activity);
	protected abstract boolean canDisplay();
	protected abstract boolean isReady();
	protected abstract boolean isLoaded();
	protected abstract void loadAd();

	/**
	 * Method called when the ad is closed.
	 */
	protected void onAdClosed() {
	}

	/**
	 * Method called when the ad has loaded and is displaying.
	 */
	protected final void onAdShown() {
		if (this.getState() == AdState.ACTION_AFTER_SHOWN || this.getState() == AdState.ACTION_AFTER_SHOWN_OR_FAILED) {
			this.runPendingAction();
		}

		AdBanner.refresh();
	}

	/**
	 * Method called when the ad failed to load.
	 */
	protected final void onAdFailed() {
		// With ACTION_AFTER_SHOWN, a failed ad leaves the action pending until the next
		// requestShow replaces it.
		if (this.getState() == AdState.ACTION_AFTER_SHOWN_OR_FAILED) {
			this.runPendingAction();
		}

		AdBanner.refresh();
	}

	/**
	 * Try to show an interstitial. If it can't be shown, the action will run.
	 * @param pendingAction The action to run if the ad can't be shown or has been shown
	 * @return True if the ad could be shown, otherwise false
	 */
	public final boolean requestShow(Runnable pendingAction) {
		// Stored before any check so onAdShown or onAdFailed can run it later.
		this.pendingAction = pendingAction;
		if (this.getState() == AdState.ACTION_BEFORE_AD) {
			this.runPendingAction();
			AdBanner.refresh();
		}

		boolean canDisplay = this.canDisplay();

		// If the action already ran for ACTION_BEFORE_AD, it was cleared, so this second call does
		// nothing.
		if (!canDisplay || this.getState() == AdState.ACTION_WITH_AD) {
			this.runPendingAction();
			AdBanner.refresh();
		}

		// True does not mean the action is still pending: with ACTION_BEFORE_AD or ACTION_WITH_AD
		// it has already run.
		return canDisplay;
	}



	public static class AudioServiceReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent != null && "".equals(intent.getAction()))
			{
				String playbackState = intent.getStringExtra("");

				switch (AudioPlayback.PlaybackState.valueOf(playbackState))
				{
					case Paused:
						// The flag is cleared here, so currentAudio is captured only on the first
						// Paused state after a restore is requested. Other states are ignored.
						if (audioRestorePending)
						{
							// Capturing the active audio item
							currentAudio = intent.getParcelableExtra("");
							audioRestorePending = false;
						}

						break;
				}
			}
		}
	}

}

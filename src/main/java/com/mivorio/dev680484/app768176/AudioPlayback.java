/*
 * Declares a playback state enum whose only value is Paused.
 */
package com.mivorio.dev680484.app768176;

public final class AudioPlayback {
    public enum PlaybackState {
        Paused
    }

    private AudioPlayback() {
    }
}

/*
 * Exercises smaller pieces one at a time: AudioItem's Parcelable round trip, the audio receiver's
 * handling of a paused broadcast, the generated data-binding mapper's dependency list, and the
 * recycler dropping its adapter when its activity is destroyed. The receiver test writes
 * InterstitialHelperBase's static currentAudio and audioRestorePending fields directly, because
 * the receiver reads and updates that shared state.
 */
package com.mivorio.dev680484.app768176;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.databinding.DataBinderMapper;
import android.os.Parcel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    /**
     * Builds an item from an empty parcel, so its fields hold whatever reads past the end of a
     * parcel yield.
     */
    private static AudioItem parcelled() {
        return AudioItem.CREATOR.createFromParcel(Parcel.obtain());
    }

    @Test
    public void audioItemRoundTripsThroughAParcel() {
        Parcel parcel = Parcel.obtain();
        AudioItem item = parcelled();
        item.writeToParcel(parcel, 0);
        // Rewinds to the start; without it the read would begin after the data just written.
        parcel.setDataPosition(0);
        // Reading back creates a new object rather than handing back the written instance.
        assertNotSame(item, AudioItem.CREATOR.createFromParcel(parcel));
        assertEquals(3, AudioItem.CREATOR.newArray(3).length);
    }

    @Test
    public void pausedBroadcastTakesTheAudioOnlyWhileARestoreIsPending() {
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        Intent paused = new Intent("").putExtra("", AudioPlayback.PlaybackState.Paused.name());
        AudioItem before = parcelled();

        // Both statics are set here because static fields outlive a single test and earlier tests
        // may have changed them.
        InterstitialHelperBase.currentAudio = before;
        InterstitialHelperBase.audioRestorePending = false;
        receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
        // With no restore pending, the paused broadcast leaves the current audio untouched.
        assertSame(before, InterstitialHelperBase.currentAudio);

        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("other"));
        receiver.onReceive(RuntimeEnvironment.getApplication(), null);
        // An intent with another action and a null intent are both ignored without throwing.
        assertSame(before, InterstitialHelperBase.currentAudio);

        // The extra under "" is the state, not an item, so nothing comes through
        InterstitialHelperBase.audioRestorePending = true;
        receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
        // While a restore is pending, the paused broadcast consumes it: the flag is cleared and
        // currentAudio is replaced by what the intent carries.
        assertFalse(InterstitialHelperBase.audioRestorePending);
        assertNull(InterstitialHelperBase.currentAudio);
    }

    @Test
    public void mapperDependsOnTheBaseAdaptersMapper() {
        List<DataBinderMapper> mappers = new DataBinderMapperImpl().collectDependencies();
        // The generated mapper lists exactly one dependency, the base adapters' mapper, which
        // itself lists none.
        assertEquals(1, mappers.size());
        assertTrue(mappers.get(0) instanceof com.android.databinding.library.baseAdapters.DataBinderMapperImpl);
    }

    @Test
    public void recyclerDropsItsAdapterWhenTheScreenGoes() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        DetachingRecyclerView recycler = (DetachingRecyclerView) controller.get().findViewById(R.id.recycler);
        assertNotNull(recycler.getAdapter());
        controller.pause().stop().destroy();
        // Destroying the activity must leave the recycler with no adapter attached.
        assertNull(recycler.getAdapter());
    }
}

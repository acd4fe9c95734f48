package com.mivorio.dev680484.app768176;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: walks the app from its launcher the way a user does.
 */
final class Screens {
    private Screens() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** The activity that `from` started last, created and resumed. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup();
    }

    /** Home, then the gallery's tile. */
    static Gallery135344 gallery() {
        HomeActivity home = home();
        RecyclerView tiles = (RecyclerView) home.findViewById(R.id.recycler);
        tiles.getChildAt(0).performClick();
        return next(home, Gallery135344.class).get();
    }

    /** Home, the gallery, then thumbnail n. */
    static ActivityController<Gallery135344_Content> pager(int n) {
        Gallery135344 gallery = gallery();
        gallery.recyclerView.findViewHolderForAdapterPosition(n).itemView.performClick();
        return next(gallery, Gallery135344_Content.class);
    }

    /** Lets Glide's background decode post its result to the main thread. */
    static void awaitDrawable(ImageView view) throws InterruptedException {
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            idle();
            Thread.sleep(20);
        }
        assertNotNull("image never loaded", view.getDrawable());
    }
}

/*
 * Drives the home screen and its first tile under Robolectric and checks what a user sees there.
 * It covers the title, the tile grid and its span count in each orientation, the share menu's
 * chooser intent, and the up arrow on screens below home. Screens.home and Screens.gallery build
 * each screen from a fresh launch, so no test depends on another's screens. AppIndexer's index
 * ties a screen to its place in activity_000_classes, with -1 for home and for any screen not in
 * that list.
 */
package com.mivorio.dev680484.app768176;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void launcherShowsTitleAndOneTilePerSection() {
        HomeActivity home = Screens.home();

        assertEquals("Grim Reaper Wallpaper", home.getTitle().toString());
        ActionBar actionBar = home.getSupportActionBar();
        // Masking with DISPLAY_HOME_AS_UP isolates the up flag, so zero means home shows no up
        // arrow while other display options may still be set.
        assertEquals(0, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // The banner slot is expected hidden because AdBanner.load empties it and sets it GONE
        // when no ad is served.
        assertEquals(View.GONE, home.findViewById(R.id.contentAdLayout).getVisibility());

        DetachingRecyclerView tiles = (DetachingRecyclerView) home.findViewById(R.id.recycler);
        assertTrue(tiles.getLayoutManager() instanceof ColumnGridLayoutManager);
        // One tile for each entry in activity_000_classes, so adding a section to that array must
        // add a tile.
        assertEquals(home.getResources().getStringArray(R.array.activity_000_classes).length, tiles.getAdapter().getItemCount());
        assertEquals("Grim Reaper Gallery", ((TextView) tiles.getChildAt(0).findViewById(R.id.label)).getText().toString());
    }

    @Test
    public void portraitKeepsTheColumnCount() {
        DetachingRecyclerView tiles = (DetachingRecyclerView) Screens.home().findViewById(R.id.recycler);
        // Idling the main looper lets any posted layout work finish before the span count is read.
        Screens.idle();
        assertEquals(2, ((GridLayoutManager) tiles.getLayoutManager()).getSpanCount());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeAddsColumnsOfThePortraitWidth() {
        // 470dp wide, reference 320dp: two portrait columns of 160dp fit about three times
        DetachingRecyclerView tiles = (DetachingRecyclerView) Screens.home().findViewById(R.id.recycler);
        Screens.idle();
        assertEquals(3, ((GridLayoutManager) tiles.getLayoutManager()).getSpanCount());

        // Attached again: from the portrait count
        ViewGroup screen = (ViewGroup) tiles.getParent();
        screen.removeView(tiles);
        screen.addView(tiles);
        // Removing and adding the view again must still give 3, so a span count that grows with
        // every attach would fail here.
        assertEquals(3, ((GridLayoutManager) tiles.getLayoutManager()).getSpanCount());
    }

    @Test
    public void shareItemSharesTheApp() {
        HomeActivity home = Screens.home();
        Menu menu = shadowOf(home).getOptionsMenu();
        MenuItem share = menu.findItem(R.id.share);
        assertNotNull(share.getIcon());

        // A true result means the activity's menu handling claimed the share item.
        assertTrue(shadowOf(home).clickMenuItem(R.id.share));

        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // The shared text must carry the app's own package as an id= parameter, so the link
        // follows the package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + home.getPackageName()));
    }

    @Test
    public void tileOpensTheGalleryWithAnUpArrow() {
        Gallery135344 gallery = Screens.gallery();

        assertEquals("Grim Reaper Gallery", gallery.getTitle().toString());
        ActionBar actionBar = gallery.getSupportActionBar();
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The gallery, first in activity_000_classes, gets index 0, while home is not in the list
        // and gets -1.
        assertEquals(0, AppIndexer.getIndex(gallery));
        assertEquals(-1, AppIndexer.getIndex(Screens.home()));
    }

    @Test
    public void upFinishesTheScreenAndOtherItemsAreLeft() {
        Gallery135344 gallery = Screens.gallery();
        // handleMenuItem returns false for share on the gallery, leaving the item to other
        // handlers, and the screen stays open.
        assertFalse(AppIndexer.handleMenuItem(gallery, new RoboMenuItem(R.id.share)));
        assertFalse(gallery.isFinishing());

        assertTrue(gallery.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(gallery.isFinishing());

        // The photo pager, reached through the gallery, also finishes on up.
        Activity content = Screens.pager(0).get();
        assertTrue(content.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(content.isFinishing());
    }

    /** A section screen that is not listed in activity_000_classes. */
    public static class UnlistedDashboard extends HomeActivity {
        @Override
        protected boolean isHomeScreen() {
            return false;
        }
    }

    @Test
    public void unlistedDashboardHasNoIndex() {
        // HomeActivity is a DashboardActivity, so the subclass can be held as one.
        DashboardActivity dashboard = Robolectric.buildActivity(UnlistedDashboard.class).setup().get();
        // A screen that reports it is not home and whose class is absent from activity_000_classes
        // gets -1, both in its own activityIndex field and from AppIndexer.
        assertEquals(-1, dashboard.activityIndex);
        assertEquals(-1, AppIndexer.getIndex(dashboard));
    }
}

/*
 * Drives the gallery screen built by Screens.gallery(). It covers the thumbnail grid and its
 * cache, a tap that opens the photo screen, and the long-press menu for sharing and setting the
 * wallpaper. That includes the storage permission flow and the fallbacks when no chooser can be
 * started. Screens.idle() runs pending main-looper work before a started activity, dialog or toast
 * is checked. The helpers fetch a thumbnail's view, build its context menu and locate files saved
 * under the public pictures directory.
 */
package com.mivorio.dev680484.app768176;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private static final String FOLDER = "Gallery135344/gallery_768176_680484_135344/";
    private Application app;
    private Gallery135344 gallery;

    /**
     * Runs before each test, so every test starts on a freshly built gallery.
     */
    @Before
    public void openGallery() {
        app = RuntimeEnvironment.getApplication();
        gallery = Screens.gallery();
    }

    private View thumbnail(int n) {
        // A position not yet laid out has no holder, so n must be among the thumbnails on screen.
        return gallery.recyclerView.findViewHolderForAdapterPosition(n).itemView;
    }

    /** Long-presses thumbnail n and picks the menu item of the group. */
    private MenuItem contextItem(int n, int group) {
        ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        // The thumbnail's own listener fills a real context menu, as a long press would.
        thumbnail(n).createContextMenu(menu);
        assertEquals("Photo", menu.getHeaderTitle().toString());
        for (int i = 0; i < menu.size(); i++) {
            // Each action is its own group, and every item's id is the thumbnail position it was
            // opened for.
            if (menu.getItem(i).getGroupId() == group) {
                assertEquals(n, menu.getItem(i).getItemId());
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no item in group " + group);
    }

    private File wallpaperFile(String name) {
        // Saved wallpapers go to a fixed folder under the shared pictures directory, so existing
        // names there affect the next file name.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return new File(new File(pictures, "Grim Reaper Wallpaper"), name);
    }

    private Intent nextStarted() {
        // Idles first, so an activity started from posted work is recorded before it is read.
        Screens.idle();
        return shadowOf(gallery).getNextStartedActivity();
    }

    @Test
    public void showsEveryThumbnailFromAssetsAtTheComputedSize() throws Exception {
        String[] files = app.getResources().getStringArray(R.array.Gallery135344_photo_index_files);
        assertEquals(files.length, gallery.adapter.getItemCount());
        GridLayoutManager grid = (GridLayoutManager) gallery.recyclerView.getLayoutManager();
        assertEquals(4, grid.getSpanCount()); // 320 px wide: thumbnails of 80
        // The grid's first decoration must be the spacing one.
        assertTrue(gallery.recyclerView.getItemDecorationAt(0) instanceof SpacingItemDecoration);

        ImageView view = (ImageView) thumbnail(0).findViewById(R.id.thumbnail);
        Screens.awaitDrawable(view);
        BitmapDrawable loaded = (BitmapDrawable) view.getDrawable();
        // A thumbnail view has a fixed layout size, so ImageLoadTask loads at most that size
        // instead of TextureLimits; the bitmap fits within 80 by 80.
        assertTrue(loaded.getBitmap().getWidth() <= 80 && loaded.getBitmap().getHeight() <= 80);

        // Cached now: the next bind gets it at once
        ImageView other = new ImageView(gallery);
        // The same instance comes back from the cache, so a second bind starts no new load.
        assertEquals(loaded, CaptionManager.getInstance(gallery).getDrawable(FOLDER + files[0], new ImageLoadTask(other, FOLDER + files[0])));
    }

    @Test
    public void loadLeavesAViewThatMovedOnToAnotherKey() throws Exception {
        String key = FOLDER + "photo_3.jpg";
        CaptionManager cache = CaptionManager.getInstance(gallery);
        ImageView movedOn = new ImageView(gallery);
        // The tag names a different key, as when a recycled view has been rebound to another
        // photo.
        movedOn.setTag("another key");
        assertNull(cache.getDrawable(key, new ImageLoadTask(movedOn, key)));

        ImageView waiting = new ImageView(gallery);
        waiting.setTag(key);
        // Waiting for a second load of the same key gives the first load time to deliver. If the
        // cache already holds the drawable, the first load has already run its callback.
        if (cache.getDrawable(key, new ImageLoadTask(waiting, key)) == null) { // else Glide had it in memory
            Screens.awaitDrawable(waiting);
        }
        // The first load ran its callback but left this view alone because the tag no longer
        // matched.
        assertNull(movedOn.getDrawable());
    }

    @Test
    public void tapOpensThePhotoAtItsPosition() {
        thumbnail(2).performClick();
        Intent started = nextStarted();
        assertEquals(Gallery135344_Content.class.getName(), started.getComponent().getClassName());
        // The tapped position is passed as the index_position extra, with -1 as the fallback if it
        // is missing.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void shareSendsTheAssetThroughTheAppsProvider() throws Exception {
        // Group 3 is the share item. Thumbnail 1 maps to photo_2.jpg, so asset numbering starts at
        // 1.
        assertTrue(gallery.onContextItemSelected(contextItem(1, 3)));

        Intent chooser = nextStarted();
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.mivorio.dev680484.app768176.provider.FileAssetProvider/" + FOLDER + "photo_2.jpg", stream.toString());
        // The shared URI must open through the app's own provider, not through a file path.
        assertTrue(app.getContentResolver().openAssetFileDescriptor(stream, "r").getLength() > 0);
    }

    @Test
    public void wallpaperWithPermissionSavesACopyAndOffersIt() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Group 1 is the wallpaper item. With the permission granted, it saves a copy at once.
        gallery.onContextItemSelected(contextItem(0, 1));
        assertTrue(wallpaperFile("wallpaper.jpg").exists());
        Intent chooser = nextStarted();
        assertEquals("Set as", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The saved copy is offered to the chooser through a media store images URI, not the file
        // path.
        assertTrue(attach.getData().toString().startsWith("content://media/external/images/media/"));

        // Saving again keeps the first file and numbers the new one, giving wallpaper1.jpg.
        gallery.onContextItemSelected(contextItem(0, 1));
        assertTrue(wallpaperFile("wallpaper1.jpg").exists());
    }

    @Test
    public void wallpaperWithoutPermissionAsksFirst() {
        ShadowActivity shadow = shadowOf(gallery);
        // When a rationale is wanted, a dialog comes first and no request is made yet.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        gallery.onContextItemSelected(contextItem(1, 1));
        assertNull(shadow.getLastRequestedPermission());
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog makes the request, with request code 2.
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        ShadowActivity.PermissionsRequest afterRationale = shadow.getLastRequestedPermission();
        assertEquals(2, afterRationale.requestCode);

        // No rationale wanted: the request comes at once
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        gallery.onContextItemSelected(contextItem(0, 1));
        // A new request object shows the second item asked directly, with no dialog.
        assertNotSame(afterRationale, shadow.getLastRequestedPermission());
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);
        // Cleared so that a null from nextStarted below proves the results started nothing.
        shadow.clearNextStartedActivities();

        // Denied, or an interrupted request: nothing happens
        gallery.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        // An interrupted request arrives with empty arrays and must be ignored like a denial.
        gallery.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertNull(nextStarted());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A grant resumes the save that asked for permission, writing wallpaper.jpg and starting a
        // chooser.
        gallery.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(wallpaperFile("wallpaper.jpg").exists());
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
    }

    @Test
    public void withoutAChooserTheWallpaperIsSetDirectlyOrByThePicker() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checking on, an intent nothing resolves cannot be started, so the screen
        // takes its fallback path.
        shadowOf(app).checkActivities(true);

        gallery.onContextItemSelected(contextItem(0, 1));
        // Nothing is started; the bitmap goes straight to WallpaperManager for the system
        // wallpaper.
        assertNull(nextStarted());
        assertNotNull(shadowOf(android.app.WallpaperManager.getInstance(app)).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM));
        // The success toast follows the system's wallpaper-changed broadcast, not the set call.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        Screens.idle();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());

        // A change this screen did not make shows nothing
        ShadowToast.reset();
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        Screens.idle();
        assertNull(ShadowToast.getLatestToast());

        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new android.content.pm.ActivityInfo();
        picker.activityInfo.packageName = "wallpaper.picker";
        picker.activityInfo.name = "Picker";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
        // Once an activity answers ACTION_SET_WALLPAPER, the same menu item opens that picker
        // instead of setting the bitmap itself.
        gallery.onContextItemSelected(contextItem(1, 1));
        assertEquals(Intent.ACTION_SET_WALLPAPER, nextStarted().getAction());
    }
}

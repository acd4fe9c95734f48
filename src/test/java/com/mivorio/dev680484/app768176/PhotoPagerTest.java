/*
 * Tests the full-screen photo pager reached from home through the gallery. It covers opening at
 * the tapped photo, toggling captions across pages and recreation, sharing a copy through
 * FileProvider, the long-press context menu, setting a wallpaper behind a storage permission, and
 * recording texture limits. Pages are found through the adapter's photoFragments weak references,
 * so a page never built or already collected reads as null. Started intents are read only after
 * idling the main looper, since some starts are posted.
 */
package com.mivorio.dev680484.app768176;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {
    /**
     * Robolectric gives each test its own application, so this field is fresh per test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** FileProvider keeps its roots statically, and each test's app has other directories. */
    @Before
    public void forgetFileProviderRoots() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * Returns null when the pager has not built the page or its fragment is gone, so callers can
     * assert that a page does not exist yet.
     */
    private static View page(Gallery135344_Content content, int position) {
        WeakReference<Fragment> page = content.adapter.photoFragments.get(position);
        return page == null || page.get() == null ? null : page.get().getView();
    }

    private static TextView caption(Gallery135344_Content content, int position) {
        // Expects the page to exist; a null page throws here.
        return (TextView) page(content, position).findViewById(R.id.caption);
    }

    private static Intent nextStarted(Gallery135344_Content content) {
        // Idles first so a start posted to the main looper is recorded before it is read.
        Screens.idle();
        return shadowOf(content).getNextStartedActivity();
    }

    @Test
    public void opensAtTheTappedPhotoWithItsTitleAndCaption() throws Exception {
        Gallery135344_Content content = Screens.pager(1).get();

        // Thumbnail 1 opens the pager on item 1.
        assertEquals(1, content.pager.getCurrentItem());
        assertEquals(16, content.pager.getPageMargin());
        assertEquals(R.style.DetailOverrides_PinnedNoImage, content.getThemeResId());
        View page = page(content, 1);
        assertEquals("Midnight Reaper", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("The reaper under a blue night.", ((TextView) page.findViewById(R.id.caption)).getText().toString());

        ImageView photo = (ImageView) page.findViewById(R.id.photo);
        // Glide decodes off the main thread, so the test polls until the drawable arrives.
        Screens.awaitDrawable(photo);
        Bitmap bitmap = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // The decoded bitmap must fit within TextureLimits in both width and height.
        assertTrue(bitmap.getWidth() <= TextureLimits.maxWidth && bitmap.getHeight() <= TextureLimits.maxHeight);
        assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());

        // Started without the gallery's intent, the pager falls back to the first photo.
        Gallery135344_Content plain = Robolectric.buildActivity(Gallery135344_Content.class).setup().get();
        assertEquals(0, plain.pager.getCurrentItem());
    }

    @Test
    public void captionsToggleOnEveryPageAndSurviveRecreation() {
        ActivityController<Gallery135344_Content> controller = Screens.pager(0);
        Gallery135344_Content content = controller.get();
        assertEquals(View.VISIBLE, caption(content, 0).getVisibility());
        // Page 2 is not built while page 0 is current.
        assertNull(page(content, 2));

        assertTrue(shadowOf(content).clickMenuItem(R.id.captions));
        assertEquals(View.GONE, caption(content, 0).getVisibility());
        assertNotNull(caption(content, 0).getAnimation());
        assertEquals(View.GONE, caption(content, 1).getVisibility());
        // The current page hides its caption with an animation, while page 1, off screen, is
        // hidden at once with none.
        assertNull(caption(content, 1).getAnimation());

        // A page built later follows, and a selected page clears the pager's cache
        content.pager.cachedInfo = new Object();
        // Page 2 is built only after the toggle, so its caption must follow the stored state.
        content.pager.setCurrentItem(2, false);
        Screens.idle();
        assertNull(content.pager.cachedInfo);
        assertEquals(View.GONE, caption(content, 2).getVisibility());

        // Recreation rebuilds the activity, and the hidden-caption state must return with it for
        // the current page and its neighbour.
        content = controller.recreate().get();
        Screens.idle();
        assertEquals(View.GONE, caption(content, 2).getVisibility());
        assertEquals(View.GONE, caption(content, 1).getVisibility());

        shadowOf(content).clickMenuItem(R.id.captions);
        // Toggling again shows the captions on every built page.
        assertEquals(View.VISIBLE, caption(content, 2).getVisibility());
        assertEquals(View.VISIBLE, caption(content, 1).getVisibility());
    }

    @Test
    public void shareSendsACopyThroughTheFileProvider() throws Exception {
        Gallery135344_Content content = Screens.pager(2).get();
        assertTrue(shadowOf(content).clickMenuItem(R.id.share));

        Intent chooser = nextStarted(content);
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        // The send intent must carry the read grant so the receiving app can open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mivorio.dev680484.app768176.provider", stream.getAuthority());
        // The stream names the copy by its last path segment, which is also the copy's file name
        // in the files directory.
        assertTrue(stream.getLastPathSegment().endsWith(".jpg"));
        File copy = new File(content.getFilesDir(), stream.getLastPathSegment());
        // The copy has the same length as the asset it was copied from.
        assertEquals(content.getAssets().openFd("Gallery135344/gallery_768176_680484_135344/photo_3.jpg").getLength(), copy.length());
        // The content resolver resolves the URI back to a readable file of nonzero length.
        assertTrue(app.getContentResolver().openAssetFileDescriptor(stream, "r").getLength() > 0);

        // The copy fails: nothing starts
        File files = content.getFilesDir();
        // The copy is deleted first so the files directory is empty and can be removed; a plain
        // file then takes its name, so writing a new copy fails.
        assertTrue(copy.delete() && files.delete() && files.createNewFile());
        assertTrue(shadowOf(content).clickMenuItem(R.id.share));
        // Although the menu item is handled, the failed copy means no chooser starts.
        assertNull(nextStarted(content));
    }

    @Test
    public void longPressOnThePhotoOffersWallpaperAndShare() {
        Gallery135344_Content content = Screens.pager(0).get();
        View photo = page(content, 0).findViewById(R.id.photo);
        assertTrue(photo.isLongClickable());

        ContextMenuBuilder menu = new ContextMenuBuilder(content);
        // Building the photo's context menu directly runs its menu creation without a real long
        // press.
        photo.createContextMenu(menu);
        assertEquals("Photo", menu.getHeaderTitle().toString());
        assertEquals(2, menu.size());
        assertEquals(1, menu.getItem(0).getGroupId());
        // Group 1 is the wallpaper entry and group 3 is share; the no-wallpaper test shows that
        // only group 3 remains when wallpapers are not allowed.
        assertEquals(3, menu.getItem(1).getGroupId());

        // Selecting the share entry starts the same chooser as the options menu.
        assertTrue(content.onContextItemSelected(menu.getItem(1)));
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(content).getAction());
    }

    @Test
    public void wallpaperAsksForStorageThenOffersTheSavedCopy() {
        Gallery135344_Content content = Screens.pager(1).get();
        // With a rationale required, the screen shows an explanation dialog first and requests
        // nothing yet.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        assertTrue(shadowOf(content).clickMenuItem(R.id.set_as_wallpaper));
        assertNull(shadowOf(content).getLastRequestedPermission());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        // Accepting the dialog requests storage with request code 2.
        assertEquals(2, shadowOf(content).getLastRequestedPermission().requestCode);
        // Earlier starts are cleared so the null check below sees only what the result triggers.
        shadowOf(content).clearNextStartedActivities();

        content.onRequestPermissionsResult(2, new String[0], new int[0]);
        // An empty result, as from a cancelled request, starts nothing.
        assertNull(nextStarted(content));

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        content.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        // Once granted, a chooser wraps ACTION_ATTACH_DATA for the saved copy with an image type.
        Intent attach = nextStarted(content).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
    }

    @Test
    public void aDeviceWithoutWallpapersOffersNone() {
        // Wallpaper support is turned off before the screen is built, so its menus are created
        // without it.
        shadowOf(WallpaperManager.getInstance(app)).setIsSetWallpaperAllowed(false);
        // Not through the gallery, whose static flag would keep this for the later tests
        Gallery135344_Content content = Robolectric.buildActivity(Gallery135344_Content.class).setup().get();
        Menu menu = shadowOf(content).getOptionsMenu();
        // The options menu drops set as wallpaper but keeps captions.
        assertNull(menu.findItem(R.id.set_as_wallpaper));
        assertNotNull(menu.findItem(R.id.captions));

        ContextMenuBuilder contextMenu = new ContextMenuBuilder(content);
        page(content, 0).findViewById(R.id.photo).createContextMenu(contextMenu);
        assertEquals(1, contextMenu.size());
        // The context menu keeps only the share entry, in group 3.
        assertEquals(3, contextMenu.getItem(0).getGroupId());
    }

    @Test
    public void photoLayoutReadsTextureLimitsFromAHardwareCanvasOnly() {
        MaxTextureSizeLinearLayout root = (MaxTextureSizeLinearLayout) Screens.pager(0).get().pager.getParent();
        int width = TextureLimits.maxWidth;
        // A default software canvas is not hardware accelerated, so the limits stay as they were.
        root.onDraw(new Canvas());
        assertEquals(width, TextureLimits.maxWidth);

        // Drawing is switched on first so the final check shows that the hardware draw itself
        // turned it off.
        root.setWillNotDraw(false);
        root.onDraw(new Canvas() {
            @Override
            public boolean isHardwareAccelerated() {
                return true;
            }

            @Override
            public int getMaximumBitmapWidth() {
                return 4096;
            }

            @Override
            public int getMaximumBitmapHeight() {
                return 8192;
            }
        });
        // The limits come from the canvas's maximum bitmap sizes: width 4096 and height 8192.
        assertEquals(4096, TextureLimits.maxWidth);
        assertEquals(8192, TextureLimits.maxHeight);
        // After recording the limits, the layout turns its own drawing off again.
        assertTrue(root.willNotDraw());
    }
}

/*
 * Checks, through the app's ContentResolver, the provider that serves files from the app's assets.
 * It covers the metadata row a query returns, opening an asset raw and typed, the type reported,
 * the error for a missing asset, and that writes change nothing. PHOTO names an asset that exists;
 * MISSING names one that does not.
 */
package com.mivorio.dev680484.app768176;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    private static final String BASE = "content://com.mivorio.dev680484.app768176.provider.FileAssetProvider/";
    private static final Uri PHOTO = Uri.parse(BASE + "Gallery135344/gallery_768176_680484_135344/photo_1.jpg");
    private static final Uri MISSING = Uri.parse(BASE + "Gallery135344/none.jpg");

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void queryDescribesTheAsset() throws Exception {
        Cursor cursor = resolver.query(PHOTO, null, null, null, null);
        // One row per asset.
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("photo_1.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
        AssetFileDescriptor asset = RuntimeEnvironment.getApplication().getAssets().openFd("Gallery135344/gallery_768176_680484_135344/photo_1.jpg");
        // The reported size must equal the length of the asset's own file descriptor.
        assertEquals(asset.getLength(), cursor.getLong(cursor.getColumnIndex("_size")));
        assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        // The _data column holds the bare file name, not a path.
        assertEquals("photo_1.jpg", cursor.getString(cursor.getColumnIndex("_data")));

        // No size known: the column is left out and the row still lines up
        Cursor missing = resolver.query(MISSING, null, null, null, null);
        missing.moveToFirst();
        // A column index of -1 means the column is absent.
        assertEquals(-1, missing.getColumnIndex("_size"));
        // The MIME type is still reported for an asset that cannot be opened.
        assertEquals("image/jpeg", missing.getString(missing.getColumnIndex("mime_type")));
    }

    @Test
    public void opensAssetsAndNamesTheOnesItCannot() throws Exception {
        assertTrue(resolver.openAssetFileDescriptor(PHOTO, "r").getLength() > 0);
        assertTrue(resolver.openTypedAssetFileDescriptor(PHOTO, "image/*", null).getLength() > 0);
        assertEquals("image/jpeg", resolver.getType(PHOTO));

        try {
            resolver.openAssetFileDescriptor(MISSING, "r");
            // Reached only if no exception was thrown.
            fail();
        } catch (FileNotFoundException e) {
            // The message carries the full content URI that failed to open.
            assertEquals("Unable to open file: " + MISSING, e.getMessage());
        }
        try {
            resolver.openTypedAssetFileDescriptor(MISSING, "image/*", null);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open file: " + MISSING, e.getMessage());
        }
    }

    @Test
    public void isReadOnly() {
        ContentValues values = new ContentValues();
        values.put("_display_name", "other.jpg");
        // Insert returns null, and update and delete report zero rows; the next query would still
        // describe photo_1.jpg.
        assertNull(resolver.insert(PHOTO, values));
        assertEquals(0, resolver.update(PHOTO, values, null, null));
        assertEquals(0, resolver.delete(PHOTO, null, null));
    }
}

/*
 * Read-only content provider that serves files from the app's assets. In every URI method, the
 * asset name is the URI path without its leading slash. openAssetFile and openTypedAssetFile hand
 * out asset descriptors and turn any IOException into FileNotFoundException with a localized
 * message. query returns one metadata row. Insert, update and delete change nothing, and every
 * type is reported as JPEG.
 */
package com.mivorio.dev680484.app768176;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    /**
     * Formats the localized error through the application singleton, so the application must
     * already exist.
     */
    private static String getUnableToOpenMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    public String getType(Uri uri) {
        // Fixed for any URI, matching the mime_type column that query reports.
        return "image/jpeg";
    }

    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    public boolean onCreate() {
        this.assetManager = this.getContext().getAssets();
        return true;
    }

    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // A URI path of /cat.jpg gives the asset name cat.jpg.
        String filename = uri.getPath().substring(1);
        if(filename == null) {
            throw new FileNotFoundException(getUnableToOpenMessage(uri));
        } else {
            try {
                // openFd throws IOException for assets it cannot map to a descriptor, such as ones
                // stored compressed.
                return this.assetManager.openFd(filename);
            } catch (IOException e) {
                throw new FileNotFoundException(getUnableToOpenMessage(uri));
            }
        }
    }

    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String filename = uri.getPath().substring(1);
        if(filename == null) {
            throw new FileNotFoundException(getUnableToOpenMessage(uri));
        } else {
            try {
                return this.assetManager.openFd(filename);
            } catch (IOException e) {
                throw new FileNotFoundException(getUnableToOpenMessage(uri));
            }
        }
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String assetName = uri.getPath().substring(1);
        // Opens the asset only to read its length; if that fails, the size stays 0.
        long assetSize = 0L;
        if(assetName != null) {
            try {
                AssetFileDescriptor sizeProbeFd = this.assetManager.openFd(assetName);
                if(sizeProbeFd != null) {
                    assetSize = sizeProbeFd.getLength();
                    sizeProbeFd.close();
                }
            } catch (IOException ignored) {
            }
        }

        String[] cols;
        // A size of 0, whether from a failed probe or an empty asset, leaves out the _size column
        // instead of reporting 0.
        if(assetSize == 0L) {
            cols = new String[]{"_display_name", "mime_type", "_data"};
        } else {
            cols = new String[]{"_display_name", "_size", "mime_type", "_data"};
        }

        MatrixCursor cursor = new MatrixCursor(cols);
        Object[] newRow;
        if(assetSize == 0L) {
            // Both the display name and _data hold the URI's last path segment.
            newRow = new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()};
        } else {
            newRow = new Object[]{uri.getLastPathSegment(), assetSize, "image/jpeg", uri.getLastPathSegment()};
        }

        cursor.addRow(newRow);
        return cursor;
    }

    /**
     * Writes are not supported; like delete, this always reports zero affected rows.
     */
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

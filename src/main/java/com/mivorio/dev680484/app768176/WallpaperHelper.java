package com.mivorio.dev680484.app768176;

import android.app.Activity;
import android.content.Intent;

public final class WallpaperHelper {
    private WallpaperHelper() {
    }

    /**
     * An ATTACH_DATA chooser can be offered: Intent.createChooser exists on every supported API.
     */
    public static boolean isChooserSupported() {
        return true;
    }

    /**
     * True when some activity picks wallpapers (ACTION_SET_WALLPAPER).
     */
    public static boolean hasWallpaperPicker() {
        Intent pickerIntent = new Intent(Intent.ACTION_SET_WALLPAPER);
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(pickerIntent, 0).isEmpty();
    }

    public static void openWallpaperPicker(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}

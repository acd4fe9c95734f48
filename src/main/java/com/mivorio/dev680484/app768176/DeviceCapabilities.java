package com.mivorio.dev680484.app768176;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class DeviceCapabilities {
    private DeviceCapabilities() {
    }

    /**
     * True when the device has no wallpaper or the user may not change it. Before Android 7 neither
     * can be asked, and every device takes a wallpaper.
     */
    public static boolean isWallpaperDisabled() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        return !wallpaperManager.isWallpaperSupported() || !wallpaperManager.isSetWallpaperAllowed();
    }

    /**
     * A chooser that shares the app: its name and its store link.
     */
    public static Intent createShareIntent(Context context) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String appName = context.getString(R.string.app_name);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
        shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text, appName, context.getPackageName()));
        return Intent.createChooser(shareIntent, context.getString(R.string.share_using));
    }
}

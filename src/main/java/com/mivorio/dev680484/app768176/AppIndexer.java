package com.mivorio.dev680484.app768176;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

/**
 * Finds a screen among the app's sections and handles the navigation items of the menus.
 */
public final class AppIndexer {
    private AppIndexer() {
    }

    /**
     * The position of the context's class in activity_000_classes, whose names are relative to
     * the package; -1 when it is not listed.
     */
    public static int getIndex(Context context) {
        String[] classNames = context.getResources().getStringArray(R.array.activity_000_classes);
        String className = context.getClass().getName();
        String prefix = context.getPackageName() + ".";
        for (int i = 0; i < classNames.length; i++) {
            if (className.equals(prefix + classNames[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Up goes back to the screen below by finishing this one. Any other item is left to the caller.
     */
    public static boolean handleMenuItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }
}

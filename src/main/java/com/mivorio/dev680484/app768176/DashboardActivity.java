/*
 * Abstract base for dashboard screens that shares menu, ad and cleanup behaviour. During creation,
 * a home screen hides the Up arrow. Any other screen records its position among the class names
 * from getActivityClasses, matching only the first time, while activityIndex is still -1.
 * Subclasses decide, through shouldShowAds, whether a banner loads. The share item and the
 * AppIndexer hook are handled before the superclass sees the menu selection.
 */
package com.mivorio.dev680484.app768176;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    /**
     * -1 means unresolved; it stays -1 on home screens or when no listed name matches.
     */
    int activityIndex = -1;
    private ImageView backgroundImage;

    protected abstract boolean isHomeScreen();

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(this.isHomeScreen()) {
            ActionBar actionBar = this.getSupportActionBar();
            if(actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        } else if(this.activityIndex == -1) {
            // Find this activity's position among the app's activity class names.
            String[] classNames = this.getActivityClasses();
            String className = this.getClass().getName();
            String prefix = this.getPackageName() + ".";

            // Names are stored without the package, so with package a.b and the list {"Main",
            // "Gallery"}, class a.b.Gallery gets index 1.
            for(int i = 0; i < classNames.length; ++i) {
                if(className.equals(prefix + classNames[i])) {
                    this.activityIndex = i;
                    break;
                }
            }
        }

        if(this.shouldShowAds()) {
            AdBanner.load(this, (LinearLayout)this.findViewById(R.id.contentAdLayout));
        }

        // Runs whether or not this screen loaded a banner.
        AdBanner.refresh();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        if(inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // Added in code after the XML menu, always in the action bar with a share icon.
        MenuItem shareMenuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if(shareMenuItem != null) {
            shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    public void onDestroy() {
        super.onDestroy();
        // Dropping both drawables and the field lets their bitmaps be released with the destroyed
        // activity.
        if(this.backgroundImage != null) {
            this.backgroundImage.setImageDrawable(null);
            this.backgroundImage.setBackgroundDrawable(null);
            this.backgroundImage = null;
        }

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.share) {
            this.startActivity(DeviceCapabilities.createShareIntent(this));
            return true;
        } else {
            // AppIndexer gets the first chance; the superclass sees the item only if AppIndexer
            // returns false.
            return AppIndexer.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
        }
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    protected abstract boolean shouldShowAds();
}

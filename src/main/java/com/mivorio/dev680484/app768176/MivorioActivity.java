package com.mivorio.dev680484.app768176;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: applies the theme, lets the subclass set its layout, and sets the title.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    public abstract String[] getActivityClasses();

    protected abstract String getActivityType();

    protected abstract String getActivityTitle();

    protected abstract boolean isHelperEnabled();

    protected abstract void setContentLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        setContentLayout();
        setTitle(getActivityTitle());
    }

    /**
     * Coming back to a screen from the one above it reloads its banner.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        reloadAds();
    }

    protected boolean isLandingActivity() {
        return false;
    }

    protected boolean isContentActivity() {
        return false;
    }

    /**
     * Public because it overrides the framework's ContextThemeWrapper.getThemeResId(), hidden in
     * the SDK's stubs but not in the android-all jar this is compiled against.
     */
    @Override
    public int getThemeResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /**
     * Every screen but the landing one shows the up arrow.
     */
    protected void initNavigation() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(!isLandingActivity());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return AppIndexer.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    public void reloadAds() {
        AdBanner.refresh();
    }

    /**
     * Tells whether a named helper is on. The name "none" names no helper, so it is never on.
     */
    public static class ActivityHelper {
        public boolean isEnabled(Context context, String name) {
            return name != null && !"none".equals(name);
        }
    }
}

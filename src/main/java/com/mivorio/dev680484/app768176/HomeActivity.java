/*
 * The landing screen, whose tiles come from the activity_000_classes array. It answers true to
 * isHomeScreen, shouldShowAds and isLandingActivity, so the up arrow stays hidden. Its helper
 * check always reports off.
 */
package com.mivorio.dev680484.app768176;

/**
 * The launcher's screen: a tile for each section of the app.
 */
public class HomeActivity extends DashboardActivity {
    /**
     * ActivityHelper has no fields, so one static instance serves every HomeActivity.
     */
    private static MivorioActivity.ActivityHelper activityHelper = new MivorioActivity.ActivityHelper();

    @Override
    protected boolean isHomeScreen() {
        return true;
    }

    @Override
    protected boolean shouldShowAds() {
        return true;
    }

    @Override
    protected boolean isLandingActivity() {
        return true;
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityType() {
        return "Home";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected boolean isHelperEnabled() {
        // ActivityHelper treats the name "none" as no helper and returns false, so this screen's
        // helper is always off.
        return activityHelper.isEnabled(this, "none");
    }
}

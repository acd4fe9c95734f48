package com.mivorio.dev680484.app768176;

import android.app.Application;

/**
 * The app's Application. Gives code without a Context of its own (providers, static helpers) the
 * application context.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}

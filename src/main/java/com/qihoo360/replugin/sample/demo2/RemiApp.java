/*
 * Stores the application context in a static field when the application starts, so other code can
 * reach it statically.
 */
package com.qihoo360.replugin.sample.demo2;

import android.app.Application;
import android.content.Context;

public class RemiApp extends Application {
    public static boolean debugMode = false;
    private static Context appContext;

    private static final String trackingId = "UA-00000000-0";

    public static Context getAppContext() {
        return RemiApp.appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getAppContext returns null.
        RemiApp.appContext = getApplicationContext();
    }
};

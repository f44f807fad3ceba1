/*
 * The static context is set in onCreate before push initialisation starts, so getAppContext
 * returns null only until the Application has been created.
 */
package com.telbenix.tutuyoudian;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's Application: keeps the application context for code that has no screen at hand, and
 * starts the push service (its registration id reaches the app's receiver).
 */
public class BaseApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        JPushInterface.init(this);
    }

    public static Context getAppContext() {
        return context;
    }
}

package com.cs.core.base;

import android.app.Application;

/**
 * The running application, reachable from code that has no context.
 */
public class BaseApp extends Application {
    private static BaseApp instance;

    public static BaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }
}

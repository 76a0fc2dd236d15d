package com.lanvaza.vn.commonres.base;

import android.app.Application;

/** The app's Application base: gives the running instance to code that has no context at hand. */
public class BaseApplicationFramework extends Application {
    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}

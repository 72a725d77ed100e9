/*
 * Stores the running Application in onCreate for static access through getApplication. Its static
 * block runs when the class loads, which Android does before any activity exists, so the Adjust
 * listener is in place before VerdeActivity reports its first state.
 */
package com.drarovex.app;

import android.app.Application;

import com.drarovex.Adjust.AdjustApplication;
import com.drarovex.Lifecycle;

public class VerdeApplication extends Application {

    private static Application application;

    // Once per process: the native game library and the lifecycle listeners.
    static {
        System.loadLibrary("game");
        Lifecycle.addListener(new AdjustApplication());
    }

    public static Application getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }
}

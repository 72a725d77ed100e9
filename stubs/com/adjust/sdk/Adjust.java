// Stand-in for the Adjust SDK (not served by a registry; its attribution service can't be had):
// it starts tracking with the config it is given and logs what it tracks under the tag "Adjust".
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustConfig tracking;

    public static void onCreate(AdjustConfig config) {
        if (config.appToken == null || config.appToken.isEmpty()) {
            Log.e(TAG, "Missing app token, tracking not started");
            return;
        }
        tracking = config;
        Log.i(TAG, "Tracking started: token " + config.appToken + ", environment " + config.environment
                + ", delay " + config.delayStart + "s, log level " + config.logLevel);
    }

    /**
     * Only logs here, unlike the Adjust SDK, which resumes tracking the session.
     */
    public static void onResume() {
        if (tracking != null) {
            Log.i(TAG, "Session resumed");
        }
    }

    public static void onPause() {
        if (tracking != null) {
            Log.i(TAG, "Session paused");
        }
    }
}

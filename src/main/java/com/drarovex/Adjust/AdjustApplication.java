/*
 * Sets up Adjust attribution tracking for the app and forwards lifecycle events to it. onCreate
 * picks sandbox or production from a bundled build-data asset, reads the app token from manifest
 * metadata and builds one shared static AdjustConfig. appDidLaunch later applies the stored delay
 * and starts Adjust with that config. All state is static, so onCreate and setDelayStart must run
 * before appDidLaunch for the config and the delay to take effect.
 */
package com.drarovex.Adjust;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.drarovex.Lifecycle;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class AdjustApplication implements Lifecycle.Listener {

    /**
     * Starts as sandbox and is switched to production only in onCreate, when the build-data asset
     * marks a submission build.
     */
    public static String enviroment = AdjustConfig.ENVIRONMENT_SANDBOX;
    public static String appToken = null;
    public static String TAG = "AdjustSDK";
    public static AdjustConfig config = null;
    /**
     * Delay handed to AdjustConfig.setDelayStart; stays 0 unless setDelayStart runs before
     * appDidLaunch.
     */
    public static double delayStart = 0;

    public static void onCreate(Application app) {
        if (shouldUseProductionEnviroment(app)) {
            enviroment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        }

        appToken = getMetadata(app);
        Log.i(TAG,"app token "+appToken);

        config = new AdjustConfig(app, appToken, enviroment);
        // Verbose SDK logging is turned on only for sandbox builds; production keeps the SDK's
        // default log level.
        if (enviroment == AdjustConfig.ENVIRONMENT_SANDBOX) {
            config.setLogLevel(LogLevel.DEBUG);
        }
    }

    public static void setDelayStart (Double delayTime) {
        // The boxed Double is unboxed on assignment, so a null argument throws
        // NullPointerException here.
        delayStart = delayTime;
        Log.i(TAG,"Setting delayStart to "+delayStart);
    }

    public static void appDidLaunch() {

        // config stays null until onCreate has run, so a launch reported earlier only logs an
        // error and Adjust is not started.
        if (config != null) {
            Log.i(TAG, "appDidLaunch");

            // The delay has to be on the config before Adjust.onCreate reads it; Adjust.onResume
            // follows directly so the session begins without waiting for the next resume event.
            config.setDelayStart(delayStart);
            Adjust.onCreate(config);
            Adjust.onResume();
        } else {
            Log.e(TAG, "config is not ready when trying to initialize Adjust");
        }
    }

    //The function is to get the metadata from AndroidManifest.xml
    public static String getMetadata(Application application) {
        try {
            // Returns null when the package lookup fails, when there is no metadata bundle, or
            // when it has no "adjust_key" entry; onCreate then builds the config with a null
            // token.
            ApplicationInfo ai = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null)
            {
                String token = ai.metaData.getString("adjust_key");
                return token;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // if we can't find it in the manifest, just return null
        }
        return null;
    }

    public static boolean shouldUseProductionEnviroment(Application app) {
        final String fileName = "android_build_data.json";
        AssetManager assetManager = app.getAssets();
        String jsonStr = null;
        boolean prodEnviroment = false;
        
        try {
            InputStream is = assetManager.open(fileName);
            // The delimiter "\\A" matches only the start of input, so the whole stream comes back
            // as one token; an empty file gives "", which JSONObject rejects, leaving the result
            // false.
            Scanner s = new Scanner(is).useDelimiter("\\A");
            jsonStr = s.hasNext() ? s.next() : "";
            s.close();
            JSONObject jsonObj = new JSONObject(jsonStr);
            // A missing "submission_build" key or a value that is not a boolean also throws
            // JSONException, so the result stays false.
            prodEnviroment = jsonObj.getBoolean("submission_build");
        } catch (IOException e) {
            Log.i(TAG, "android_build_data.json not found, ignore it if you build locally");
        } catch (JSONException e) {
            Log.i(TAG, "Cannot find the information for the build type");
        }

        return prodEnviroment;
    }

    @Override
    public void OnLifecycleStateChanged(int state, Application application, Activity activity) {
        // Only states 0, 4 and 5 are acted on; every other state is ignored.
        switch (state) {
            case 0: // create
                AdjustApplication.onCreate(application);
                Log.i(TAG, "AdjustApplication onCreate");
                break;
            case 4: // resume
                Adjust.onResume();
                Log.i(TAG, "AdjustApplication onResume");
                break;
            case 5: // pause
                Adjust.onPause();
                Log.i(TAG, "AdjustApplication onPause");
                break;
        }

    }

}

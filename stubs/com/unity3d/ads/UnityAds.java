// Stand-in for the Unity Ads SDK (not served by a registry; its ad service can't be had): placements
// load on first ask after initialize, and a shown ad plays to completion at once.
package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError {
        NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, VIDEO_PLAYER_ERROR, INIT_SANITY_CHECK_FAIL,
        AD_BLOCKER_DETECTED, FILE_IO_ERROR, DEVICE_ID_ERROR, SHOW_ERROR, INTERNAL_ERROR
    }

    public enum PlacementState { READY, NOT_AVAILABLE, DISABLED, WAITING, NO_FILL }

    private static final String TAG = "UnityAds";
    private static IUnityAdsListener listener;
    private static boolean initialized;
    private static final Set<String> loaded = new HashSet<>();

    /**
     * A fixed version string; the Unity Ads SDK reports its own build's version.
     */
    public static String getVersion() {
        return "3.0.0";
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        listener = adsListener;
        if (gameId == null || gameId.isEmpty()) {
            listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "Game id is empty");
            return;
        }
        initialized = true;
        Log.i(TAG, "Initialized game " + gameId + (testMode ? " in test mode" : ""));
    }

    public static boolean isReady(String placementId) {
        if (!initialized) {
            return false;
        }
        // Fires the ready callbacks from inside this call, whereas the Unity Ads SDK fires them
        // when its background loading ends.
        if (loaded.add(placementId)) {
            if (listener instanceof IUnityAdsExtendedListener) {
                ((IUnityAdsExtendedListener) listener).onUnityAdsPlacementStateChanged(placementId,
                        PlacementState.NOT_AVAILABLE, PlacementState.READY);
            }
            listener.onUnityAdsReady(placementId);
        }
        return true;
    }

    public static void show(Activity activity, String placementId) {
        if (!loaded.contains(placementId)) {
            if (listener != null) {
                listener.onUnityAdsError(initialized ? UnityAdsError.SHOW_ERROR : UnityAdsError.NOT_INITIALIZED,
                        "Placement " + placementId + " is not ready");
            }
            return;
        }
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}

/*
 * Bridges the Unity Ads SDK to native code. Native callers initialize the SDK, check placements
 * and show ads against the activity from VerdeActivity, with this object registered as the SDK
 * listener. Listener callbacks that carry SDK enums are converted into the integer codes listed
 * above each mapper and forwarded to native overloads of the same name; callbacks carrying only a
 * placement ID are native methods themselves.
 */
package com.drarovex;

import com.drarovex.activity.VerdeActivity;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

public class UnityAdsShim implements IUnityAdsExtendedListener {
    /**
     * Read only in initializeWithGameID, so setTestMode must be called before initialization to
     * have any effect.
     */
    private boolean testMode = false;

    public static String version() {
        return UnityAds.getVersion();
    }

    public void initializeWithGameID(String gameID) {
        // Registers this instance as the listener, so every SDK event for this initialization
        // arrives in the callbacks below.
        UnityAds.initialize(VerdeActivity.getActivity(), gameID, this, testMode);
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public boolean isReadyForPlacementId(String placementId) {
        return UnityAds.isReady(placementId);
    }

    public void showWithPlacementId(String placementId) {
        UnityAds.show(VerdeActivity.getActivity(), placementId);
    }

    /*
    FinishState:

    0 - UnityAdsFinishStateError
    1 - UnityAdsFinishStateCompleted
    2 - UnityAdsFinishStateSkipped
     */
    private int finishStateInObjectiveC(UnityAds.FinishState finishState) {
        // -1 stands for any finish state not in the table, so native code can receive a value
        // outside 0 to 2.
        int result = -1;
        switch (finishState) {
            case ERROR:
                result = 0;
                break;
            case COMPLETED:
                result = 1;
                break;
            case SKIPPED:
                result = 2;
                break;
            default:
                break;
        }
        return result;
    }

    /*
    UnityAdsError:

    0 - UnityAdsError_NOT_INITIALIZED
    1 - UnityAdsError_INITIALIZE_FAILED
    2 - UnityAdsError_INVALID_ARGUMENT
    3 - UnityAdsError_VIDEO_PLAYER_ERROR
    4 - UnityAdsError_INIT_SANITY_CHECK_FAIL
    5 - UnityAdsError_AD_BLOCKER_DETECTED
    6 - UnityAdsError_FILE_IO_ERROR
    7 - UnityAdsError_DEVICE_ID_ERROR
    8 - UnityAdsError_SHOW_ERROR
    9 - UnityAdsError_INTERNAL_ERROR
     */
    private int unityAdsErrorInObjectiveC(UnityAds.UnityAdsError error) {
        // For example AD_BLOCKER_DETECTED becomes 5; a constant not listed stays -1.
        int result = -1;

        switch (error) {
            case NOT_INITIALIZED:
                result = 0;
                break;
            case INITIALIZE_FAILED:
                result = 1;
                break;
            case INVALID_ARGUMENT:
                result = 2;
                break;
            case VIDEO_PLAYER_ERROR:
                result = 3;
                break;
            case INIT_SANITY_CHECK_FAIL:
                result = 4;
                break;
            case AD_BLOCKER_DETECTED:
                result = 5;
                break;
            case FILE_IO_ERROR:
                result = 6;
                break;
            case DEVICE_ID_ERROR:
                result = 7;
                break;
            case SHOW_ERROR:
                result = 8;
                break;
            case INTERNAL_ERROR:
                result = 9;
                break;
            default:
                break;
        }

        return result;
    }

    /*
    PlacementState:

    0 - kPlacementStateReady
    1 - kPlacementStateNotAvailable
    2 - kPlacementStateDisabled
    3 - kPlacementStateWaiting
    4 - kPlacementStateNoFill
     */
    private int placementStateInObjectiveC(UnityAds.PlacementState placementState) {
        // Both old and new states pass through this map, so a change from WAITING to READY reaches
        // native code as (3, 0).
        int result = -1;

        switch (placementState) {
            case READY:
                result = 0;
                break;
            case NOT_AVAILABLE:
                result = 1;
                break;
            case DISABLED:
                result = 2;
                break;
            case WAITING:
                result = 3;
                break;
            case NO_FILL:
                result = 4;
                break;
            default:
                break;
        }

        return result;
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        // The int overload is the native entry point; overload resolution picks it by argument
        // type, so this call does not recurse.
        onUnityAdsFinish(placementId, finishStateInObjectiveC(finishState));
    }
    public native void onUnityAdsFinish(String placementId, int finishState);

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message){
        // The error code is converted and the SDK message is passed through unchanged.
        onUnityAdsError(unityAdsErrorInObjectiveC(error), message);
    }
    public native void onUnityAdsError(int error, String message);

    @Override
    public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState){
        onUnityAdsPlacementStateChanged(placementId, placementStateInObjectiveC(oldState), placementStateInObjectiveC(newState));
    }
    public native void onUnityAdsPlacementStateChanged(String placementId, int oldState, int newState);

    @Override
    public native void onUnityAdsClick(String placementId);

    @Override
    public native void onUnityAdsReady(String placementId);

    @Override
    public native void onUnityAdsStart(String placementId);
}

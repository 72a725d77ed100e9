/*
 * Robolectric tests of UnityAdsShim, both as the caller of UnityAds and as its listener, checked
 * through what it forwards to the native game under NativeGame. The first test runs initialize,
 * show and isReady through their errors and then a full play. The other tests feed every value of
 * the finish, error and placement-state enums to the listener methods and expect each value turned
 * into an integer code.
 */
package com.drarovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drarovex.activity.VerdeActivity;
import com.unity3d.ads.UnityAds;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityAdsShimTest {
    private final UnityAdsShim shim = new UnityAdsShim();

    private static List<String> game() {
        return ShadowLog.getLogsForTag("NativeGame").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void initializeShowAndReadyReachTheGame() {
        Robolectric.buildActivity(VerdeActivity.class).setup();
        // An empty game id fails in UnityAds with INVALID_ARGUMENT, forwarded as code 2, and
        // leaves UnityAds uninitialized.
        shim.initializeWithGameID("");
        // Showing before a successful initialize gives NOT_INITIALIZED, code 0, with the not-ready
        // message.
        shim.showWithPlacementId("video");
        // Answers false while uninitialized and loads nothing, so no callbacks reach the game.
        assertFalse(shim.isReadyForPlacementId("video"));
        shim.setTestMode(true);
        shim.initializeWithGameID("1234567");
        // The first ask loads the placement, so the game gets a state change and then
        // onUnityAdsReady; NOT_AVAILABLE to READY arrives as 1, 0.
        assertTrue(shim.isReadyForPlacementId("video"));
        // A loaded placement plays at once: start, then finish as COMPLETED, which is code 1.
        shim.showWithPlacementId("video");
        assertEquals(List.of("onUnityAdsError(2, Game id is empty)", "onUnityAdsError(0, Placement video is not ready)",
                "onUnityAdsPlacementStateChanged(video, 1, 0)", "onUnityAdsReady(video)", "onUnityAdsStart(video)",
                "onUnityAdsFinish(video, 1)"), game());
        assertEquals(List.of("Initialized game 1234567 in test mode"),
                ShadowLog.getLogsForTag("UnityAds").stream().map(item -> item.msg).collect(Collectors.toList()));
    }

    @Test
    public void finishStatesTurnIntoTheirCodes() {
        for (UnityAds.FinishState state : UnityAds.FinishState.values()) {
            shim.onUnityAdsFinish("p", state);
        }
        // ERROR, SKIPPED and COMPLETED arrive as 0, 2 and 1, so finish codes do not follow the
        // enum's order.
        assertEquals(List.of("onUnityAdsFinish(p, 0)", "onUnityAdsFinish(p, 2)", "onUnityAdsFinish(p, 1)"), game());
    }

    @Test
    public void errorsTurnIntoTheirCodes() {
        for (UnityAds.UnityAdsError error : UnityAds.UnityAdsError.values()) {
            shim.onUnityAdsError(error, error.name());
        }
        // Error codes follow the declared order, from NOT_INITIALIZED as 0 to INTERNAL_ERROR as 9.
        assertEquals(List.of("onUnityAdsError(0, NOT_INITIALIZED)", "onUnityAdsError(1, INITIALIZE_FAILED)",
                "onUnityAdsError(2, INVALID_ARGUMENT)", "onUnityAdsError(3, VIDEO_PLAYER_ERROR)",
                "onUnityAdsError(4, INIT_SANITY_CHECK_FAIL)", "onUnityAdsError(5, AD_BLOCKER_DETECTED)",
                "onUnityAdsError(6, FILE_IO_ERROR)", "onUnityAdsError(7, DEVICE_ID_ERROR)",
                "onUnityAdsError(8, SHOW_ERROR)", "onUnityAdsError(9, INTERNAL_ERROR)"), game());
    }

    @Test
    public void placementStatesTurnIntoTheirCodesAndClickReachesTheGame() {
        for (UnityAds.PlacementState state : UnityAds.PlacementState.values()) {
            shim.onUnityAdsPlacementStateChanged("p", state, UnityAds.PlacementState.NO_FILL);
        }
        shim.onUnityAdsClick("p");
        // Placement states follow their declared order, READY 0 to NO_FILL 4; the new state,
        // NO_FILL, is the second number in every call.
        assertEquals(List.of("onUnityAdsPlacementStateChanged(p, 0, 4)", "onUnityAdsPlacementStateChanged(p, 1, 4)",
                "onUnityAdsPlacementStateChanged(p, 2, 4)", "onUnityAdsPlacementStateChanged(p, 3, 4)",
                "onUnityAdsPlacementStateChanged(p, 4, 4)", "onUnityAdsClick(p)"), game());
    }
}

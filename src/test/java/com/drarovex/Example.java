/*
 * Drives every bridge once in Robolectric and copies the log to standard output. It launches the
 * game activity, starts Adjust and cycles pause and resume. It then runs a sign-in with a picked
 * account, a silent sign-in, a sign-out and a silent sign-in that now finds no account. Last, it
 * initializes Unity Ads in test mode and shows one loaded and one unloaded placement. It asserts
 * nothing.
 */
package com.drarovex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.drarovex.Adjust.AdjustApplication;
import com.drarovex.GooglePlayServices.GIDSignInShim;
import com.drarovex.activity.VerdeActivity;
import com.google.android.gms.auth.api.Auth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The start: launches the game's screen and makes the native game's calls for jobs 1-9, printing the log. */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * startActivity makes the game activity start the shim. The intent read back from the game is
     * built into a shim and set up, which runs that shim's flow.
     */
    private static GIDSignInShim signIn(Activity game, boolean signOut) {
        GIDSignInShim.startActivity(signOut);
        return Robolectric.buildActivity(GIDSignInShim.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        ActivityController<VerdeActivity> controller = Robolectric.buildActivity(VerdeActivity.class).setup();
        Activity game = controller.get();
        AdjustApplication.setDelayStart(1.5);
        AdjustApplication.appDidLaunch();
        controller.pause().resume();

        GIDSignInShim shim = signIn(game, false);
        // Answers the sign-in screen with an e-mail; the sign-in client remembers it, so the
        // silent sign-in that follows finds the account.
        shadowOf(shim).receiveResult(Auth.GoogleSignInApi.getSignInIntent(null), Activity.RESULT_OK,
                new Intent().putExtra(Auth.SignInApi.EXTRA_EMAIL, "player@example.com"));
        signIn(game, false).signInSilently();
        signIn(game, true);
        signIn(game, false).signInSilently();

        UnityAdsShim ads = new UnityAdsShim();
        System.out.println("Unity Ads " + UnityAdsShim.version());
        ads.setTestMode(true);
        ads.initializeWithGameID("1234567");
        ads.isReadyForPlacementId("rewardedVideo");
        ads.showWithPlacementId("rewardedVideo");
        ads.showWithPlacementId("banner");
        ads.onUnityAdsClick("rewardedVideo");
    }
}

/*
 * Robolectric tests of the sign-in activity, checked through what it reports to the native game
 * under the NativeGame log tag. Each test launches VerdeActivity, then starts a shim the way the
 * game does. The answer helper plays the part of the sign-in screen. The tests cover when the shim
 * finishes and what it reports for a picked account, a cancel, a failed connection and a silent
 * sign-in with no account. They also check that a remembered account skips the screen until
 * sign-out.
 */
package com.drarovex.GooglePlayServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.drarovex.activity.VerdeActivity;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.ConnectionResult;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GIDSignInShimTest {
    private Activity game;

    /**
     * The shim is started from the game activity, so one must exist before each test; start reads
     * the started intent back from it.
     */
    @Before
    public void launchGame() {
        game = Robolectric.buildActivity(VerdeActivity.class).setup().get();
    }

    private GIDSignInShim start(boolean signOut) {
        GIDSignInShim.startActivity(signOut);
        return Robolectric.buildActivity(GIDSignInShim.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    /** Checks that the sign-in screen was opened for request 9001 and answers it. */
    private static void answer(GIDSignInShim shim, int resultCode, Intent data) {
        IntentForResult screen = shadowOf(shim).getNextStartedActivityForResult();
        assertEquals(Auth.SignInApi.ACTION_SIGN_IN, screen.intent.getAction());
        assertEquals(9001, screen.requestCode);
        // receiveResult finds the request code that this intent was started with and hands the
        // result to the shim's onActivityResult.
        shadowOf(shim).receiveResult(screen.intent, resultCode, data);
    }

    private static List<String> reports() {
        return ShadowLog.getLogsForTag("NativeGame").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void signInIsInteractiveThenSilentUntilSignOut() {
        GIDSignInShim first = start(false);
        // Stays open while the sign-in screen is up and finishes only once it has been answered.
        assertFalse(first.isFinishing());
        answer(first, Activity.RESULT_OK, new Intent().putExtra(Auth.SignInApi.EXTRA_EMAIL, "ann@example.com"));
        assertTrue(first.isFinishing());

        GIDSignInShim second = start(false);
        // The account remembered from the first answer lets this start sign in silently and finish
        // at once, which reports the same e-mail a second time.
        assertTrue(second.isFinishing());
        assertEquals(List.of("nativeDidSignInForUser(ann@example.com, null)",
                "nativeDidSignInForUser(ann@example.com, null)"), reports());

        assertTrue(start(true).isFinishing());
        // Sign-out finishes at once and reports nothing, so the count stays at two; the next start
        // needs the screen again, which answer checks.
        assertEquals(2, reports().size());
        answer(start(false), Activity.RESULT_CANCELED, null);
    }

    @Test
    public void cancelledSignInReachesTheGameWithItsStatus() {
        GIDSignInShim shim = start(false);
        answer(shim, Activity.RESULT_CANCELED, null);
        assertTrue(shim.isFinishing());
        // 12501 is the status that the sign-in client gives when the answer carries no e-mail.
        assertEquals(List.of("nativeDidSignInForUser(null, 12501)"), reports());
    }

    @Test
    public void failedConnectionFinishesWithNoReport() {
        GIDSignInShim shim = start(false);
        // Any connection failure is expected to close the shim without telling the game.
        shim.onConnectionFailed(new ConnectionResult(7));
        assertTrue(shim.isFinishing());
        assertTrue(reports().isEmpty());
    }

    @Test
    public void silentSignInWithNoAccountReportsItsFailureAndStays() {
        GIDSignInShim shim = start(false);
        // No account is expected to be remembered here, so the game gets status 4 and the shim
        // stays open for the screen.
        shim.signInSilently();
        assertFalse(shim.isFinishing());
        assertEquals(List.of("nativeDidSignInForUser(null, 4)"), reports());
    }
}

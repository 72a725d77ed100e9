/*
 * Runs Google Sign-In inside an invisible activity on behalf of native code and reports the
 * outcome through nativeDidSignInForUser. startActivity launches it and records whether this
 * launch should sign out instead of signing in. On a sign-in launch, onStart tries a silent
 * sign-in from cached credentials and otherwise opens the interactive sign-in screen, whose result
 * comes back in onActivityResult; both paths report and then finish. On a sign-out launch,
 * onConnected calls signOut, which finishes once the API answers. Two static flags shared across
 * instances decide which path onStart takes.
 */
package com.drarovex.GooglePlayServices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.drarovex.activity.VerdeActivity;
import com.drarovex.app.VerdeApplication;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public class GIDSignInShim extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    static final String TAG = "GIDSignInShim";

    /**
     * Read later by the launched instance's onStart and onConnected; it is set on every
     * startActivity call and not cleared in this class.
     */
    private static boolean shouldSignedOut_ = false;
    /**
     * Static, so it marks that the current instance came back from being stopped; onDestroy resets
     * it for the next launch.
     */
    private static boolean isRestart = false;

    private native void nativeDidSignInForUser(GoogleSignInAccount account, Status status);

    private GoogleApiClient mGoogleApiClient;

    public static void startActivity(boolean shouldSignOut) {
        // The launch is hosted by whatever activity VerdeActivity.getActivity() returns at call
        // time.
        Activity activity = VerdeActivity.getActivity();
        Intent intent = new Intent(activity, GIDSignInShim.class);

        activity.startActivity(intent);
        shouldSignedOut_ = shouldSignOut;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // A translucent, untitled, fullscreen theme plus a transparent background keep the shim
        // invisible over the calling activity.
        setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Context context = VerdeApplication.getApplication();

        Resources resources = context.getResources();
        // The client ID is looked up by name at runtime; if the string resource is absent,
        // getIdentifier returns 0 and getString throws Resources.NotFoundException, aborting
        // onCreate.
        int need_client_id_r = resources.getIdentifier("server_client_id", "string", context.getPackageName());
        String id = resources.getString(need_client_id_r);

        // Asks for email, account ID, profile and an ID token issued for that server client ID.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestProfile()
                .requestIdToken(id)
                .build();

        // enableAutoManage ties connecting and disconnecting to this activity's start and stop,
        // and routes unresolved failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
        // Skipped when returning from a stop, so sign-in is not started a second time, and on
        // sign-out launches, which onConnected handles.
        if (!isRestart && !shouldSignedOut_) {
            OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
            // The cached path reports and finishes at once; otherwise the interactive screen
            // starts and finishing waits for onActivityResult.
            if (opr.isDone()) {
                // If the user's cached credentials are valid, the OptionalPendingResult will be "done"
                // and the GoogleSignInResult will be available instantly.
                Log.d(TAG, "Got cached sign-in");
                GoogleSignInResult result = opr.get();
                handleSignInResult(result);
                finish();
            } else {
                signIn();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(TAG, "onRestart");
        // onRestart runs just before onStart, so setting the flag here suppresses sign-in in that
        // onStart.
        isRestart = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        isRestart = false;
    }

    /**
     * The account is passed in both cases; status is null on success and the failure status
     * otherwise, so native code can tell the outcome apart by status.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        String message = result.getStatus().getStatusMessage();
        if(!result.isSuccess() && message != null) {
            Log.d(TAG, message);
        }

        GoogleSignInAccount acct = result.getSignInAccount();

        if (result.isSuccess()) {
            nativeDidSignInForUser(acct,null);
        } else {
            nativeDidSignInForUser(acct,result.getStatus());
        }
    }

    // [START signIn]
    public void signIn() {
        Log.d(TAG, "Sign in");
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        // The result comes back through onActivityResult under the same request code RC_SIGN_IN.
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }
    // [END signIn]

    // [START signInSilently]
    public void signInSilently() {
        // Unlike onStart, this waits for the asynchronous silent result instead of falling back to
        // the interactive screen, and it never finishes the activity.
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
        if (opr.isDone()) {
            // If the user's cached credentials are valid, the OptionalPendingResult will be "done"
            // and the GoogleSignInResult will be available instantly.
            Log.d(TAG, "Got cached sign-in");
            GoogleSignInResult result = opr.get();
            handleSignInResult(result);
        } else {
            // Otherwise wait for the asynchronous silent sign-in to complete.
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(GoogleSignInResult googleSignInResult) {
                    handleSignInResult(googleSignInResult);
                }
            });
        }
    }
    // [END signInSilently]

    // [START signOut]
    public void signOut() {
        Log.d(TAG, "Sign out");
        // finish runs from the callback whatever status comes back, so the shim closes once
        // sign-out completes.
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        Log.d(TAG, "Sign out Successfully");
                        finish();
                    }
                });
    }
    // [END signOut]

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "onConnectionSuspended");
    }

    // [START onActivityResult]
    private static final int RC_SIGN_IN = 9001;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for other request codes are ignored and leave the activity open.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
            finish();
        }
    }
    // [END onActivityResult]

    @Override
    public void onConnected(Bundle bundle) {
        Log.d(TAG, "onConnected");
        // Sign-out waits for this callback because the managed client is only usable once
        // connected.
        if (shouldSignedOut_) {
            signOut();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A connection failure closes the shim without calling nativeDidSignInForUser.
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
        finish();
    }
}

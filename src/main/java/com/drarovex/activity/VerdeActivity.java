/*
 * Keeps the most recently created instance in a static field before its first report, so a
 * listener can already reach it through getActivity. Each state code goes to Lifecycle.setState
 * only after the superclass call, so listeners see the activity already created, resumed or
 * paused.
 */
package com.drarovex.activity;

import android.app.Activity;
import android.os.Bundle;

import com.drarovex.Lifecycle;

/**
 * The game's screen. It reports create (0), resume (4) and pause (5) to the lifecycle listeners.
 */
public class VerdeActivity extends Activity {

    private static Activity activity;

    public static Activity getActivity() {
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        Lifecycle.setState(0, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Lifecycle.setState(4, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Lifecycle.setState(5, this);
    }
}

/*
 * Passes a state code to every listener in a static list, in the order they were added, along with
 * the activity and its application. VerdeActivity calls setState and VerdeApplication's static
 * block adds the listener, so a listener added later misses the states already reported.
 */
package com.drarovex;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the game activity's lifecycle states (0 create, 4 resume, 5 pause) to the registered
 * listeners.
 */
public class Lifecycle {

    public interface Listener {
        void OnLifecycleStateChanged(int state, Application application, Activity activity);
    }

    private static final List<Listener> listeners = new ArrayList<>();

    public static void addListener(Listener listener) {
        listeners.add(listener);
    }

    public static void setState(int state, Activity activity) {
        for (Listener listener : listeners) {
            listener.OnLifecycleStateChanged(state, activity.getApplication(), activity);
        }
    }
}

/*
 * Robolectric tests of the Adjust listener, judged only by its fields and by what Adjust logs. The
 * first test builds VerdeActivity so that the create state configures Adjust, then sets a delay,
 * launches and cycles pause and resume. The second test drops the config and expects the launch to
 * log an error without starting tracking.
 */
package com.drarovex.Adjust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.AdjustConfig;
import com.drarovex.activity.VerdeActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdjustApplicationTest {

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void createConfiguresAndLaunchStartsTracking() {
        ActivityController<VerdeActivity> game = Robolectric.buildActivity(VerdeActivity.class).setup();
        assertEquals("v3rd3t0k3n12", AdjustApplication.appToken);
        assertEquals(AdjustConfig.ENVIRONMENT_SANDBOX, AdjustApplication.enviroment);
        // Cleared so that the list compared below holds only what the launch and the later pause
        // and resume log.
        ShadowLog.clear();

        AdjustApplication.setDelayStart(2.5);
        AdjustApplication.appDidLaunch();
        game.pause().resume();
        // Tracking starts on appDidLaunch, not on create, with the 2.5 delay and DEBUG level. The
        // first "Session resumed" follows straight after it, so the launch itself resumes the
        // session; pause and resume then log once each.
        assertEquals(List.of("Tracking started: token v3rd3t0k3n12, environment sandbox, delay 2.5s, log level DEBUG",
                "Session resumed", "Session paused", "Session resumed"), logs("Adjust"));
    }

    @Test
    public void launchBeforeCreateStartsNothing() {
        // With config null the launch must not reach Adjust.onCreate: only the AdjustSDK error is
        // expected, and nothing under the Adjust tag.
        AdjustApplication.config = null;
        AdjustApplication.appDidLaunch();
        assertTrue(logs("AdjustSDK").contains("config is not ready when trying to initialize Adjust"));
        assertTrue(logs("Adjust").isEmpty());
    }
}

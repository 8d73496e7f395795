/*
 * Checks that the game's Statistics calls and the activity's resume and pause reach the analytics
 * log in call order, with their values as logged.
 */
package com.beldevia.natives;

import com.beldevia.zics.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @Test
    public void gameCallsAndLifecycleReachAnalytics() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Integer amounts show up as doubles in the log, so 60 becomes 60.0 here and 10 becomes
        // 10.0 in onReward.
        Statistics.onChargeRequest("o1", "gem-1001", 6.0, "CNY", 60, "tap");
        Statistics.onChargeSuccess("o1");
        Statistics.onReward(10, "login");
        Statistics.onUse("sword", 2);
        Statistics.onFailed("level_1", "died");
        Statistics.onEvent("custom", Collections.<String, Object>singletonMap("k", "v"));
        // Pausing the activity is what adds the final onPause entry.
        main.pause();
        assertEquals("[setAccount(null), setAccountType(null, ANONYMOUS), onResume(com.beldevia.zics.MainActivity), "
                + "onChargeRequest(o1, gem-1001, 6.0, CNY, 60.0, tap), "
                + "onChargeSuccess(o1), onReward(10.0, login), onUse(sword, 2), onFailed(level_1, died), "
                + "onEvent(custom, {k=v}), onPause(com.beldevia.zics.MainActivity)]",
                Logs.of("TalkingData").subList(1, Logs.of("TalkingData").size()).toString());
    }
}

/*
 * Drives the whole app once from its launcher under Robolectric and prints what happens for a
 * person to read; nothing is asserted. run walks the activity chain from the launcher to the
 * splash to MainActivity, reaching each one through next from the intent the previous one started.
 * It grants the splash's permission request, then calls the RsgSdk, Statistics and AgentBase entry
 * points one after another. Answers that come back on other threads are waited for by polling,
 * either with awaitUnity or on AgentBase.mCity.
 */
package com.beldevia.zics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.beldevia.natives.RsgSdk;
import com.beldevia.natives.Statistics;
import com.calretro.agent.AgentBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program under Robolectric from its launcher, then plays the Unity scripts' part.
 * Every log line (messages to RsgNative under tag Unity, analytics calls under TalkingData) is
 * printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() {
        // Lines logged under TalkingData before this point, while the application was created, are
        // printed by hand because streaming to System.out only begins on the next line.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TalkingData")) {
            System.out.println("I/TalkingData: " + item.msg);
        }
        ShadowLog.stream = System.out;
        // A fixed ANDROID_ID gives every run the same device id for whatever reads it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "start-device");
        Activity logo = Robolectric.setupActivity(com.quaneno.logo.LogoActivity.class);
        // Moves the main looper's clock 2 s forward so that anything the launcher posted with a
        // delay, such as starting the splash, runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity splash = next(logo);
        // Robolectric records the splash's permission request as a started activity; the names
        // asked for are read back from it.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        System.out.println("== permissions asked: " + String.join(", ", asked) + " -> granted");
        // Two granted results are given, matching the two permissions AppStartTest shows the
        // splash asking for, and the names echo exactly what was asked.
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The answer is delivered as the result of the recorded request intent;
        // getNextStartedActivity also takes that intent off the queue, so next(splash) then sees
        // the game's intent.
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivity(), Activity.RESULT_OK, answer);
        MainActivity main = (MainActivity) next(splash);

        System.out.println("== the game: RsgSdk.rsgSdkInit");
        // Init comes before the other calls; among other things it removes the splash view from
        // the Unity player, as AppStartTest checks.
        RsgSdk.rsgSdkInit(main);
        System.out.println("== the game: Statistics");
        Statistics.onBegin("level_1");
        Statistics.onCompleted("level_1");
        Statistics.onPurchase("sword", 1, 50);
        Map<String, Object> data = new HashMap<>();
        data.put("from", "start");
        Statistics.onEvent("custom_event", data);
        System.out.println("== the game: RsgSdk.payMoney(1), then RsgSdk.repairPay");
        RsgSdk.payMoney(1);
        RsgSdk.repairPay();
        System.out.println("== the game: RsgSdk.showVideoAd(1), showInsertAd(2), showBannerAd(3)");
        RsgSdk.showVideoAd(1);
        RsgSdk.showInsertAd(2);
        RsgSdk.showBannerAd(3);
        System.out.println("== the game: RsgSdk.onRewardCode(player1, WELCOME2026), then (player1, NOSUCHCODE)");
        RsgSdk.onRewardCode("player1", "WELCOME2026");
        // The gift-code reply comes from a network call, so the run waits for one more Unity
        // message here and again after the second code.
        awaitUnity(1);
        RsgSdk.onRewardCode("player1", "NOSUCHCODE");
        awaitUnity(1);
        System.out.println("== AgentBase.getCityInfo");
        AgentBase.getInstance().getCityInfo();
        // Polls up to 1000 times at 20 ms, about 20 s, until the lookup fills mCity; unlike
        // awaitUnity, this loop sleeps without idling the main looper.
        for (int i = 0; i < 1000 && AgentBase.mCity.isEmpty(); i++) {
            sleep();
        }
        System.out.println("== mProvinceId=" + AgentBase.mProvinceId + ", mCity=" + AgentBase.mCity);
        System.out.println("== the game: RsgSdk.onBackPressed, answered 确定");
        RsgSdk.onBackPressed();
        // Presses the positive button of the quit dialog that onBackPressed opened; idle then runs
        // what the click posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until Unity has got that many more messages, for at most 20 s. */
    private static void awaitUnity(int more) {
        // The target is computed from the count before waiting, so messages already logged don't
        // satisfy it; for example, with 3 logged and more set to 1, it waits for a fourth.
        int count = ShadowLog.getLogsForTag("Unity").size() + more;
        // Each pass sleeps 20 ms so other threads can work, then idles the looper to run what they
        // posted; after 1000 passes it returns without complaint even if the count was not
        // reached.
        for (int i = 0; i < 1000 && ShadowLog.getLogsForTag("Unity").size() < count; i++) {
            sleep();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Sleeps 20 ms; an interrupt becomes an AssertionError so callers need not declare
     * InterruptedException.
     */
    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The intent is taken, and removed, from the queue of activities that from started. Its
     * component class is loaded by name, and Robolectric builds the activity with that same intent
     * so its extras arrive, then runs setup through create, start and resume.
     */
    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        System.out.println("== " + from.getClass().getName() + " -> " + intent.getComponent().getClassName());
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}

/*
 * Covers the launch path and the activity code around it: the launcher starts LogoActivity, which
 * asks for two permissions and starts MainActivity once they are granted. A refusal either asks
 * again or closes the splash, init removes the splash view, and the quit dialog's two buttons
 * answer Unity. Robolectric records started activities instead of launching them, so each step
 * builds the next activity from the recorded intent by hand.
 */
package com.beldevia.zics;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.beldevia.natives.Logs;
import com.beldevia.natives.RsgSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The permissions the splash must ask for, in this order; answer also reports these names
     * back.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Shorthands for a granted and a denied result.
     */
    private static final int G = PackageManager.PERMISSION_GRANTED, D = PackageManager.PERMISSION_DENIED;

    @Test
    public void launcherLeadsThroughPermissionsToTheGame() {
        // The analytics init is logged while the application is created, before any activity
        // exists.
        assertTrue(Logs.of("TalkingData").contains("init(TD_APPID_PLACEHOLDER, tap)"));
        Activity logo = Robolectric.setupActivity(com.quaneno.logo.LogoActivity.class);
        // Moves the main looper's clock 2 s forward so the launcher's delayed start of the splash
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent intent = shadowOf(logo).getNextStartedActivity();
        // The target is com.beldevia.zics.LogoActivity, not the launcher's own class of the same
        // simple name.
        assertEquals(LogoActivity.class.getName(), intent.getComponent().getClassName());

        LogoActivity splash = Robolectric.buildActivity(LogoActivity.class, intent).setup().get();
        assertArrayEquals(PERMISSIONS, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        // Both permissions are granted, so the splash goes on to start MainActivity.
        answer(splash, G, G);
        intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        Robolectric.buildActivity(MainActivity.class, intent).setup();
        assertTrue(Logs.of("TalkingData").contains("setAccountType(null, ANONYMOUS)"));
        assertTrue(Logs.of("TalkingData").contains("onResume(com.beldevia.zics.MainActivity)"));
    }

    @Test
    public void refusalAsksAgainOnlyWhileItMayBeExplained() {
        LogoActivity splash = Robolectric.setupActivity(LogoActivity.class);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // While the system says a rationale may be shown for READ_PHONE_STATE, a denial leads to a
        // new request and the splash stays open.
        shadowOf(pm).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        answer(splash, D, G);
        // peek leaves the new request queued so the next answer call can reply to it.
        assertNotNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Once no rationale may be shown, the same denial makes the splash finish.
        shadowOf(pm).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, false);
        answer(splash, D, G);
        assertTrue(splash.isFinishing());
    }

    /** Answers the last permission request the way the system does. */
    private static void answer(Activity activity, int... results) {
        Intent request = shadowOf(activity).getNextStartedActivity();
        Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
    }

    @Test
    public void gameReadyRemovesTheSplash() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        // After create alone, the Unity player holds one child view, the splash; init removes it.
        assertEquals(1, main.mUnityPlayer.getChildCount());
        RsgSdk.rsgSdkInit(main);
        assertEquals(0, main.mUnityPlayer.getChildCount());
    }

    @Test
    public void quitDialogAnswersUnity() {
        Robolectric.setupActivity(MainActivity.class);
        // Clearing the log drops the start-up messages so only the quit callbacks are compared.
        ShadowLog.clear();
        RsgSdk.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RsgSdk.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs what the clicks posted to the main looper before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[RsgNative.OnQuitCallBack(true), RsgNative.OnQuitCallBack(false)]", Logs.of("Unity").toString());
    }
}

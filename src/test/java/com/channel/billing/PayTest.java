/*
 * Checks paying through RsgSdk against the Billing class: an unpaid order, a paid one with its
 * later repair, and reading the pay data asset. The test lives in Billing's package because
 * Billing.answer is package-private.
 */
package com.channel.billing;

import com.beldevia.natives.Logs;
import com.beldevia.natives.RsgSdk;
import com.beldevia.zics.MainActivity;
import com.calretro.config.AssetReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Before
    public void startGame() {
        Robolectric.setupActivity(MainActivity.class);
        // Clearing drops the start-up Unity and analytics lines, so the Unity log holds only pay
        // callbacks.
        ShadowLog.clear();
    }

    @After
    public void unpaidAgain() {
        // Billing.answer is static, so it is set back to CANCELLED after each test; otherwise a
        // PAID answer would carry into the next one.
        Billing.answer = Billing.CANCELLED;
    }

    @Test
    public void unpaidOrderEndsCancelled() {
        RsgSdk.payMoney(1);
        assertEquals("[RsgNative.OnPayFinish(1,PAY_CANCEL)]", Logs.of("Unity").toString());
        List<String> analytics = Logs.of("TalkingData");
        // The order id is the good id 1001, an underscore and random characters, so only its shape
        // is matched.
        assertTrue(analytics.get(analytics.size() - 2).matches("onChargeRequest\\(1001_\\w+, 60钻石-1001, 6.0, CNY, 60.0, tap\\)"));
        assertEquals("onEvent(tap_Pay, {pay_1=cancel})", analytics.get(analytics.size() - 1));
    }

    @Test
    public void paidOrderSucceedsAndIsRepairedOnce() {
        Billing.answer = Billing.PAID;
        RsgSdk.payMoney(2);
        // The first repair hands out the undelivered item of order 2; Billing empties its list
        // when it does, so the second repair reports none.
        RsgSdk.repairPay();
        RsgSdk.repairPay();
        assertEquals("[RsgNative.OnPayFinish(2,PAY_SUCCESS), RsgNative.OnRepairPayFinish(2), RsgNative.OnRepairPayFinish()]",
                Logs.of("Unity").toString());
        List<String> analytics = Logs.of("TalkingData");
        // Takes the order id out of the onChargeRequest line, third from the end, to check that
        // the same order succeeded.
        String orderId = analytics.get(analytics.size() - 3).replaceAll("onChargeRequest\\((\\w+),.*", "$1");
        assertEquals("onChargeSuccess(" + orderId + ")", analytics.get(analytics.size() - 2));
        assertEquals("onEvent(tap_Pay, {pay_2=success})", analytics.get(analytics.size() - 1));
    }

    @Test
    public void payDataThatIsNoJsonArrayGivesNoItems() {
        // A JSON object instead of an array yields an empty map rather than an error.
        assertTrue(AssetReader.jsonToMap("{\"id\": 1}").isEmpty());
        // The bundled metoodata.dat holds three entries.
        assertEquals(3, AssetReader.jsonToMap(AssetReader.getJson(RuntimeEnvironment.getApplication(), "metoodata.dat")).size());
    }
}

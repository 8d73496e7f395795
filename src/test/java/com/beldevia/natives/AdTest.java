/*
 * Checks each ad call against what reaches Unity and the analytics log, with MainActivity set up
 * freshly before each test.
 */
package com.beldevia.natives;

import com.beldevia.zics.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    /**
     * Starting the game logs these two ready messages first, so every expected Unity log begins
     * with them; the list is left open for each test's own messages.
     */
    private static final String READY = "[RsgNative.OnVideoAdReady(), RsgNative.OnInsertAdReady(), ";

    @Before
    public void startGame() {
        Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Returns the newest analytics line; it throws if nothing was logged under TalkingData.
     */
    private static String lastAnalytics() {
        List<String> analytics = Logs.of("TalkingData");
        return analytics.get(analytics.size() - 1);
    }

    @Test
    public void videoAdPlaysAndIsCountedUnderItsId() {
        RsgSdk.showVideoAd(7);
        assertEquals(READY + "RsgNative.OnVideoAdPlayStart(), RsgNative.OnVideoAdPlayComplete(), RsgNative.OnVideoAdClose()]",
                Logs.of("Unity").toString());
        // The event key carries the ad id given, so showVideoAd(7) is counted as ad_7.
        assertEquals("onEvent(tap_ad, {ad_7=show})", lastAnalytics());
    }

    @Test
    public void interstitialIsCountedUnderItsOwnId() {
        RsgSdk.showInsertAd(5);
        assertEquals(READY + "RsgNative.OnInsertAdShow(), RsgNative.OnInsertAdClose()]", Logs.of("Unity").toString());
        assertEquals("onEvent(tap_ad, {ad_5=show})", lastAnalytics());
    }

    @Test
    public void bannerWithoutPlacementFails() {
        // A banner request with id 3 ends in the failure callback and is counted as fail.
        RsgSdk.showBannerAd(3);
        assertEquals(READY + "RsgNative.OnBannerAdFailed()]", Logs.of("Unity").toString());
        assertEquals("onEvent(tap_ad, {ad_3=fail})", lastAnalytics());
    }
}

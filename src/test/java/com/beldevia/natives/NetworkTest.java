/*
 * Each test starts the game, runs RsgSdk init and starts a StandInServer on a free port, then
 * tears down the server and the proxy settings afterwards. Replies arrive on other threads, so
 * tests poll with await before asserting.
 */
package com.beldevia.natives;

import android.os.Looper;

import com.beldevia.zics.MainActivity;
import com.calretro.agent.AgentBase;
import com.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Gift codes and the city lookup, through the stand-in server set as the HTTP and HTTPS proxy. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private StandInServer server;

    @Before
    public void startGameAndServer() throws Exception {
        RsgSdk.rsgSdkInit(Robolectric.setupActivity(MainActivity.class));
        // Port 0 lets the system pick a free port; port() reports it for the proxy settings.
        server = new StandInServer(0, "stubs/com/standin/server-data.txt");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.port()));
        // mCity is static and the city tests wait for it to become non-empty, so it must start out
        // empty.
        AgentBase.mCity = "";
    }

    @After
    public void stopServer() {
        server.stop();
        // The proxy properties are JVM-wide; leaving them set would send later tests' traffic to a
        // closed port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    /** Runs the main looper until it is done, for at most 10 s. */
    private static void await(Callable<Boolean> done) throws Exception {
        // Runs up to 500 passes of 20 ms each, about 10 s, idling the main looper after each sleep
        // so posted callbacks run; it returns quietly if done never holds, leaving the assertion
        // to fail.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void giftCodeReplyReachesUnity() throws Exception {
        RsgSdk.onRewardCode("u1", "WELCOME2026");
        // Index 2 is the first message after the two ad-ready messages that starting the game
        // logs.
        await(() -> Logs.of("Unity").size() > 2);
        assertEquals("RsgNative.OnRewardCodeBack({\"status\":\"1\",\"reward\":{\"gold\":500}})", Logs.of("Unity").get(2));
    }

    @Test
    public void cityIsFound() throws Exception {
        AgentBase.getInstance().getCityInfo();
        await(() -> !AgentBase.mCity.isEmpty());
        // Province id 0 and city 本机 are what the server data gives for the address the request
        // comes from.
        assertEquals("0 本机", AgentBase.mProvinceId + " " + AgentBase.mCity);
    }

    @Test
    public void withoutServerGiftCodeFailsAndCityFallsBack() throws Exception {
        // Stopping the server first closes the proxy port, so both requests fail: the gift code
        // then reports status 9, and the city lookup falls back to -1 and Other.
        server.stop();
        RsgSdk.onRewardCode("u1", "WELCOME2026");
        await(() -> Logs.of("Unity").size() > 2);
        assertEquals("RsgNative.OnRewardCodeBack({\"status\":\"9\"})", Logs.of("Unity").get(2));
        AgentBase.getInstance().getCityInfo();
        await(() -> !AgentBase.mCity.isEmpty());
        assertEquals("-1 Other", AgentBase.mProvinceId + " " + AgentBase.mCity);
    }
}

/*
 * Checks how EventTracking broadcasts custom events on the shared application. The event Start is
 * not broadcast, names are lower-cased, and a one-time event goes out only once per name whatever
 * its case.
 */
package com.cyroren.apptracker_sdk.tracking;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventTrackingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eventIsBroadcastButStartIsNot() {
        // Start produces no broadcast, so only the intent for Level_Up is recorded.
        EventTracking.sendEvent(app, "Start");
        EventTracking.sendEvent(app, "Level_Up");
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("com.cyroren.apptracker_sdk.action.CUSTOM_EVENT", sent.get(0).getAction());
        // The name is sent in lower case, alongside a fixed bundleId extra.
        assertEquals("level_up", sent.get(0).getStringExtra("name"));
        assertEquals("com.beldevia.zics.hy", sent.get(0).getStringExtra("bundleId"));
    }

    @Test
    public void onlyOneTimeEventIsSentOncePerName() {
        assertTrue(EventTracking.sendEventOnlyOneTime(app, "Tutorial"));
        // Names that differ only in case count as one, so the second call returns false and sends
        // nothing.
        assertFalse(EventTracking.sendEventOnlyOneTime(app, "tutorial"));
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
    }
}

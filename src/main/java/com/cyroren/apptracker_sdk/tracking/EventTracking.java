/*
 * Sends named events as broadcasts with a fixed custom action and category, carrying the
 * lower-cased name and this app's package name; an event named "start" is dropped.
 * sendEventOnlyOneTime records each lower-cased name in private SharedPreferences, so it
 * broadcasts at most once until app data is cleared, and returns whether it did. A one-time
 * "start" is still marked and returns true, even though sendEvent drops it.
 */
package com.cyroren.apptracker_sdk.tracking;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class EventTracking {

    public static void sendEvent(Context context, String event) {
        // Lower-casing first means "Start" and "START" are dropped too; a null event throws here.
        event = event.toLowerCase();

        if (event.equals("start"))
            return;

        Intent intent = new Intent();
        intent.setAction("com.cyroren.apptracker_sdk.action.CUSTOM_EVENT");
        intent.putExtra("name", event);
        intent.putExtra("bundleId", context.getPackageName());
        intent.addCategory("com.cyroren.apptracker_sdk.action.CUSTOM_EVENT");
        context.sendBroadcast(intent);
    }

    public static boolean sendEventOnlyOneTime(Context context, String evt) {
        evt = evt.toLowerCase();

        SharedPreferences sp = context.getSharedPreferences("my.png", Context.MODE_PRIVATE);
        // The key joins the package name and the event, for example "pkg===level_up".
        String key = context.getPackageName() + "===" + evt;
        if (sp.contains(key))
            return false;

        sendEvent(context, evt);
        // Marked after the broadcast; apply writes to disk asynchronously.
        sp.edit().putBoolean(key, true).apply();
        return true;
    }
}

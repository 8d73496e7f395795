// Stand-in for the TalkingData game analytics SDK (not served): the members this project
// calls; each call is logged with tag "TalkingData" instead of being sent.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.Map;

public class TalkingDataGA {

    static void log(String call) {
        Log.i("TalkingData", call);
    }

    public static void init(Context context, String appId, String channel) {
        log("init(" + appId + ", " + channel + ")");
    }

    public static void onResume(Activity activity) {
        log("onResume(" + activity.getLocalClassName() + ")");
    }

    public static void onPause(Activity activity) {
        log("onPause(" + activity.getLocalClassName() + ")");
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void onEvent(String eventId, Map<String, Object> eventData) {
        log("onEvent(" + eventId + ", " + eventData + ")");
    }
}

// Stand-in for the ad network's SDK, which can't be had here. It plays an ad by reporting its
// events in order to a listener: a full-screen ad (video or interstitial) is shown, completed and
// closed; a banner is shown and stays until it is closed. A load or show fails before init and
// for an empty placement id.
package com.adnet;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AdNetwork {

    public interface AdListener {
        void onLoaded();

        void onShown();

        void onCompleted();

        void onClosed();

        void onFailed(String reason);
    }

    private static String appId;
    private static final Map<String, AdListener> banners = new HashMap<>();

    public static void init(Context context, String adAppId) {
        Log.i("AdNetwork", "init " + adAppId + " for " + context.getPackageName());
        appId = adAppId;
    }

    public static void load(String placementId, AdListener listener) {
        if (ready(placementId, listener)) {
            listener.onLoaded();
        }
    }

    public static void show(String placementId, boolean fullScreen, AdListener listener) {
        if (!ready(placementId, listener)) {
            return;
        }
        Log.i("AdNetwork", "showing " + placementId);
        listener.onShown();
        if (fullScreen) {
            listener.onCompleted();
            listener.onClosed();
        } else {
            banners.put(placementId, listener);
        }
    }

    public static void close(String placementId) {
        AdListener listener = banners.remove(placementId);
        if (listener != null) {
            listener.onClosed();
        }
    }

    public static void destroy() {
        banners.clear();
        appId = null;
    }

    private static boolean ready(String placementId, AdListener listener) {
        String reason = appId == null ? "not initialised" : TextUtils.isEmpty(placementId) ? "empty placement id" : null;
        if (reason != null) {
            listener.onFailed(reason);
        }
        return reason == null;
    }
}

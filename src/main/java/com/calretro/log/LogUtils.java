/*
 * Writes error and debug messages to the Android log, all under the one tag RsgSdk.
 */
package com.calretro.log;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "RsgSdk";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}

/*
 * Reads device facts as strings: the app's version code and the SIM's subscriber id and serial
 * number.
 */
package com.calretro.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class SystemUtils {

    public static String getPFVersionCode(Context context) {
        try {
            // For example, versionCode 12 comes back as "12"; if the package can't be found, the
            // result is an empty string.
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getImsi(Context context) {
        // Without the phone-state permission the call throws SecurityException; that and a null
        // from the system both give an empty string.
        try {
            return nonNull(telephony(context).getSubscriberId());
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getIccid(Context context) {
        // Same rules as getImsi: a missing permission or a null serial gives an empty string.
        try {
            return nonNull(telephony(context).getSimSerialNumber());
        } catch (SecurityException e) {
            return "";
        }
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}

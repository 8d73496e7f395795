/*
 * Reads values from the application's meta-data in the manifest and builds order ids.
 */
package com.calretro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.UUID;

public class Utility {

    /**
     * 读取 application 的 meta-data，没有时返回 ""
     */
    public static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // Both the bundle and the key must be present; String.valueOf turns non-text values
            // into text, so an integer 1001 becomes "1001".
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is printed and falls through to the empty string.
            e.printStackTrace();
        }
        return "";
    }

    public static String getMTPid(Context context) {
        return getMetaData(context, "MT_PID");
    }

    public static String getMTAppId(Context context) {
        return getMetaData(context, "MT_APPID");
    }

    /**
     * 生成订单号，每次调用都不同
     */
    public static String createMgParam(Activity activity, String goodId) {
        // The id is the good id, an underscore and a random UUID with its dashes removed; for
        // example, "1001_" followed by 32 hex digits.
        return goodId + "_" + UUID.randomUUID().toString().replace("-", "");
    }
}

/*
 * Game-facing facade for gift-code checks and ad display. checkGiftCode posts the code, along with
 * app, channel, version, user and SIM identifiers, to the gift-code server asynchronously. It
 * passes the raw response to the game through NativeCallBack, and sends the fixed JSON
 * {"status":"9"} instead on a network error or an empty body. The ad methods switch to the UI
 * thread of the Activity set by init and delegate to the AgentAdSdk singleton, so init (called by
 * AgentBase.initBase) must run before any ad call.
 */
package com.calretro.agent;

import android.app.Activity;
import android.text.TextUtils;

import com.calretro.http.OkHttpClientManager;
import com.calretro.http.ResultCallback;
import com.calretro.listener.NativeCallBack;
import com.calretro.log.LogUtils;
import com.calretro.utils.SystemUtils;
import com.calretro.utils.Utility;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class GameInterface {
    private static GameInterface mInstance;
    /**
     * Set by init and used only to post the ad calls to the UI thread.
     */
    private Activity mActivity;
    /**
     * Target of the gift-code POST request.
     */
    private static String GIFT_CODE_URL = "https://giftcode.example:8090/cdkey/checkCdkey";

    public static GameInterface getInstance() {
        if (mInstance == null) {
            mInstance = new GameInterface();
        }
        return mInstance;
    }

    public void init(Activity mainActivity) {
        mActivity = mainActivity;
    }

    /**
     * 请求礼包码数据
     *
     * @param gameUserId
     * @param gift_code
     */
    public static void checkGiftCode(Activity activity, String gameUserId, String gift_code) {
        // Static and given the Activity explicitly, so it does not depend on init having run.
        Map<String, String> params = new HashMap<String, String>();
        params.put("cdkey", gift_code);
        params.put("appid", Utility.getMTPid(activity));
        params.put("chanMerchant", Utility.getMTAppId(activity));
        params.put("os", "android");
        params.put("gameVersion", SystemUtils.getPFVersionCode(activity));
        params.put("uid", gameUserId);
        // The IMSI and ICCID come from SystemUtils and are sent with the request alongside the
        // user id.
        params.put("imsi", SystemUtils.getImsi(activity));
        params.put("iccid", SystemUtils.getIccid(activity));
        LogUtils.e("checkGiftCode params=" + params.toString());

        OkHttpClientManager.getInstance().postAsyn(GIFT_CODE_URL, params, new ResultCallback<String>() {
            @Override
            public void onError(Call request, Exception e) {
                // Both failure paths deliver the same fixed JSON, so the game sees a single
                // fallback shape.
                NativeCallBack.onRewardCodeBack("{\"status\":\"9\"}");
            }

            @Override
            public void onResponse(String response) {

                // TextUtils.isEmpty treats null and "" the same, so both take the fallback branch.
                if (!TextUtils.isEmpty(response)) {
                    NativeCallBack.onRewardCodeBack(response);
                }else{
                    NativeCallBack.onRewardCodeBack("{\"status\":\"9\"}");
                }

            }
        }, null);
    }

    /**
     * runOnUiThread runs the task at once when already on the UI thread and otherwise posts it.
     */
    public void showVideoAd(final int videoId) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AgentAdSdk.getInstance().showVideoAd(videoId);
            }
        });
    }

    public void showBannerAd(final int bannerId) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AgentAdSdk.getInstance().showBannerAd(bannerId);
            }
        });


    }

    public void showInsertAd(final int insertId) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AgentAdSdk.getInstance().showInsertAd(insertId);
            }
        });
    }

    /**
     * Closes the single PayConfig.BANNER_ID unit whatever bannerId is passed.
     */
    public void closeBannerAd(final int bannerId) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AgentAdSdk.getInstance().closeBannerAd();
            }
        });
    }
}

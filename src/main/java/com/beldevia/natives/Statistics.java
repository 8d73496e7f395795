/*
 * Static wrapper over the TalkingData game analytics library, covering lifecycle hooks, an
 * anonymous account, charge, reward, item and mission records, and custom events. Most methods
 * write their arguments to LogUtils.e before forwarding. The ad and pay helpers each build a
 * one-entry map and send it through onEvent. Every ad outcome therefore lands under the event
 * "tap_ad" and every pay outcome under "tap_Pay", told apart only by the map key and value.
 */
package com.beldevia.natives;

import android.app.Activity;

import com.calretro.log.LogUtils;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

public class Statistics {

    /**
     * Activity恢复时调用
     *
     * @param activity
     */
    public static void onResume(Activity activity) {
        TalkingDataGA.onResume(activity);
    }

    /**
     * Activity暂停时调用
     *
     * @param activity
     */
    public static void onPause(Activity activity) {
        TalkingDataGA.onPause(activity);
    }

    /**
     * 匿名账号
     *
     * @param activity
     */
    public static void onAccount(Activity activity) {

        // The account id is whatever TalkingData reports as the device id; AgentBase.initBase
        // calls this once during startup.
        TDGAAccount.setAccount(TalkingDataGA.getDeviceId(activity)).setAccountType(TDGAAccount.AccountType.ANONYMOUS);
    }

    /**
     * @param activity
     * @return
     */
    public static String getTDDeviceId(Activity activity) {
        return TalkingDataGA.getDeviceId(activity);
    }

    /**
     * onChargeRequest
     *
     * @param orderId
     * @param item
     * @param currencyAmount
     * @param currencyType
     * @param virtualCurrencyAmount
     * @param paymentType
     */
    public static void onChargeRequest(String orderId, String item, double currencyAmount, String currencyType,
                                       double virtualCurrencyAmount, String paymentType) {

        // AgentBase.requestPay calls this before starting billing, with the amount in yuan and
        // currency "CNY"; onChargeSuccess with the same orderId closes the record.
        TDGAVirtualCurrency.onChargeRequest(orderId, item, currencyAmount, currencyType, virtualCurrencyAmount,
                paymentType);
    }


    /**
     * Matched to its charge request by orderId; AgentBase passes the order id it generated for
     * that payment.
     */
    public static void onChargeSuccess(String orderId) {
        LogUtils.e("onChargeSuccess:orderId=" + orderId);
        TDGAVirtualCurrency.onChargeSuccess(orderId);
    }

    /**
     * 游戏币赠送
     *
     * @param virtualCurrencyAmount
     * @param reason
     */
    public static void onReward(double virtualCurrencyAmount, String reason) {
        LogUtils.e("onChargeSuccess:virtualCurrencyAmount=" + virtualCurrencyAmount + ";reason=" + reason);
        TDGAVirtualCurrency.onReward(virtualCurrencyAmount, reason);
    }

    /**
     * 道具购买
     *
     * @param item
     * @param itemNumber
     * @param priceInVirtualCurrency
     */
    public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
        LogUtils.e("onPurchase:item=" + item + ";itemNumber=" + itemNumber + ";priceInVirtualCurrency="
                + priceInVirtualCurrency);
        TDGAItem.onPurchase(item, itemNumber, priceInVirtualCurrency);
    }

    /**
     * 道具使用
     *
     * @param item
     * @param itemNumber
     */
    public static void onUse(String item, int itemNumber) {

        LogUtils.e("onUse:item=" + item + ";itemNumber=" + itemNumber);
        TDGAItem.onUse(item, itemNumber);
    }

    /**
     * 任务开始
     *
     * @param missionId
     */
    public static void onBegin(String missionId) {
        LogUtils.e("onBegin:missionId=" + missionId);
        TDGAMission.onBegin(missionId);
    }

    public static void onCompleted(String missionId) {
        LogUtils.e("onCompleted:missionId=" + missionId);
        TDGAMission.onCompleted(missionId);
    }

    public static void onFailed(String missionId, String cause) {
        LogUtils.e("onFailed:missionId=" + missionId + ";cause=" + cause);
        TDGAMission.onFailed(missionId, cause);
    }

    /**
     * 自定义统计
     *
     * @param eventId
     */
    public static void onEvent(String eventId, Map<String,Object> eventData) {
        // eventData must not be null, because toString is called on it for the log line before it
        // is forwarded.
        LogUtils.e("onEvent:eventId=" + eventId + ";eventData="+eventData.toString());
        TalkingDataGA.onEvent(eventId, eventData);
    }

    /**
     * Example: key "3" sends event "tap_ad" with data {ad_3=show}; the click and fail helpers
     * differ only in the value.
     */
    public static void onAdShowCount(String key) {
        Map<String, Object> map = new HashMap<>();
        map.put("ad_" + key, "show");
        onEvent("tap_ad", map);
    }

    public static void onAdClickCount(String key) {
        Map<String, Object> map = new HashMap<>();
        map.put("ad_" + key, "click");
        onEvent("tap_ad", map);
    }

    public static void onAdFailCount(String key) {
        Map<String, Object> map = new HashMap<>();
        map.put("ad_" + key, "fail");
        onEvent("tap_ad", map);
    }

    /**
     * Example: pay id 12 sends event "tap_Pay" with {pay_12=success}; AgentBase calls this when
     * billing reports PAID.
     */
    public static void onPaySuccess(int key) {
        Map<String, Object> map = new HashMap<>();
        map.put("pay_" + key, "success");
        onEvent("tap_Pay", map);
    }

    public static void onPayCancel(int key) {
        Map<String, Object> map = new HashMap<>();
        map.put("pay_" + key, "cancel");
        onEvent("tap_Pay", map);
    }

    /**
     * The error code is appended to the value, so key 5 with code "E1" gives {pay_5=fail_E1}, and
     * a null code gives "fail_null" through string concatenation.
     */
    public static void onPayError(int key, String errorCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("pay_" + key, "fail_" + errorCode);
        onEvent("tap_Pay", map);
    }

}

// Stand-in for the TalkingData game analytics SDK (not served): charge and reward events, logged.
package com.tendcloud.tenddata;

/**
 * Each method only logs its call, where TalkingData's SDK reports the event.
 */
public class TDGAVirtualCurrency {
    public static void onChargeRequest(String orderId, String item, double currencyAmount, String currencyType,
                                       double virtualCurrencyAmount, String paymentType) {
        TalkingDataGA.log("onChargeRequest(" + orderId + ", " + item + ", " + currencyAmount + ", " + currencyType
                + ", " + virtualCurrencyAmount + ", " + paymentType + ")");
    }

    public static void onChargeSuccess(String orderId) {
        TalkingDataGA.log("onChargeSuccess(" + orderId + ")");
    }

    public static void onReward(double virtualCurrencyAmount, String reason) {
        TalkingDataGA.log("onReward(" + virtualCurrencyAmount + ", " + reason + ")");
    }
}

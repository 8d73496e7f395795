/*
 * Static entry points the game engine calls for init, payment, exit, gift codes, bill repair and
 * ads, each forwarding to the AgentBase or GameInterface singletons. rsgSdkInit has to run before
 * onRewardCode, because it stores the Activity that the gift-code request uses.
 */
package com.beldevia.natives;

import android.app.Activity;

import com.calretro.agent.AgentBase;
import com.calretro.agent.GameInterface;
import com.calretro.listener.NativeCallBack;

public class RsgSdk {

    /**
     * Set only by rsgSdkInit and read only by onRewardCode.
     */
    private static Activity mActivity;
    /**
     * sdk初始化方法
     */
    public static void rsgSdkInit(final Object activity) {
        // The engine passes an untyped object; a non-Activity argument makes this cast throw
        // ClassCastException.
        mActivity = (Activity) activity;
        // Reports to the game through NativeCallBack that native init has finished.
        NativeCallBack.unityInitSuccess();
    }
    /**
     * 支付方法
     * @param payId
     */
    public static void payMoney(final int payId) {
        doPayNormal(payId);
    }

    private static void doPayNormal(final int payId) {
        AgentBase.getInstance().requestPay(payId);
    }
    /**
     * 退出方法
     */
    public static void onBackPressed(){
        AgentBase.getInstance().exitApp();
    }

    /**
     * 礼包码界面
     * @param uid  用户id
     * @param giftCode  礼包码
     */
    public static void onRewardCode(String uid,final String giftCode) {
        // checkGiftCode is static and takes the Activity stored by rsgSdkInit, not the one
        // GameInterface keeps from its own init.
        GameInterface.checkGiftCode(mActivity,uid,giftCode);
    }
    public static void repairPay() {
        AgentBase.getInstance().repairPay();
    }
    /**
     * 插屏
     * @param adId
     */
    public static void showInsertAd(final int adId) {
        GameInterface.getInstance().showInsertAd(adId);
    }
    /**
     * 视频
     * @param adId
     */
    public static void showVideoAd(final int adId) {
        GameInterface.getInstance().showVideoAd(adId);
    }
    /** banner
     * @param adId
     */
    public static void showBannerAd(final int adId) {
        GameInterface.getInstance().showBannerAd(adId);
    }

}

package com.calretro.agent;

import com.calretro.config.ADType;
import com.calretro.listener.NativeCallBack;

public class AgentAdSdk extends AgentBase {
    private static AgentAdSdk mInstance;

    public static AgentAdSdk getInstance() {
        if (mInstance == null) {
            mInstance = new AgentAdSdk();
        }
        return mInstance;
    }

    public void initAdSdk() {
    }

    private void onLoadFullVideo() {
    }

    private void onLoadInsert() {
    }

    public void onLoadVideo() {
    }

    public void showVideoAd(int videoId) {
        NativeCallBack.setAdId(videoId, ADType.VIDEO_AD);
    }

    public void showInsertAd(int insertId) {
    }

    public void showBannerAd(int bannerId) {
        NativeCallBack.setAdId(bannerId, ADType.BANNER_AD);
        onShowBanner();
    }


    public void onShowBanner() {
    }

    public void closeBannerAd() {
    }

    public void closeAd() {
    }

    public void destroyAd() {
    }
}

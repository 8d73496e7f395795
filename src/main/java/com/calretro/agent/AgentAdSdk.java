/*
 * Adapter between the AdNetwork library and the game, with one listener per ad kind (video,
 * interstitial, banner) that turns AdNetwork callbacks into NativeCallBack notifications.
 * initAdSdk initializes AdNetwork and preloads the video and interstitial units. Each show call
 * first records the game's ad id and type with NativeCallBack, then shows the fixed PayConfig
 * unit. Banners work differently: they are loaded on demand and shown from their load callback.
 * The class inherits AgentBase's static mActivity, which initBase sets before it calls initAdSdk.
 */
package com.calretro.agent;

import com.adnet.AdNetwork;
import com.calretro.config.ADType;
import com.calretro.config.PayConfig;
import com.calretro.listener.NativeCallBack;

public class AgentAdSdk extends AgentBase {
    private static AgentAdSdk mInstance;

    /**
     * Reports the video unit's load, show, completion, close and failure to the game; it is used
     * for both preloading and showing.
     */
    private final AdNetwork.AdListener mVideoListener = new AdNetwork.AdListener() {
        public void onLoaded() {
            NativeCallBack.onVideoAdReady();
        }

        public void onShown() {
            NativeCallBack.onVideoAdPlayStart();
        }

        public void onCompleted() {
            NativeCallBack.onVideoAdPlayComplete("");
        }

        public void onClosed() {
            NativeCallBack.onVideoAdClose("");
        }

        public void onFailed(String reason) {
            NativeCallBack.onVideoAdFailed(reason);
        }
    };

    private final AdNetwork.AdListener mInsertListener = new AdNetwork.AdListener() {
        public void onLoaded() {
            NativeCallBack.onInsertAdReady();
        }

        public void onShown() {
            NativeCallBack.onInsertAdShow("");
        }

        public void onCompleted() {
        }

        public void onClosed() {
            NativeCallBack.onInsertAdClose();
        }

        public void onFailed(String reason) {
            NativeCallBack.onInsertAdFailed(reason);
        }
    };

    private final AdNetwork.AdListener mBannerListener = new AdNetwork.AdListener() {
        public void onLoaded() {
            NativeCallBack.onBannerAdReady();
            // Load and show are chained here, so each showBannerAd call starts a fresh load and
            // then shows the banner with this same listener, which then reports the shown and
            // closed events.
            AdNetwork.show(PayConfig.BANNER_ID, false, this);
        }

        public void onShown() {
            NativeCallBack.onBannerAdShow();
        }

        public void onCompleted() {
        }

        public void onClosed() {
            NativeCallBack.onBannerAdClose();
        }

        public void onFailed(String reason) {
            NativeCallBack.onBannerAdFailed(reason);
        }
    };

    /**
     * Created lazily on first call; the show paths reach it on the UI thread through
     * GameInterface.
     */
    public static AgentAdSdk getInstance() {
        if (mInstance == null) {
            mInstance = new AgentAdSdk();
        }
        return mInstance;
    }

    public void initAdSdk() {
        AdNetwork.init(mActivity, PayConfig.AD_APP_ID);
        onLoadVideo();
        onLoadInsert();
    }

    private void onLoadFullVideo() {
    }

    private void onLoadInsert() {
        AdNetwork.load(PayConfig.INSERT_ID, mInsertListener);
    }

    public void onLoadVideo() {
        AdNetwork.load(PayConfig.VIDEO_ID, mVideoListener);
    }

    public void showVideoAd(int videoId) {
        // The game's ad id is handed to NativeCallBack with its type before showing; the unit
        // actually shown is always PayConfig.VIDEO_ID, whatever videoId is.
        NativeCallBack.setAdId(videoId, ADType.VIDEO_AD);
        AdNetwork.show(PayConfig.VIDEO_ID, true, mVideoListener);
    }

    public void showInsertAd(int insertId) {
        NativeCallBack.setAdId(insertId, ADType.INSERT_AD);
        // Same pattern as video: the id is recorded, then the fixed PayConfig.INSERT_ID unit is
        // shown.
        AdNetwork.show(PayConfig.INSERT_ID, true, mInsertListener);
    }

    public void showBannerAd(int bannerId) {
        NativeCallBack.setAdId(bannerId, ADType.BANNER_AD);
        onShowBanner();
    }


    public void onShowBanner() {
        AdNetwork.load(PayConfig.BANNER_ID, mBannerListener);
    }

    public void closeBannerAd() {
        AdNetwork.close(PayConfig.BANNER_ID);
    }

    public void closeAd() {
    }

    /**
     * Called from AgentBase.onDestroy when the host activity is destroyed.
     */
    public void destroyAd() {
        AdNetwork.destroy();
    }
}

/*
 * Static relay from native ad, payment, exit and reward events to Unity. Each event method logs
 * the event and, for some ad events, records a show, click or fail count under the id stored for
 * that ad kind. It then sends a named method and content through the registered listener, with
 * "RsgNative" as the target. setSendMsgToUnityListener and setAdId write shared static state that
 * later callbacks read, so both should run before events arrive. Without a listener, messages are
 * dropped, and an unset id is counted as 0.
 */
package com.calretro.listener;

import com.beldevia.natives.Statistics;
import com.calretro.config.ADType;
import com.calretro.log.LogUtils;

public class NativeCallBack {
	private static SendMessageToUnityListener sendMsgToUnityListener;
	/**
	 * These ids are used only as the string key for Statistics counts; each stays 0 until setAdId
	 * stores one.
	 */
	static private int VIDEO_AD_ID;
	static private int INSERT_AD_ID;
	static private int BANNER_AD_ID;

	public static void setSendMsgToUnityListener(SendMessageToUnityListener listener) {
		sendMsgToUnityListener = listener;
	}

	/**
	 * Replaces any earlier id for that ad kind; later counts for that kind use the new id.
	 */
	public static void setAdId(int adId, ADType type) {
		switch (type) {
		case VIDEO_AD:
			VIDEO_AD_ID = adId;
			break;
		case INSERT_AD:
			INSERT_AD_ID = adId;
			break;
		case BANNER_AD:
			BANNER_AD_ID = adId;
			break;
		}
	}

	// unity需要的回调
	public static void sendMessageToUnity(String methodName, String content) {
		// With no listener set, the message is lost, not queued.
		if (sendMsgToUnityListener != null) {
			sendMsgToUnityListener.sendMessageToUnity("RsgNative", methodName, content);
		}
	}

	public static void onVideoAdReady() {
		LogUtils.d("onVideoAdReady");
		sendMessageToUnity("OnVideoAdReady", "");
	}

	/**
	 * Counts a failure against the video id before telling Unity, and passes the reason text
	 * through.
	 */
	public static void onVideoAdFailed(String fails) {
		LogUtils.d("onVideoAdFailed:" + fails);
		Statistics.onAdFailCount(VIDEO_AD_ID + "");
		sendMessageToUnity("OnVideoAdFailed", fails);
	}

	public static void onVideoAdPlayStart() {
		LogUtils.d("onVideoAdPlayStart");
		sendMessageToUnity("OnVideoAdPlayStart", "");
	}

	/**
	 * A video counts as shown when its play completes, not when it starts.
	 */
	public static void onVideoAdPlayComplete(String param) {
		LogUtils.d("onVideoAdPlayComplete:" + param);
		Statistics.onAdShowCount(VIDEO_AD_ID + "");
		sendMessageToUnity("OnVideoAdPlayComplete", param);
	}

	public static void onVideoAdClick() {
		LogUtils.d("onVideoAdClick:");
		Statistics.onAdClickCount(VIDEO_AD_ID + "");
		sendMessageToUnity("OnVideoAdClick", "");
	}

	public static void onVideoAdPlayFailed(String param) {
		LogUtils.d("onVideoAdPlayFailed:" + param);
		sendMessageToUnity("OnVideoAdPlayFailed", param);
	}

	public static void onVideoAdClose(String param) {
		LogUtils.d("onVideoAdClose");
		sendMessageToUnity("OnVideoAdClose", "");
	}

	/**
	 * Insert ads count the show as soon as it is reported, unlike video, where completion is
	 * counted.
	 */
	public static void onInsertAdShow(String param) {
		LogUtils.d("OnInsertAdShow:" + param);
		Statistics.onAdShowCount(INSERT_AD_ID + "");
		sendMessageToUnity("OnInsertAdShow", param);
	}

	public static void onInsertAdReady() {
		LogUtils.d("OnInsertAdReady");
		sendMessageToUnity("OnInsertAdReady", "");
	}

	public static void onInsertAdFailed(String param) {
		LogUtils.d("OnInsertAdFailed:" + param);
		Statistics.onAdFailCount(INSERT_AD_ID + "");
		sendMessageToUnity("OnInsertAdFailed", "");
	}

	public static void onInsertAdClick() {
		LogUtils.d("OnInsertAdClick");
		Statistics.onAdClickCount(INSERT_AD_ID + "");
		sendMessageToUnity("OnInsertAdClick", "");
	}

	public static void onInsertAdClose() {
		LogUtils.d("OnInsertAdClose");
		sendMessageToUnity("OnInsertAdClose", "");
	}

	public static void onBannerAdReady() {
		LogUtils.d("OnBannerAdShow");
		sendMessageToUnity("OnBannerAdShow", "");
	}

	public static void onBannerAdShow() {
		LogUtils.d("onBannerAdShow");
		Statistics.onAdShowCount(BANNER_AD_ID + "");
		sendMessageToUnity("onBannerAdShow", "");
	}

	public static void onBannerAdClick() {
		LogUtils.d("OnBannerAdClick");
		Statistics.onAdClickCount(BANNER_AD_ID + "");
		sendMessageToUnity("OnBannerAdClick", "");
	}

	public static void onBannerAdFailed(String param) {
		LogUtils.d("OnBannerAdFailed");
		Statistics.onAdFailCount(BANNER_AD_ID + "");
		sendMessageToUnity("OnBannerAdFailed", "");
	}

	public static void onBannerAdClose() {
		LogUtils.d("onBannerAdClose");
		sendMessageToUnity("onBannerAdClose", "");
	}

	public static void onPayFinish(String param) {
		sendMessageToUnity("OnPayFinish", param);
	}

	public static void onRepairPayFinish(String param) {
		sendMessageToUnity("OnRepairPayFinish", param);
	}

	/**
	 * Both exit outcomes use one Unity method and differ only in the content, "true" or "false".
	 */
	public static void onExitOk() {
		sendMessageToUnity("OnQuitCallBack", "true");
	}

	public static void onExitCancel() {
		sendMessageToUnity("OnQuitCallBack", "false");
	}

	public static void onRewardCodeBack(String param) {
		LogUtils.d("OnRewardCodeBack:" + param);
		sendMessageToUnity("OnRewardCodeBack", param);
	}

	/**
	 * Skips sendMessageToUnity and calls the listener's own init hook, again only when a listener
	 * is set.
	 */
	public static void unityInitSuccess() {
		if (sendMsgToUnityListener != null) {
			sendMsgToUnityListener.unityInitSuccess();
		}
	}
}

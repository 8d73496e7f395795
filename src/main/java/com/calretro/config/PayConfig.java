/*
 * Compile-time constants for payment and ads: a notify endpoint, a data file name, request key
 * strings, the app label and ad placement ids, plus two enums for the payment outcome and the ad
 * state.
 */
package com.calretro.config;

//支付相关资源
public class PayConfig {
	public static final String NOTIFY_URL = "http://www.payserver.example:7079/IapppayNewIF.ashx";
	public static final String FILENAME = "metoodata.dat";
	public static final String PAY_POSITION = "position";
	public static final String PAYMENT_QUDAO = "tap";
	public static final String APP_NAME = "方舟之路：幸存者";

	public static final String AD_APP_ID = "YOUR_AD_APP_ID";
	public static final String BANNER_ID = "";
	public static final String VIDEO_ID = "YOUR_VIDEO_ID";
	public static final String INSERT_ID = "YOUR_INSERT_ID";

	public static enum PAY_STATE {
		PAY_SUCCESS, PAY_CANCEL, PAY_ERROR
	}// 支付状态

	public static enum ADState {
		INIT, START, COMPLETED
	}
}

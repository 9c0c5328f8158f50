/*
 * Mutable static settings shared across the SDK, mostly null until set at run time. OrderManager
 * reads the game id, channel, game key, server id, puid, currency and upload URL from here when it
 * builds and signs a purchase report.
 */
package com.sdk.common;

public class SDKParams {

	public static String mWeldeTecAppid=null;
	public static String mWeldeTecAppkey=null;
	public static String mWeldeTecChannel=null;
	public static String mWeldeTecGameId=null;
	public static String mWeldeTecGameKey=null;
	public static String mWeldeTecProductId=null;
	public static String mWeldeTecAmount=null;
	public static String mCurrencyType=null;
	public static String mPayment=null;
	public static String mAccountId=null;
	public static String mGetPaymentUrl = null;
	public static String mGetOrderUrl = null;
	public static String payReplyUrl = "";
	/**
	 * This field defaults to "-9" and mWeldeTecPuid to "-1", so both are sent even if never set.
	 */
	public static String mWeldeTecServerId = "-9";
	public static String mGooglePublicKey = null;
	public static String mGoogleClientKey = null;
	public static String mGoogleUploadUrl="https://pay.example/pay_service/ios_android";
	public static String mWeldeTecPuid="-1";
	public static String mGameName = null;
}

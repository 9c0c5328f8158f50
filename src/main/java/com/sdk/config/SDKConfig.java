/*
 * Holds the endpoint URLs the SDK calls as public mutable statics, each made by joining a host
 * root with a path. When the class loads, the initializers bind every host-relative URL to
 * hwurlroot. checkIpName and setNameToIp later reassign that same set against hwurlroot or
 * hwurlroot_back, so callers must read the fields at request time rather than keep copies. A few
 * URLs carry their own fixed host and neither method touches them. Both methods write the fields
 * one after another without locking, so a thread reading during a switch can see some URLs on one
 * host and some on the other.
 */
package com.sdk.config;

public class SDKConfig {

	/**
	 * A full fixed URL, not built from a root, so neither rebuild method reassigns it and
	 * switching hosts leaves it unchanged.
	 */
	public static String uploadLog_url = "https://logs.portal-one.example/a.png";
	
	/**
	 * The primary root ends in a slash, so every path below is appended without one. Java runs
	 * static initializers in textual order, so this must stay declared above the URL fields that
	 * concatenate it. Assigning it a new value later changes no URL until checkIpName runs.
	 */
	public static String hwurlroot = "https://account.game-one.example:6520/";
	
	/**
	 * The backup root is read only by setNameToIp; the initializers below never use it, so every
	 * URL starts on the primary host.
	 */
	public static String hwurlroot_back = "https://account.pay-two.example:6520/";
	
	/** The server's clock less this device's, from init's reply; 0 until then. */
	public static long timestamp = 0;
	
	public static String createUser_url = hwurlroot + "youaiuser/create";

	public static String init_url = hwurlroot + "connect/init";

	public static String login_url = hwurlroot + "youaiuser/login";

	/**
	 * At load this holds the unversioned modify path, but both rebuild methods switch it to
	 * modify_v2. The same holds for nameexists_url, getPlayerList, pushforclient, GetZalrilinList,
	 * TryBinding, TryToOk, the five payment URLs, UrlFeedBack and bind_email_url, so the path a
	 * request hits depends on whether either method has run.
	 */
	public static String modify_url = hwurlroot + "youaiuser/modify";

	public static String precreate_url = hwurlroot + "youaiuser/precreate";

	public static String nameexists_url = hwurlroot + "youaiuser/nameexists";
	
	public static String getPlayerList = hwurlroot + "gameplayer/getplayerlist";
	
	public static String pushforclient = hwurlroot + "gameplayer/pushforclient";
	
	public static String Thirdlogin_url = hwurlroot + "third/createorlogin";

	public static String WebsiteIndex =  hwurlroot + "jsp/public/help";
	
	public static String GetZalrilinList =  hwurlroot + "connect/getyouainames";
	
	public static String createOrLoginTry =  hwurlroot + "guest/createorlogin";
	
	public static String TryBinding =  hwurlroot + "guest/binding";

	/**
	 * Uses the same path as modify_url here and in both rebuild methods, so the two always name
	 * one endpoint under the current host.
	 */
	public static String TryToOk =  hwurlroot + "youaiuser/modify";
	
	public static String get_BindList_url = hwurlroot + "third/bind_thirduser_list";

	public static String tryuser_newuser_list = hwurlroot + "guest/tryusers";

	public static String Tenpay=hwurlroot + "tenpay/trade";
	
	public static String Yibao=hwurlroot + "yeepay/trade";
	
	public static String Umpay = hwurlroot + "unionpay/trade";

	public static String Alipay = hwurlroot + "alipay/trade_new";
	
	public static String AlipayWeb = hwurlroot + "alipayweb/trade";
	
	/**
	 * This URL and the three below it, through Webindex, carry their own hosts and are absent from
	 * both rebuild methods, so they never follow a host switch.
	 */
	public static String WechatPay = "https://client.pay-two.example/trade/api";
	
	public static String getPayType="https://client.pay-two.example/app_service/get_payment_app_by_appid_and_channelid_and_appversion";
	
	public static String bendiWechatPay="http://10.0.10.167:8080/maya-sdk/trade/api";
	
	public static String bendigetPayType="http://10.0.10.167:8080/maya-sdk/app_service/get_payment_app_by_appid_and_channelid_and_appversion";
	
	public static String Webindex = "http://www.web-three.example/";
	
	public static String UrlFeedBack = hwurlroot + "feedback/querylist";
	
	public static String unlimit_create_user = hwurlroot + "guest/create_tryuser";
	
	public static String find_password_url = hwurlroot +"youaiuser/update_passwd_by_phone";

	public static String bind_get_verifyCode_url = hwurlroot +"youaiuser/send_phone_code_by_puid_phone";
	
	public static String username_get_verifyCode_url = hwurlroot +"youaiuser/send_phone_code_by_username";

	public static String is_bind_phone_url = hwurlroot +"youaiuser/is_bind_phone";

	public static String check_verifyCode_url = hwurlroot +"youaiuser/verif_phone_code";

	public static String bind_phone_url = hwurlroot  +"youaiuser/normaluser_bind_phone";

	public static String change_bind_phone_url = hwurlroot  +"youaiuser/change_bind_phone";
	
	public static String bind_email_url = hwurlroot +"youaiuser/modify";

	//游客绑定手机
	public static String guest_bind_phone_url = hwurlroot +"youaiuser/tryuser_bind_phone";

	public static String agreement_Proto_url="http://www.portal-one.example/Agreement.html";

	public static String find_password_web_url=hwurlroot +"page/find/passwd/inland";

	public static String feedback_web_url=hwurlroot  +"page/customer";

	/**
	 * A boxed Boolean that starts false and that nothing in this class changes; if anyone assigns
	 * it null, unboxing it throws NullPointerException.
	 */
	public static Boolean hasPhone = false;

	public static String phoneNumber="138XXXXXXXX";

	public static String test_url=hwurlroot +"youaiuser/testcode";

	public static String get_verif_code_by_phone = hwurlroot +"youaiuser/send_phone_only";

	public static String phone_login_url = hwurlroot + "youaiuser/phone_code_login";

	public static String unbunding_url = hwurlroot+ "third/unbundling";

	public static String phone_regsiter = hwurlroot +"youaiuser/phone_register";

	public static String get_verf_code_nouser =  hwurlroot +"youaiuser/send_phone_nouser";
	
	public static String verify_token = hwurlroot +"youaiuser/verif_jwt_token";

	public static String isbandthird_url = hwurlroot + "third/has_bind_thirduser";

	// Rebuilds the URLs against the primary host
	public static void checkIpName(){
		// Each line repeats a field initializer's path against hwurlroot, so calling this after
		// changing hwurlroot moves every host-relative URL to the new root. A URL field added
		// above must also be added here and in setNameToIp, or it stays on whichever host it last
		// had.
		createUser_url = hwurlroot + "youaiuser/create";
		init_url = hwurlroot + "connect/init";
		login_url = hwurlroot + "youaiuser/login";
		modify_url = hwurlroot + "youaiuser/modify_v2";
		precreate_url = hwurlroot + "youaiuser/precreate";
		nameexists_url = hwurlroot + "youaiuser/nameexists_v2";
		getPlayerList = hwurlroot + "gameplayer/getplayerlist_v2";
		pushforclient = hwurlroot + "gameplayer/pushforclient_v2";
		Thirdlogin_url = hwurlroot + "third/createorlogin";
		WebsiteIndex =  hwurlroot + "jsp/public/help";
		GetZalrilinList =  hwurlroot + "connect/getyouainames_v2";
		createOrLoginTry =  hwurlroot + "guest/createorlogin";
		TryBinding =  hwurlroot + "guest/binding_v2";
		TryToOk =  hwurlroot + "youaiuser/modify_v2";
		Tenpay=hwurlroot + "tenpay/trade_v2";
		Yibao=hwurlroot + "yeepay/trade_v2";
		Umpay = hwurlroot + "unionpay/trade_v2";
		Alipay = hwurlroot + "alipay/trade_new_v2";
		AlipayWeb = hwurlroot + "alipayweb/trade_v2";
		UrlFeedBack = hwurlroot + "feedback/querylist_v2";
		find_password_url = hwurlroot +"youaiuser/update_passwd_by_phone";
		bind_get_verifyCode_url = hwurlroot +"youaiuser/send_phone_code_by_puid_phone";
		username_get_verifyCode_url = hwurlroot +"youaiuser/send_phone_code_by_username";
		is_bind_phone_url = hwurlroot +"youaiuser/is_bind_phone";
		check_verifyCode_url = hwurlroot +"youaiuser/verif_phone_code";
		bind_phone_url = hwurlroot  +"youaiuser/normaluser_bind_phone";
		guest_bind_phone_url = hwurlroot +"youaiuser/tryuser_bind_phone";
		change_bind_phone_url = hwurlroot  +"youaiuser/change_bind_phone";
		bind_email_url = hwurlroot +"youaiuser/modify_v2";
		get_BindList_url = hwurlroot + "third/bind_thirduser_list";
		// Both methods write the same fixed URL here, so it does not depend on the chosen root.
		agreement_Proto_url="http://www.portal-one.example/Agreement.html";
		find_password_web_url=hwurlroot +"page/find/passwd/inland";
		feedback_web_url=hwurlroot  +"page/customer";
		test_url=hwurlroot +"youaiuser/testcode";
		get_verif_code_by_phone = hwurlroot +"youaiuser/send_phone_only";
		phone_login_url = hwurlroot + "youaiuser/phone_code_login";
		unlimit_create_user = hwurlroot + "guest/create_tryuser";
		unbunding_url = hwurlroot + "third/unbundling";
		phone_regsiter = hwurlroot +"youaiuser/phone_register";
		get_verf_code_nouser =  hwurlroot +"youaiuser/send_phone_nouser";
		tryuser_newuser_list = hwurlroot + "guest/tryusers";
		verify_token = hwurlroot +"youaiuser/verif_jwt_token";
		isbandthird_url = hwurlroot + "third/has_bind_thirduser";

	}

	// Rebuilds the URLs against the backup host
	public static void setNameToIp(){
		// Mirrors checkIpName field for field except that the root is hwurlroot_back, and calling
		// checkIpName afterwards moves everything back. The field order differs, with
		// guest_bind_phone_url placed earlier here, which has no effect because each assignment
		// stands alone.
		createUser_url = hwurlroot_back + "youaiuser/create";
		init_url = hwurlroot_back + "connect/init";
		login_url = hwurlroot_back + "youaiuser/login";
		modify_url = hwurlroot_back + "youaiuser/modify_v2";
		precreate_url = hwurlroot_back + "youaiuser/precreate";
		nameexists_url = hwurlroot_back + "youaiuser/nameexists_v2";
		getPlayerList = hwurlroot_back + "gameplayer/getplayerlist_v2";
		pushforclient = hwurlroot_back + "gameplayer/pushforclient_v2";
		Thirdlogin_url = hwurlroot_back + "third/createorlogin";
		WebsiteIndex =  hwurlroot_back + "jsp/public/help";
		GetZalrilinList =  hwurlroot_back + "connect/getyouainames_v2";
		createOrLoginTry =  hwurlroot_back + "guest/createorlogin";
		TryBinding =  hwurlroot_back + "guest/binding_v2";
		TryToOk =  hwurlroot_back + "youaiuser/modify_v2";
		guest_bind_phone_url = hwurlroot_back +"youaiuser/tryuser_bind_phone";
		Tenpay=hwurlroot_back + "tenpay/trade_v2";
		Yibao=hwurlroot_back + "yeepay/trade_v2";
		Umpay = hwurlroot_back + "unionpay/trade_v2";
		Alipay = hwurlroot_back + "alipay/trade_new_v2";
		AlipayWeb = hwurlroot_back + "alipayweb/trade_v2";
		UrlFeedBack = hwurlroot_back + "feedback/querylist_v2";
		find_password_url = hwurlroot_back +"youaiuser/update_passwd_by_phone";
		bind_get_verifyCode_url = hwurlroot_back +"youaiuser/send_phone_code_by_puid_phone";
		username_get_verifyCode_url = hwurlroot_back +"youaiuser/send_phone_code_by_username";
		is_bind_phone_url = hwurlroot_back +"youaiuser/is_bind_phone";
		check_verifyCode_url = hwurlroot_back +"youaiuser/verif_phone_code";
		bind_phone_url = hwurlroot_back  +"youaiuser/normaluser_bind_phone";
		change_bind_phone_url = hwurlroot_back  +"youaiuser/change_bind_phone";
		bind_email_url = hwurlroot_back +"youaiuser/modify_v2";
		get_BindList_url = hwurlroot_back + "third/bind_thirduser_list";
		agreement_Proto_url="http://www.portal-one.example/Agreement.html";
		find_password_web_url=hwurlroot_back +"page/find/passwd/inland";
		feedback_web_url=hwurlroot_back  +"page/customer";
		test_url=hwurlroot_back +"youaiuser/testcode";
		get_verif_code_by_phone = hwurlroot_back +"youaiuser/send_phone_only";
		phone_login_url = hwurlroot_back + "youaiuser/phone_code_login";
		unlimit_create_user = hwurlroot_back + "guest/create_tryuser";
		unbunding_url = hwurlroot_back + "third/unbundling";
		phone_regsiter = hwurlroot_back +"youaiuser/phone_register";
		get_verf_code_nouser =  hwurlroot_back +"youaiuser/send_phone_nouser";
		tryuser_newuser_list = hwurlroot_back + "guest/tryusers";
		verify_token = hwurlroot_back +"youaiuser/verif_jwt_token";
		isbandthird_url = hwurlroot_back + "third/has_bind_thirduser";

	}
}

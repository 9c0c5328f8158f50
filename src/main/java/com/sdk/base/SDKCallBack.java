/*
 * Keeps five static listeners, which setSDKListener replaces together. Each result code is routed
 * to one listener by the first two digits of its decimal form: 10 for init, 20 or 30 for login, 40
 * for pay, 50 for logout and 60 for switching account.
 */
package com.sdk.base;

import com.sdk.SDKAPI2;
import com.sdk.common.SDKErrorCode;

public class SDKCallBack {

	protected static SDKListener mInitListener = null; // 初始化回调
	protected static SDKListener mLoginListener = null; // 登录回调
	protected static SDKListener mLogoutListener = null; // 退出登录回调
	protected static SDKListener mSwitchListener = null; // 切换账号回调
	protected static SDKListener mPayListener = null; // 支付回调


	public static void setSDKListener(SDKListener initListener, SDKListener loginListener,
			SDKListener logoutListener, SDKListener switchListener, SDKListener payListener) {
		// 初始化回调
		mInitListener = initListener;
		// 登录回调
		mLoginListener = loginListener;
		// 退出登录回调
		mLogoutListener = logoutListener;
		// 切换账号回调
		mSwitchListener = switchListener;
		// 支付回调
		mPayListener = payListener;
		
	}

	public static void callback(int code, String msg) {
		// Routing tests the decimal string, so 2001 goes to the login listener. A negative code,
		// or one with any other prefix, reaches no listener, and a code whose listener is null is
		// dropped.
		String result = String.valueOf(code);
		// 初始化回调
		if (mInitListener != null && result.startsWith("10")) {
			mInitListener.callback(code, msg);
		}
		// 登录回调
		else if (mLoginListener != null && (result.startsWith("20") || result.startsWith("30"))) {
			// The SDKAPI2 login flag is cleared only for these two success codes, and only when a
			// login listener is set.
			if (code == SDKErrorCode.LOGIN_SUCCESS || code == SDKErrorCode.REGISTER_SUCEESS) {
				SDKAPI2.isCalledLogin = false;
			}
			mLoginListener.callback(code, msg);
		}
		// 支付回调
		else if (mPayListener != null && result.startsWith("40")) {
			mPayListener.callback(code, msg);
		}
		// 退出登录回调
		else if (mLogoutListener != null && result.startsWith("50")) {
			mLogoutListener.callback(code, msg);
		}
		// 切换账号回调
		else if (mSwitchListener != null && result.startsWith("60")) {
			mSwitchListener.callback(code, msg);
		}
 
	}
}

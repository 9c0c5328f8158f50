/*
 * Extends SDKAPI with a confirm-dialog logout, auto-login, and third-party logins through Google,
 * Facebook and Weibo. Facebook and Weibo pass the provider's user id and token to
 * AccountManager.thirdUserLogin together with the caller's type and YAListener. init keeps the
 * Activity so that sinaLogin can run without one, and the host must forward onActivityResult so
 * that Google billing and Google sign-in receive their results.
 */
package com.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.sdk.base.InitConfigure;
import com.sdk.base.SDKCallBack;
import com.sdk.common.AccountManager;
import com.sdk.common.Blackboard;
import com.sdk.common.CCLog;
import com.sdk.common.CommonCfg;
import com.sdk.common.LogManager;
import com.sdk.common.SDKContacts;
import com.sdk.common.SDKErrorCode;
import com.sdk.model.google.GoogleLoginImp;
import com.sdk.model.google.GooglePay;
import com.sdk.model.login.view.LogoutDialog;
import com.sdk.utils.ResourcesUtils;
import com.sdk.utils.Utils;
import com.sina.weibo.sdk.WeiboLogin;

import java.util.Arrays;

/**
 * SDK 对接层
 */

public class SDKAPI2 extends SDKAPI{

	/**
	 * Separate from SDKAPI's private singleton.
	 */
	private static SDKAPI2 mInstance=null;
	public static boolean isCalledLogin=false;
	/**
	 * Null until init runs; sinaLogin only logs while it is null.
	 */
	Activity activity=null;
	/**
	 * Hides SDKAPI.getInstance, so a call through SDKAPI2 returns the SDKAPI2 singleton typed as
	 * SDKAPI.
	 */
	public static SDKAPI getInstance() {
		return getInstance_2();
	}

	public Activity getActivity() {
		return this.activity;
	}

	public synchronized static SDKAPI2 getInstance_2(){
		if(mInstance==null){
			mInstance=new SDKAPI2();
		}
		return mInstance;
	}

	@Override
	public void init(Activity con,InitConfigure configure){
		super.init(con,configure);
		// Stored after super.init whatever its outcome, including when super.init stopped on
		// invalid params.
		this.activity=con;
	}

	@Override
	public void onStart(Activity con) {
		super.onStart(con);
	}
	@Override
	public void onStop(Activity con) {
		super.onStop(con);
	}

	@Override
	public void logout(final Activity con) {
		// On confirm, clears the stored user id, signs out of Google, then reports through the
		// base logout; cancel only closes the dialog and sends no callback.
		final LogoutDialog dialog = new LogoutDialog(con);
		dialog.builder()
				.setTitle(ResourcesUtils.getString(con, "logout_account"))
				.setMsg(ResourcesUtils.getString(con, "logout_ask"))
				.setPositiveButton(ResourcesUtils.getString(con, "do_right"), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CommonCfg.setUserId(con, "");
						GoogleLoginImp.logoutGoogle();
						// Calls SDKAPI's logout rather than this override, so the dialog is not
						// opened again.
						SDKAPI2.super.logout(con);
						dialog.dismiss();
					}
				}).setNegativeButton(ResourcesUtils.getString(con, "do_cancel"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/*************************************   用户需要做的事情   **************************************************/
	/**
	 * 登陆
	 */
	@Override
	public void login(Activity con){
		if(con==null){
			CCLog.e("login context can not be null");
			return;
		}
		if(!Utils.checkIsInit(con)){
			SDKCallBack.callback(SDKErrorCode.LOGIN_FAIL_NOT_INIT,con.getString(ResourcesUtils.getIdByName(con, "string", "not_init")));
			return;
		}

		// Consumes the flag set by switchAccount and returns without auto-login, so a switch ends
		// logged out and the login has to be started again.
		if(this.isSwitchToLogin){
			this.isSwitchToLogin=false;
			return;
		}
		if(!isCalledLogin){
			isCalledLogin=false;
			//自动登录
			AccountManager.getInstance(con).autoLogin();
		}
	}

	/**
	 * Signs out any earlier Google session before starting sign-in with the given type and
	 * listener; GoogleLoginImp also receives results through onActivityResult.
	 */
	public  void loginGoogle(Activity con, int Type, final SDKAPI2.YAListener lisener){
		if(con==null){
			CCLog.e("login context can not be null");
		}else if(!Utils.checkIsInit(con)){
			SDKCallBack.callback(SDKErrorCode.LOGIN_FAIL_NOT_INIT,ResourcesUtils.getString(con, "do_not_init"));
			LogManager.uploadSDKClientLog(con, "SDKLogin", "not init");
		}else{
			GoogleLoginImp.initGoogleApi(con);
			GoogleLoginImp.logoutGoogle();
			GoogleLoginImp.loginWithGoogle(Type,lisener);
		}
	}


	public void loginFacebook(final Activity con, final int Type, final SDKAPI2.YAListener lisener){
		if(con==null){
			CCLog.e("login context can not be null");
		}else if(!Utils.checkIsInit(con)){
			SDKCallBack.callback(SDKErrorCode.LOGIN_FAIL_NOT_INIT,ResourcesUtils.getString(con, "do_not_init"));
			LogManager.uploadSDKClientLog(con, "SDKLogin", "not init");
		}else{
			// Each call registers the callback on a newly created CallbackManager. Cancel and
			// error both report code 1 to the listener, the first with the login-failed text and
			// the second with the exception text.
			FacebookSdk.sdkInitialize(con);
			LoginManager.getInstance().registerCallback(CallbackManager.Factory.create(), new FacebookCallback<LoginResult>() {
				@Override
				public void onSuccess(LoginResult result) {
					AccessToken token = result.getAccessToken();
					AccountManager.getInstance(con).thirdUserLogin(SDKContacts.USER_TYPE.FACEBOOK, token.getUserId(), token.getToken(), Type, lisener);
				}

				@Override
				public void onCancel() {
					lisener.result(1, ResourcesUtils.getString(con, "do_login_failed"));
				}

				@Override
				public void onError(FacebookException e) {
					lisener.result(1, e.toString());
				}
			});
			// Asks only for the public_profile read permission.
			LoginManager.getInstance().logInWithReadPermissions(con, Arrays.asList("public_profile"));
		}
	}

	public void sinaLogin(final int Type, final SDKAPI2.YAListener lisener){
		// Uses the Activity saved by init instead of taking one as an argument.
		final Activity con=this.activity;
		if(con==null){
			CCLog.e("login context can not be null");
		}else if(!Utils.checkIsInit(con)){
			SDKCallBack.callback(SDKErrorCode.LOGIN_FAIL_NOT_INIT,ResourcesUtils.getString(con, "do_not_init"));
			LogManager.uploadSDKClientLog(con, "SDKLogin", "not init");
		}else{
			new WeiboLogin(con).authorize(new WeiboLogin.Listener() {
				@Override
				public void onComplete(String uid, String token) {
					AccountManager.getInstance(con).thirdUserLogin(SDKContacts.USER_TYPE.WEIBO, uid, token, Type, lisener);
				}

				@Override
				public void onCancel() {
					lisener.result(1, ResourcesUtils.getString(con, "do_login_failed"));
				}
			});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes first to billing and then to Google sign-in, and each one picks out
		// its own request codes.
		GooglePay.onAcitivityResult(requestCode, resultCode, data);
		GoogleLoginImp.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 退出登陆
	 * @param con
	 */
	public void logoutGoogle(Activity con){
		// Unlike logout there is no dialog: it turns off auto-login, marks isLogin false, signs
		// out of Google and reports LOGOUT_SUCCESS, but keeps the stored user id.
		if(con==null){
			CCLog.e("logout context can not be null");
			return;
		}
		CommonCfg.setAutoLogin(con, false);
		Blackboard.getInstance().addCache("isLogin", false);
		GoogleLoginImp.logoutGoogle();
		SDKCallBack.callback(SDKErrorCode.LOGOUT_SUCCESS, ResourcesUtils.getString(con, "do_logout_success"));
	}


	/**
	 * Receives login results; in this class code 1 marks a cancel or an error, and other codes
	 * come from AccountManager.
	 */
	public interface YAListener {
		void result(int code, String message);
	}
}

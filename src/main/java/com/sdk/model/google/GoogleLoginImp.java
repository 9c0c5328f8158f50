/*
 * Runs Google sign-in through a GoogleApiClient whose callbacks all go to one shared instance.
 * initGoogleApi must run first: it builds the client with the Plus API and the login and profile
 * scopes. loginWithGoogle then connects. A failed connection either launches a resolution
 * activity, whose result comes back through onActivityResult, or ends the flow. On success,
 * onConnected reads the current person and starts tokenTask to fetch an OAuth token off the main
 * thread, which is then passed with the person id to AccountManager. Every field is static, so one
 * login flow at a time shares this state.
 */
package com.sdk.model.google;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.sdk.SDKAPI2;
import com.sdk.common.AccountManager;
import com.sdk.common.CCLog;
import com.sdk.common.LogManager;
import com.sdk.common.SDKContacts;
import com.sdk.utils.ResourcesUtils;

import java.util.Stack;
import java.util.concurrent.atomic.AtomicBoolean;

public class GoogleLoginImp implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener  {
	
	private static final String TAG = GoogleLoginImp.class.getSimpleName();
	/**
	 * The instance exists only to receive connection callbacks, because every public entry point
	 * is static.
	 */
	private static GoogleLoginImp mInstance = new GoogleLoginImp();//此类单例模式

	private static final int REQUEST_CODE_SIGN_IN = 1; //在SDK_AUTH 与 google 连接操作时 onActivityResult 返回的requestCode
	private static int loginType=0;//google 的登录类型
	private static boolean mIntentInProgress; //正在处理登录解析Intent时为true，返回结果后为false
	/**
	 * Set only by loginWithGoogle and cleared when a flow ends, so onConnectionFailed starts a
	 * resolution only during a login the caller asked for.
	 */
	private static boolean mSignInClicked; 
	private static Activity mContext;  //当前activity
	private static SDKAPI2.YAListener gglistener;
    private static GoogleApiClient  mGoogleApiClient; 
	private final static AtomicBoolean mServerAuthCodeRequired = new AtomicBoolean(false); //是否需要获取服务器授权码
	

	/**
	 * Holds the login activities registered through pushActivity; each ended flow finishes the
	 * most recently pushed one.
	 */
	private static Stack<Activity> stack=new Stack<Activity>();


	public static void initGoogleApi(Activity con){
		mContext = con;
		mServerAuthCodeRequired.set(true);
		
		GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(con)
		.addConnectionCallbacks(mInstance)
		.addOnConnectionFailedListener(mInstance);
		
		apiClientBuilder.addApi(Plus.API, Plus.PlusOptions.builder().build())
		.addScope(Plus.SCOPE_PLUS_LOGIN)
		.addScope(Plus.SCOPE_PLUS_PROFILE);

		mGoogleApiClient = apiClientBuilder.build();
	}
	
	
	/**
	 * Expects three params in the order account name, scope, person id. getToken blocks, so it
	 * runs in doInBackground. If it throws, the empty token is still passed on to GoogleUserLogin
	 * in onPostExecute on the main thread.
	 */
	class tokenTask extends AsyncTask<String, Void, String>{
		private String thirdId = "";
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			AccountManager.getInstance(mContext).GoogleUserLogin(SDKContacts.USER_TYPE.GOOGLE, thirdId, result, loginType,gglistener);
		}
			
		@Override
		protected String doInBackground(String... params) {
			String accountName = "";
			String token = "";
			String scope = "";

			thirdId = params[2];
			accountName = params[0];
			scope = params[1];
			
			try {
				token = GoogleAuthUtil.getToken( mContext, accountName, scope);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return token;
		}
	}
	
	
	/**
	 * 登录Goole
	 * @param Type 登录类型
	 * @param listener SDKAPI2接口，返回登录信息
	 */
	public static void loginWithGoogle(int Type,SDKAPI2.YAListener listener){
		gglistener = listener;
		loginType = Type;
		// A call while the client is already connecting or connected starts nothing new, but it
		// still replaces the listener and login type that the running flow will use.
		if (mGoogleApiClient != null && !mGoogleApiClient.isConnecting()&& !mGoogleApiClient.isConnected()) {
			mSignInClicked = true;
			mGoogleApiClient.connect();
		}
	}
	
	/**
	 * 登出Goole
	 */
	public static void logoutGoogle(){
		if(mGoogleApiClient != null){
			if(mGoogleApiClient.isConnected()) {
				// clearDefaultAccount needs a connected client, so it runs before disconnect; a
				// client that is not connected is left untouched.
				Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
				mGoogleApiClient.disconnect();
			}
		}
    }

	/**
	 * 需要在主界面中onActivityResult方法被调用
	 */
	public static void onActivityResult(int requestCode, int responseCode,	Intent intent) {
        if (requestCode == REQUEST_CODE_SIGN_IN) {
            mIntentInProgress = false;
            // A successful resolution only reconnects; onConnected or onConnectionFailed then
            // drives the flow onward. Any other result ends the login and finishes the login
            // activity.
            if (responseCode == Activity.RESULT_OK) {
                if(mGoogleApiClient != null && !mGoogleApiClient.isConnected()) {
                	CCLog.v("Previous resolution completed successfully, try connecting again");
                	mGoogleApiClient.reconnect();
                }
            } else {
                mSignInClicked = false;
                if(responseCode == Activity.RESULT_CANCELED) {
                    String res=ResourcesUtils.getString(mContext,"do_login_failed");
                } else {
                    String res=ResourcesUtils.getString(mContext, "do_login_failed");
					LogManager.uploadSDKClientLog(mContext, "SDKLogin", "google login fail1\n"+res);
                }
				finishParent();
            }
		}

	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		 CCLog.e(TAG + ":GoogleApiClient onConnectionFailed, hasResolution: " + result.hasResolution());
	        // The mIntentInProgress check stops a second resolution from starting while one is
	        // already showing.
	        if (!mIntentInProgress && mSignInClicked ) {
	            if(result.hasResolution()){
	                try{
	                	result.startResolutionForResult(mContext, REQUEST_CODE_SIGN_IN);
	                	mIntentInProgress = true;
	                }catch (IntentSender.SendIntentException e){
	                	mIntentInProgress = false;
	                	CCLog.e(TAG + ":Error sending the resolution Intent, connect() again.");
	                	// Retrying connect can bring control back here, which then tries the
	                	// resolution again.
	                	mGoogleApiClient.connect();
	                }
	            }else{
	                mSignInClicked = false;
					String res=ResourcesUtils.getString(mContext,"do_login_failed");
					CCLog.e(TAG + ":GoogleApiClient onConnectionFailed, result: " + result.toString());
					LogManager.uploadSDKClientLog(mContext, "SDKLogin", "google login fail2\n" + result.toString());
					finishParent();
	            }
	        }
	}

	@Override
	public void onConnected(Bundle hint) {
		// 成功签到
		CCLog.d(TAG + ":GoogleApiClient onConnected");
		try {
			Person person = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);

			// GoogleAuthUtil.getToken takes the scope in this "oauth2:" form.
			final String scope = "oauth2:" + Plus.SCOPE_PLUS_LOGIN;
			if (null == person) {
				LogManager.uploadSDKClientLog(mContext, "SDKLogin", "google login fail3\n" + hint.toString());
				gglistener.result(1, ResourcesUtils.getString(mContext, "do_login_failed"));

			} else {
				String gToken = person.getId();
				Log.e("", "--------" + person.toString());
				new tokenTask().execute(Plus.AccountApi.getAccountName(mGoogleApiClient), scope, gToken);
			}
			mSignInClicked = false;

			// Runs right after the token task is started and does not wait for it to finish.
			finishParent();
			
		} catch (Exception e) {
			LogManager.uploadSDKClientLog(mContext, "SDKLogin", "google login fail3\n connection failed ");
			gglistener.result(1, e.toString());
			finishParent();
		}

	}

	@Override
	public void onConnectionSuspended(int cause) {
		CCLog.d(TAG + ":GoogleApiClient onConnectionSuspended");
        if (mGoogleApiClient != null) {
        	// Reconnecting leads back to onConnected, which starts a new token fetch and login.
        	mGoogleApiClient.connect();
        }
	}



	/**
	 * 登录界面调用的finish方法
	 */
	private static void finishParent(){
		// Finishes at most one activity per call; an empty stack does nothing.
		if(stack != null && stack.size()>0){
			stack.pop().finish();
		}
	}

	/**
	 *  登录界面调用的方法
	 */
	public static void pushActivity(Activity activity){
		stack.add(activity);
	}


    //用户登出时回收资源
    public static void onDestroy(){
    	logoutGoogle();
    }

}

/*
 * Serves as the game-facing entry point: the caller sets listeners, calls init with an Activity
 * and an InitConfigure, then logs in, pays and reads user data. init checks the params, prepares
 * the network and resource helpers, reads the channel from manifest meta-data, logs the signing
 * key hashes, hands the listeners to SDKCallBack, stores the configuration, and clears the isInit
 * and isLogin flags on the shared Blackboard before starting InitSDK. Payment outcomes come back
 * as Handler messages, which mHandler turns into SDKCallBack codes with localized text. Listeners
 * must be set before init, because init passes their values on at that moment.
 */
package com.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.sdk.base.InitConfigure;
import com.sdk.base.SDKCallBack;
import com.sdk.base.SDKListener;
import com.sdk.common.Blackboard;
import com.sdk.common.CCLog;
import com.sdk.common.CommonCfg;
import com.sdk.common.LogManager;
import com.sdk.common.SDKContacts;
import com.sdk.common.SDKErrorCode;
import com.sdk.common.SDKParams;
import com.sdk.model.google.GooglePay;
import com.sdk.model.init.InitSDK;
import com.sdk.model.pay.beans.PayConstant;
import com.sdk.model.pay.beans.PayInfo;
import com.sdk.utils.NetTaskUtils;
import com.sdk.utils.ResourcesUtils;
import com.sdk.utils.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;

/**
 * SDK 对接层
 */

public class SDKAPI{

	/**
	 * Singleton slot for this class only; SDKAPI2 keeps its own separate instance.
	 */
	private static SDKAPI mInstance=null;

	/**
	 * Created when the class loads with the no-arg Handler constructor, so it binds to the Looper
	 * of that thread, and that thread must have one.
	 */
	public static Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PayConstant.PaySuccess:
				// Each PayConstant code maps to an SDKErrorCode plus a string resource looked up
				// by name; other message codes produce no callback.
				SDKCallBack.callback(SDKErrorCode.PAY_SUCCESS,(String)ResourcesUtils.getResourceByName("string", "pay_success"));
				break;
			case PayConstant.PayFailed:
				SDKCallBack.callback(SDKErrorCode.PAY_FAIL,(String)ResourcesUtils.getResourceByName("string", "pay_error"));
				break;
			case PayConstant.PayCancel:
				SDKCallBack.callback(SDKErrorCode.PAY_CANCEL,(String)ResourcesUtils.getResourceByName("string", "pay_cancel"));
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Lazy, synchronized creation; this returns a plain SDKAPI, which is a different object from
	 * the one SDKAPI2.getInstance returns.
	 */
	public synchronized static SDKAPI getInstance(){
		if(mInstance==null){
			mInstance = new SDKAPI();
		}
		return mInstance;
	}
	
	//定义用户的监听事件
	private SDKListener mInitListener = null;//初始化监听器
	/**
	 * Each listener stays null until its setter gets a non-null value; a null argument is only
	 * logged, so a listener already set cannot be cleared.
	 */
	private SDKListener mLoginListener = null;//登入监听器
	private SDKListener mLougoutlistener = null;//登出监听器
	private SDKListener mSwitchListener = null;//切换账号监听器
	private SDKListener mPayListener = null;//支付监听器
	
	/**
	 * 设置初始化监听器
	 * @param listener
	 */
	public void setInitListener(SDKListener listener){
		if(listener==null){
			CCLog.e("init listener can not be null");
		}else{
			mInitListener = listener;
		}
	}
	/**
	 * 设置登入监听器
	 * 
	 */
	public void setLoginListener(SDKListener listener){
		if(listener==null){
			CCLog.e("login listener can not be null");
		}else{
			mLoginListener = listener;
		}
	}
	
	/**
	 * 设置登出监听器
	 * 
	 * @param listener
	 */
	public void setLogoutListener(SDKListener listener){
		if(listener==null){
			CCLog.e("logout listener can not be null");
		}else{
			mLougoutlistener = listener;
		}
	}
	
	/**
	 * 设置切换账号监听器
	 * @param listener
	 */
	public void setSwitchAccountListener(SDKListener listener){
		if(listener==null){
			CCLog.e("switch listener can not be null");
		}else{
			mSwitchListener = listener;
		}
	}
	
	/**
	 * 设置支付监听器
	 * @param listener
	 */
	public void setPayListener(SDKListener listener){
		if(listener==null){
			CCLog.e("pay listener can not be null");
		}else{
			mPayListener = listener;
		}
	}
	
	/**
	 * Stops with only a log on a null Activity, and with an INIT_PARAM_ERROR callback on invalid
	 * params; in both cases nothing is initialized.
	 */
	public void init(Activity con,InitConfigure configure){
		if(con==null){
			CCLog.e("Activity (init) can not be null");
			return;
		}
		if(!Utils.checkInitParams(con, configure)){
			SDKCallBack.callback(SDKErrorCode.INIT_PARAM_ERROR, con.getString(ResourcesUtils.getIdByName(con, "string", "params_error")));
			return;
		}
		// The helpers are set up before SDKCallBack and Blackboard so that InitSDK, which runs
		// last, finds them ready.
		NetTaskUtils.init(con);
		ResourcesUtils.init(con);
		resetChannel(con);
		getKeyHash(con);
		// Passes the current listeners to SDKCallBack; a setter called after this does not reach
		// SDKCallBack.
		SDKCallBack.setSDKListener(mInitListener, mLoginListener, mLougoutlistener, mSwitchListener, mPayListener);
		Blackboard.getInstance().setInitConfigure(configure);
		// Every init resets both flags to false; goaboardPay refuses to pay while isInit is false.
		Blackboard.getInstance().addCache("isInit",false);
		Blackboard.getInstance().addCache("isLogin", false);
		InitSDK.getInstance().init(con);
	}
	
	/**
	 * Checks three groups of static SDKParams. Google billing starts only when both the public key
	 * and the upload URL are non-empty; otherwise isInitGoogle is cached as false. The app id, key
	 * and channel group is only logged when incomplete.
	 */
	public void initParams(Activity con){
		boolean googleInitParams = true;
		if(TextUtils.isEmpty(SDKParams.mGooglePublicKey)||TextUtils.isEmpty(SDKParams.mGoogleUploadUrl)){
			googleInitParams = false;
		}
		if(googleInitParams){
			GooglePay.initGoogleBilling(con);
		}else{
			Blackboard.getInstance().addCache("isInitGoogle", false);
			CCLog.e("google params error");
		}
		boolean isInitWeldeTecParams = true;
		if(TextUtils.isEmpty(SDKParams.mWeldeTecAppid)||TextUtils.isEmpty(SDKParams.mWeldeTecAppkey)||TextUtils.isEmpty(SDKParams.mWeldeTecChannel)){
			isInitWeldeTecParams = false;
		}
		if(!isInitWeldeTecParams){
			CCLog.e("weldetec params error");
		}
		boolean isCurrencyType = true;
		if(TextUtils.isEmpty(SDKParams.mCurrencyType)){
			isCurrencyType = false;
		}
		if(!isCurrencyType){
			CCLog.e("Currency Type error, default set USD");
			// An empty currency type is overwritten in the shared static field, so later readers
			// see "USD".
			SDKParams.mCurrencyType = "USD";
		}
		// The payment list is fetched only when both the game id and the channel are non-empty.
		if(!TextUtils.isEmpty(SDKParams.mWeldeTecGameId)&&!TextUtils.isEmpty(SDKParams.mWeldeTecChannel)){
			InitSDK.getInstance().getPayMent(con);
		}else{
			CCLog.e("weldetec appid or channnel is null, please check!");
		}
	}
	/*************************************   用户需要做的事情   **************************************************/
	/**
	 * 登陆
	 */
	public void login(Activity con){
		// Only does checks: not initialized gives LOGIN_FAIL_NOT_INIT, already logged in gives
		// LOGIN_SUCCESS with the already-login text, and otherwise it returns with no callback.
		if(con==null){
			CCLog.e("login context can not be null");
			return;
		}
		if(!Utils.checkIsInit(con)){
			SDKCallBack.callback(SDKErrorCode.LOGIN_FAIL_NOT_INIT,con.getString(ResourcesUtils.getIdByName(con, "string", "not_init")));
			return;
		}
		if(Utils.checkIsLogin(con)){
			CCLog.w("already login");
			SDKCallBack.callback(SDKErrorCode.LOGIN_SUCCESS,con.getString(ResourcesUtils.getIdByName(con, "string", "do_already_login")));
			return ;
		}
	}
	
	/**
	 * 退出操作 
	 */
	public void logout(Activity con){
		if(con==null){
			CCLog.e("logout context can not be null");
			return;
		}
		// Reports LOGOUT_SUCCESS right away and clears no stored login state.
		SDKCallBack.callback(SDKErrorCode.LOGOUT_SUCCESS,con.getString(ResourcesUtils.getIdByName(con, "string", "logout_success")));
	}
	
	/**
	 * 退出操作   不需要弹出dialog提示
	 */
	private void logoutWithoutView(Activity con){
		if(con==null){
			CCLog.e("logout context can not be null");
			return;
		}
		SDKCallBack.callback(SDKErrorCode.LOGOUT_SUCCESS,con.getString(ResourcesUtils.getIdByName(con, "string", "logout_success")));
	}
	/**
	 * 切换账号
	 */
	protected boolean isSwitchToLogin = false;
	/**
	 * Sets isSwitchToLogin before calling login so an overriding login can tell a switch apart
	 * from a normal login; this class's login never reads the flag.
	 */
	public void switchAccount(Activity con){
		if(con==null){
			CCLog.e("switch context can not be null");
			return;
		}
		isSwitchToLogin = true;
		logoutWithoutView(con);
		login(con);
	}
	
	
	/**
	 * 支付行为   由用户调用，并监听调用的返回状态
	 */
	public void pay(final Activity con,final PayInfo info){
		if(con==null){
			CCLog.e("pay context can not be null");
		}else{
			// Both pay and goaboardPay check con themselves; pay adds nothing beyond the
			// delegation.
			goaboardPay(con,info);
		}
	}
	
	/**
	 *    无用户界面 直接支付
	 */
	public void goaboardPay(final Activity con,final PayInfo info){
		if(con==null){
			CCLog.e("pay context can not be null");
		}else{
			// When not initialized, the failure goes to the pay listener and is also uploaded as a
			// client log, and GooglePay is never called.
			if(!(Boolean)Blackboard.getInstance().getCacheByKey("isInit")){
				SDKCallBack.callback(SDKErrorCode.PAY_FAIL_NOT_INIT, ResourcesUtils.getString(con, "do_not_init"));
				LogManager.uploadSDKClientLog(con, "SDKPay", "not init");
				return;
			}
			// PayInfo is passed on without checks; the outcome comes back through mHandler.
			GooglePay.startPay(info);
		}
	}
	
	public String getVersion(){
		return SDKContacts.SDK_VERSION;
	}
	
	public String getChannel(){
		// Returns whatever resetChannel last stored, or the SDKContacts value when init has not
		// run.
		return SDKContacts.K_COMMON_CFG_CHANNEL;
	}

	
	private void resetChannel(Activity con){
		try{
			// Reads CHANNEL as an int and keeps its decimal text, e.g. meta-data 1001 gives
			// "1001"; when metaData has no CHANNEL, getInt returns 0 and the channel becomes "0".
			// Any exception is printed and the channel stays unchanged.
			ApplicationInfo info = con.getPackageManager().getApplicationInfo(con.getPackageName(), PackageManager.GET_META_DATA);
			String msg = String.valueOf(info.metaData.getInt("CHANNEL"));
			SDKContacts.K_COMMON_CFG_CHANNEL = msg;
		}catch(Exception e){
			e.printStackTrace();

		}
	}
	
	public String getUid(Activity con){
		return CommonCfg.getUserId(con);
	}
	
	public String getUserName(Activity con){
		return CommonCfg.getUserName(con);
	}
	
	/*************************************SDK生命周期回调 ****************************************************/
	public void onStart(Activity con){
	}
	
	
	public void onRestart(Activity con){
	}
	
	public void onResume(Activity con){
	}
	
	public void onPause(Activity con){
	}
	
	public void onStop(Activity con){
	}
	
	public void onDestroy(Activity con){
	}
	
	public void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
	
	}
	
	/**
	 * 设置SDK语言  业务相关
	 */
	public void setLanguage(Activity con,int language){
		// 0 selects Simplified Chinese, 1 English, 2 Thai, and any other value the device default
		// locale; the change is applied to this Activity's Resources.
		Resources resources = con.getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		switch (language) {
		case 0:
			config.locale = Locale.SIMPLIFIED_CHINESE;
			break;
		case 1:
			config.locale = Locale.ENGLISH;
			break;
		case 2:
			config.locale = new Locale("th");
			break;
		default:
			config.locale = Locale.getDefault();
			break;
		}
		resources.updateConfiguration(config, dm);
	}
	
	/**
	 * Only logs each signature's hash: "SHA" selects SHA-1, and the digest is Base64 text with a
	 * trailing newline under DEFAULT. Lookup and algorithm exceptions are swallowed.
	 */
	private void getKeyHash(Activity con){
		try {
			PackageInfo info = con.getPackageManager().getPackageInfo(con.getPackageName(), PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				String KeyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
				CCLog.i("KeyHash:" + KeyHash);
			}
		} catch (PackageManager.NameNotFoundException e) {
		} catch (NoSuchAlgorithmException e) {
		}
	}
	
	/**
	 * Passes the map straight to GooglePay and returns its JSONArray unchanged.
	 */
	public JSONArray  getProductList(Map<String,String> mList){
		 return GooglePay.getSkuDetails(mList);
	}
	
}

/*
 * Connects a third-party game SDK to the DoBase interface by forwarding login, logout, pay,
 * account switching and every Activity lifecycle event to SDKAPI2, mostly on the UI thread.
 * initialized reads the app_ext config, registers result listeners, starts the SDK and copies
 * keys, URLs and currency into the static SDKParams fields, which payWithDoParam and extendData
 * also write. SDK result codes come back through those listeners and are turned into Callback and
 * ResultStatus pairs. Init ends by fetching the product list over HTTP, mapping product ids and
 * passing the SDK's resolved list to the global pay info listener.
 */
package com.weldetec.proxy;

import android.content.Intent;
import android.text.TextUtils;

import com.weldetec.DoBase;
import com.weldetec.domain.UserInfo;
import com.weldetec.enumer.Callback;
import com.weldetec.enumer.ResultStatus;
import com.weldetec.log.DoLog;
import com.weldetec.volley.RequestQueue;
import com.weldetec.volley.Response;
import com.weldetec.volley.VolleyError;
import com.weldetec.volley.toolbox.StringRequest;
import com.sdk.SDKAPI;
import com.sdk.SDKAPI2;
import com.sdk.base.InitConfigure;
import com.sdk.base.SDKListener;
import com.sdk.common.SDKErrorCode;
import com.sdk.common.SDKParams;
import com.sdk.model.pay.beans.PayInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeldeTec extends DoBase {
	
	/**
	 * Set from config in initialized; gameAppid is also put into the product list request URL.
	 */
	private String gameAppid;
	private String gameAppkey;
	/**
	 * Copied into each PayInfo; stays 0 unless the config contains paytype.
	 */
	private int mPayType;
	/**
	 * Product list endpoint; while null or empty, getGlobalPayinfo reports failure without sending
	 * a request.
	 */
	private String mGetProductUrl = null;

	/**
	 * The JVM creates INSTANCE once, when getInstance first touches this holder class.
	 */
	private static class SingletonHolder {
		private static final WeldeTec INSTANCE = new WeldeTec();
	}

	/**
	 * Private, so the holder's INSTANCE is the only instance.
	 */
	private WeldeTec() {

	}

	public static WeldeTec getInstance() {
		return SingletonHolder.INSTANCE;
	}
	
	@Override
	public void extendData(Map<String, String> params) {
		super.extendData(params);
		// Zone id and puid go into the shared SDKParams before the Google login starts; a missing
		// key stores null.
		SDKParams.mWeldeTecServerId = params.get(DoProtocolKeys.GAME.ZONE_ID);
		SDKParams.mWeldeTecPuid = params.get(DoProtocolKeys.GAME.PUID);
		
		// Google login with argument 0; its result is only logged and never reported through
		// callback.
		SDKAPI2.getInstance_2().loginGoogle(currentActivity, 0, new SDKAPI2.YAListener() {
			@Override
			public void result(int code, String msg) {
				DoLog.e("Google-code: "+code+"   msg : " + msg);
			}
		});
	}

	@Override
	public void login(int uiType) {
		// While initialized is false, no login starts and the INIT callback gets
		// ERROR_INIT_FAILURE instead of a LOGIN result.
		if (initialized) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					SDKAPI2.getInstance_2().login(currentActivity);
				}
			});
		} else {
			callback(Callback.INIT, ResultStatus.ERROR_INIT_FAILURE);
		}
	}

	@Override
	public void logout() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SDKAPI2.getInstance_2().logout(currentActivity);
			}
		});
	}

	@Override
	public void switchAccount() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SDKAPI2.getInstance_2().switchAccount(currentActivity);
			}
		});
	}

	@Override
	public void exit() {
		super.exit();
	}


	@Override
	protected void initialized(JSONObject configs) {
		if (configs == null) {
			callback(Callback.INIT, ResultStatus.ERROR_INIT_DO_FAILURE);
		} else {
			
			JSONObject ext = configs.optJSONObject("app_ext");
			String mAppid = ext.optString("appid");
			String mAppkey = ext.optString("appkey");
			String mAppsecret = ext.optString("appsecret");
			int orientation = ext.optInt("orientation");
			gameAppid = ext.optString("gameappid");
			gameAppkey = ext.optString("gameappkey");
			String gameName = ext.optString("gamename");
			// autologin defaults to 1 when absent; the other opt reads default to 0, an empty
			// string or false.
			int autologin = ext.optInt("autologin",1);
			
			boolean release = ext.optBoolean("release");
			int loglevel = ext.optInt("loglevel");
			
			/**
			 * 结果码:
					1001 							初始化成功
					2001 							登录成功
					3001 							注册成功
					4001 							支付成功
					5001 							注销成功
					6001 							切换账号成功
			 */
			setListener();
			
			// The listeners were registered just above, before init, so the result init reports
			// reaches the init listener.
			InitConfigure configure = new InitConfigure();
			configure.setAppid(mAppid);
			configure.setAppkey(mAppkey);
			configure.setAppSecret(mAppsecret);
			configure.setGameAppid(gameAppid);
			configure.setGameAppkey(gameAppkey);
			configure.setGameName(gameName);
			configure.setAutologin(autologin);
			configure.setRelease(release);
			configure.setLoglevel(loglevel);
			// orientation 0 maps to screen direction 1; any other value, for example 2, maps to 0.
			if (orientation == 0) {
				configure.setScreenDirection(1);
			} else {
				configure.setScreenDirection(0);
			}
			SDKAPI2.getInstance_2().init(currentActivity, configure);
				
			
			// These stay empty strings unless the matching key is present, so SDKParams never gets
			// null for them.
			String googlePublicKey = "";
			String googleClientId = "";
			String getPaymentUrl = "";
			
			if(ext.has("googlePublicKey")){
				googlePublicKey = ext.optString("googlePublicKey");
			}
			if(ext.has("client_id")){
				googleClientId = ext.optString("client_id");
			}
			
			if(ext.has("paytype")){
				mPayType = ext.optInt("paytype",0);
			}
			
			// A missing and an empty myCardCurrencyType both end up as USD.
			String currencyType = ext.optString("myCardCurrencyType","USD");
			if(currencyType.equals("")){
				currencyType = "USD";
			}
			if(ext.has("getProductUrl")){
				mGetProductUrl = ext.optString("getProductUrl");
			}
			
			if(ext.has("getPaymentUrl")){
				getPaymentUrl = ext.optString("getPaymentUrl");
			}
			
			// From here on the shared static SDKParams fields are filled; payWithDoParam and
			// extendData write some of the same global state later.
			String payReplyUrl = ext.optString("payreplyUrl");
			SDKParams.payReplyUrl = payReplyUrl;
			SDKParams.mWeldeTecGameId = gameAppid;
			SDKParams.mWeldeTecGameKey = gameAppkey;
			
			SDKParams.mWeldeTecAppid = mAppid;
			SDKParams.mWeldeTecAppkey = mAppkey;
			SDKParams.mWeldeTecChannel = channel();
			SDKParams.mGoogleClientKey = googleClientId;
			SDKParams.mGooglePublicKey = googlePublicKey;
			// The upload URL is url() plus a fixed path, so a base of u gives
			// u/pay_service/ios_android.
			SDKParams.mGoogleUploadUrl = url()+"/pay_service/ios_android";
			SDKParams.mCurrencyType = currencyType;
			SDKParams.mGetPaymentUrl = getPaymentUrl;
			SDKParams.mGameName = gameName;
			// getInstance() returns this same singleton, so this sets the currency on this object.
			getInstance().setCurrency(currencyType);
			
			SDKAPI.getInstance().initParams(currentActivity);

			// The product list fetch runs last because it reads mGetProductUrl and gameAppid,
			// which are set above.
			getGlobalPayinfo();
		}
	}

	@Override
	protected void payWithDoParam(JSONObject configs) {
		// A missing amount reads as 0; the amount is passed on as a string, so 600 becomes "600".
		int amount = configs.optInt("amount");
		String productName = configs.optString("product_name");
		final String productId = configs.optString("product_id");
		String paydes = configs.optString("paydes");
		String order = configs.optString("order");
		
		// Product id and amount also go to SDKParams, and each pay call overwrites them.
		SDKParams.mWeldeTecProductId = productId;
		SDKParams.mWeldeTecAmount = amount+"";
		
		final PayInfo payInfo = new PayInfo();
		payInfo.setCpOrder(order);
		payInfo.setExtra(paydes);
		payInfo.setPrice(amount + "");
		payInfo.setProductId(productId);
		payInfo.setProductName(productName);
		payInfo.setPayType(mPayType);
		
		// The PayInfo is built on the caller's thread; only the pay call itself runs on the UI
		// thread.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {

				SDKAPI2.getInstance_2().pay(currentActivity, payInfo);
			}
		});
	}

	@Override
	public void start() {
		// Each lifecycle hook runs the DoBase step first, then forwards the same event to SDKAPI2
		// for currentActivity.
		super.start();
		SDKAPI2.getInstance_2().onStart(currentActivity);
	}

	@Override
	public void restart() {
		super.restart();
		SDKAPI2.getInstance_2().onRestart(currentActivity);
	}

	@Override
	public void resume() {
		super.resume();
		SDKAPI2.getInstance_2().onResume(currentActivity);
	}

	@Override
	public void pause() {
		super.pause();
		SDKAPI2.getInstance_2().onPause(currentActivity);
	}

	@Override
	public void stop() {
		super.stop();
		SDKAPI2.getInstance_2().onStop(currentActivity);
	}

	@Override
	public void destroy() {
		super.destroy();
		SDKAPI2.getInstance_2().onDestroy(currentActivity);
	}

	@Override
	public void activityResult(int requestCode, int resultCode, Intent intent) {
		super.activityResult(requestCode, resultCode, intent);
		// Forwarded with the same request code, result code and intent after DoBase has handled
		// them.
		SDKAPI2.getInstance_2().onActivityResult(requestCode, resultCode, intent);
	}

	/** 未设置ad时使用SDK渠道号 **/
	@Override
	public String ad() {
		// A null or empty ad value falls back to the SDK channel; super.ad() may be called up to
		// three times here.
		return super.ad()!=null&&!super.ad().equals("")?super.ad():SDKAPI2.getInstance_2().getChannel();
	}
	private void setListener(){
		
		// INIT_SUCCESS maps to FINISHED, and every other code maps to ERROR_INIT_FAILURE.
		SDKAPI2.getInstance_2().setInitListener(new SDKListener() {

				@Override
				public void callback(int code, String msg) {
					if(code == SDKErrorCode.INIT_SUCCESS){
						WeldeTec.this.callback(Callback.INIT, ResultStatus.FINISHED);
					}else{
						WeldeTec.this.callback(Callback.INIT, ResultStatus.ERROR_INIT_FAILURE);
					}
					
				}
			});
		
		SDKAPI2.getInstance_2().setLoginListener(new SDKListener() {

			@Override
			public void callback(int code, String msg) {
				currentActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});
				// Login (2001) and register (3001) success both store the uid and report FINISHED.
				// Any other code, cancel (2002) among them, reports nothing.
				if (code == SDKErrorCode.LOGIN_SUCCESS || code == SDKErrorCode.REGISTER_SUCEESS) {
					// The uid is read from the SDK and stored before FINISHED goes out, so
					// receivers of the login result can read it.
					UserInfo.getInstance().setUid(SDKAPI2.getInstance_2().getUid(currentActivity));
					WeldeTec.this.callback(Callback.LOGIN, ResultStatus.FINISHED);
				}
			}
		});
		
		SDKAPI2.getInstance_2().setLogoutListener(new SDKListener() {

			@Override
			public void callback(int code, String msg) {
				currentActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});
				if(code == SDKErrorCode.LOGOUT_SUCCESS){
					// User info is cleared before FINISHED is reported; any other code leaves it
					// in place and reports a logout failure.
					UserInfo.getInstance().clean();
					WeldeTec.this.callback(Callback.LOGOUT, ResultStatus.FINISHED);
				}else{
					WeldeTec.this.callback(Callback.LOGOUT, ResultStatus.ERROR_LOGOUT_FAILURE);
				}
				
			}
		});
		
		SDKAPI2.getInstance_2().setPayListener(new SDKListener() {

			@Override
			public void callback(int code, String msg) {
				currentActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});
				// Only PAY_SUCCESS counts as FINISHED; every other code becomes ERROR_PAY_FAILURE.
				if(code == SDKErrorCode.PAY_SUCCESS){
					WeldeTec.this.callback(Callback.PAY, ResultStatus.FINISHED);
				}else{
					WeldeTec.this.callback(Callback.PAY, ResultStatus.ERROR_PAY_FAILURE);
				}
			}
		});
		
		SDKAPI2.getInstance_2().setSwitchAccountListener(new SDKListener() {

			@Override
			public void callback(int code, String msg) {
				currentActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});
				// As with pay, only SWITCH_SUCCESS counts as FINISHED and any other code is a
				// failure.
				if(code == SDKErrorCode.SWITCH_SUCCESS){
					WeldeTec.this.callback(Callback.SWITCH_ACCOUNT, ResultStatus.FINISHED);
				}else{
					WeldeTec.this.callback(Callback.SWITCH_ACCOUNT, ResultStatus.ERROR_SWITCH_ACCOUNT_FAILURE);
				}
			}
		});
	}
	
	@Override
	public void accountBind() {
		// Google login with argument 1; the result goes only to standard output and never to a
		// callback.
		SDKAPI2.getInstance_2().loginGoogle(currentActivity, 1, new SDKAPI2.YAListener() {
			@Override
			public void result(int code, String msg) {
				System.out.println(code+":::::"+msg);
			}
		});
	}
	
	@Override
	public void getGlobalPayinfo() {
		DoLog.e("enter ----------- payinfo");
		// A null URL and an empty URL both take this path.
		if(TextUtils.isEmpty(mGetProductUrl)){
			DoLog.e("the url of get product list is null, please check!");
			callback(Callback.GLOBAL_PAYINFO, ResultStatus.ERROR_GET_PRODUCT_FAILURE);
		}else{
			// For a URL u, app id g1 and channel c1 this gives u?appId=g1&channelId=c1; the values
			// are not URL-encoded.
			String requestUrl = mGetProductUrl+"?appId="+gameAppid+"&channelId="+channel();
			Response.Listener<String> listener = new Response.Listener<String>() {

				@Override
				public void onResponse(final String response) {
					DoLog.d(response);
					try {
						JSONObject object = new JSONObject(response);
						int code = object.optInt("code");
						// Only code 300 counts as success, so a response without a code field
						// reads as 0 and fails.
						if(code != 300){
							callback(Callback.GLOBAL_PAYINFO, ResultStatus.ERROR_GET_PRODUCT_FAILURE);
							return;
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
						callback(Callback.GLOBAL_PAYINFO, ResultStatus.ERROR_GET_PRODUCT_FAILURE);
						return;
					}
					// 在子线程中查询商品信息
					Thread t = new Thread(){
						public void run() {
							try {
								// The response is parsed again here; the first parse above only
								// checked the code field.
								HashMap<String, String> list = new HashMap<String, String>();
								String result = new JSONObject(response).optString("result");
								JSONArray jsonArray = new JSONArray(result);
								for(int i = 0 ; i < jsonArray.length() ; i++){
									JSONObject object = jsonArray.getJSONObject(i);
									DoLog.d(object.toString());
									// Maps c_product_id to p_product_id; a repeated c_product_id
									// keeps its last entry, and a missing field becomes an empty
									// string key or value.
									list.put(object.optString("c_product_id"), object.optString("p_product_id"));
								}
								// A null result from the SDK is reported as a product list
								// failure.
								JSONArray objArray = SDKAPI.getInstance().getProductList(list);
								if(objArray == null){
									callback(Callback.GLOBAL_PAYINFO, ResultStatus.ERROR_GET_PRODUCT_FAILURE);
									return;
								}
								// On success, the FINISHED value and the JSON array text go
								// straight to the global pay info listener on this worker thread;
								// if there is no listener, nothing is reported.
								DoListener globalPayinfoListener = getGlobalPayinfoListener();
								if (globalPayinfoListener != null) {
									globalPayinfoListener.callback(ResultStatus.FINISHED
											.value(), objArray.toString());
								}
							} catch (JSONException e) {
								e.printStackTrace();
								callback(Callback.GLOBAL_PAYINFO, ResultStatus.ERROR_GET_PRODUCT_FAILURE);
							}
						};
					};
					t.start();
					
				}
			};
			Response.ErrorListener errorLis = new Response.ErrorListener() {
				

				@Override
				public void onErrorResponse(VolleyError error) {
					// Every Volley error reports the same product list failure as a bad response
					// code.
					DoLog.e(error);
					callback(Callback.GLOBAL_PAYINFO, ResultStatus.ERROR_GET_PRODUCT_FAILURE);
				}
			};
			
			// 0 = GET
			StringRequest request = new StringRequest(0, requestUrl, listener, errorLis);
			// The request joins the queue from getRequestQueue, and its outcome arrives through
			// the two listeners above.
			RequestQueue requestQueue = getRequestQueue();
			requestQueue.add(request);
		}
	}

	@Override
	protected void loginThird() {
		SDKAPI2.getInstance_2().loginGoogle(currentActivity, 1, new SDKAPI2.YAListener() {
			@Override
			public void result(int code, String msg) {
				// Code 0 means success here, unlike the SDKErrorCode constants the other listeners
				// compare against.
				if(code==0){
					callback(Callback.LOGIN, ResultStatus.FINISHED);
				}else{
					callback(Callback.LOGIN, ResultStatus.ERROR_LOGIN_FAILURE);
				}
			}
		});
		
	}


}

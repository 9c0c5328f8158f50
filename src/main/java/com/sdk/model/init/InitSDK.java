/*
 * Initializes the SDK against its server and separately fetches the payment method. init builds a
 * message of app data and a device header, RSA-encrypts it with AccountManager.KEY_PUB_STRING,
 * signs the ciphertext into a Game-Checksum header and posts it to SDKConfig.init_url. A readable
 * reply sets SDKConfig.timestamp and caches "isInit" on Blackboard before SDKCallBack reports the
 * result. Failed requests re-enter init, and the static mInitTime counts attempts across those
 * calls.
 */
package com.sdk.model.init;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.sdk.base.SDKCallBack;
import com.sdk.base.VolleyListener;
import com.sdk.common.AccountManager;
import com.sdk.common.Blackboard;
import com.sdk.common.CCLog;
import com.sdk.common.SDKContacts;
import com.sdk.common.SDKErrorCode;
import com.sdk.common.SDKParams;
import com.sdk.config.SDKConfig;
import com.sdk.utils.MD5;
import com.sdk.utils.NetTaskUtils;
import com.sdk.utils.RSAUtil;
import com.sdk.utils.ResourcesUtils;
import com.sdk.utils.DeviceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitSDK {

	private static InitSDK mInstance = null;
	
	/**
	 * Counts consecutive failed init requests. It is static so the value survives the recursive
	 * init calls made from error(), and it is reset to 0 on success or after the final failure.
	 */
	private static int mInitTime = 0;
	
	public static String mSession = String.valueOf(System.currentTimeMillis());
	
	/** 初始化时间 */
	private long initBeginTime;

	public static synchronized InitSDK getInstance() {
		if (mInstance == null) {
			mInstance = new InitSDK();
		}
		return mInstance;
	}

	/**
	 * 初始化
	 * @param context
	 */
	public void init(final Activity context) {
		
		//初始化请求域名或者IP切换
		if (mInitTime == 0) {
			// Only the first attempt of a cycle runs this; retries, with mInitTime from 1 to 3,
			// skip it.
			SDKConfig.checkIpName();
		}
		checkHostNameIP();
		// This is reset on every attempt, including retries, so the cost sent in the end log
		// covers only the last request.
		initBeginTime = System.currentTimeMillis();
		//上传初始化开始日志
		NetTaskUtils.getInstance(context).uploadClientLog(
				2, "zalrilin_init_start", "0", "1", "-99");
		
		JSONObject json = new JSONObject();
		JSONObject header = new JSONObject();
		JSONObject message = new JSONObject();
		// 初始化请求需要的JSON格式数据
		try {
			json.put("appid", Blackboard.getInstance().getInitConfigure().getAppid());
			json.put("appKey", Blackboard.getInstance().getInitConfigure().getAppkey());
			json.put("channel", SDKContacts.K_COMMON_CFG_CHANNEL);
			// 头数据 gameId , platform , deviceMacId , packageName , timestamp , deviceName
			header.put("gameId", Blackboard.getInstance().getInitConfigure().getAppkey());
			header.put("platform", SDKContacts.K_COMMON_CFG_PLATFORM);
			header.put("deviceMacId", DeviceUtil.getDeviceId(context));
			header.put("packageName", context.getPackageName());
			header.put("timestamp", System.currentTimeMillis());
			header.put("deviceName", DeviceUtil.getDeviceProductName());
			// 消息格式
			message.put("data", json);
			message.put("header", header);
		} catch (JSONException e) {
			// On a JSON error, the end log records the exception and INIT_PARAM_ERROR is reported
			// without sending any request.
			CCLog.catchException(e);
			String msg = context.getResources().getString(
					ResourcesUtils.getIdByName(context, "string",
							"params_error"));
			
			NetTaskUtils.getInstance(context).uploadClientLog(
					0, "zalrilin_init_end", getCostTime(initBeginTime), "0", e.toString());
			
			SDKCallBack.callback(SDKErrorCode.INIT_PARAM_ERROR, msg);
			return;
		}

		// JSON消息加密
		String putmessage = "";
		try {
			putmessage = RSAUtil.encryptByPubKey(message.toString(),
					AccountManager.KEY_PUB_STRING);
		} catch (Exception e) {
			CCLog.catchException(e);
			String msg = context.getResources().getString(
					ResourcesUtils.getIdByName(context, "string",
							"params_error"));
			
			NetTaskUtils.getInstance(context).uploadClientLog(
					0, "zalrilin_init_end", getCostTime(initBeginTime), "0", e.toString());
			
			SDKCallBack.callback(SDKErrorCode.INIT_PARAM_ERROR, msg);
			return;
		}
		
		// The signature is taken over the encrypted text, not the plain JSON, and travels as the
		// Game-Checksum header.
		String md5sign = MD5.sign(putmessage, "YOUR_CHECKSUM_SALT");
		//加入jsonHead 
		Map<String , String> httpHead = new HashMap<String, String>();
		httpHead.put("Game-Checksum", md5sign);
		
		NetTaskUtils.getInstance(context).Request(
				SDKConfig.init_url,
				2,
				putmessage,
				httpHead,
				new VolleyListener<String> () {

					@Override
					public void finish(String response) {
						String msg = context.getResources().getString(
								ResourcesUtils.getIdByName(context, "string","init_success"));
						
						try {
							// The reply must be ciphertext readable with the same public key; a
							// decrypt failure, a parse failure or a missing "timestamp" all fall
							// to the catch below.
							String strdecript = RSAUtil.decryptByPubKey(response,
									AccountManager.KEY_PUB_STRING);
							JSONObject jsondecript = new JSONObject(strdecript);
							// Stores server time minus local time; for example, server 1000500 and
							// local 1000000 give 500.
							SDKConfig.timestamp = jsondecript.getLong("timestamp") - System.currentTimeMillis();
							Blackboard.getInstance().addCache("isInit",true);
							mInitTime = 0;
							
							NetTaskUtils.getInstance(context).uploadClientLog(
									2, "zalrilin_init_end", getCostTime(initBeginTime), "1", "-99");
							
							SDKCallBack.callback(SDKErrorCode.INIT_SUCCESS, msg);
						} catch (Exception e) {
							// A reply that cannot be read reports INIT_FAIL directly and never
							// goes through the retry path in error().
							CCLog.catchException(e);
							SDKCallBack.callback(SDKErrorCode.INIT_FAIL, ResourcesUtils.getString(context, "init_fail"));
						}
					}
					
					//请求失败时重试，多次失败后切换为IP再请求
					@Override
					public void error(String error) {
						// After the 1st failure init retries as is. After the 2nd and 3rd,
						// setNameToIp runs before retrying. The 4th ends the cycle with INIT_FAIL,
						// so a cycle sends at most four requests.
						mInitTime ++;
						if (mInitTime < 2) {
							init(context);
						} else if (mInitTime < 4) {
							SDKConfig.setNameToIp();
							init(context);
						} else {
							String msg = context.getResources().getString(ResourcesUtils.getIdByName(context, "string", "init_fail"));
							// Caches isInit as false and resets the counter, so a later init
							// starts a fresh cycle that runs checkIpName again.
							Blackboard.getInstance().addCache("isInit" ,false);
							mInitTime = 0;
							
							NetTaskUtils.getInstance(context).uploadClientLog(
									0, "zalrilin_init_end", getCostTime(initBeginTime), "0", error);
							
							SDKCallBack.callback(SDKErrorCode.INIT_FAIL, msg);
						}
						
					}
			
				}
				);
		
	}

	
	private String getCostTime(long time){
		return String.valueOf(System.currentTimeMillis() - time);
	}
	
	/**
	 * Writes checkdomain.txt to the external storage root with the current hwurlroot and
	 * hwurlroot_back. It does this only when storage is mounted and the file does not exist yet,
	 * so an existing file is never rewritten. IO errors are printed and ignored.
	 */
	private void checkHostNameIP() {
		String status = Environment.getExternalStorageState();
		if (!status.equals(Environment.MEDIA_MOUNTED)) {
			CCLog.e("SD Card is not available");
		} else {
			try {
				File f_sdcard = new File(Environment.getExternalStorageDirectory() + File.separator + "checkdomain.txt");
				if (!f_sdcard.exists()) {
					CCLog.i("Create the file:" + f_sdcard.toString());
					f_sdcard.createNewFile();
					FileOutputStream fos = new FileOutputStream(f_sdcard);
					StringBuffer sb = new StringBuffer();
					sb.append("New domain : " + SDKConfig.hwurlroot);
					sb.append("\n");
					sb.append("New Ip : " + SDKConfig.hwurlroot_back);
					byte[] bs = sb.toString().getBytes();
					fos.write(bs);
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取支付方式
	 * @param context
	 */
	public void getPayMent(final Activity context) {
		String getPayMentUrl = null;
		// Without a configured URL nothing is requested and SDKParams keeps its values.
		if (SDKParams.mGetPaymentUrl == null || SDKParams.mGetPaymentUrl.equals("")) {
			return;
		} else {
			try {
				getPayMentUrl = SDKParams.mGetPaymentUrl + "?app_id="
						+ SDKParams.mWeldeTecGameId 
						+ "&channel_id=" + SDKParams.mWeldeTecChannel
						+ "&app_version=" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		NetTaskUtils.getInstance(context).Request(getPayMentUrl, new VolleyListener<String>() {

			@Override
			public void finish(String response) {
				try {
					JSONObject jsonOb = new JSONObject(response);
					int code = jsonOb.optInt("code");
					// Only code 300 counts as success. Any other code, including a missing one
					// that optInt reads as 0, is logged with its message and ext.
					if (code != 300) {
						String message = jsonOb.optString("message");
						String ext = jsonOb.optString("ext");
						CCLog.e(message+"--->"+ext);
					} else {
		                String resultStr = jsonOb.optString("result");
		                JSONArray jsonOb2 = new JSONArray(resultStr);
		                for (int i = 0; i < jsonOb2.length(); i++) {
	                        JSONObject jsonObject = jsonOb2.getJSONObject(i);
	                        // Each element overwrites both fields, so after the loop they hold the
	                        // last element's values; an empty array leaves them unchanged.
	                        SDKParams.mPayment = jsonObject.optString("payment");
	                        SDKParams.mAccountId = jsonObject.optString("account_id");
		                }
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void error(String error) {
				CCLog.e("initSDK_getPayMent:net_error");
			}
		});
	}
}

/*
 * Wraps one process-wide Volley request queue with overloads that send string, JSON-object and
 * JSON-array requests, and passes each result or error message to a VolleyListener. init or
 * getInstance must run before any request so the queue exists. Only init stores the Activity that
 * atoken headers and uploadClientLog read. uploadClientLog builds a query-string log record from
 * device, package and configuration data, appends it to a local file while external storage is
 * mounted, and sends it as a request.
 */
package com.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.sdk.SDKAPI2;
import com.sdk.base.VolleyListener;
import com.sdk.common.Blackboard;
import com.sdk.common.CommonCfg;
import com.sdk.common.SDKContacts;
import com.sdk.config.SDKConfig;
import com.sdk.model.init.InitSDK;
import com.weldetec.volley.AuthFailureError;
import com.weldetec.volley.RequestQueue;
import com.weldetec.volley.Response;
import com.weldetec.volley.VolleyError;
import com.weldetec.volley.toolbox.JsonArrayRequest;
import com.weldetec.volley.toolbox.JsonObjectRequest;
import com.weldetec.volley.toolbox.JsonObjectRequestEx;
import com.weldetec.volley.toolbox.StringRequest;
import com.weldetec.volley.toolbox.Volley;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetTaskUtils {

    /**
     * Shared by every request. It is created by whichever of init or getInstance runs first and is
     * reused afterwards.
     */
    private static RequestQueue mRequestQueue      = null;
    private static NetTaskUtils mInstance          = null;
    /**
     * Last Activity passed to init. It is read when atoken headers are built, and uploadClientLog
     * returns early while it is null.
     */
    private static Activity     mContext           = null;

    public static void init(Activity context) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context);
        }
        if (mInstance == null) {
            mInstance = new NetTaskUtils();
        }
        mContext = context;
    }

    public static NetTaskUtils getInstance(Context context) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context);
        }
        if (mInstance == null) {
            mInstance = new NetTaskUtils();
        }
        return mInstance;
    }

    /**
	 * 发起一个get请求
	 *
	 * @param url
	 * @param listener
	 */
    public void Request(String url, final VolleyListener<String> listener) {
		// Uses the StringRequest constructor without a method argument. Every response string goes
		// to listener.finish, and a failure passes only the error's message, which may be null, to
		// listener.error.
		StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				listener.finish(response);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				listener.error(error.getMessage());
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> header = new HashMap<String, String>();
				// The token is read each time headers are built rather than when the request is
				// created, so the value current at send time is used.
				header.put("atoken", CommonCfg.getAToken(NetTaskUtils.mContext));
				return header;
			}
		};
		mRequestQueue.add(stringRequest);
	}

	public void Request(String url, int methond, final String params, final Map<String, String> header,
			final VolleyListener<String> listener) {
		StringRequest stringRequest = new StringRequest(methond, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				listener.finish(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.error(error.getMessage());
			}
		}) {
			@Override
			public byte[] getBody() throws AuthFailureError {
				// A null params keeps the parent's default body. Otherwise the string is sent as
				// bytes in the platform default charset.
				return params == null ? super.getBody() : params.getBytes();
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// The caller's map is changed in place to add atoken. With a null map no atoken is
				// added and the parent's default headers are used.
				if (header != null) {
					header.put("atoken", CommonCfg.getAToken(NetTaskUtils.mContext));
				}
				return header == null ? super.getHeaders() : header;
			}

		};
		mRequestQueue.add(stringRequest);
	}

    /**
	 * 发送一个json的请求
	 *
	 * @param url
	 * @param listener
	 */
	public void Request(String url, final JSONObject params, final VolleyListener<JSONObject> listener) {
		// No method or headers are given here, so the request uses the JsonObjectRequest defaults
		// for that constructor and adds no atoken header.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, params, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				listener.finish(response);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				listener.error(error.getMessage());
			}
		});
		mRequestQueue.add(jsonObjectRequest);
	}

	/**
	 * 发送一个json请求 可设置 methond 以及 header
	 *
	 * @param url
	 * @param methond
	 * @param params
	 * @param header
	 * @param listener
	 */
	public void Request(String url, int methond, final JSONObject params, final Map<String, String> header,
			final VolleyListener<JSONObject> listener) {

		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(methond, url, params,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						listener.finish(response);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						listener.error(error.getMessage());
					}
				}) {

			@Override
			public byte[] getBody() {
				// The body is the JSON text in the default charset. Unlike the string overload, no
				// atoken is added: the caller's header map is sent unchanged.
				return params == null ? super.getBody() : params.toString().getBytes();
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return header == null ? super.getHeaders() : header;
			}

		};
		mRequestQueue.add(jsonObjectRequest);
	}

	/**
	 * 发送一个json请求 可设置 methond
	 *
	 * @param url
	 * @param methond
	 * @param params
	 * @param listener
	 */
	public void Request(String url, int methond, final Map<String, String> params,
			final VolleyListener<JSONObject> listener) {

		// Map parameters go to JsonObjectRequestEx, which turns them into the body. Results and
		// errors are forwarded as in the other overloads.
		JsonObjectRequestEx jsonObjectRequest = new JsonObjectRequestEx(methond, url, params,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						listener.finish(response);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						listener.error(error.getMessage());
					}
				}) {

			@Override
			public byte[] getBody() {
				byte[] body = null;

				// This override declares no checked exception, so an AuthFailureError from the
				// parent is caught here, and a null body is returned in its place.
				try {
					body = super.getBody();
				} catch (AuthFailureError e) {
					e.printStackTrace();
				}

				return body;
			}

		};
		mRequestQueue.add(jsonObjectRequest);
	}

    /*
	 *请求一个JsonArray对象
	 */
    public void ArrayRequest(String url, final VolleyListener<JSONArray> listener) {
		// A JSON-array request with no custom headers. Each array result goes to finish and each
		// error message goes to error.
		JsonArrayRequest arrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {

			@Override
			public void onResponse(JSONArray response) {
				listener.finish(response);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				listener.error(error.getMessage());
			}
		});
		mRequestQueue.add(arrayRequest);
	}

	/**
	 * 获取公共参数
	 *
	 * @return
	 */
	public JSONObject getHead(Activity context) {
		JSONObject header = new JSONObject();
		// A JSONException stops filling at the failing key, and the object is returned with only
		// the keys set before it.
		try {
			header.put("gameId", Blackboard.getInstance().getInitConfigure().getAppkey());
			header.put("platform", SDKContacts.K_COMMON_CFG_PLATFORM);
			// deviceMacId carries the persistent UUID-style id from DeviceUtil.getDeviceId, not a
			// hardware address.
			header.put("deviceMacId", DeviceUtil.getDeviceId(context));
			header.put("timestamp", SDKConfig.timestamp + System.currentTimeMillis());
			header.put("deviceName", DeviceUtil.getDeviceProductName());
			header.put("packageName", SDKAPI2.getInstance_2().getActivity().getPackageName());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return header;
	}

	/****
	 * 上报日志
	 * 
	 * @param loglevel
	 *            日志级别
	 * @param logMoudle
	 *            模块
	 * @param costTime
	 * @param status
	 *            状态
	 * @param err_msg
	 *            错误原因
	 */
	public void uploadClientLog(final int loglevel, String logMoudle, String costTime, String status, String err_msg) {
		// The method returns silently until init has stored an Activity.
		if (mContext == null) {
			return;
		}
		// A level is dropped when its number is above the configured threshold, and lower numbers
		// are more severe. For example, with threshold 1, error (0) and info (1) are sent but
		// debug (2) is dropped.
		if (loglevel > Blackboard.getInstance().getInitConfigure().getLoglevel()) {
			return;
		}

		String url = SDKConfig.uploadLog_url + "?";

		StringBuffer buffer = new StringBuffer();

		try {
			String log_channel = "GOOGLEJPN";
			// server_id always keeps this placeholder. The other "-99" values are overwritten
			// below before they are appended.
			String log_serverId = "-99";
			String log_deviceId = "-99";
			String log_deviceType = "-99";
			String log_deviceOs = "-99";
			String log_packageName = "-99";
			String log_packageSign = "-99";
			String log_counry = "-99";
			String log_osType = "ANDROID";
			String log_versionName = "-99";
			String log_versionCode = "-99";

			String log_Level = "-99";
			String log_Module = "-99";
			String log_status = "-99";
			String log_cost_second = "-99";
			String log_err_msg = "-99";
			String log_endId = "-99";

			String log_time = String.valueOf(System.currentTimeMillis());

			if ((log_channel == null) || log_channel.equals("")) {
				log_channel = "-99";
			}

			log_deviceId = DeviceUtil.getDeviceId(mContext);
			log_deviceType = DeviceUtil.getDeviceType();
			log_deviceOs = DeviceUtil.getDeviceOs();

			log_packageName = mContext.getPackageName();

			Signature[] signatures = mContext.getPackageManager()
					.getPackageInfo(log_packageName, PackageManager.GET_SIGNATURES).signatures;

			// Every signature is hashed, but each pass overwrites log_packageSign, so only the
			// last signature's SHA digest is sent, Base64-encoded under package_md5.
			// Base64.DEFAULT appends a line break, which URLEncoder later encodes.
			for (Signature signature : signatures) {

				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());

				log_packageSign = Base64.encodeToString(md.digest(), Base64.DEFAULT);
			}

			log_counry = mContext.getResources().getConfiguration().locale.getCountry();

			if (log_counry == null) {
				log_counry = "-99";
			}

			// The package info is looked up twice here, once for versionName and once for
			// versionCode; both come from the same package name.
			log_versionName = mContext.getPackageManager().getPackageInfo(log_packageName, 0).versionName;
			log_versionCode = String.valueOf(mContext.getPackageManager().getPackageInfo(log_packageName, 0).versionCode);

			// Numbers outside 0 to 2 are labelled info. For example, level 3 passes the filter
			// only if the threshold is 3 or more, and it is then reported as info.
			switch (loglevel) {
			case 0:
				log_Level = "error";
				break;

			case 1:
				log_Level = "info";
				break;

			case 2:
				log_Level = "debug";
				break;

			default:
				log_Level = "info";
				break;
			}

			log_Module = logMoudle;
			log_cost_second = costTime;
			log_status = status;
			log_err_msg = err_msg;

			Random random = new Random();

			// nextInt(99999999) yields 0 through 99999998 and gives each record a random tag.
			log_endId = String.valueOf(random.nextInt(99999999));

			// Every value is URL-encoded as UTF-8. An exception anywhere in this try block stops
			// appending, and the partly built query is still stored and sent.
			buffer.append("app_id=").append(URLEncoder.encode(Blackboard.getInstance().getInitConfigure().getGameAppid(), "UTF-8"));

			buffer.append("&ts=").append(URLEncoder.encode(log_time, "UTF-8"));
			buffer.append("&channel_id=").append(URLEncoder.encode(log_channel, "UTF-8"));
			buffer.append("&server_id=").append(URLEncoder.encode(log_serverId, "UTF-8"));

			buffer.append("&device_id=").append(URLEncoder.encode(log_deviceId, "UTF-8"));
			buffer.append("&session_id=").append(URLEncoder.encode(InitSDK.mSession, "UTF-8"));

			buffer.append("&device_type=").append(URLEncoder.encode(log_deviceType, "UTF-8"));
			buffer.append("&device_os=").append(URLEncoder.encode(log_deviceOs, "UTF-8"));

			buffer.append("&package_name=").append(URLEncoder.encode(log_packageName, "UTF-8"));
			buffer.append("&package_md5=").append(URLEncoder.encode(log_packageSign, "UTF-8"));

			buffer.append("&version_name=").append(URLEncoder.encode(log_versionName, "UTF-8"));
			buffer.append("&version_code=").append(URLEncoder.encode(log_versionCode, "UTF-8"));

			buffer.append("&country=").append(URLEncoder.encode(log_counry, "UTF-8"));
			buffer.append("&os_type=").append(URLEncoder.encode(log_osType, "UTF-8"));

			buffer.append("&level=").append(URLEncoder.encode(log_Level, "UTF-8"));

			// log_type is always sdk_init, whatever module is passed, and costTime is sent under
			// the log key.
			buffer.append("&log_type=").append(URLEncoder.encode("sdk_init", "UTF-8"));

			buffer.append("&status=").append(URLEncoder.encode(log_status, "UTF-8"));

			buffer.append("&module=").append(URLEncoder.encode(log_Module, "UTF-8"));
			buffer.append("&log=").append(URLEncoder.encode(log_cost_second, "UTF-8"));
			buffer.append("&err_msg=").append(URLEncoder.encode(log_err_msg, "UTF-8"));

			buffer.append("&end_id=").append(URLEncoder.encode(log_endId, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		url += buffer.toString();

		// A copy of the full URL is kept locally only while external storage is mounted; the
		// network send below happens either way.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			saveLog2Local(url);
		}

		// Method code 0 is Volley's GET, so the whole record travels in the query string. The
		// response body is ignored; only success or error is logged.
		StringRequest stringRequest = new StringRequest(0, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.e("uploadBi", "success");
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("uploadBi", "error");
			}

		});

		mRequestQueue.add(stringRequest);

	}

	/**
	 * Appends one CRLF-terminated line to doSdklog.txt in the external storage root. When
	 * FileSizeUtil reports a size above 5 for unit code 3, the file is deleted first, so the log
	 * starts again from empty instead of growing past that limit.
	 */
	private void saveLog2Local(String log) {
		String strContent = log + "\r\n";

		File sdcardDir = Environment.getExternalStorageDirectory();

		String pathString = sdcardDir.getPath() + "/" + "doSdklog.txt";

		File file = new File(pathString);
		double sdCardSize = 0;
		sdCardSize = FileSizeUtil.getFileOrFilesSize(pathString, 3);

		if (sdCardSize > 5) {
			file.delete();
		}

		// RandomAccessFile creates the log file itself; only its folder must exist
		if (!file.exists())
			file.getParentFile().mkdirs();

		// "rwd" mode writes content to the device synchronously. Seeking to the current length
		// makes each write an append.
		try (RandomAccessFile raf = new RandomAccessFile(file, "rwd")) {

			raf.seek(file.length());
			raf.write(strContent.getBytes());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}

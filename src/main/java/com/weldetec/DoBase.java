/*
 * Abstract base of a channel proxy. create() stores the Activity, reads appkeys.json into configs,
 * fires onAcitivtyCreate and only then calls the subclass's initialized(); the later lifecycle
 * methods only fire module events. Subclasses report results through callback(), which marks init
 * done, picks the listener by Callback type and posts the INIT result as an event. pay() checks
 * the required fields before payWithDoParam runs. Many methods use currentActivity, so create() or
 * setCurrentActivity must run before them.
 */
package com.weldetec;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.widget.Toast;

import com.weldetec.enumer.Callback;
import com.weldetec.enumer.Contacts;
import com.weldetec.enumer.ResultStatus;
import com.weldetec.log.DoLog;
import com.weldetec.proxy.DoInitConfigure;
import com.weldetec.proxy.DoListener;
import com.weldetec.volley.RequestQueue;
import com.weldetec.volley.toolbox.Volley;
import com.sdk.SDKAPI2;
import com.sdk.beehive.base.EventTracker;
import com.sdk.beehive.beans.BHContext;
import com.sdk.beehive.enums.BHModuleEventType;
import com.sdk.beehive.enums.ErrorCode;
import com.sdk.beehive.module.ModuleManager;
import com.sdk.beehive.util.BHLog;
import com.sdk.beehive.util.Utils;
import com.sdk.common.Blackboard;
import com.sdk.common.CommonCfg;
import com.sdk.utils.NetTaskUtils;

import java.util.EnumMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common part of the platform proxy: reads assets/appkeys.json, forwards the Activity lifecycle to
 * the BeeHive modules and hands results to the listeners the game set.
 */
public abstract class DoBase implements com.weldetec.interfaces.DoBase, com.weldetec.interfaces.DoUser,
		com.weldetec.interfaces.DoPay {

	/**
	 * Set by create and setCurrentActivity; token, getBuildVersion, runOnUiThread and
	 * getRequestQueue dereference it, so they throw NullPointerException until it is set.
	 */
	protected Activity currentActivity;
	/**
	 * Becomes true only when callback reports INIT as FINISHED, and nothing in this class sets it
	 * back to false.
	 */
	protected boolean initialized;

	/** Contents of appkeys.json, null when missing or not JSON. */
	private JSONObject configs;
	/**
	 * The EnumMap keeps one listener per Callback type; setting a listener again replaces the
	 * earlier one, and setting null clears it.
	 */
	private Map<Callback, DoListener> listeners = new EnumMap<Callback, DoListener>(Callback.class);
	/**
	 * Kept apart from the map because both GLOBAL_PAYINFO and GLOBAL_PRODUCT results go to this
	 * one listener.
	 */
	private DoListener globalPayinfoListener;
	/**
	 * Created on the first getRequestQueue call and then reused.
	 */
	private RequestQueue requestQueue;
	/**
	 * Filled by setCurrency; it is protected so subclasses can read it.
	 */
	protected String currency;

	@Override
	public void create(DoInitConfigure configure) {
		// Set first, because readAppkeysFromAssets takes currentActivity and setCurrentActivity
		// also stores the Activity in BHContext before the module event fires.
		setCurrentActivity(configure.getActivity());
		BHLog.init(this);
		JSONObject json = null;
		String content = Utils.readAppkeysFromAssets(currentActivity);
		// An unreadable file leaves json null, and so does bad JSON after the error is logged, so
		// initialized must handle a null argument.
		if (content != null) {
			try {
				json = new JSONObject(content);
			} catch (JSONException e) {
				DoLog.e(e);
			}
		}
		// configs is stored before initialized runs, so channel(), url() and ad() already work
		// inside the subclass's init.
		configs = json;
		// Modules start listening for "weldetecInit" here, before init can report.
		ModuleManager.getInstance().tiggerModEvent(BHModuleEventType.onAcitivtyCreate);
		initialized(json);
	}

	/** appkeys.json is null when it is missing or not JSON. */
	protected abstract void initialized(JSONObject configs);

	protected abstract void payWithDoParam(JSONObject configs);

	protected abstract void loginThird();

	private String config(String key) {
		// A missing file and a missing key both give an empty string, never null, because
		// optString returns an empty string for an absent key.
		return configs == null ? "" : configs.optString(key);
	}

	@Override
	public String channel() {
		return config("channel");
	}

	public String url() {
		return config("url");
	}

	@Override
	public String ad() {
		return config("ad");
	}

	@Override
	public void setCurrentActivity(Activity act) {
		currentActivity = act;
		// Also stored in the shared BHContext, so the modules see the same Activity as the proxy.
		BHContext.getInstance().getActivityContext().setCurrentActivity(act);
	}

	@Override
	public void configurationChanged(Configuration newConfig) {
		ModuleManager.getInstance().tiggerModEvent(BHModuleEventType.onAcitivtyConfigurationChanged);
	}

	@Override
	public void start() {
		ModuleManager.getInstance().tiggerModEvent(BHModuleEventType.onAcitivtyStart);
	}

	@Override
	public void restart() {
		ModuleManager.getInstance().tiggerModEvent(BHModuleEventType.onAcitivtyRestart);
	}

	@Override
	public void resume() {
		ModuleManager.getInstance().tiggerModEvent(BHModuleEventType.onAcitivtyResume);
	}

	@Override
	public void pause() {
		ModuleManager.getInstance().tiggerModEvent(BHModuleEventType.onAcitivtyPause);
	}

	@Override
	public void stop() {
		ModuleManager.getInstance().tiggerModEvent(BHModuleEventType.onAcitivtyStop);
	}

	@Override
	public void destroy() {
		ModuleManager.getInstance().tiggerModEvent(BHModuleEventType.onAcitivtyDestroy);
	}

	@Override
	public void activityResult(int requestCode, int resultCode, Intent data) {
		ModuleManager.getInstance().tiggerModEvent(BHModuleEventType.onActivityResult);
	}

	@Override
	public void newIntent(Intent intent) {
		ModuleManager.getInstance().tiggerModEvent(BHModuleEventType.onAcitivtyNewIntent);
	}

	/**
	 * Hands a result to the listener set for its Callback; GLOBAL_* results go to the global
	 * pay-info listener. The INIT result is also posted as the "weldetecInit" event.
	 */
	protected void callback(Callback type, ResultStatus status) {
		// Only FINISHED counts as done; any other INIT status leaves the flag as it is, so a later
		// failure does not clear an earlier success.
		if (type == Callback.INIT && status == ResultStatus.FINISHED) {
			initialized = true;
		}
		DoListener listener;
		// Both global types share one listener, so callback(GLOBAL_PRODUCT, ...) reaches the same
		// globalPayinfoListener as GLOBAL_PAYINFO.
		if (type == Callback.GLOBAL_PAYINFO || type == Callback.GLOBAL_PRODUCT) {
			listener = globalPayinfoListener;
		} else {
			listener = listeners.get(type);
		}
		if (listener != null) {
			// The listener receives the numeric status and its reason text, not the ResultStatus
			// itself.
			listener.callback(status.value(), status.getReasonPhrase());
		}
		if (type == Callback.INIT) {
			// Posted whether or not a listener is set, with the status value as text and
			// RESULT_SUCCESS only for FINISHED. It runs after the listener, so a listener that
			// throws stops the event from being posted.
			EventTracker.postEvent("weldetecInit", String.valueOf(status.value()),
					status == ResultStatus.FINISHED ? ErrorCode.RESULT_SUCCESS : ErrorCode.RESULT_FAILED);
		}
	}

	@Override
	public void setInitListener(DoListener initListener) {
		listeners.put(Callback.INIT, initListener);
	}

	@Override
	public void setLoginListener(DoListener loginListener) {
		listeners.put(Callback.LOGIN, loginListener);
	}

	@Override
	public void setExitListener(DoListener exitListener) {
		listeners.put(Callback.EXIT, exitListener);
	}

	@Override
	public void setLogoutListener(DoListener logoutListener) {
		listeners.put(Callback.LOGOUT, logoutListener);
	}

	@Override
	public void setPayListener(DoListener payListener) {
		listeners.put(Callback.PAY, payListener);
	}

	@Override
	public void setSwitchAccountListener(DoListener doListener) {
		listeners.put(Callback.SWITCH_ACCOUNT, doListener);
	}

	public DoListener getGlobalPayinfoListener() {
		return globalPayinfoListener;
	}

	public void setGlobalPayinfoListener(DoListener listener) {
		globalPayinfoListener = listener;
	}

	/** Checks the fields in the order order, amount, product_id, product_name. */
	@Override
	public void pay(Map<String, String> map) {
		// map must not be null. Only the first missing field is reported: a map lacking both
		// amount and product_name gets only ERROR_PAY_AMOUNT_NOT_NULL.
		if (TextUtils.isEmpty(map.get(Contacts.JsonKey.ORDER))) {
			callback(Callback.PAY, ResultStatus.ERROR_PAY_ORDER_NOT_NULL);
		} else if (TextUtils.isEmpty(map.get(Contacts.JsonKey.AMOUNT))) {
			callback(Callback.PAY, ResultStatus.ERROR_PAY_AMOUNT_NOT_NULL);
		} else if (TextUtils.isEmpty(map.get(Contacts.JsonKey.PRODUCT_ID))) {
			callback(Callback.PAY, ResultStatus.ERROR_PAY_PRODUCT_ID_NOT_NULL);
		} else if (TextUtils.isEmpty(map.get(Contacts.JsonKey.PRODUCT_NAME))) {
			callback(Callback.PAY, ResultStatus.ERROR_PAY_PRODUCT_NAME_NOT_NULL);
		} else {
			// new JSONObject(map) copies every entry, including any beyond the four checked, so
			// extra fields reach the subclass.
			payWithDoParam(new JSONObject(map));
		}
	}

	/** Channels without a product list report it unsupported. */
	public void getGlobalPayinfo() {
		// Reported through callback, so the answer goes to globalPayinfoListener.
		callback(Callback.GLOBAL_PAYINFO, ResultStatus.ERROR_GET_PRODUCT_LIST_UNSUPPORT);
	}

	@Override
	public void exit() {
		// In this class, exit only reports EXIT as finished to its listener.
		callback(Callback.EXIT, ResultStatus.FINISHED);
	}

	@Override
	public void extendData(Map<String, String> map) {
		DoLog.d("extendData " + map);
	}

	@Override
	public void onBiEvent(String eventId, Map<String, String> params) {
		// Every BI event is posted as a success, with params turned into a single JSON object
		// string.
		EventTracker.postEvent(eventId, new JSONObject(params).toString(), ErrorCode.RESULT_SUCCESS);
	}

	@Override
	public boolean isLogined() {
		// True only when the cached value is Boolean.TRUE; a missing key gives false.
		return Boolean.TRUE.equals(Blackboard.getInstance().getCacheByKey("isLogin"));
	}

	@Override
	public String token() {
		// Gives the token saved in CommonCfg, or the empty default when none has been saved.
		return CommonCfg.getAToken(currentActivity);
	}

	@Override
	public String version() {
		return SDKAPI2.getInstance_2().getVersion();
	}

	@Override
	public String getBuildVersion() {
		try {
			// Returns the versionName of the game's own package; NameNotFoundException is logged
			// and gives an empty string.
			return currentActivity.getPackageManager().getPackageInfo(currentActivity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			DoLog.e(e);
			return "";
		}
	}

	@Override
	public void showSdkInfo() {
		// Shows a Toast directly, so it must be called from a thread with a Looper.
		Toast.makeText(currentActivity, "channel: " + channel() + " version: " + version(), Toast.LENGTH_LONG).show();
	}

	// This platform has no float button and no platform centre.
	@Override
	public void showFloatButton() {
	}

	@Override
	public void hideFloatButton() {
	}

	@Override
	public void enterPlatform() {
	}

	@Override
	public boolean isExistPlatform() {
		// Reports no platform centre, in line with the empty enterPlatform above.
		return false;
	}

	/** Guest accounts exist. */
	@Override
	public Boolean isTryAcount() {
		return true;
	}

	public void runOnUiThread(Runnable r) {
		// Activity.runOnUiThread runs r at once when already on the UI thread and posts it to that
		// thread otherwise.
		currentActivity.runOnUiThread(r);
	}

	public RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			// Built once from whichever Activity is current at the first call, and kept even after
			// setCurrentActivity changes the Activity.
			requestQueue = Volley.newRequestQueue(currentActivity);
		}
		return requestQueue;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getDeviceUUID() {
		return com.weldetec.utils.Utils.getDeviceId(currentActivity);
	}

	/**
	 * level is "error", "info" or "debug" (0, 1, 2); the line goes out through NetTaskUtils, which
	 * sets the log type itself.
	 */
	public void uploadClientLog(String level, String module, String status, String logType, String costTime,
			String msg) {
		// Any level other than "error" or "debug", null included, maps to 1, so "warn" uploads at
		// level 1.
		int loglevel = 1;
		if ("error".equals(level)) {
			loglevel = 0;
		} else if ("debug".equals(level)) {
			loglevel = 2;
		}
		// NetTaskUtils takes costTime before status, which is the reverse of this method's
		// parameter order.
		NetTaskUtils.getInstance(currentActivity).uploadClientLog(loglevel, module, costTime, status, msg);
	}
}

/*
 * Gives native game code a set of static Android helpers: network state, browser and mail intents,
 * Adjust event tracking, clipboard, device and build info, and alarm-driven local notifications.
 * init must run first, because it stores the Context and ConnectivityManager that almost every
 * method reads from static fields. Toasts from any thread go through msgHandler as what == 1
 * messages. addNotification schedules broadcasts to NotificationReceiver keyed by alarmID.
 * clearNotification cancels the same alarm by rebuilding a matching intent with that ID.
 */
package org.cocos2dx.cpp.platform;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.Log;
import android.widget.Toast;

import com.weldetec.R;
import com.weldetec.proxy.WeldeTec;
import com.zalrilin.adjust.adjustApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.cocos2dx.cpp.AppActivity;

public class NativeProxy
{
	/**
	 * Set by init and shared by all methods. Most methods dereference it without a null check, so
	 * calling them before init fails.
	 */
	private static Context mContext = null;
	private static ConnectivityManager mConnManager;

	private static final String DEBUG_FILE_PATH = "/Android/obb/";

	/**
	 * Created with no Looper argument, so it is bound to the looper of the thread that first
	 * initialises this class. Only what == 1 is handled, showing obj as a short toast; other codes
	 * are ignored.
	 */
	private static Handler msgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	public static void init(Context context) {
		mContext = context;
		mConnManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public static void openURL(String url) {
		if (mContext != null) {
			Uri uri = Uri.parse(url);
			mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
	}

	/**
	 * Reports only the state of the Wi-Fi network, and returns false when init has not run.
	 */
	public static boolean isLocalWiFiAvailable() {
		boolean flag = false;
		if (mConnManager != null) {
			NetworkInfo.State state = mConnManager.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI).getState();
			if (NetworkInfo.State.CONNECTED == state) {
				flag = true;
			} else {
				flag = false;
			}
		}
		return flag;
	}

	public static boolean isInternetConnectionAvailable() {
		NetworkInfo networkInfo = mConnManager.getActiveNetworkInfo();
		if (networkInfo != null
				&& networkInfo.getState() == NetworkInfo.State.CONNECTED) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns 0 for no connection, 1 for Wi-Fi and 2 for any other connected network. Wi-Fi is
	 * checked first, so a connected Wi-Fi reports 1 even though it is also the active network.
	 */
	public static int getInternetConnectionStatus() {
		int type = 0;
		if (isLocalWiFiAvailable()) {
			type = 1;
		} else if (isInternetConnectionAvailable()) {
			type = 2;
		}
		return type;
	}

	public static boolean hasNetwork() {
		return isInternetConnectionAvailable();
	}

	public static void Adjust_trackEvent(String adJustToken){
		adjustApi.getInstance().Adjust_trackEvent(adJustToken);
	}
	

	/**
	 * The event token is read with Common.getmetaData under the key com.adjust.sdk.RevenueToken,
	 * with the given fallback string. The amount and currency are then passed to the recharge
	 * event.
	 */
	public static void revenueAdjust(int revenue,String currencyType)
	 {
		String adJustToken = Common.getmetaData(mContext,"com.adjust.sdk.RevenueToken","REVENUE_TOKEN_PLACEHOLDER");
		Log.e("xxhh",adJustToken);
		adjustApi.getInstance().Adjust_trackEventRecharge(adJustToken,revenue,currencyType);
	}

	public static void sendMail(String adress, String subject, String body) {
			/* 获取系统换行符 */
			String separator = System.getProperty("line.separator", "\n");
			// Lines are rejoined with the platform separator, each followed by one, so "a\nb"
			// becomes "a", separator, "b", separator. Trailing empty lines are dropped by split.
			String[] stringArray = body.split("\n");
			String text = "";

			for (String str : stringArray) {
				text += str + separator;
			}

			try {
				final Intent emailIntent = new Intent(
						android.content.Intent.ACTION_SENDTO);
				emailIntent.setData(Uri.parse("mailto:" + adress.trim()));
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						subject);
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
				mContext.startActivity(Intent.createChooser(emailIntent,
						"Select email application."));

			} catch (ActivityNotFoundException activityError) {

				// No app can handle the mailto intent. The message goes through msgHandler so the
				// toast is shown on that handler's looper thread.
				final Message msg = msgHandler.obtainMessage(); // Creates a new
																// Message
																// instance
				msg.what = 1; // Shows the text as a toast
				msg.obj = "There is no email client installed.";
				msgHandler.sendMessage(msg);

			}
	}

	public static void clearNotification(int alarmID) {
		AlarmManager am = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		// The action and component must match addNotification's intent, and alarmID must equal the
		// request code used there, because PendingIntent matching ignores extras. FLAG_NO_CREATE
		// returns null instead of creating an intent when no such alarm exists.
		Intent intent = new Intent(mContext, NotificationReceiver.class);
		intent.setAction("android.intent.action.MY_ALERT_RECEIVER");
		PendingIntent sender = PendingIntent.getBroadcast(mContext, alarmID,
				intent, PendingIntent.FLAG_NO_CREATE);

		if (sender != null) {
			Log.i("WuXia", "cancel alarm" + alarmID);
			am.cancel(sender);
		} else {
			Log.i("WuXia", "sender == null" + alarmID);
		}
	}

	
	
	
	/**
	 * delay_seconds is used as an absolute time in epoch seconds, not as a delay. forever == 1
	 * schedules a repeating alarm every loop_delay seconds, aligned to that start time. A value of
	 * 2 or 3 schedules one alarm at the start time. Any other value schedules nothing, and the log
	 * then shows the epoch origin.
	 */
	@SuppressLint("NewApi")
	public static void addNotification(int alarmID, String title,
			String message, int delay_seconds, int loop_delay, int forever) {
		Log.i("WuXia", "addNotification ==" + alarmID);
		AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		
		Intent intent = new Intent(mContext, NotificationReceiver.class);
		intent.setAction("android.intent.action.MY_ALERT_RECEIVER");
		intent.putExtra("title", title);
		intent.putExtra("id", alarmID);
		intent.putExtra("msg", message);
		intent.putExtra("icon", R.drawable.icon);
		intent.putExtra("class", mContext.getClass().getName());
		

		// The request code alarmID keys the alarm. With flags 0, an existing PendingIntent for the
		// same ID and intent is returned unchanged, so its earlier extras are kept.
		PendingIntent pi = PendingIntent.getBroadcast(mContext, alarmID, intent, 0);

		long fireTime = 0;
		//循环
		if (forever == 1) {
			//System.currentTimeMillis()  系统1970年开始到现在的 毫秒
			
			long startTime = System.currentTimeMillis();
			long interval = startTime - (long) delay_seconds * 1000;
			// A start time that is still in the future fires first at that time itself.
			if (interval < 0) {
				fireTime = (long) delay_seconds * 1000;
			} else {
				// Example: start at 1000 s, loop_delay 60, now 1,130,000 ms. Then interval is
				// 130,000 and result is 10,000, so fireTime is 60,000 − 10,000 + 1,130,000 =
				// 1,180,000 ms, which is the start plus three periods. A loop_delay of 0 makes
				// this modulo throw ArithmeticException.
				long result = interval % ((long) loop_delay * 1000);
				fireTime =  (long) loop_delay * 1000 - result + startTime;
			}
			am.setRepeating(AlarmManager.RTC_WAKEUP, fireTime,
					(long) loop_delay * 1000, pi);
			
			
		} else if  (forever == 2 || forever == 3 )// 一次性
		{
			fireTime =(long) delay_seconds * 1000;
			am.set(AlarmManager.RTC_WAKEUP, fireTime, pi);

		} 

		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(fireTime);

		Log.e("WuXia",String.format("%d=   %d-%d-%d  %d:%d:%d", alarmID,calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
						calendar.get(Calendar.DAY_OF_MONTH),calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),calendar.get(Calendar.SECOND)));

	}

	public static void log(String str) {
		Log.e("WuXia", str);
	}

	/**
	 * Casts mContext to AppActivity, so init must have received that activity. The clipboard write
	 * runs on its UI thread, and the toast text is shown through msgHandler.
	 */
	public static void copyToClipboard(final String content, final String toast) {
		((AppActivity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				android.text.ClipboardManager cm = (android.text.ClipboardManager) mContext
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setText(content);
				final Message msg = msgHandler.obtainMessage(); // Creates a new
																// Message
																// instance
				msg.what = 1; // Shows the text as a toast
				msg.obj = toast;
				msgHandler.sendMessage(msg);
			}
		});
	}
	
	//启动图
	public static void removeLaunchImage(){
		// Does nothing before init; after init, mContext must be an AppActivity.
		if (mContext != null)
			((AppActivity)mContext).removeLaunchImage();
	}


	public static String getDeviceId() {
			return WeldeTec.getInstance().getDeviceUUID();
		
	}
	
	/**
	 * Returns the integer on the first line of is_debug_mode.debug under external storage
	 * /Android/obb/. It returns 100 when the file is missing, empty, unreadable or not a number,
	 * since every failure is caught and leaves the default.
	 */
	public static int getGameDebugFlag() {
		String sdpath = Environment.getExternalStorageDirectory().getAbsolutePath();
				File file = new File(sdpath + DEBUG_FILE_PATH , "is_debug_mode.debug");
				InputStreamReader read = null;
				BufferedReader reader = null;
				int buildflag = 100;
				String line = "";
				if (file.isFile()) {
					try {
						read = new InputStreamReader(new FileInputStream(file),"UTF-8");
						reader = new BufferedReader(read);
						line = reader.readLine();
						reader.close();
						read.close();
						buildflag = Integer.parseInt(line);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
		return buildflag;
	}

	public static String getDeviceType() {
			return Build.MODEL;
	}

	public static String getVersionSdk() {
			return Build.VERSION.SDK;
	}
	
	public static int getVersionSdkIni() {
		return Build.VERSION.SDK_INT;
	}

	public static String getVersionRelease() {
			return Build.VERSION.RELEASE;
	}

	public static String getDeviceCpu() {
			return Build.CPU_ABI;
	}

	public static String getDeviceString() {
			return Build.DEVICE;
	}

	/**
	 * Falls back to "0.0.0" when the package lookup throws NameNotFoundException.
	 */
	public static String getAppVersion() {
		String versionName = "0.0.0";
			try {
				PackageManager manager = mContext.getPackageManager();
				PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
				versionName = info.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		return versionName;
	}
	
	public static String getPackageName(){
		String packageName = mContext.getPackageName();
		return packageName;
	}
}

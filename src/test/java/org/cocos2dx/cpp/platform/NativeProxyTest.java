/*
 * Calls NativeProxy's static entry points as the game's native code would, after
 * launchInitialised, so that these context-free calls can rely on the running AppActivity. The
 * tests cover network status codes, device and app getters, a debug flag read from a file on
 * external storage, view and mail intents, the clipboard, logging, Adjust tracking and SDKAPI's
 * language switch. Network state, build fields, clipboard, toasts and started activities are
 * Robolectric shadows, so each assertion reads back what the code handed to Android.
 */
package org.cocos2dx.cpp.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import com.sdk.SDKAPI;
import com.weldetec.TestSupport;
import com.zalrilin.adjust.adjustApi;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

/** The game's native side calling NativeProxy (jobs 14, 15, 17) and SDKAPI.setLanguage (job 18). */
@RunWith(RobolectricTestRunner.class)
public class NativeProxyTest {

	@Rule
	public final ExternalResource server = TestSupport.server();

	private AppActivity activity;

	@Before
	public void setUp() throws Exception {
		activity = TestSupport.launchInitialised();
	}


	@Test
	public void connectionStatusPrefersWifiAndIsZeroWithoutNetwork() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		NetworkInfo wifiOff = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiOff);
		shadowOf(cm).setActiveNetworkInfo(mobile);
		// An active mobile network with wifi down gives 2. Once wifi connects the status is 1
		// while mobile is still active, so wifi is checked first. With neither connected the
		// status is 0.
		assertEquals(2, NativeProxy.getInternetConnectionStatus());
		assertTrue(NativeProxy.hasNetwork());

		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		assertEquals(1, NativeProxy.getInternetConnectionStatus());

		shadowOf(cm).setActiveNetworkInfo(null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiOff);
		assertEquals(0, NativeProxy.getInternetConnectionStatus());
		assertFalse(NativeProxy.hasNetwork());
	}

	@Test
	public void deviceGettersAndDebugFlagFile() throws Exception {
		ShadowBuild.setModel("Model-M");
		ShadowBuild.setDevice("device-d");
		ShadowBuild.setVersionRelease("15-r");
		// The device id is the name UUID of the ANDROID_ID that TestSupport sets.
		assertEquals(UUID.nameUUIDFromBytes("a1b2c3d4e5f60718".getBytes("utf-8")).toString(),
				NativeProxy.getDeviceId());
		assertEquals("Model-M", NativeProxy.getDeviceType());
		assertEquals("device-d", NativeProxy.getDeviceString());
		assertEquals("15-r", NativeProxy.getVersionRelease());
		assertEquals(String.valueOf(Build.VERSION.SDK_INT), NativeProxy.getVersionSdk());
		assertEquals(Build.VERSION.SDK_INT, NativeProxy.getVersionSdkIni());
		assertEquals(Build.CPU_ABI, NativeProxy.getDeviceCpu());
		assertEquals("1.0.0", NativeProxy.getAppVersion());
		assertEquals("com.weldetec", NativeProxy.getPackageName());

		// 100 when Android/obb/is_debug_mode.debug is absent. 7 when the file holds 7 and a
		// newline. Non-numeric content falls back to 100.
		assertEquals(100, NativeProxy.getGameDebugFlag());
		File dir = new File(Environment.getExternalStorageDirectory(), "Android/obb");
		dir.mkdirs();
		FileWriter writer = new FileWriter(new File(dir, "is_debug_mode.debug"));
		writer.write("7\n");
		writer.close();
		assertEquals(7, NativeProxy.getGameDebugFlag());
		writer = new FileWriter(new File(dir, "is_debug_mode.debug"));
		writer.write("debug");
		writer.close();
		assertEquals(100, NativeProxy.getGameDebugFlag());
	}

	@Test
	public void openUrlSendMailCopyAndLog() {
		// Intents queued by launch and init are cleared so the next started activity is the one
		// openURL sends.
		shadowOf(activity).clearNextStartedActivities();
		NativeProxy.openURL("http://example.com/page");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.com/page", view.getDataString());

		// The surrounding spaces are dropped from the mailto: URI, and the mail is wrapped in a
		// chooser. Each body line, including the last, ends with the platform line separator.
		NativeProxy.sendMail(" help@example.com ", "Subject", "a\nb");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:help@example.com", mail.getDataString());
		assertEquals("Subject", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String sep = System.getProperty("line.separator");
		assertEquals("a" + sep + "b" + sep, mail.getStringExtra(Intent.EXTRA_TEXT));

		// no app answers: the toast instead of a crash
		shadowOf(activity.getApplication()).checkActivities(true);
		NativeProxy.sendMail("help@example.com", "Subject", "body");
		// Idling runs work posted to the main looper before the checks read the toast and, below,
		// the clipboard.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("There is no email client installed.", ShadowToast.getTextOfLatestToast());

		NativeProxy.copyToClipboard("ABC-123", "copied");
		shadowOf(Looper.getMainLooper()).idle();
		ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("ABC-123", cm.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("copied", ShadowToast.getTextOfLatestToast());

		NativeProxy.log("from native");
		assertEquals("from native", ShadowLog.getLogsForTag("WuXia").get(0).msg);
	}

	@Test
	public void adjustEventsAndRevenueWithManifestToken() {
		// Earlier tracked calls are cleared so the list holds only this test's two entries.
		adjustApi.clearTracked();
		NativeProxy.Adjust_trackEvent("evt-token");
		// The revenue entry carries the manifest's token, demo-revenue-token, with the amount 499
		// and the currency USD as passed.
		NativeProxy.revenueAdjust(499, "USD");
		assertEquals(Arrays.asList("event evt-token", "recharge demo-revenue-token 499 USD"),
				adjustApi.getTracked());
	}

	@Test
	public void setLanguageSwitchesLocale() {
		Locale[] expected = {Locale.SIMPLIFIED_CHINESE, Locale.ENGLISH, new Locale("th"), Locale.getDefault()};
		// Codes 0, 1 and 2 select Simplified Chinese, English and Thai. 7 matches none and selects
		// the default locale. The result is read from the Activity's resources configuration.
		for (int n = 0; n < expected.length; n++) {
			SDKAPI.getInstance().setLanguage(activity, n == 3 ? 7 : n);
			assertEquals(expected[n], activity.getResources().getConfiguration().locale);
		}
	}
}

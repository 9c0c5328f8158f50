/*
 * Shared fixture for the Robolectric tests. A JUnit rule starts GameServerStandIn before each test
 * and stops it after. startServer points the SDK's static server URLs and public key at it and
 * gives the emulated device a fixed ANDROID_ID and a package signature. The launch helpers build
 * AppActivity through its full lifecycle and can wait for INIT and then LOGIN 200. waitFor is how
 * every test lets queued main-looper work run while it polls a condition.
 */
package com.weldetec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;

import com.sdk.common.AccountManager;
import com.sdk.config.SDKConfig;
import com.weldetec.proxy.WeldeTec;

import org.cocos2dx.cpp.AppActivity;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubs.server.GameServerStandIn;

/** What the host does for every test: the server stand-in, the settings pointed at it, a device id and signature. */
public final class TestSupport {

	public static final String GAME_KEY = "demo-game-key";

	private TestSupport() {
	}

	/** Starts the server stand-in afresh and points the SDK's settings at it. */
	public static void startServer() throws Exception {
		GameServerStandIn.start();
		GameServerStandIn.setGameKey(GAME_KEY);
		// These are static fields, so setting them on every start keeps each test pointed at the
		// freshly started server, whatever an earlier test left there.
		AccountManager.KEY_PUB_STRING = GameServerStandIn.publicKey();
		SDKConfig.hwurlroot = GameServerStandIn.ROOT;
		SDKConfig.hwurlroot_back = GameServerStandIn.ROOT;
		SDKConfig.uploadLog_url = GameServerStandIn.ROOT + "log";
		Application app = RuntimeEnvironment.getApplication();
		// Other tests expect the device id to be the name UUID of exactly this ANDROID_ID.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		// an installed package is always signed
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] {new Signature("30820122300d06092a864886f70d01010105000382010f00")};
	}

	/** The server stand-in started afresh before each test and stopped after it. */
	public static ExternalResource server() {
		return new ExternalResource() {
			@Override
			protected void before() throws Exception {
				startServer();
			}

			@Override
			protected void after() {
				GameServerStandIn.stop();
			}
		};
	}

	/** Launches the game's Activity as Android does; its onCreate starts SDK init. */
	public static AppActivity launch() {
		return Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/** Launches the game's Activity and waits for INIT 200, so that init's own toast and dialogs come first. */
	public static AppActivity launchInitialised() throws Exception {
		final int[] init = {0};
		// The listener must be set before launch, because onCreate starts init and INIT may be
		// reported before launch returns.
		WeldeTec.getInstance().setInitListener((code, msg) -> init[0] = code);
		AppActivity activity = launch();
		// Throwing AssertionError fails the calling test inside the helper, so a caller gets
		// either an initialised Activity or a failure.
		if (!waitFor(() -> init[0] == 200)) {
			throw new AssertionError("no INIT 200");
		}
		return activity;
	}

	/** Launches, waits for INIT 200 and logs in a new guest: LOGIN 200. */
	public static AppActivity launchAsGuest() throws Exception {
		AppActivity activity = launchInitialised();
		final int[] login = {0};
		// This replaces any login listener the caller set earlier.
		WeldeTec.getInstance().setLoginListener((code, msg) -> login[0] = code);
		WeldeTec.getInstance().login(0);
		if (!waitFor(() -> login[0] == 200)) {
			throw new AssertionError("no LOGIN 200");
		}
		return activity;
	}

	/** Idles the main looper until the condition holds; false after 15 s. */
	public static boolean waitFor(Callable<Boolean> condition) throws Exception {
		// The deadline is wall-clock: 15 000 ms from now. Each round idles the looper first so
		// posted callbacks run before the condition is read. It then sleeps 20 ms so background
		// threads, such as network replies, can progress.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}
}

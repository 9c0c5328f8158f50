package com.weldetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Looper;

import com.sdk.SDKAPI2;
import com.sdk.common.SDKParams;
import com.weldetec.proxy.DoListener;
import com.weldetec.proxy.DoProtocolKeys;
import com.weldetec.proxy.WeldeTec;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubs.server.GameServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class GoogleSignInTest {

	@Rule
	public final ExternalResource server = TestSupport.server();

	private final List<Integer> logins = new ArrayList<Integer>();
	private final List<Integer> results = new ArrayList<Integer>();


	@Test
	public void googleSignInBindsTheGuestAndLogsIn() throws Exception {
		AppActivity activity = launchAsGuest();
		// Records the guest uid so each later step can check that it is unchanged.
		String guest = SDKAPI2.getInstance_2().getUid(activity);
		SDKAPI2.YAListener listener = new SDKAPI2.YAListener() {
			@Override
			public void result(int code, String message) {
				results.add(code);
			}
		};

		// no Google account on the device: no sign-in, nothing sent, no LOGIN
		SDKAPI2.getInstance_2().loginGoogle(activity, 1, listener);
		// Idles the main looper so any posted work has run before the test checks that no request
		// went out.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, thirdLogins());

		shadowOf(AccountManager.get(activity)).addAccount(new Account("player@gmail.com", "com.google"));
		Map<String, String> data = new HashMap<String, String>();
		data.put(DoProtocolKeys.GAME.ZONE_ID, "7");
		data.put(DoProtocolKeys.GAME.PUID, "p42");
		// extendData copies the zone and player ids into SDKParams. The waiting sign-in then
		// completes with a login of 200 while results stays empty.
		WeldeTec.getInstance().extendData(data);
		assertEquals("7", SDKParams.mWeldeTecServerId);
		assertEquals("p42", SDKParams.mWeldeTecPuid);
		assertTrue(TestSupport.waitFor(contains(logins, 200)));
		assertEquals(Collections.singletonList(200), logins);
		assertTrue(results.isEmpty());
		assertEquals(1, thirdLogins());
		// bound to the logged-in guest
		assertEquals(guest, SDKAPI2.getInstance_2().getUid(activity));

		// Clearing the list makes contains wait for the new login, not the one from the previous
		// step.
		logins.clear();
		WeldeTec.getInstance().accountBind();
		assertTrue(TestSupport.waitFor(contains(logins, 200)));
		assertEquals(2, thirdLogins());
		assertEquals(guest, SDKAPI2.getInstance_2().getUid(activity));

		logins.clear();
		SDKAPI2.getInstance_2().loginGoogle(activity, 1, listener);
		assertTrue(TestSupport.waitFor(contains(logins, 200)));
		// The second loginGoogle reports 0 to its own listener as well as a login of 200.
		assertEquals(Collections.singletonList(0), results);
		assertEquals(guest, SDKAPI2.getInstance_2().getUid(activity));
	}

	/**
	 * The login listener is set only after the guest launch returns, so logins holds only the
	 * Google steps.
	 */
	private AppActivity launchAsGuest() throws Exception {
		AppActivity activity = TestSupport.launchAsGuest();
		WeldeTec.getInstance().setLoginListener(record(logins));
		return activity;
	}

	private static Callable<Boolean> contains(final List<Integer> list, final int code) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.contains(code);
			}
		};
	}

	private static DoListener record(final List<Integer> list) {
		return new DoListener() {
			@Override
			public void callback(int code, String msg) {
				list.add(code);
			}
		};
	}

	private static int thirdLogins() {
		return Collections.frequency(GameServerStandIn.requests(), "third/createorlogin");
	}
}

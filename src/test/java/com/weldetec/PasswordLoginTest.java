/*
 * Checks that a saved account whose stored password no longer matches the server fails without any
 * LOGIN callback and has its stored password blanked, and that once the right password is saved
 * the same login(0) call succeeds. Listeners are set before launch so the INIT code reported from
 * onCreate is not missed. Login codes go into a synchronized list because the callbacks may arrive
 * off the main thread. TestSupport.waitFor idles the main looper while it polls.
 */
package com.weldetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.sdk.SDKAPI2;
import com.sdk.common.AccountManager;
import com.sdk.common.CommonCfg;
import com.sdk.common.SDKContacts;
import com.weldetec.proxy.WeldeTec;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.server.GameServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

	@Rule
	public final ExternalResource server = TestSupport.server();



	@Test
	public void savedAccountLogsInOnlyWithTheRightPassword() throws Exception {
		// A one-element array lets the lambda write the INIT code. Only the last value matters.
		final int[] init = {0};
		final List<Integer> login = Collections.synchronizedList(new ArrayList<Integer>());
		WeldeTec.getInstance().setInitListener((code, msg) -> init[0] = code);
		WeldeTec.getInstance().setLoginListener((code, msg) -> login.add(code));
		String id = GameServerStandIn.addUser("alice", "secret");
		final AppActivity activity = TestSupport.launch();
		assertTrue(TestSupport.waitFor(() -> init[0] == 200));
		final SharedPreferences cfg = activity.getSharedPreferences(SDKContacts.K_COMMON_CFG_NAME, 0);

		// the password was changed since it was saved
		AccountManager.getInstance(activity).saveSPMember("alice", "old", SDKContacts.USER_TYPE.NORMAL, "", id);
		CommonCfg.setPassWord(activity, "old");
		WeldeTec.getInstance().login(0);
		// The failed attempt is detected by the saved password turning into "" rather than by a
		// callback. The next assertion then shows no LOGIN code was delivered at all.
		assertTrue(TestSupport.waitFor(() -> "".equals(cfg.getString(SDKContacts.K_COMMON_CFG_PASS_WORD, null))));
		assertEquals(Collections.emptyList(), login);

		AccountManager.getInstance(activity).saveSPMember("alice", "secret", SDKContacts.USER_TYPE.NORMAL, "", id);
		WeldeTec.getInstance().login(0);
		// Waiting for exactly one entry confirms the failed attempt added nothing late, before the
		// success arrived.
		assertTrue(TestSupport.waitFor(() -> login.size() == 1));
		assertEquals(200, (int) login.get(0));
		assertEquals(id, SDKAPI2.getInstance_2().getUid(activity));
		assertEquals("secret", cfg.getString(SDKContacts.K_COMMON_CFG_PASS_WORD, null));
		// Both attempts reached the server's login endpoint, so the first one was rejected by the
		// server's reply, not before sending.
		assertEquals(2, Collections.frequency(GameServerStandIn.requests(), "youaiuser/login"));
	}
}

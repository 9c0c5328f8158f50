/*
 * Tests the guest path. A login before init fails init with 301. After launch and an init of 200,
 * the first login creates a guest on the server and logs in with its token. A second login reuses
 * the saved guest, and the request counts at the end show that neither server call was repeated.
 */
package com.weldetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sdk.SDKAPI2;
import com.sdk.common.AccountManager;
import com.sdk.common.SDKContacts;
import com.sdk.model.login.beans.MemberBaseInfo;
import com.weldetec.domain.UserInfo;
import com.weldetec.proxy.WeldeTec;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.server.GameServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest {

	@Rule
	public final ExternalResource server = TestSupport.server();



	@Test
	public void guestIsMadeOnTheServerThenItsTokenLogsIn() throws Exception {
		final List<Integer> init = Collections.synchronizedList(new ArrayList<Integer>());
		final List<Integer> login = Collections.synchronizedList(new ArrayList<Integer>());
		WeldeTec.getInstance().setInitListener((code, msg) -> init.add(code));
		WeldeTec.getInstance().setLoginListener((code, msg) -> login.add(code));
		// Calling login before launch reports 301 through the init listener at once, with no wait.
		WeldeTec.getInstance().login(0);
		assertEquals(Arrays.asList(301), init);

		AppActivity activity = TestSupport.launch();
		assertTrue(TestSupport.waitFor(() -> init.contains(200)));
		WeldeTec.getInstance().login(0);
		assertTrue(TestSupport.waitFor(() -> login.size() == 1));
		assertEquals(200, (int) login.get(0));
		// The uid must be non-empty, match UserInfo, and match the saved last user, which is
		// stored as a TRY user.
		String uid = SDKAPI2.getInstance_2().getUid(activity);
		assertFalse(uid.isEmpty());
		assertEquals(uid, UserInfo.getInstance().getUid());
		MemberBaseInfo saved = AccountManager.getInstance(activity).getLastUser();
		assertEquals(uid, saved.getMemberName());
		assertEquals(SDKContacts.USER_TYPE.TRY, saved.getUserType());

		// The second login gives another 200 with the same uid.
		WeldeTec.getInstance().login(0);
		assertTrue(TestSupport.waitFor(() -> login.size() == 2));
		assertEquals(Arrays.asList(200, 200), login);
		assertEquals(uid, UserInfo.getInstance().getUid());
		List<String> requests = GameServerStandIn.requests();
		// Exactly one guest creation and one token check across both logins.
		assertEquals(1, Collections.frequency(requests, "guest/createorlogin"));
		assertEquals(1, Collections.frequency(requests, "youaiuser/verif_jwt_token"));
	}
}

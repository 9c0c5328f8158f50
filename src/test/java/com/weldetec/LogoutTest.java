/*
 * Runs one session through switchAccount, then through both buttons of the logout dialog, with
 * listeners recording init, login and logout codes. switchAccount reports logout at once and
 * starts no login. The logout dialog's negative button keeps the user, and its positive button
 * reports logout and clears the uid in both SDKAPI2 and UserInfo.
 */
package com.weldetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.sdk.SDKAPI2;
import com.weldetec.domain.UserInfo;
import com.weldetec.proxy.WeldeTec;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.server.GameServerStandIn;

/** Switching account, then the logout dialog's two buttons, in one session. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

	@Rule
	public final ExternalResource server = TestSupport.server();



	@Test
	public void switchAccountLogsOutWithoutLoginAndLogoutAsksFirst() throws Exception {
		final int[] init = {0};
		final List<Integer> login = Collections.synchronizedList(new ArrayList<Integer>());
		final List<Integer> logout = Collections.synchronizedList(new ArrayList<Integer>());
		WeldeTec.getInstance().setInitListener((code, msg) -> init[0] = code);
		WeldeTec.getInstance().setLoginListener((code, msg) -> login.add(code));
		WeldeTec.getInstance().setLogoutListener((code, msg) -> logout.add(code));
		AppActivity activity = TestSupport.launch();
		assertTrue(TestSupport.waitFor(() -> init[0] == 200));
		WeldeTec.getInstance().login(0);
		assertTrue(TestSupport.waitFor(() -> login.size() == 1));

		WeldeTec.getInstance().switchAccount();
		// switchAccount reports a logout of 200 synchronously, with no wait.
		assertEquals(Arrays.asList(200), logout);
		// the game logs in by hand; the switch itself started no login
		WeldeTec.getInstance().login(0);
		assertTrue(TestSupport.waitFor(() -> login.size() == 2));
		// One guest creation and one token check across both logins, so the login after the switch
		// reused the saved guest.
		assertEquals(1, Collections.frequency(GameServerStandIn.requests(), "guest/createorlogin"));
		assertEquals(1, Collections.frequency(GameServerStandIn.requests(), "youaiuser/verif_jwt_token"));
		// Keeps the uid to show that cancelling the logout leaves it in place.
		String uid = UserInfo.getInstance().getUid();

		WeldeTec.getInstance().logout();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The negative button closes the dialog without logging out.
		dialog.findViewById(R.id.btn_neg).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(Arrays.asList(200), logout);
		assertEquals(uid, SDKAPI2.getInstance_2().getUid(activity));

		WeldeTec.getInstance().logout();
		// The positive button reports a second logout of 200, after which SDKAPI2 returns "" and
		// UserInfo returns null for the uid.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		assertEquals(Arrays.asList(200, 200), logout);
		assertEquals("", SDKAPI2.getInstance_2().getUid(activity));
		assertNull(UserInfo.getInstance().getUid());
	}
}

/*
 * Logs in a saved account, then checks that the uid, user name, channel and version read through
 * SDKAPI2 and through WeldeTec agree with each other and with the configured values. It also
 * checks that showSdkInfo toasts the channel and version, and that exit reports 200 to its
 * listener before it returns.
 */
package com.weldetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sdk.SDKAPI2;
import com.sdk.common.AccountManager;
import com.sdk.common.SDKContacts;
import com.weldetec.proxy.WeldeTec;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.GameServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class PlatformInfoTest {

	@Rule
	public final ExternalResource server = TestSupport.server();



	@Test
	public void infoComesFromConfigManifestAndStoreAndExitFinishes() throws Exception {
		// Last INIT, LOGIN and EXIT codes, in that order. 0 means the callback has not run yet.
		final int[] codes = {0, 0, 0};
		WeldeTec game = WeldeTec.getInstance();
		game.setInitListener((code, msg) -> codes[0] = code);
		game.setLoginListener((code, msg) -> codes[1] = code);
		game.setExitListener((code, msg) -> codes[2] = code);
		String id = GameServerStandIn.addUser("bob", "pw");
		AppActivity activity = TestSupport.launch();
		assertTrue(TestSupport.waitFor(() -> codes[0] == 200));
		AccountManager.getInstance(activity).saveSPMember("bob", "pw", SDKContacts.USER_TYPE.NORMAL, "", id);
		game.login(0);
		assertTrue(TestSupport.waitFor(() -> codes[1] == 200));

		SDKAPI2 sdk = SDKAPI2.getInstance_2();
		assertEquals(id, sdk.getUid(activity));
		assertEquals("bob", sdk.getUserName(activity));
		// Channel and version come back as strings, so they are compared as "1000" and "1.0".
		assertEquals("1000", sdk.getChannel());
		assertEquals("1.0", sdk.getVersion());
		assertEquals("1000", game.channel());
		assertEquals("1.0", game.version());
		// The build version is a separate value: 1.0.0 against the 1.0 returned by version().
		assertEquals("1.0.0", game.getBuildVersion());
		// appkeys.json's ad is empty: the SDK channel stands in
		assertEquals(sdk.getChannel(), game.ad());
		assertTrue(game.isTryAcount());
		game.showSdkInfo();
		assertEquals("channel: 1000 version: 1.0", ShadowToast.getTextOfLatestToast());
		// There is no waitFor here: the EXIT code must already be set when exit() returns.
		game.exit();
		assertEquals(200, codes[2]);
	}
}

package com.weldetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sdk.common.Blackboard;
import com.sdk.common.SDKParams;
import com.sdk.config.SDKConfig;
import com.weldetec.proxy.WeldeTec;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;

import stubs.server.GameServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

	@Rule
	public final ExternalResource server = TestSupport.server();



	@Test
	public void launchInitsAgainstServerTellsModulesSetsUpBillingAndReadsPayments() throws Exception {
		final int[] init = {0};
		WeldeTec.getInstance().setInitListener((code, msg) -> init[0] = code);
		GameServerStandIn.setPayment("google", "acct-7");
		TestSupport.launch();

		// The conditions are combined in one poll because each one is set asynchronously.
		assertTrue(TestSupport.waitFor(() -> init[0] == 200 && "acct-7".equals(SDKParams.mAccountId)
				&& ShadowToast.showedToast("event = weldetecInit data = 200 errorCode RESULT_SUCCESS")));
		assertTrue(GameServerStandIn.requests().contains("connect/init"));
		assertEquals("google", SDKParams.mPayment);
		assertEquals(Boolean.TRUE, Blackboard.getInstance().getCacheByKey("isInitGoogle"));
	}

	@Test
	public void primaryHostDownInitGoesToTheBackup() throws Exception {
		// Binds a free local port and closes it, leaving a root that refuses connections.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		SDKConfig.hwurlroot = "http://127.0.0.1:" + closed.getLocalPort() + "/";
		closed.close();
		final int[] init = {0};
		WeldeTec.getInstance().setInitListener((code, msg) -> init[0] = code);
		TestSupport.launch();

		assertTrue(TestSupport.waitFor(() -> init[0] == 200));
		assertTrue(GameServerStandIn.requests().contains("connect/init"));
		assertEquals(GameServerStandIn.ROOT + "page/find/passwd/inland", SDKConfig.find_password_web_url);
	}
}

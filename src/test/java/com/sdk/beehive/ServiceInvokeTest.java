/*
 * Robolectric tests of BeeHive.serviceInvoke, which routes a "class/method" URL with JSON params
 * to a module service and answers through a DoResponseBlock. One test takes a guest through
 * binding, unbinding and switching the Google, fb and wb sign-ins and creating a guest; the other
 * checks error codes for malformed URLs or params and that createService keeps one instance per
 * protocol. call blocks until the callback fires, and ok and error split the result into data or
 * code.
 */
package com.sdk.beehive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.sdk.SDKAPI2;
import com.sdk.beehive.base.DoException;
import com.sdk.beehive.base.DoResponseBlock;
import com.sdk.beehive.beans.DoRequest;
import com.sdk.beehive.beans.DoResponse;
import com.sdk.beehive.interfaces.IServiceProtocol;
import com.sdk.moduel.user.GoUserModuleService;
import com.sdk.moduel.user.GoUserService;
import com.weldetec.TestSupport;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ServiceInvokeTest {

	@Rule
	public final ExternalResource server = TestSupport.server();

	/**
	 * URLs are the service interface's fully qualified name, a slash, then the method name.
	 */
	private static final String USER = "com.sdk.moduel.user.GoUserService/";
	/**
	 * platformType must be a JSON string; the numeric 16 in the other test is refused with 506.
	 */
	private static final String GOOGLE = "{\"platformType\":\"16\"}";



	@Test
	public void servicesAnswerThroughTheAccountServer() throws Exception {
		AppActivity activity = TestSupport.launchAsGuest();
		String guest = SDKAPI2.getInstance_2().getUid(activity);

		assertEquals("{\"users\":[]}", ok(call(USER + "getBindlist", null)));
		// The Google sign-in uses this shadow device account; the fb bind below, with no such
		// account, is cancelled.
		shadowOf(AccountManager.get(activity)).addAccount(new Account("player@gmail.com", "com.google"));
		assertEquals("success", ok(call("com.sdk.moduel.gg.GoGgService/bindGg", null)));
		assertEquals(guest, SDKAPI2.getInstance_2().getUid(activity));
		assertEquals("1", ok(call(USER + "isBindByType", GOOGLE)));
		assertTrue(ok(call(USER + "getBindlist", null)).contains("\"platform\":\"16\""));
		assertEquals("1", ok(call(USER + "unBindByType", GOOGLE)));
		assertEquals("0", ok(call(USER + "isBindByType", GOOGLE)));
		// unbound: switching signs in a new account for the Google id
		assertEquals("success", ok(call("com.sdk.moduel.gg.GoGgService/switchGg", null)));
		assertNotEquals(guest, SDKAPI2.getInstance_2().getUid(activity));

		// no Facebook account: the sign-in is cancelled
		assertEquals("1003", call("com.sdk.moduel.fb.GoFbService/bindFb", null).getResultCode());
		shadowOf(AccountManager.get(activity)).addAccount(new Account("player", "com.facebook.auth.login"));
		shadowOf(AccountManager.get(activity)).addAccount(new Account("player", "com.sina.weibo"));
		for (String url : new String[] {"fb.GoFbService/bindFb", "fb.GoFbService/switchFb", "wb.GoWbService/bindWb",
				"wb.GoWbService/switchWb"}) {
			assertEquals(url, "success", ok(call("com.sdk.moduel." + url, null)));
		}

		String type = "{\"type\":\"1\"}";
		// The type-1 list holds the starting guest, and after createGuest switches the current uid
		// it holds the new one too.
		assertTrue(ok(call(USER + "getTryUserlistWithType", type)).contains(guest));
		assertEquals("create success", ok(call(USER + "createGuest", null)));
		String created = SDKAPI2.getInstance_2().getUid(activity);
		assertNotEquals(guest, created);
		assertTrue(ok(call(USER + "getTryUserlistWithType", type)).contains(created));
	}

	@Test
	public void badRequestsGetBeeHiveErrorCodes() throws Exception {
		// By case: no slash or an extra path segment gives 505, a class name without its package
		// 502, a method name in the wrong case 501, and missing or non-string params 506.
		assertEquals(505, error(call("getBindlist", null)));
		assertEquals(505, error(call(USER + "getBindlist/x", null)));
		assertEquals(502, error(call("GoUserService/getBindlist", null)));
		assertEquals(501, error(call(USER + "getBindList", null)));
		assertEquals(506, error(call(USER + "isBindByType", "{}")));
		assertEquals(506, error(call(USER + "unBindByType", "{\"platformType\":16}")));

		Object service = BeeHive.getInstance().createService(GoUserService.class);
		assertTrue(service instanceof GoUserModuleService);
		assertSame(service, BeeHive.getInstance().createService(GoUserService.class));
		assertNull(BeeHive.getInstance().createService(IServiceProtocol.class));
	}

	/**
	 * The one-element arrays let the anonymous callback store results that the helper reads after
	 * TestSupport.waitFor sees a response.
	 */
	private DoResponse call(final String url, String params) throws Exception {
		final DoResponse[] response = new DoResponse[1];
		final DoException[] exception = new DoException[1];
		DoRequest request = new DoRequest();
		request.setUrl(url);
		request.setParams(params);
		BeeHive.getInstance().serviceInvoke(request, new DoResponseBlock() {
			@Override
			public void callback(DoResponse r, DoException e) {
				response[0] = r;
				exception[0] = e;
			}
		});
		assertTrue(url, TestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return response[0] != null;
			}
		}));
		// Every response points back to its request, and an accompanying exception carries the
		// same error code.
		assertSame(request, response[0].getRequest());
		if (exception[0] != null) {
			assertEquals(response[0].getErrorCode(), exception[0].errorCode);
		}
		return response[0];
	}

	private static String ok(DoResponse response) {
		// Success means result code "1000" with error value 200; the URL is the assertion message
		// so a failure names the call.
		assertEquals(response.getRequest().getUrl(), "1000", response.getResultCode());
		assertEquals(200, response.getErrorCode().value());
		return response.getData();
	}

	private static int error(DoResponse response) {
		assertNull(response.getResultCode());
		assertFalse(response.getErrorCode().value() == 200);
		return response.getErrorCode().value();
	}
}

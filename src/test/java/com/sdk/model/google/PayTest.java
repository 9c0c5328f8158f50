/*
 * Robolectric tests of WeldeTec.pay: field validation, refusal before billing when init or billing
 * setup failed, and billing outcomes as GameServerStandIn answers the pay service. setUp resets
 * IabHelper and records init and pay listener codes; launch starts the activity and waits for a
 * given init code, and pay sends the gem1 order and waits for the next pay code. Stored orders are
 * checked at state 3 after an unpaid purchase and 5 when the upload awaits a retry.
 */
package com.sdk.model.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.android.vending.billing.util.IabHelper;
import com.sdk.common.Blackboard;
import com.sdk.common.OrderBean;
import com.sdk.common.OrderManager;
import com.sdk.common.SDKParams;
import com.weldetec.TestSupport;
import com.weldetec.enumer.Contacts;
import com.weldetec.proxy.DoListener;
import com.weldetec.proxy.WeldeTec;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubs.server.GameServerStandIn;

/** Job 11: the game's pay(map) through billing and the pay server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

	@Rule
	public final ExternalResource server = TestSupport.server();

	/**
	 * Polled by waitFor on the test thread while listener calls append to it, hence the
	 * synchronized wrapper.
	 */
	private final List<Integer> pays = Collections.synchronizedList(new ArrayList<Integer>());
	/**
	 * One-element array so the anonymous init listener can write the code that launch polls.
	 */
	private final int[] init = {0};
	private AppActivity activity;

	@Before
	public void setUp() throws Exception {
		// Clears IabHelper's purchase state so one test's approvals don't carry into the next.
		IabHelper.reset();
		WeldeTec.getInstance().setInitListener(new DoListener() {
			@Override
			public void callback(int code, String msg) {
				init[0] = code;
			}
		});
		WeldeTec.getInstance().setPayListener(new DoListener() {
			@Override
			public void callback(int code, String msg) {
				pays.add(code);
			}
		});
	}


	@Test
	public void missingFieldGives302To305InFieldOrder() {
		Map<String, String> map = new HashMap<String, String>();
		String[] keys = {Contacts.JsonKey.ORDER, Contacts.JsonKey.AMOUNT, Contacts.JsonKey.PRODUCT_ID,
				Contacts.JsonKey.PRODUCT_NAME};
		// pay answers at once here: the empty map gives 302, then 303 after ORDER, 304 after
		// AMOUNT, 305 after PRODUCT_ID, so the first missing field in that order decides the code.
		for (int i = 0; i < keys.length; i++) {
			WeldeTec.getInstance().pay(map);
			assertEquals(302 + i, last());
			map.put(keys[i], "1");
		}
	}

	@Test
	public void payAfterFailedInitFailsBeforeBilling() throws Exception {
		GameServerStandIn.setDown(true);
		// With the server down, init reports 301.
		launch(301);
		IabHelper.approvePurchase("gem1");
		assertEquals(307, pay("o-1"));
		// SDK 4006: no order stored, billing never asked
		assertNull(OrderManager.getOrderList(activity));
		assertTrue(IabHelper.getOwnedPurchases().isEmpty());
	}

	@Test
	public void payBeforeBillingSetupFinishedFailsBeforeBilling() throws Exception {
		launch(200);
		// setup has not answered yet, so its flag is absent
		Blackboard.getInstance().addCache("isInitGoogle", null);
		assertEquals(307, pay("o-1"));
		assertNull(OrderManager.getOrderList(activity));
	}

	@Test
	public void unpaidPurchaseFailsAndKeepsOrderFailed() throws Exception {
		launch(200);
		assertEquals(307, pay("o-1"));
		// No purchase was approved, so billing fails, the order stays at state 3 and nothing is
		// uploaded.
		assertOnlyOrder("o-1", 3);
		assertTrue(GameServerStandIn.uploads().isEmpty());
	}

	@Test
	public void approvedPurchaseIsUploadedSignedConsumedAndRemoved() throws Exception {
		GameServerStandIn.setPayment("google", "acc-9");
		launch(200);
		// Waits until init has stored the payment settings from the server before paying.
		assertTrue(TestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "google".equals(SDKParams.mPayment) && "acc-9".equals(SDKParams.mAccountId);
			}
		}));
		IabHelper.approvePurchase("gem1");
		// the stand-in answers 1 only when the MD5 sign with the game key matches
		assertEquals(200, pay("o-1"));
		Map<String, String> upload = GameServerStandIn.uploads().get(0);
		assertEquals("o-1", upload.get("porder"));
		assertEquals("gem1", upload.get("product_id"));
		// The upload echoes the order map (porder, product_id, amount 99) plus appId and the
		// purchase receipt JSON.
		assertEquals("99", upload.get("amount"));
		assertEquals("20001", upload.get("appId"));
		assertTrue(upload.get("receipt").contains("\"productId\":\"gem1\""));
		// A confirmed purchase leaves no stored order or owned purchase and ends with a gem1
		// broadcast.
		assertNull(OrderManager.getOrderList(activity));
		assertTrue(IabHelper.getOwnedPurchases().isEmpty());
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent broadcast = sent.get(sent.size() - 1);
		assertEquals("com.weldetec.google.msg", broadcast.getAction());
		assertEquals("gem1", broadcast.getStringExtra("productId"));
	}

	@Test
	public void serverRefusalDropsOrderAndErrorCodeZeroKeepsItForRetry() throws Exception {
		launch(200);
		GameServerStandIn.setPayResult(-101);
		IabHelper.approvePurchase("gem1");
		// A negative server result drops the order; result 0 below keeps it at state 5 for retry.
		assertEquals(307, pay("o-1"));
		assertNull(OrderManager.getOrderList(activity));

		GameServerStandIn.setPayResult(0);
		IabHelper.approvePurchase("gem1");
		assertEquals(307, pay("o-2"));
		assertOnlyOrder("o-2", 5);
	}

	@Test
	public void serverDownOffersRetryAndNextBillingSetupOffersTheOrderAgain() throws Exception {
		launch(200);
		GameServerStandIn.setDown(true);
		IabHelper.approvePurchase("gem1");
		WeldeTec.getInstance().pay(order("o-1"));
		// With the server down no pay code arrives; a retry dialog shows instead, retrying brings
		// a second one, and declining that ends in 307.
		AlertDialog first = dialogAfter(null);
		assertTrue(pays.isEmpty());
		first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AlertDialog second = dialogAfter(first);
		second.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// SDK 4005
		waitForLast(307);
		// Two pay_service calls: the first attempt and the one retry.
		assertEquals(2, Collections.frequency(GameServerStandIn.requests(), "pay_service/ios_android"));
		assertOnlyOrder("o-1", 5);

		GameServerStandIn.setDown(false);
		// Reset so launch waits for the new init instead of matching the old 200.
		init[0] = 0;
		// With the server up, the new billing setup offers the kept order in the do_retry_order
		// dialog; accepting uploads it, reports 200 and empties the list.
		launch(200);
		AlertDialog offer = dialogAfter(second);
		assertEquals(activity.getString(activity.getResources().getIdentifier("do_retry_order", "string",
				activity.getPackageName())), shadowOf(offer).getMessage());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForLast(200);
		assertNull(OrderManager.getOrderList(activity));
	}

	private void launch(final int initCode) throws Exception {
		activity = TestSupport.launch();
		assertTrue(TestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return init[0] == initCode;
			}
		}));
	}

	private Map<String, String> order(String order) {
		Map<String, String> map = new HashMap<String, String>();
		map.put(Contacts.JsonKey.ORDER, order);
		map.put(Contacts.JsonKey.AMOUNT, "99");
		map.put(Contacts.JsonKey.PRODUCT_ID, "gem1");
		map.put(Contacts.JsonKey.PRODUCT_NAME, "Gems");
		return map;
	}

	/** Pays for gem1 and waits for the PAY result. */
	private int pay(String order) throws Exception {
		// Counting from the current size makes the wait end on this call's result, not an earlier
		// one.
		final int before = pays.size();
		WeldeTec.getInstance().pay(order(order));
		assertTrue(TestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return pays.size() > before;
			}
		}));
		return last();
	}

	private void waitForLast(final int code) throws Exception {
		assertTrue(TestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return last() == code;
			}
		}));
	}

	private int last() {
		// 0 means no code yet and matches none of the codes the tests wait for.
		return pays.isEmpty() ? 0 : pays.get(pays.size() - 1);
	}

	private AlertDialog dialogAfter(final AlertDialog previous) throws Exception {
		assertTrue(TestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				// Needs a new, showing dialog so the wait never returns the one already handled.
				return d != null && d != previous && d.isShowing();
			}
		}));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void assertOnlyOrder(String order, int state) {
		List<OrderBean> orders = OrderManager.getOrderList(activity);
		assertEquals(1, orders.size());
		assertEquals(order, orders.get(0).getPOrder());
		assertEquals(state, orders.get(0).getState());
	}
}

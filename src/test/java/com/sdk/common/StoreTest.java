/*
 * Robolectric test of the local stores after a guest launch: this package's AccountManager with
 * its saved members, last user and third-party id map, and OrderManager's pending order list. The
 * text and orders helpers flatten records into slash-joined strings so each state is checked in
 * one assertion.
 */
package com.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sdk.SDKAPI2;
import com.sdk.model.login.beans.MemberBaseInfo;
import com.weldetec.TestSupport;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	@Rule
	public final ExternalResource server = TestSupport.server();


	@Test
	public void savedAccountsAndOrders() throws Exception {
		AppActivity activity = TestSupport.launchAsGuest();

		// the guest login saved the guest
		AccountManager accounts = AccountManager.getInstance(activity);
		String guest = SDKAPI2.getInstance_2().getUid(activity);
		// The guest is saved with an empty password and type TRY, so its text reads uid//TRY.
		assertEquals(guest + "//TRY", text(accounts.getLastUser()));

		accounts.saveSPMember("alice", "pw1", SDKContacts.USER_TYPE.NORMAL, "", "201");
		accounts.saveSPMember("third202", "", SDKContacts.USER_TYPE.GOOGLE, "g-77", "202");
		// Saving an existing name replaces its record and makes it the last user, so the count
		// stays 3: guest, normal account and the Google-linked one.
		accounts.saveSPMember("alice", "pw2", SDKContacts.USER_TYPE.NORMAL, "", "201");
		assertEquals("alice/pw2/NORMAL", text(accounts.getLastUser()));
		assertEquals(3, accounts.getSPMembers("all").size());
		assertEquals(1, accounts.getSPMembers("normal").size());
		assertEquals(guest, accounts.getSPMembers("guest").get(0).getMemberName());
		// a name that isn't saved deletes nothing
		accounts.deleteAcount("bob");
		assertEquals(3, accounts.getSPMembers("all").size());
		assertEquals("alice/pw2/NORMAL", text(accounts.getLastUser()));

		// Maps a third-party id to the id saved with it, "" when unknown; delThird removes by the
		// saved id.
		assertEquals("202", accounts.ThirdGetZalrilinId("g-77"));
		assertEquals("", accounts.ThirdGetZalrilinId("g-78"));
		accounts.delThird("202");
		assertEquals("", accounts.ThirdGetZalrilinId("g-77"));
		accounts.deleteAcount("alice");
		// Deleting the last user falls back to the remaining guest; deleting that leaves no last
		// user or type.
		assertEquals(guest + "//TRY", text(accounts.getLastUser()));
		accounts.deleteAcount(guest);
		assertNull(accounts.getLastUser());
		assertNull(accounts.getLastUserType());

		assertNull(OrderManager.getOrderList(activity));
		OrderManager.insertOrderToList(activity, "p1", "sku1", 600);
		OrderManager.insertOrderToList(activity, "p2", "sku2", 300);
		OrderManager.updateOrder(activity, "p1", "g1", 5, "sig", "sku1", 600);
		// Newest first; updateOrder changes p1 in place to state 5 with its game order and sign.
		assertEquals("p2/1/sku2/300//, p1/5/sku1/600/g1/sig", orders(activity));
		OrderManager.insertOrderToList(activity, "p1", "sku1", 600);
		// Inserting an existing pOrder replaces it with a fresh state-1 record at the front.
		assertEquals("p1/1/sku1/600//, p2/1/sku2/300//", orders(activity));
		OrderManager.deleteOrderFromList(activity, "p1");
		assertEquals("p2/1/sku2/300//", orders(activity));
		OrderManager.deleteOrderFromList(activity, "p2");
		// With no orders left, getOrderList returns null rather than an empty list.
		assertNull(OrderManager.getOrderList(activity));
	}

	private static String text(MemberBaseInfo m) {
		return m.getMemberName() + "/" + m.getPassword() + "/" + m.getUserType();
	}

	// newest first: pOrder/state/productId/amount/gOrder/sign
	private static String orders(AppActivity activity) {
		StringBuilder s = new StringBuilder();
		for (OrderBean o : OrderManager.getOrderList(activity)) {
			s.append(s.length() == 0 ? "" : ", ").append(o.getPOrder() + "/" + o.getState() + "/" + o.getmProductId()
					+ "/" + o.getAmount() + "/" + o.getGOrder() + "/" + o.getSign());
		}
		return s.toString();
	}
}

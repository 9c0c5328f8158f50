/*
 * Checks that getGlobalPayinfo combines the product list served by GameServerStandIn with the SKU
 * details registered in IabHelper, and reports the result through the global pay-info listener.
 * Every callback appends its message and its code to two lists in the same order, so index i of
 * codes pairs with index i of answers. setUp registers the listener, launches the app and waits
 * for the first answer, which the launch asks for by itself. Each test's own calls therefore land
 * from index 1 onward. Answers arrive asynchronously, so every call is followed by awaitResult
 * with the expected total count before the lists are read.
 */
package com.sdk.model.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.util.IabHelper;
import com.weldetec.TestSupport;
import com.weldetec.proxy.DoListener;
import com.weldetec.proxy.WeldeTec;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.GameServerStandIn;

/** Job 12: getGlobalPayinfo against the product list of the platform stand-in and the billing store. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest {

	@Rule
	public final ExternalResource server = TestSupport.server();

	/**
	 * Synchronized wrappers, because the listener appends to them while awaitResult polls their
	 * size from the test thread.
	 */
	private final List<Integer> codes = Collections.synchronizedList(new ArrayList<Integer>());
	private final List<String> answers = Collections.synchronizedList(new ArrayList<String>());

	@Before
	public void setUp() throws Exception {
		IabHelper.reset();
		WeldeTec.getInstance().setGlobalPayinfoListener(new DoListener() {
			@Override
			public void callback(int code, String msg) {
				answers.add(msg);
				codes.add(code);
			}
		});
		// init asks for the list once itself
		TestSupport.launch();
		// Waits for the launch's own answer so that each test can count its answers from index 1.
		awaitResult(1);
	}


	@Test
	public void productListGivesBillingDetailsOfTheCatalogue() throws Exception {
		// Two products reach the server but only gem1 gets a store SKU, so the list holds one
		// entry. Its productId comes from the product's second argument, "com.demo.gems", while
		// the SKU is matched by "gem1".
		GameServerStandIn.addProduct("gem1", "com.demo.gems");
		GameServerStandIn.addProduct("gem2", "com.demo.more");
		// gem2 is not sold by the store, so it is left out
		IabHelper.addSku("gem1", "$1,099.50", "USD", "Gems", "A bag of gems");
		WeldeTec.getInstance().getGlobalPayinfo();
		// Waits for a total of two: the answer from setUp plus this one.
		awaitResult(2);
		assertEquals(200, (int) codes.get(1));
		JSONArray list = new JSONArray(answers.get(1));
		assertEquals(1, list.length());
		JSONObject gem = list.getJSONObject(0);
		assertEquals("com.demo.gems", gem.getString("productId"));
		// price is reduced to a plain decimal: "$1,099.50" loses its symbol and grouping comma and
		// becomes "1099.50", while formattedPrice keeps the store's text unchanged.
		assertEquals("1099.50", gem.getString("price"));
		assertEquals("$1,099.50", gem.getString("formattedPrice"));
		assertEquals("USD", gem.getString("currencyCode"));
		assertEquals("Gems", gem.getString("localizedTitle"));
		assertEquals("A bag of gems", gem.getString("localizedDescription"));
	}

	/**
	 * The de-rDE qualifier runs the app in a German locale, where "1.099,50 €" uses a dot for
	 * grouping and a comma for decimals; the parsed price must still come out as "1099.50".
	 */
	@Test
	@Config(qualifiers = "de-rDE")
	public void priceIsReadInTheLocalesFormat() throws Exception {
		GameServerStandIn.addProduct("gem1", "com.demo.gems");
		// decimal comma and a trailing currency symbol
		IabHelper.addSku("gem1", "1.099,50 €", "EUR", "Gems", "A bag of gems");
		WeldeTec.getInstance().getGlobalPayinfo();
		awaitResult(2);
		assertEquals("1099.50", new JSONArray(answers.get(1)).getJSONObject(0).getString("price"));
	}

	/**
	 * Every failure reports 800: code 400 even with a valid empty list, a body that is not JSON,
	 * code 300 with a result that is not a list, the server down, and no product URL at all.
	 */
	@Test
	public void refusedBadOrMissingAnswersAndNoUrlGive800() throws Exception {
		// a refusal with a list still fails
		String[] bad = {"{\"code\":400,\"result\":\"[]\"}", "not json",
				"{\"code\":300,\"result\":\"not a list\"}"};
		// Answer i is the (i+2)th callback overall and sits at index i+1; for example, "not json"
		// at i=1 waits for 3 and reads codes.get(2). The message argument labels which bad answer
		// failed.
		for (int i = 0; i < bad.length; i++) {
			GameServerStandIn.setProductAnswer(bad[i]);
			WeldeTec.getInstance().getGlobalPayinfo();
			awaitResult(i + 2);
			assertEquals(bad[i], 800, (int) codes.get(i + 1));
		}
		// The fourth failure is the fifth callback overall, so it is read at index 4.
		GameServerStandIn.setDown(true);
		WeldeTec.getInstance().getGlobalPayinfo();
		awaitResult(5);
		assertEquals(800, (int) codes.get(4));

		// Clears the private product URL by reflection. The size is then checked with no wait, so
		// the 800 must arrive synchronously, and the before-and-after counts show that no
		// getProductUrl request went out.
		Field url = WeldeTec.class.getDeclaredField("mGetProductUrl");
		url.setAccessible(true);
		url.set(WeldeTec.getInstance(), null);
		int asked = Collections.frequency(GameServerStandIn.requests(), "getProductUrl");
		WeldeTec.getInstance().getGlobalPayinfo();
		assertEquals(6, codes.size());
		assertEquals(800, (int) codes.get(5));
		assertEquals(asked, Collections.frequency(GameServerStandIn.requests(), "getProductUrl"));
	}

	private void awaitResult(final int count) throws Exception {
		assertTrue(TestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return codes.size() >= count;
			}
		}));
	}
}

// Stand-in for Google Play billing v3's IabHelper: an in-process store, not the real library.
// Setup succeeds and listeners are called at once. It answers unpaid: a purchase flow fails
// unless a test approved that SKU first (approvePurchase). The store sells only SKUs a test added (addSku).
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	// Test-side state: SKU details JSON by SKU, approved SKUs, owned (unconsumed) purchases.
	private static final Map<String, String> sStore = new LinkedHashMap<String, String>();
	private static final Set<String> sApproved = new HashSet<String>();
	private static final List<Purchase> sOwned = new ArrayList<Purchase>();

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private IInAppBillingService mService;

	public IabHelper(Context ctx, String base64PublicKey) {
	}

	/** Test hook: puts a SKU in the store; price is the formatted price, e.g. "$0.99". */
	public static synchronized void addSku(String sku, String price, String currencyCode, String title, String description) {
		try {
			JSONObject o = new JSONObject();
			o.put("productId", sku);
			o.put("type", "inapp");
			o.put("price", price);
			o.put("price_currency_code", currencyCode);
			o.put("title", title);
			o.put("description", description);
			sStore.put(sku, o.toString());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/** Test hook: the next purchase flow for this SKU is paid. */
	public static synchronized void approvePurchase(String sku) {
		sApproved.add(sku);
	}

	/** Test hook: the purchases bought and not consumed. */
	public static synchronized List<Purchase> getOwnedPurchases() {
		return new ArrayList<Purchase>(sOwned);
	}

	/** Test hook: empties the store, the approvals and the owned purchases. */
	public static synchronized void reset() {
		sStore.clear();
		sApproved.clear();
		sOwned.clear();
	}

	public void enableDebugLogging(boolean enable) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		mService = new IInAppBillingService() {
			@Override
			public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
				ArrayList<String> details = new ArrayList<String>();
				synchronized (IabHelper.class) {
					for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
						if (sStore.containsKey(sku)) {
							details.add(sStore.get(sku));
						}
					}
				}
				Bundle b = new Bundle();
				b.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
				b.putStringArrayList("DETAILS_LIST", details);
				return b;
			}
		};
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public IInAppBillingService getService() {
		return mService;
	}

	public int getResponseCodeFromBundle(Bundle b) {
		return b.getInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		Purchase purchase = null;
		IabResult result;
		synchronized (IabHelper.class) {
			if (ownedSku(sku)) {
				result = new IabResult(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED, "Item already owned");
			} else if (!sApproved.remove(sku)) {
				result = new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Purchase not paid");
			} else {
				try {
					JSONObject o = new JSONObject();
					o.put("orderId", "GPA." + UUID.randomUUID());
					o.put("packageName", act.getPackageName());
					o.put("productId", sku);
					o.put("purchaseTime", System.currentTimeMillis());
					o.put("purchaseState", 0);
					o.put("developerPayload", extraData == null ? "" : extraData);
					o.put("purchaseToken", UUID.randomUUID().toString());
					String json = o.toString();
					// Signature: Base64 (NO_WRAP) of the SHA-256 of the JSON's UTF-8 bytes.
					byte[] digest = MessageDigest.getInstance("SHA-256").digest(json.getBytes("UTF-8"));
					purchase = new Purchase(json, Base64.encodeToString(digest, Base64.NO_WRAP));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				sOwned.add(purchase);
				result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
			}
		}
		listener.onIabPurchaseFinished(result, purchase);
	}

	private static boolean ownedSku(String sku) {
		for (Purchase p : sOwned) {
			if (p.getSku().equals(sku)) {
				return true;
			}
		}
		return false;
	}

	// The flow answers at once, so no activity result is ever pending.
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), new Inventory(getOwnedPurchases()));
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		boolean owned = false;
		synchronized (IabHelper.class) {
			for (Purchase p : sOwned) {
				if (p.getOriginalJson().equals(purchase.getOriginalJson())) {
					owned = sOwned.remove(p);
					break;
				}
			}
		}
		listener.onConsumeFinished(purchase, owned ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())
				: new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku()));
	}

	public void dispose() {
		mService = null;
	}
}

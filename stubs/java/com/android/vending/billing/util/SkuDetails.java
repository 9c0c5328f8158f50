// Stand-in for Google Play billing v3's SkuDetails: reads one DETAILS_LIST JSON entry. Not the real library.
package com.android.vending.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
	private String mJson;
	private JSONObject o;

	public SkuDetails(String json) throws JSONException {
		mJson = json;
		o = new JSONObject(json);
	}

	public String getSku() {
		return o.optString("productId");
	}

	public String getPrice() {
		return o.optString("price");
	}

	public String getPriceCurrencyCode() {
		return o.optString("price_currency_code");
	}

	public String getTitle() {
		return o.optString("title");
	}

	public String getDescription() {
		return o.optString("description");
	}

	@Override
	public String toString() {
		return "SkuDetails: " + mJson;
	}
}

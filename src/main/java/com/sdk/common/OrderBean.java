/*
 * Once built, an order is not changed by this class. One constructor takes the six values
 * directly. The other reads them back from the JSON text that toString produces, using the same
 * keys, so an order survives a round trip through a string.
 */
package com.sdk.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One stored pay order; toString gives the JSON form that OrderBean(String) reads back.
 */
public class OrderBean {

	private String pOrder = "";
	private String gOrder = "";
	private int state = 0;
	private String sign = "";
	private String mProductId = "";
	private int amount = 0;

	/**
	 * optString and optInt give an empty string and 0 for missing keys. If info is not a JSON
	 * object, the exception is printed and every field keeps its default.
	 */
	public OrderBean(String info) {

		try {
			JSONObject json = new JSONObject(info);
			pOrder = json.optString("pOrder");
			gOrder = json.optString("gOrder");
			state = json.optInt("state");
			sign = json.optString("sign");
			// The field mProductId is read from the key productId, which is the same key toString
			// writes.
			mProductId = json.optString("productId");
			amount = json.optInt("amount");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public OrderBean(String pOrder, String gOrder, int state, String sign, String productId, int amount) {
		this.pOrder = pOrder;
		this.gOrder = gOrder;
		this.state = state;
		this.sign = sign;
		this.mProductId = productId;
		this.amount = amount;
	}

	public String getPOrder() {
		return pOrder;
	}

	public String getGOrder() {
		return gOrder;
	}

	public int getState() {
		return state;
	}

	public String getSign() {
		return sign;
	}

	public String getmProductId() {
		return mProductId;
	}

	public int getAmount() {
		return amount;
	}

	@Override
	public String toString(){

		JSONObject json = new JSONObject();
		try {
			json.put("pOrder", pOrder);
			json.put("gOrder", gOrder);
			json.put("state", state);
			json.put("sign", sign);
			json.put("productId", mProductId);
			json.put("amount", amount);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json.toString();

	}
}

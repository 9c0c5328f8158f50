/*
 * Reads the text as one JSON object and copies each top-level key into a new HashMap, so the map
 * holds exactly the object's own keys in no set order.
 */
package com.sdk.beehive.base;

import com.sdk.beehive.interfaces.IRquestParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Turns a request's JSON object text into a map of its entries. Null or bad input gives an empty map.
 */
public class DoRequestJsonParser implements IRquestParser<Map<String, Object>, String> {

	@Override
	public Map<String, Object> parse(String rawData) {
		Map<String, Object> map = new HashMap<String, Object>();
		if (rawData == null) {
			return map;
		}
		try {
			JSONObject json = new JSONObject(rawData);
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// json.get keeps the org.json value types: numbers stay boxed numbers, nested
				// objects and arrays stay JSONObject and JSONArray, and a JSON null becomes
				// JSONObject.NULL rather than Java null.
				map.put(key, json.get(key));
			}
		} catch (JSONException e) {
			map.clear();
		}
		return map;
	}
}

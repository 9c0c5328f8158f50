/*
 * Request that sends its params map through Request's getParams hook and parses the JSON reply
 * with JsonObjectRequest.parseObject, so decoding, caching and ParseError handling match
 * JsonObjectRequest.
 */
package com.weldetec.volley.toolbox;

import com.weldetec.volley.NetworkResponse;
import com.weldetec.volley.Request;
import com.weldetec.volley.Response;

import java.util.Map;

import org.json.JSONObject;

/**
 * A request that sends form parameters and reads a {@link JSONObject} back.
 */
public class JsonObjectRequestEx extends Request<JSONObject> {
    private final Response.Listener<JSONObject> listener;
    /**
     * Stored by reference and returned as is by getParams, so changes the caller makes before
     * getParams runs end up in the request.
     */
    private final Map<String, String> params;

    public JsonObjectRequestEx(int method, String url, Map<String, String> params,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        return JsonObjectRequest.parseObject(response);
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}

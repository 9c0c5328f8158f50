package com.weldetec.volley.toolbox;

import com.weldetec.volley.NetworkResponse;
import com.weldetec.volley.ParseError;
import com.weldetec.volley.Response;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A request for retrieving a {@link JSONArray} response body at a given URL.
 */
public class JsonArrayRequest extends JsonRequest<JSONArray> {
    /**
     * Creates a new request.
     * @param url URL to fetch the JSON at
     * @param listener Listener to receive the JSON response
     * @param errorListener Error listener, or null to ignore errors
     */
    public JsonArrayRequest(String url, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        // method 0: GET
        super(0, url, null, listener, errorListener);
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        try {
        	// The body is decoded with the charset HttpHeaderParser picks from the headers; an
        	// unsupported charset name becomes a ParseError.
        	String s = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        	return Response.success(new JSONArray(s), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Decoding and JSON failures are both delivered as ParseError responses instead of
            // being thrown.
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
}

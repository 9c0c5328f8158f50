/*
 * Request that returns the response body as text, decoded with the Content-Type charset
 * (ISO-8859-1 when none is named) and cached as the response headers allow; the string goes to the
 * listener.
 */
package com.weldetec.volley.toolbox;

import com.weldetec.volley.NetworkResponse;
import com.weldetec.volley.ParseError;
import com.weldetec.volley.Request;
import com.weldetec.volley.Response;

import java.io.UnsupportedEncodingException;

/**
 * A request for a response body as a String.
 */
public class StringRequest extends Request<String> {
    private final Response.Listener<String> listener;

    public StringRequest(int method, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /** A GET request. */
    public StringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(0, url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // An unknown charset name throws UnsupportedEncodingException, which becomes a
            // ParseError below instead of reaching the listener.
            String s = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(s, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}

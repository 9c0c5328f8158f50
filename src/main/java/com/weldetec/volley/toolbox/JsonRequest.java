/*
 * Base for requests whose body is a JSON string: it keeps the text, declares a UTF-8 JSON content
 * type, encodes the body when asked and hands parsed results to the listener; subclasses supply
 * only parseNetworkResponse.
 */
package com.weldetec.volley.toolbox;

import com.weldetec.volley.Request;
import com.weldetec.volley.Response;

import java.nio.charset.Charset;

/**
 * A request that sends a JSON text as its body.
 *
 * @param <T> The type of parsed response this request expects
 */
public abstract class JsonRequest<T> extends Request<T> {
    private final Response.Listener<T> listener;
    private final String requestBody;

    /** requestBody may be null for no body. */
    public JsonRequest(int method, String url, String requestBody, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.requestBody = requestBody;
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    /** The JSON text in UTF-8, or null. */
    @Override
    public byte[] getBody() {
        // Encoded in UTF-8 to match the charset declared by getBodyContentType, so non-ASCII text
        // reaches the server intact.
        return requestBody == null ? null : requestBody.getBytes(Charset.forName("UTF-8"));
    }
}

/*
 * Subclasses supply parseNetworkResponse and deliverResponse, and may override getHeaders,
 * getParams and getBodyContentType. RequestQueue reads the URL, method, headers and body on a
 * worker thread, parses there, then calls deliverResponse or deliverError on the main thread.
 */
package com.weldetec.volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

/**
 * Base of all requests.
 *
 * @param <T> The type of parsed response this request expects
 */
public abstract class Request<T> {
    /** 0 GET, 1 POST, 2 PUT, 3 DELETE. */
    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;

    public Request(int method, String url, Response.ErrorListener errorListener) {
        // method indexes RequestQueue.METHODS directly. A value outside 0 to 3 raises
        // ArrayIndexOutOfBoundsException there, which reaches the error listener wrapped in a
        // VolleyError.
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /** Extra headers to send; none by default. */
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Collections.emptyMap cannot be modified, so an override that adds headers must return
        // its own map.
        return Collections.emptyMap();
    }

    /** Form parameters for a POST or PUT body; none by default. */
    protected Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** The body to send: getParams() form-encoded in UTF-8, or null when there are none. */
    public byte[] getBody() throws AuthFailureError {
        Map<String, String> params = getParams();
        // An empty map is treated like none, so neither a body nor a Content-Type header is sent.
        if (params == null || params.isEmpty()) {
            return null;
        }
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // Pairs follow the map's iteration order: {a=1 2, b=x&y} gives a=1+2&b=x%26y. A
                // null key or value throws NullPointerException.
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            return form.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java platforms always support UTF-8, so this branch is not expected to run.
            throw new RuntimeException(e);
        }
    }

    /** Parses the raw response on the worker thread. */
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /** Hands the parsed result to the listener, on the main thread. */
    protected abstract void deliverResponse(T response);

    /** Hands an error to the error listener, if there is one, on the main thread. */
    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            // RequestQueue calls this on the main thread for every failure, including timeouts and
            // non-2xx replies.
            errorListener.onErrorResponse(error);
        }
    }
}

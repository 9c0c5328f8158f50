/*
 * RequestQueue.perform builds one for every reply, 2xx or not, and a non-2xx reply travels inside
 * a ServerError. The fields are final, but the byte array and map they point to can still be
 * changed.
 */
package com.weldetec.volley;

import java.util.Map;

/**
 * Status, body and headers of a response as read from the network.
 */
public class NetworkResponse {
    /** The HTTP status code. */
    public final int statusCode;

    /** The raw response body (empty when there was none). */
    public final byte[] data;

    /** Response headers, looked up without regard to case. */
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }
}

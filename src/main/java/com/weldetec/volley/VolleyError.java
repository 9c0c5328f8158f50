/*
 * Exception type for failed requests that can carry the server's response; only the response
 * constructor sets networkResponse, the other two leave it null.
 */
package com.weldetec.volley;

/**
 * Base of all errors a request can deliver.
 */
@SuppressWarnings("serial")
public class VolleyError extends Exception {
    /** The server's response, when there was one. */
    public final NetworkResponse networkResponse;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}

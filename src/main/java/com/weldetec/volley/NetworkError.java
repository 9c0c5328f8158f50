/*
 * Either constructor simply passes through to VolleyError, with or without the lower-level cause.
 */
package com.weldetec.volley;

/**
 * Indicates that there was a network error while performing the request.
 */
@SuppressWarnings("serial")
public class NetworkError extends VolleyError {
    public NetworkError() {
        super();
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }
}

package com.weldetec.volley;

/**
 * Indicates that the server did not respond to the request within the timeout
 * period. The client will have retried the request according to the
 * {@link RetryPolicy}
 */
public class TimeoutError extends VolleyError {
}

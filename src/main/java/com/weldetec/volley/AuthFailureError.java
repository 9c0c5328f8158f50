package com.weldetec.volley;

/**
 * Indicates that a request could not be authenticated.
 */
@SuppressWarnings("serial")
public class AuthFailureError extends VolleyError {
}

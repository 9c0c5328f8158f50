/*
 * Always carries the cause that made parsing fail, since there is no constructor without one.
 */
package com.weldetec.volley;

/**
 * Indicates that the server's response could not be parsed.
 */
@SuppressWarnings("serial")
public class ParseError extends VolleyError {
    public ParseError(Throwable cause) {
        super(cause);
    }
}

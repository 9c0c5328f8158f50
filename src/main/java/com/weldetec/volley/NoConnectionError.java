package com.weldetec.volley;

/**
 * Indicates that there was a network error when connecting to the server.
 */
@SuppressWarnings("serial")
public class NoConnectionError extends NetworkError {
    public NoConnectionError() {
        super();
    }

    /**
     * Keeps the underlying failure as the cause through NetworkError.
     */
    public NoConnectionError(Throwable reason) {
        super(reason);
    }
}

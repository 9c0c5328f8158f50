package com.sdk.thirdlibs.volley;

@SuppressWarnings("serial")
public class ServerError extends VolleyError {
    public ServerError(NetworkResponse response) {
        super(response);
    }

    public ServerError() {
        super();
    }
}

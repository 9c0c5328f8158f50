package com.sdk.thirdlibs.volley;

public interface Network {

    public NetworkResponse performRequest(Request<?> request) throws VolleyError;
}

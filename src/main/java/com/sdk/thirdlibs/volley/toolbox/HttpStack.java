package com.sdk.thirdlibs.volley.toolbox;

import com.sdk.thirdlibs.volley.AuthFailureError;
import com.sdk.thirdlibs.volley.Request;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

public interface HttpStack {
    /**
     * Performs an HTTP request with the given parameters.
     */
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError;
}

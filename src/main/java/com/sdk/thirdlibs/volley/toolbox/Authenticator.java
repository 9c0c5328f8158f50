package com.sdk.thirdlibs.volley.toolbox;

import com.sdk.thirdlibs.volley.AuthFailureError;

public interface Authenticator {

    public String getAuthToken() throws AuthFailureError;

    public void invalidateAuthToken(String authToken);
}

package com.sdk.thirdlibs.volley;

@SuppressWarnings("serial")
public class TimeoutError extends VolleyError {

}

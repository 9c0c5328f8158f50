package com.weldetec.volley;

/**
 * Delivers responses and errors to a single point, even when requests are
 * dispatched on multiple threads.
 */
public interface ResponseDelivery {
    /**
     * Parses a response from the network or cache and delivers it.
     */
    public void postResponse(Request<?> request, Response<?> response);

    /**
     * Called when a request has been executed and all processing has finished.
     * 
     * @param request
     * @param response
     * @param runnable
     */
    public void postResponse(Request<?> request, Response<?> response, Runnable runnable);

    /**
     * Posts an error for the given request.
     */
    public void postError(Request<?> request, VolleyError error);
}

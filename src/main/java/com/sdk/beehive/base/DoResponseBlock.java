/*
 * Callback that receives a response and an exception from a service invocation.
 */
package com.sdk.beehive.base;

import com.sdk.beehive.beans.DoResponse;

public interface DoResponseBlock {
    public void callback(DoResponse response, DoException exception);
}

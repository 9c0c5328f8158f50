/*
 * Callback that receives a single DoResponse from a module call.
 */
package com.sdk.beehive.base;

import com.sdk.beehive.beans.DoResponse;

public interface DoModuleResponseBlock {
    public void callback(DoResponse response);
}

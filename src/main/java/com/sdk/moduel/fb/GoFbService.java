/*
 * Contract for two login operations that answer asynchronously through the given
 * DoModuleResponseBlock instead of a return value.
 */
package com.sdk.moduel.fb;

import com.sdk.beehive.base.DoModuleResponseBlock;
import com.sdk.beehive.beans.DoRequest;
import com.sdk.beehive.interfaces.IServiceProtocol;

public interface GoFbService extends IServiceProtocol{
    
    public void switchFb(DoRequest request, DoModuleResponseBlock callback);
    public void bindFb(DoRequest request, DoModuleResponseBlock callback);
}

/*
 * Contract for two operations, switchGg and bindGg, each reporting its outcome asynchronously
 * through the supplied DoModuleResponseBlock.
 */
package com.sdk.moduel.gg;

import com.sdk.beehive.base.DoModuleResponseBlock;
import com.sdk.beehive.beans.DoRequest;
import com.sdk.beehive.interfaces.IServiceProtocol;

public interface GoGgService extends IServiceProtocol {
    
    
    public void switchGg(DoRequest request, DoModuleResponseBlock callback);
    public void bindGg(DoRequest request, DoModuleResponseBlock callback);
}

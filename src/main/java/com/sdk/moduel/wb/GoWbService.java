/*
 * Declares the two calls that GoWbModule binds to GoWbModuleService; both reply asynchronously
 * through the given DoModuleResponseBlock.
 */
package com.sdk.moduel.wb;

import com.sdk.beehive.base.DoModuleResponseBlock;
import com.sdk.beehive.beans.DoRequest;
import com.sdk.beehive.interfaces.IServiceProtocol;

/**
 * 微博服务接口，继承于 IServiceProtocol
 */
public interface GoWbService extends IServiceProtocol{  

	public void switchWb(DoRequest request,DoModuleResponseBlock callback);

	public void bindWb(DoRequest request,DoModuleResponseBlock callback);
}

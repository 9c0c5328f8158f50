/*
 * Declares the user service contract that GoUserModule binds to GoUserModuleService. It has five
 * asynchronous operations, each taking a DoRequest and answering through a DoModuleResponseBlock
 * instead of a return value.
 */
package com.sdk.moduel.user;

import com.sdk.beehive.base.DoModuleResponseBlock;
import com.sdk.beehive.beans.DoRequest;
import com.sdk.beehive.interfaces.IServiceProtocol;

/**
 * 用户服务接口，继承于 IServiceProtocol
 */
public interface GoUserService extends IServiceProtocol{  

	public void getBindlist(DoRequest request,DoModuleResponseBlock callback);


	public void isBindByType(DoRequest request,DoModuleResponseBlock callback);
	
	public void getTryUserlistWithType(DoRequest request,DoModuleResponseBlock callback);
	public void createGuest(DoRequest request,DoModuleResponseBlock callback);
	public void unBindByType(DoRequest request,DoModuleResponseBlock callback);
	
}

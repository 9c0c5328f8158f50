/*
 * Implements the user service by sending each request to AccountManager, which is obtained for the
 * activity current at call time, and turning its asynchronous YAListener result into a DoResponse.
 * Every handler follows the same path: put the request and raw message into the response, map
 * integer codes 0 to 3 onto success, failure, network-error or params-error result codes, set the
 * error code to success, and hand the response to the caller's callback. The two list queries
 * replace a message of exactly "[]" with readable text.
 */
package com.sdk.moduel.user;

import android.app.Activity;

import com.sdk.SDKAPI2;
import com.sdk.beehive.base.DoModuleResponseBlock;
import com.sdk.beehive.base.ParamCheck;
import com.sdk.beehive.beans.BHContext;
import com.sdk.beehive.beans.DoRequest;
import com.sdk.beehive.beans.DoResponse;
import com.sdk.beehive.enums.ErrorCode;
import com.sdk.common.AccountManager;

public class GoUserModuleService implements GoUserService{
	@Override
	public boolean singleton() {
		return true;
	}
	
    /**
     * Each entry names a request key, the Java type expected for its value and a true flag;
     * platformType is the key that isBindByType and unBindByType read.
     */
    public ParamCheck[] unBindByTypeChecks = {  
            new ParamCheck("platformType", String.class, true),  
    };  
    public ParamCheck[] isBindByTypeChecks = {  
            new ParamCheck("platformType", String.class, true),  
    };
    
    /**
     * Declares the type key that getTryUserlistWithType casts to String.
     */
    public ParamCheck[] getTryUserlistWithTypeChecks = {  
            new ParamCheck("type", String.class, true),  
    }; 

	@Override
	public void getBindlist(final DoRequest request,final DoModuleResponseBlock callback) {
		// The activity is looked up on every call, so AccountManager is obtained for whichever
		// activity is current when the request arrives.
		Activity activity= BHContext.getInstance().getActivityContext().getCurrentActivity();
		AccountManager.getInstance(activity).getBindList(new SDKAPI2.YAListener() {
			@Override
			public void result(int code, String message) {
				DoResponse response =new DoResponse();
				response.setRequest(request);
				// The raw message is stored first and the empty-list branch below overwrites it,
				// so a non-empty list passes through unchanged.
				response.setData(message);
                // A listener message of exactly "[]" is replaced by a fixed Chinese message saying
                // that no third-party account is bound.
                if(message.equals("[]")){
                	message="没有绑定任何第三方账号";
                	
                	response.setData(message);
                }
					
				// For example, code 2 stores RESULT_NET_ERROR.value() converted to a string; any
				// code other than 0 to 3 matches no case and leaves the result code unset.
				switch (code) {
				case 0:
					 response.setResultCode(ErrorCode.RESULT_SUCCESS.value()+"");
					break;
				case 1:
					response.setResultCode(ErrorCode.RESULT_FAILED.value()+"");
					break;
				case 2:
					response.setResultCode(ErrorCode.RESULT_NET_ERROR.value()+"");
					break;
				case 3:
					response.setResultCode(ErrorCode.RESULT_PARAMS_ERROR.value()+"");
					break;
				}
	            // The error code is success in every branch, even for failure codes, so callers
	            // must read the result code to learn the outcome.
	            response.setErrorCode(ErrorCode.ERROR_SUCESS);
	            callback.callback(response);
			}
		});
	
	}
	/**
	 * 查询是否已绑定指定类型的第三方账号
	 */
	public void isBindByType(final DoRequest request,final DoModuleResponseBlock callback) {
		// The cast to String follows the type declared for platformType in isBindByTypeChecks.
		String platform_type = (String)request.getValue("platformType");
		Activity activity= BHContext.getInstance().getActivityContext().getCurrentActivity();
		AccountManager.getInstance(activity).isbandThird(platform_type, new SDKAPI2.YAListener() {
			@Override
			public void result(int code, String message) {
				DoResponse response=new DoResponse();
				response.setRequest(request);
				response.setData(message);
				switch (code) {
				case 0:
					response.setResultCode(ErrorCode.RESULT_SUCCESS.value()+"");
					break;
				case 1:
					response.setResultCode(ErrorCode.RESULT_FAILED.value()+"");
					break;
				case 2:
					response.setResultCode(ErrorCode.RESULT_NET_ERROR.value()+"");
					break;
				case 3:
					response.setResultCode(ErrorCode.RESULT_PARAMS_ERROR.value()+"");
					break;
				}

	            response.setErrorCode(ErrorCode.ERROR_SUCESS);
	            callback.callback(response);
			}
		});
	
	
		
	}
	/**
	 * 设备游客账号列表
	 */
	public void getTryUserlistWithType(final DoRequest request,final DoModuleResponseBlock callback) {
		String type=(String) request.getValue("type");
		Activity activity= BHContext.getInstance().getActivityContext().getCurrentActivity();
		AccountManager.getInstance(activity).guestListOrNew(type, new SDKAPI2.YAListener() {
			@Override
			public void result(int code, String message) {
				DoResponse response=new DoResponse();
				response.setRequest(request);
				response.setData(message);
                // Same empty-list rule as getBindlist, but with a fixed Chinese message saying the
                // device has no guest accounts.
                if(message.equals("[]")){
                	message="当前设备没有游客账号";
                	response.setData(message);
                }
                
					
				switch (code) {
				case 0:
					response.setResultCode(ErrorCode.RESULT_SUCCESS.value()+"");
					break;
				case 1:
					response.setResultCode(ErrorCode.RESULT_FAILED.value()+"");
					break;
				case 2:
					response.setResultCode(ErrorCode.RESULT_NET_ERROR.value()+"");
					break;
				case 3:
					response.setResultCode(ErrorCode.RESULT_PARAMS_ERROR.value()+"");
					break;
				}
		            response.setErrorCode(ErrorCode.ERROR_SUCESS);
		            callback.callback(response);
				
			}
		});
	}
	@Override
	public void createGuest( DoRequest request,final DoModuleResponseBlock callback) {
		Activity activity= BHContext.getInstance().getActivityContext().getCurrentActivity();
		// No request value is read here; the request is only echoed back in the response.
		AccountManager.getInstance(activity).createGuest(new SDKAPI2.YAListener() {	
			@Override
			public void result(int code, String message) {
				DoResponse response=new DoResponse();
				response.setRequest(request);
				response.setData(message);
				switch (code) {
				case 0:
					response.setResultCode(ErrorCode.RESULT_SUCCESS.value()+"");
					break;
				case 1:
					response.setResultCode(ErrorCode.RESULT_FAILED.value()+"");
					break;
				case 2:
					response.setResultCode(ErrorCode.RESULT_NET_ERROR.value()+"");
					break;
				case 3:
					response.setResultCode(ErrorCode.RESULT_PARAMS_ERROR.value()+"");
					break;
				}
		            response.setErrorCode(ErrorCode.ERROR_SUCESS);
		            callback.callback(response);
				
			}
		});
	}
	@Override
	public void unBindByType(DoRequest request,final DoModuleResponseBlock callback) {
		String platform_type = (String)request.getValue("platformType");
		Activity activity= BHContext.getInstance().getActivityContext().getCurrentActivity();
		// The platformType from the request is passed unchanged to unbunding, and the listener
		// handling matches the other methods.
		AccountManager.getInstance(activity).unbunding(platform_type, new SDKAPI2.YAListener() {	
			@Override
			public void result(int code, String message) {
				DoResponse response=new DoResponse();
				response.setRequest(request);
				response.setData(message);
				switch (code) {
				case 0:
					response.setResultCode(ErrorCode.RESULT_SUCCESS.value()+"");
					break;
				case 1:
					response.setResultCode(ErrorCode.RESULT_FAILED.value()+"");
					break;
				case 2:
					response.setResultCode(ErrorCode.RESULT_NET_ERROR.value()+"");
					break;
				case 3:
					response.setResultCode(ErrorCode.RESULT_PARAMS_ERROR.value()+"");
					break;
				}
		            response.setErrorCode(ErrorCode.ERROR_SUCESS);
		            callback.callback(response);
			
		
				
			}
		});
	}
}

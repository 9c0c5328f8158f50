/*
 * Implements GoWbService by starting SDKAPI2's sinaLogin, which switchWb calls with mode 1 and
 * bindWb with mode 0. The listener's integer code is mapped to a result-code string in a
 * DoResponse that also carries the request and the raw message. That response is then passed to
 * the caller's callback.
 */
package com.sdk.moduel.wb;

import com.sdk.SDKAPI2;
import com.sdk.beehive.base.DoModuleResponseBlock;
import com.sdk.beehive.base.ParamCheck;
import com.sdk.beehive.beans.DoRequest;
import com.sdk.beehive.beans.DoResponse;
import com.sdk.beehive.enums.ErrorCode;

public class GoWbModuleService implements GoWbService{
	@Override
	public boolean singleton() {
		return true;
	}
    /**
     * Declares five checks with the flag true: puid and platform as String, intValue as Long,
     * floatValue as Float, and doubleValue as Double.
     */
    public ParamCheck[] loginQQChecks = {  
    	   
            new ParamCheck("puid", String.class, true),  
            new ParamCheck("platform", String.class, true),  
            new ParamCheck("intValue", Long.class, true),  
            new ParamCheck("floatValue", Float.class, true),  
            new ParamCheck("doubleValue", Double.class, true),  
    }; 

	@Override
	public void switchWb(final DoRequest request,final DoModuleResponseBlock callback) {
		
		// Passing 1 here instead of the 0 used in bindWb is the only difference between the two
		// methods.
		SDKAPI2.getInstance_2().sinaLogin(1, new SDKAPI2.YAListener() {
			@Override
			public void result(int code, String message) {
				DoResponse response =new DoResponse();
				response.setRequest(request);
				response.setData(message);
				// Codes outside 0 to 3 leave the result code unset, while the error code below is
				// success in every case.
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
	public void bindWb(final DoRequest request,final DoModuleResponseBlock callback) {
		
		SDKAPI2.getInstance_2().sinaLogin(0, new SDKAPI2.YAListener() {
			@Override
			public void result(int code, String message) {
				DoResponse response =new DoResponse();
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

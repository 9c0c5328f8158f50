/*
 * Forwards switchGg and bindGg to SDKAPI2.loginGoogle on the current activity, passing 1 and 0
 * respectively, and turns each listener result into a DoResponse for the caller's callback with
 * the same 0 to 3 code mapping as GoFbModuleService.
 */
package com.sdk.moduel.gg;

import com.sdk.SDKAPI2;
import com.sdk.beehive.base.DoModuleResponseBlock;
import com.sdk.beehive.beans.BHContext;
import com.sdk.beehive.beans.DoRequest;
import com.sdk.beehive.beans.DoResponse;
import com.sdk.beehive.enums.ErrorCode;

public class GoGgModuleService implements GoGgService{
    
    
    
    public boolean singleton(){
        return true;
    }
    
    @Override
    public void switchGg(final DoRequest request, final DoModuleResponseBlock callback) {
        SDKAPI2.getInstance_2().loginGoogle(BHContext.getInstance().getActivityContext().getCurrentActivity(), 1, new SDKAPI2.YAListener() {
            
            @Override
            public void result(int code, String message) {
                // A new response per result, carrying the request so the caller can tell which
                // call it answers.
                DoResponse response = new DoResponse();
                response.setRequest(request);
                // The SDK message is passed through unchanged as the response data.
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

                    // Codes outside 0 to 3 fall through with no result code set.
                    default:
                        break;
                }
                // Always ERROR_SUCESS, even when login fails; callers must inspect the result
                // code.
                response.setErrorCode(ErrorCode.ERROR_SUCESS);
                callback.callback(response);
            }
        });

    }
    
    @Override
    public void bindGg(final DoRequest request, final DoModuleResponseBlock callback) {
        // The only difference from switchGg is the 0 argument; the result mapping is duplicated,
        // so edits must be applied to both listeners.
        SDKAPI2.getInstance_2().loginGoogle(BHContext.getInstance().getActivityContext().getCurrentActivity(), 0, new SDKAPI2.YAListener() {
            
            @Override
            public void result(int code, String message) {
                DoResponse response = new DoResponse();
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

                    default:
                        break;
                }
                response.setErrorCode(ErrorCode.ERROR_SUCESS);
                callback.callback(response);
            }
        });
    }


}

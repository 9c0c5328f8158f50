/*
 * Implements GoFbService by forwarding both calls to SDKAPI2.loginFacebook with the current
 * activity, differing only in the int passed: 1 for switchFb, 0 for bindFb. Each listener result
 * becomes one DoResponse carrying the original request and the message, with the SDK's code 0 to 3
 * mapped onto an ErrorCode result code, and is then handed to the caller's callback.
 */
package com.sdk.moduel.fb;

import com.sdk.SDKAPI2;
import com.sdk.beehive.base.DoModuleResponseBlock;
import com.sdk.beehive.beans.BHContext;
import com.sdk.beehive.beans.DoRequest;
import com.sdk.beehive.beans.DoResponse;
import com.sdk.beehive.enums.ErrorCode;

public class GoFbModuleService implements GoFbService {

    @Override
    public boolean singleton() {
        return true;
    }

    @Override
    public void switchFb(final DoRequest request, final DoModuleResponseBlock callback) {
        // The login starts on whatever activity BHContext holds as current at call time; the 1 is
        // the only argument that differs from bindFb.
        SDKAPI2.getInstance_2().loginFacebook(BHContext.getInstance().getActivityContext().getCurrentActivity(),
                                              1,
                                              new SDKAPI2.YAListener() {

                                                  @Override
                                                  public void result(int code, String message) {
                                                      // A fresh response is built per result, so each
                                                      // listener call yields its own callback, and the
                                                      // original request rides along so the caller can
                                                      // match it.
                                                      final DoResponse response = new DoResponse();
                                                      response.setRequest(request);
                                                      response.setData(message);
                                                      switch (code) {
                                                      case 0:
                                                          // value() is turned into a String by appending "",
                                                          // since the result code is set as text; for example
                                                          // code 2 becomes the string form of
                                                          // RESULT_NET_ERROR.value().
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
                                                          // Any code outside 0 to 3 leaves the result code
                                                          // unset, so the response carries only the request,
                                                          // the message and the error code.
                                                          break;
                                                      }
                                                      // Set to ERROR_SUCESS for every code, failures
                                                      // included, so the login outcome is read from the
                                                      // result code, not the error code.
                                                      response.setErrorCode(ErrorCode.ERROR_SUCESS);
                                                      callback.callback(response);
                                                  }

                                              }
        );

    }

    @Override
    public void bindFb(final DoRequest request, final DoModuleResponseBlock callback) {
        // Same flow as switchFb with 0 in place of 1; the result mapping below is identical, so a
        // change to one mapping must be mirrored in the other.
        SDKAPI2.getInstance_2().loginFacebook(BHContext.getInstance().getActivityContext().getCurrentActivity(),
                                              0,
                                              new SDKAPI2.YAListener() {
                                                  @Override
                                                  public void result(int code, String message) {
                                                      final DoResponse response = new DoResponse();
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

                                              }
        );
    }


}

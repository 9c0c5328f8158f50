/*
 * Adapts a one-argument module callback to a DoResponseBlock. The original request is attached to
 * the response, the call is logged with the request URL, and the outer block is called with a null
 * exception.
 */
package com.sdk.beehive.base;

import com.sdk.beehive.beans.DoRequest;
import com.sdk.beehive.beans.DoResponse;
import com.sdk.beehive.util.BHLog;

public class BHCallbackWraper implements DoModuleResponseBlock{
    DoRequest request;
    DoResponseBlock responseBlock;
    public BHCallbackWraper(DoRequest request,DoResponseBlock responseBlock){
    this.responseBlock = responseBlock;
    this.request = request;
    }
    @Override
    public void callback(DoResponse response) {
        processResponse(response);
        BHLog.i(request.getUrl()+" 调用返回 "+ response);
        if(responseBlock!=null){
          responseBlock.callback(response,null);
        }
    }

    public void processResponse(DoResponse response){
        if(response!=null){
            response.setRequest(request);
        }
    }
}

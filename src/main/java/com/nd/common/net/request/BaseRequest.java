/*
 * Base for a network request whose subclass supplies the URL and body. onComplete wraps the raw
 * reply in an HttpResponse and reads its status fields. It then lets the subclass parse and verify
 * the reply before reporting success or failure to the registered callback.
 */
package com.nd.common.net.request;

import com.nd.common.net.engine.HttpResponse;

import java.util.HashMap;

public abstract class BaseRequest {
  public abstract String getUrl();
  public abstract byte[] getByteBuffer();
  
  public HashMap<String, Object> getPostProperty() {
    return null;
  }
  
  protected HttpResponse mResponse = null;
  protected String status;
  protected String statusMsg;
  
  protected void parseRsp() {}
  
  private RequestCallback mCallback = null;
  
  public void setCallback(RequestCallback mCallback) {
    this.mCallback = mCallback;
  }
  
  /**
   * Any status other than exactly SUCCESS, including a missing one, ends with code -7 before
   * parseRsp runs. The default checkRspSign passes, so only an override can yield -4.
   */
  public void onComplete(byte[] response) {
    mResponse = new HttpResponse(response);
    status = mResponse.getValueByParam("status");
    statusMsg = mResponse.getValueByParam("statusMsg");
    
    if(!"SUCCESS".equals(status)) {
      if(mCallback != null) {
        mCallback.onFailed(-7, new Exception(status + "#" + statusMsg));
      }
      return;
    }
    
    parseRsp();
    
    if(checkRspSign()) {
      if(mCallback != null) {
        mCallback.onSuccess(status, statusMsg);
      }
    } else {
      if(mCallback != null) {
        mCallback.onFailed(-4, new Exception("MD5 Invalid"));
      }
    }
  }
  
  protected boolean checkRspSign() {
    return true;
  }
  
  public void onProcessError(int code, Exception e) {
    if(mCallback != null) {
      mCallback.onFailed(code, e);
    }
  }

}

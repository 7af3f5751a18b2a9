/*
 * Base for result listeners: subclasses implement callback(code, obj), and the class also stores a
 * raw result string and a flag that destroy() sets and nothing clears.
 */
package com.lh.cn.net;

public abstract class NdCallbackListener<T> {

    //回调
    public abstract void callback(int code,T obj);

    private String mResult;
    private boolean destroy=false;
    public void setResult(String string){
        mResult=string;
    }

    public String getResult() {
        return mResult;
    }

    public void destroy(){
        destroy =true;
    }
    public boolean isDestroy(){
        return destroy;
    }
}

/*
 * Shows one shared alert with a message and a confirm button. The static instance methods reuse
 * mInstance and only update its message, until onStop clears it so the next call builds a new
 * dialog. At most one of the two paths runs a confirm callback: the confirm click, which clears it
 * first, or onStop when the dialog closes any other way.
 */
package com.lh.cn.mvp.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lh.cn.r.SdkR;
import com.lh.cn.r.ThemeR;

public class NdAlertDialog extends BaseDialog implements View.OnClickListener{
    private Button mBtnConfirm;
    String mMsg = "";
    private TextView mTvAlertContent;
    private Runnable mConfirmCallback;
    /**
     * Shared dialog; non-null from the first instance call until this dialog's onStop.
     */
    private static NdAlertDialog mInstance = null;
    public NdAlertDialog(Context context,String msg) {
        super(context);
        mMsg = msg;
    }

    public void setMsg(String msg) {
        this.mMsg = msg;
        if(mTvAlertContent!=null){
            mTvAlertContent.setText(mMsg);
        }
    }

    public void setConfirmCallback(Runnable callback){
        mConfirmCallback = callback;
    }

    /**
     * The context is used only to resolve the string once an instance exists, so the reused dialog
     * keeps its original context; the callback set earlier is left as it was.
     */
    public static NdAlertDialog instance(Context context,int resId){
        String msg = context.getString(resId);
        if(mInstance==null){
            mInstance = new NdAlertDialog(context, msg);
        }else{
            mInstance.setMsg(msg);
        }
        Log.d("TAG", "instance->msg=" + msg);
        return mInstance;
    }

    public static NdAlertDialog instance(Context context,String msg, Runnable confirmCallBack){
        if(mInstance==null){
            mInstance = new NdAlertDialog(context, msg);
        }else{
            mInstance.setMsg(msg);
        }
        // A null callback clears any callback left from an earlier call.
        mInstance.setConfirmCallback(confirmCallBack);
        Log.d("TAG", "instance->msg=" + msg);
        return mInstance;
    }


    public static NdAlertDialog instance(Context context, String msg){
        return instance(context,msg,null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ThemeR.layout.nd_alert_dialog);
    }

    @Override
    protected void initView() {
        mTvAlertContent = (TextView)findViewById(SdkR.id.nd_tv_alert_content);
        mBtnConfirm = (Button)findViewById(SdkR.id.nd_btn_confirm);
        // Both views must exist in nd_alert_dialog; initView runs from setContentView during
        // onCreate.
        mBtnConfirm.setOnClickListener(this);
        Log.d("TAG", "initView->msg=" + mMsg);
        mTvAlertContent.setText(mMsg);
    }


    @Override
    public void onClick(View view) {
        if(view.getId()==SdkR.id.nd_btn_confirm){
            Runnable callback = mConfirmCallback;
            // The callback is cleared before closing because dismiss leads to onStop, which would
            // otherwise run it again; it then runs once after the dialog closes.
            mConfirmCallback = null;
            closeDialog();
            if(callback!=null){
                callback.run();
            }
        }
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
        // Back or cancel also runs a pending callback, so the caller is notified however the alert
        // closes.
        if(mConfirmCallback!=null){
            mConfirmCallback.run();
        }
        mInstance = null;
    }

    @Override
    public Dialog getDialog() {
        return this;
    }
}

/*
 * Receives WeChat SDK callbacks. onCreate first offers the activity to the shared handler register
 * through bindHandler. If that returns true, the activity is left running. Otherwise it reads the
 * "targetActivity" meta-data from its own manifest entry, relaunches the received intent at that
 * class, and finishes whether or not forwarding succeeded.
 */
package com.nd.third.wechat.wxapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.nd.third.wechat.internal.WXAPIEventHandlerRegister;

/**
 * 专门用于微信sdk中接收微信各种事件的activity
 * 处理好微信事件的分发：未被内部处理时，转发给 manifest 中 meta-data "targetActivity" 指定的activity。
 */
public class WXEntryActivity extends Activity{
	private static final String TAG = WXEntryActivity.class.getSimpleName();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(WXAPIEventHandlerRegister.getInstance().bindHandler(this)){
			Log.d(TAG, "NDSDK内部处理");
		}else{
			try
			{
				// 获取使用者manifest配置文件中用于接收event的activity的类名。
				String clsName = this.getPackageManager().getActivityInfo(new ComponentName(this, this.getClass()), PackageManager.GET_META_DATA).metaData.getString("targetActivity");
				if(null != clsName && 0 < clsName.length()){
					// Reusing the delivered intent keeps WeChat's extras, so the target activity
					// receives the same callback data.
					Intent intent = this.getIntent();
					if(null == intent){
						intent = new Intent();
					}
					intent.setClassName(this, clsName);
					startActivity(intent);
					Log.d(TAG, "接入方处理");
					finish();
					return;
				}
			}catch(Exception e){
				// Any exception, such as a missing meta-data bundle or a class that fails to
				// start, is only logged and falls through to finish below.
				Log.w(TAG, e);
			}
			Log.d(TAG, "未处理");
			finish();
		}
	}
}

/*
 * Telephony helpers: open the dialer for a number, and send a text message once SMS permission is
 * granted. callPhone(String) builds a tel URI and passes it to callPhone(Uri), which starts an
 * ACTION_DIAL activity. sendMessage requests SEND_SMS through PermissionHelper. Its callback
 * registers the caller's receiver for the given action, splits the text, and sends it with a
 * broadcast PendingIntent for that same action, so the receiver learns the send result.
 */
package com.nd.commplatform.util;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.telephony.SmsManager;

import com.nd.commplatform.permission.NdPermission;
import com.nd.commplatform.permission.PermissionHelper;
import com.nd.commplatform.widget.NdToast;

import java.util.ArrayList;
import java.util.List;

public class PhonyUtil {
	
	public static void callPhone(Context context, String phoneNumber) {
		callPhone(context, Uri.parse("tel://"+phoneNumber)); 
	}
	
	public static void callPhone(Context context, Uri uri) {
		// ACTION_DIAL only opens the dialer with the number filled in; the user still places the
		// call.
		Intent intent = new Intent(Intent.ACTION_DIAL,uri); 
		try {
			// Failures such as no activity to handle the intent are printed and swallowed, so the
			// caller gets no signal.
			context.startActivity(intent);
		} catch (Exception ce) {
			ce.printStackTrace();
		}
	}
	
	public static void sendMessage(final Context context, final String action, final BroadcastReceiver receiver, final String destinationAddress, final String text) {
	    PermissionHelper.PermissionParams params = new PermissionHelper.PermissionParams();
        
        params.addPermission(new NdPermission("android.permission.SEND_SMS", "短信", "需要发送短信权限，用以发送充值短信", true));
        
        params.setCallback(new PermissionHelper.RequestCallback() {
            @Override
            public void callback(List<NdPermission> permissions) {
                // A non-empty list is treated as granted. A null or empty list shows the toast
                // instead.
                if (permissions != null && !permissions.isEmpty()) {
                    IntentFilter sendFilter = new IntentFilter();
                    sendFilter.addAction(action);
                    // The receiver is registered before the send, so it is listening when the sent
                    // broadcast fires. Unregistering it is left to the caller.
                    context.registerReceiver(receiver, new IntentFilter(action));
                    
                    SmsManager smsManager = SmsManager.getDefault();
                    // divideMessage splits text that exceeds one SMS into the parts of a single
                    // multipart message.
                    ArrayList<String> texts = smsManager.divideMessage(text);    
                
                    ArrayList<PendingIntent> deliveryIntents = new ArrayList<PendingIntent>(1);
                    ArrayList<PendingIntent> sendIntents = new ArrayList<PendingIntent>(1);
                    Intent intent = new Intent(action);
                    // One PendingIntent for the action is used as the sent intent, and
                    // deliveryIntents is left empty.
                    PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
                    sendIntents.add(pi);
                    smsManager.sendMultipartTextMessage (destinationAddress, null, texts, sendIntents, deliveryIntents );
                } else {
                    NdToast.showToast(context, "未授权，无法拨打电话");
                }
            }  
        });
        PermissionHelper.checkRequestPermissions(context, params);
	}
}

/*
 * Keeps the bound phone number in one static field shared by every caller and forwards bind-flag
 * storage to BindPhoneLocalUtil. searchBindInfo asks the SDK for the bind status, updates the
 * stored flag and number from the response, reloads the local bind info, and then reports to the
 * listener.
 */
package com.nd.commplatform.phone.model;

import android.content.Context;
import android.util.Log;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatformSdk;
import com.nd.commplatform.inner.entry.BindStatusInfo;
import com.nd.commplatform.util.BindPhoneLocalUtil;

public class BindPhoneFlow {

    private static String phoneNo;

    public static void reset() {
        phoneNo = null;
    }

    public static String getPhoneNo() {
        return phoneNo;
    }

    public static void searchBindInfo(final Context ctx, final SearchListener searchListener) {
        NdCommplatformSdk.getInstance().getBindInfo(ctx, new NdCallbackListener<BindStatusInfo>() {
            @Override
            public void callback(int responseCode, BindStatusInfo bindInfo) {
                Log.d("bindPhone", "responseCode is " + responseCode);
                // A non-zero response marks the account as not bound but leaves any earlier phone
                // number in place.
                if (responseCode != 0) {
                    BindPhoneLocalUtil.udpateBindFlag(ctx, false, false);
                } else {
                    // On success with no info object, neither the flag nor the number changes.
                    if (bindInfo != null) {
                        phoneNo = bindInfo.getPhoneNo();
                        // The stored bind flag is the opposite of isNeedBind, so an account that
                        // needs binding is recorded as not bound.
                        BindPhoneLocalUtil.udpateBindFlag(ctx, !bindInfo.isNeedBind(), false);
                    }
                }

                // Runs on every path, after any flag update, so the reload sees the values just
                // written.
                BindPhoneLocalUtil.readBindPhoneInfo(ctx);
                // The listener must not be null, and it is called from inside the SDK callback.
                searchListener.onFinish(responseCode, getResult());
            }
        });
    }


    public static void setBindPhone(String phoneNo) {
        BindPhoneFlow.phoneNo = phoneNo;
    }

    public static void bindSuccess(final Context context) {
        BindPhoneLocalUtil.saveBindFlag(context, true);
    }

    public static void unbind(final Context context) {
        BindPhoneLocalUtil.unbind(context);
    }

    public static boolean hasBind() {
        return BindPhoneLocalUtil.hasBind();
    }

    public static void setHasRequest(boolean hasReq) {

    }

    public interface SearchListener {

        void onFinish(int responseCode, String message);
    }


    public interface BindSearchListener{

        void onUnNeedBind();
    }
}

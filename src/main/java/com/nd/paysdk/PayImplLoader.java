/*
 * Holds one process-wide IPay, created as InnerPay on the first init. init reports success on
 * every call, and getPayImpl returns null until init has run.
 */
package com.nd.paysdk;

import android.content.Context;

import com.nd.paysdk.core.InnerPay;

/**
 * 提供支付实现。实现类直接创建，不再从加密的内存Dex加载。
 */
public class PayImplLoader {

    private static volatile IPay payImpl;

    public static void init(Context context, CallBack callBack) {
        synchronized (PayImplLoader.class) {
            if (payImpl == null) {
                payImpl = new InnerPay();
            }
        }
        callBack.callback(true);
    }

    public static boolean isInitialized() {
        return payImpl != null;
    }

    public static IPay getPayImpl(Context context) {
        return payImpl;
    }
}

/*
 * Fills static resource-id fields from the host app's resources, looking each one up by name. init
 * walks the public fields of the id, layout and string classes. It uses each field's name as the
 * resource name and its nested class name as the type. Only the first init call does any work, and
 * a name the host app lacks leaves 0.
 */
package com.nd.paysdk.r;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * 支付SDK资源id，运行时按名称从宿主应用查找。内部类名即资源类型，字段名即资源名，init之前均为0。
 */
public final class Res {

    private static boolean initialized = false;

    public static void init(Context context) {
        if (initialized) {
            return;
        }
        // The flag is set before the lookups, so later calls return at once even if a lookup threw
        // partway through.
        initialized = true;
        initResource(context, id.class);
        initResource(context, layout.class);
        initResource(context, string.class);
    }

    private static void initResource(Context context, Class<?> type) {
        String packageName = context.getPackageName();
        for (Field field : type.getFields()) {
            try {
                // For example, nd_pay_ok in class string resolves through
                // getIdentifier("nd_pay_ok", "string", packageName). setInt takes a null target
                // because the fields are static.
                field.setInt(null, context.getResources().getIdentifier(field.getName(), type.getSimpleName(), packageName));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public static final class id {
        public static int nd_pay_btn_webview_reload;
        public static int nd_pay_dialog_close;
        public static int nd_pay_dialog_loading;
        public static int nd_pay_dialog_title;
        public static int nd_pay_layout_webview_error;
        public static int nd_pay_tv_webview_error;
        public static int nd_pay_webview;
    }

    public static final class layout {
        public static int nd_pay_web_dialog;
    }

    public static final class string {
        public static int nd_error_operation_complete;
        public static int nd_error_pay_params_invalid;
        public static int nd_error_sdk_init_failed;
        public static int nd_pay_cancel;
        public static int nd_pay_cancel_pay_tips;
        public static int nd_pay_charge_data_invalid;
        public static int nd_pay_network_disabled;
        public static int nd_pay_not_install_wx;
        public static int nd_pay_ok;
        public static int nd_pay_result_cancel;
        public static int nd_pay_result_failed;
        public static int nd_pay_result_success;
        public static int nd_pay_wxpay_auth_denied;
        public static int nd_pay_wxpay_comm_error;
        public static int nd_pay_wxpay_sent_failed;
        public static int nd_pay_wxpay_unsupport;
    }
}

/*
 * Keeps one static stack of dialogs, whose last entry counts as the top, and routes dialog display
 * through it. The showDialog overloads hide the current top unless it is a LoadingDialog, then
 * show what instanceDialog returns. instanceDialog reuses a pooled dialog of the same class and
 * context by moving it to the top, or else builds one through a public constructor that takes a
 * Context first. back, hideCurrent and getCurrent act on the last entry, while clear and
 * clearByContext close entries from the top down.
 */
package com.nd.commplatform.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.common.utils.LogUtil;
import com.nd.commplatform.constant.ConstantParam;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public final class DialogManager {
    private static String TAG = "DialogManager";

    /**
     * Ordered bottom to top, so the last element is what getCurrent, back and hideCurrent use.
     */
    private static ArrayList<BaseDialog> mDialogPools = new ArrayList<>();

    /**
     * 添加dialog
     */
    public static synchronized void add(BaseDialog baseDialog) {
        Log.d(TAG, "add->" + baseDialog.toString());
        // Duplicates are not checked, so adding the same dialog twice leaves two entries.
        mDialogPools.add(baseDialog);
        Log.d(TAG, "dialog pool size:" + mDialogPools.size());
    }

    /**
     * 移除指定dialog
     *
     * @param baseDialog 要移除的dialog
     */
    public static synchronized void remove(BaseDialog baseDialog) {
        Log.d(TAG, "remove->" + baseDialog.toString());
        // ArrayList.remove(Object) drops only the first equal entry, so a dialog added twice needs
        // two calls.
        if (mDialogPools.contains(baseDialog)) {
            mDialogPools.remove(baseDialog);
        }
        Log.d(TAG, "dialog pool size:" + mDialogPools.size());
    }

    public static synchronized void clear() {
        Log.d(TAG, "clear->" + mDialogPools.size());
        if (mDialogPools == null || mDialogPools.size() <= 0) {
            return;
        }
        // Walks from the top down, so removing index i, here or inside closeDialog, does not shift
        // indices still to visit; null slots are dropped directly.
        for (int i = mDialogPools.size() - 1; i >= 0; i--) {
            BaseDialog base = mDialogPools.get(i);
            if (base != null) {
                base.closeDialog();
            } else {
                mDialogPools.remove(i);
            }

        }
    }

    /**
     * 关闭指定上下文的所有业务弹窗
     *
     * @param context 弹窗所属的上下文
     */
    public static void clearByContext(Context context) {
        if (context == null) {
            return;
        }
        if (mDialogPools == null || mDialogPools.size() <= 0) {
            return;
        }
        for (int i = mDialogPools.size() - 1; i >= 0; i--) {
            BaseDialog base = mDialogPools.get(i);
            // Compares by reference, so only dialogs whose getActivityContext() is this very
            // object are closed.
            if (base != null && base.getActivityContext() == context) {
                base.closeDialog();
            }
        }
    }

    /**
     * 返回
     */
    public static BaseDialog back() {
        if (mDialogPools != null && mDialogPools.size() > 0) {
            BaseDialog base = mDialogPools.get(mDialogPools.size() - 1);
            // The top is closed, and then whatever is last is shown. If closeDialog takes the
            // dialog out of the pool, that is the one beneath it: for [Login, Register], Register
            // closes and Login is shown. Returns null if the pool is empty.
            base.closeDialog();

            BaseDialog baseShow = null;
            if (mDialogPools.size() > 0) {
                baseShow = mDialogPools.get(mDialogPools.size() - 1);
                baseShow.show();
            }
            return baseShow;
        }
        return null;
    }

    /**
     * 隐藏当前窗口
     */
    public static void hideCurrent() {
        if (mDialogPools != null && mDialogPools.size() > 0) {
            BaseDialog baseShow = null;
            baseShow = mDialogPools.get(mDialogPools.size() - 1);
            baseShow.hide();
        }
    }

    /**
     * 展示Loading窗口
     *
     * @param context 上下文
     */
    public static void showLoadingDialog(Context context) {
        LoadingDialog loadingDialog = (LoadingDialog) instanceDialog(LoadingDialog.class, context);
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    public static void hideLoadingDialog() {
        if (mDialogPools == null || mDialogPools.size() <= 0) {
            return;
        }
        // Matches exactly LoadingDialog, from the bottom up, and closes only the first one found;
        // returning at once keeps the for-each from advancing over a list that closing may change.
        for (BaseDialog dialog : mDialogPools) {
            if (dialog != null && dialog.getClass() == LoadingDialog.class) {
                dialog.closeDialog();
                return;
            }
        }

    }

    /**
     * 显示初始化窗口
     *
     * @param context 上下文
     */
    public static InitDialog showInitDialog(Context context) {
        InitDialog initDialog = (InitDialog) instanceDialog(InitDialog.class, context);
        if (initDialog != null) {
            initDialog.show();
        }
        return initDialog;
    }

    public static void showAgreementDialog(Context context) {
        // A null or empty agreementUrl selects the local AgreementDialog.
        if (TextUtils.isEmpty(ConstantParam.agreementUrl)) {
            showDialog(AgreementDialog.class, context);
        } else {
            showDialog(AgreementWebDialog.class, context);
        }
    }


    /**
     * 显示指定class的窗口
     *
     * @param dialogClass 窗口类
     * @param context     上下文
     * @param hideCurrent 是否隐藏当前窗口
     */
    public static void showDialog(Class dialogClass, Context context, boolean hideCurrent) {
        BaseDialog baseDialog = getCurrent();
        // A LoadingDialog on top is never hidden. Any other top dialog is hidden, and this method
        // leaves it in the pool.
        if (hideCurrent && baseDialog != null && !(baseDialog instanceof LoadingDialog)) {
            baseDialog.hide();
        }
        // If the requested dialog was already on top with this context, it was just hidden above
        // and is shown again here.
        baseDialog = instanceDialog(dialogClass, context);
        if (baseDialog != null) {
            baseDialog.show();
        }
    }

    /**
     * 显示指定class的窗口
     *
     * @param dialogClass 窗口类
     * @param context     上下文
     */
    public static void showDialog(Class dialogClass, Context context) {
        showDialog(dialogClass, context, true);
    }

    /**
     * Takes the first pooled dialog of exactly class t, since subclasses do not match. One held
     * for another context is closed and the search goes on. For example, with [A(ctx1)], asking
     * for A with ctx2 closes A and builds a new A. A new instance is returned without being pooled
     * here.
     */
    public static synchronized BaseDialog instanceDialog(Class<?> t, Context context) {
        if (mDialogPools != null && mDialogPools.size() > 0) {
            for (BaseDialog dialog : new ArrayList<>(mDialogPools)) {
                if (dialog != null && dialog.getClass() == t) {
                    if (dialog.getActivityContext() != context) {
                        dialog.closeDialog();
                        continue;
                    }

                    // Moving the reused dialog to the end makes it the top entry that getCurrent
                    // returns. The loop walks a copy, since closing a dialog takes it out of the pool.
                    mDialogPools.remove(dialog);//把dialog对象移到末尾
                    mDialogPools.add(dialog);
                    return dialog;

                }
            }
        }

        try {
            // getConstructor finds only a public (Context) constructor. On any failure the stack
            // trace is printed and null returned; callers here check for null before show().
            Constructor<?> constructor = t.getConstructor(Context.class);
            constructor.setAccessible(true);
            BaseDialog baseDialog = (BaseDialog) constructor.newInstance(context);
            constructor.setAccessible(false);
            return baseDialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void showDialog(Class<?> t, Context context, Class[] types, Object[] arguments) {
        showDialog(t, context, types, arguments, true);
    }

    /**
     * 显示指定class的窗口，并且传递参数
     * t:类
     * types:构造参数类型（不含Context）
     * arguments:构造参数值
     */
    public static void showDialog(Class<?> t, Context context, Class[] types, Object[] arguments, boolean hideCurrent) {
        BaseDialog baseDialog = getCurrent();
        try {
            // Same hiding rule as the Context-only form, but an exception from hide() is logged
            // and the new dialog is still shown.
            if (hideCurrent && baseDialog != null && !(baseDialog instanceof LoadingDialog)) {
                baseDialog.hide();
            }
        } catch (Exception e) {
            LogUtil.e("", "showDialog>>" + e.toString());
        }
        baseDialog = instanceDialog(t, context, types, arguments);
        if (baseDialog != null) {
            baseDialog.show();
        }
    }

    /**
     * 创建指定class的窗口，并且传递参数
     * t:类
     * types:构造参数类型（不含Context）
     * arguments:构造参数值
     */
    private static BaseDialog instanceDialog(Class<?> t, Context context, Class[] types, Object[] arguments) {
        if (mDialogPools != null && mDialogPools.size() > 0) {
            for (BaseDialog dialog : new ArrayList<>(mDialogPools)) {
                if (dialog != null && dialog.getClass() == t) {
                    if (dialog.getActivityContext() != context) {
                        dialog.closeDialog();
                        continue;
                    }
                    // As in the Context-only overload, a reused dialog is moved to the top, and it
                    // keeps the arguments it was first built with; the new arguments are ignored.
                    mDialogPools.remove(dialog);
                    mDialogPools.add(dialog);
                    return dialog;
                }
            }
        }

        // Checked only when nothing was reused. A mismatch throws instead of returning null, and a
        // null array fails here too.
        if (types.length != arguments.length) {
            throw new RuntimeException("参数错误:长度不一致");
        }

        BaseDialog baseDialog = null;
        try {
            // Context is put in front of both types and values. For example, types {boolean.class}
            // with {true} looks up a (Context, boolean) constructor and calls it with (context,
            // true). Boolean.class would not match, since getConstructor needs the exact declared
            // types.
            Class[] types_copy = new Class[types.length + 1];
            types_copy[0] = Context.class;
            System.arraycopy(types, 0, types_copy, 1, types.length);

            Constructor<?> constructor = t.getConstructor(types_copy);
            constructor.setAccessible(true);

            Object[] args = new Object[arguments.length + 1];
            args[0] = context;
            System.arraycopy(arguments, 0, args, 1, arguments.length);
            baseDialog = (BaseDialog) constructor.newInstance(args);
            constructor.setAccessible(false);
            return baseDialog;
        } catch (Exception e) {
            e.printStackTrace();
            // Still null if the lookup or newInstance failed.
            return baseDialog;
        }

    }

    /**
     * 返回最上层的Dialog
     */
    public static synchronized BaseDialog getCurrent() {
        Log.d(TAG, "DialogManager->getCurrent");
        BaseDialog baseDialog = null;
        if (mDialogPools == null || mDialogPools.isEmpty()) {
            baseDialog = null;
        } else {
            int lastIndex = mDialogPools.size() - 1;
            baseDialog = mDialogPools.get(lastIndex);
        }
        return baseDialog;
    }


}

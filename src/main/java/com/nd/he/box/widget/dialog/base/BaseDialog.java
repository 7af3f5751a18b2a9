/*
 * Base for dialogs whose constructor inflates the subclass layout, sizes it to the full screen and
 * then calls initViews, initData and setListeners in that order. Subclasses look up their views
 * with findView on the inflated root.
 */
package com.nd.he.box.widget.dialog.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.he.box.R;
import com.nd.he.box.utils.DisplayUtil;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    public Context context;
    private View view;

    /**
     * init() calls the abstract hooks from this constructor, before subclass field initializers
     * run. Views must be assigned in initViews(), not in field declarations.
     */
    public BaseDialog(Context context) {
        super(context, R.style.dialog_notitle);
        this.context = context;
        init();

    }

    /**
     * The generic cast is unchecked, so choosing the wrong type fails with ClassCastException at
     * the caller's assignment. The lookup searches only this dialog's own layout.
     */
    protected <T extends View> T findView(int id) {
        return view.findViewById(id);
    }

    private void init() {
        view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        // The context is cast to Activity here, so a dialog built with any other Context throws
        // ClassCastException.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DisplayUtil.getScreenWidth(context), DisplayUtil.getScreenHeight((Activity) context));
        setContentView(view, params);
        // These are defaults; subclasses can override them after construction, as
        // CommonTipDialog.applyStyle does.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Views must be bound before setListeners runs, because listeners are attached to those
        // views.
        initViews();
        initData();
        setListeners();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    public abstract void setListeners();


    @Override
    public void onClick(View v) {

    }

}

/*
 * Fragment counterpart of BaseActivity. onAttach stores the host as an RxAppCompatActivity.
 * onCreate runs the EventBus and arguments hooks before the presenter's own setup. initValue sets
 * up the image loader, the toolbar and the share and progress dialogs on that host. Back and share
 * clicks are bound only when the delegate's header is enabled. onDestroy dismisses the dialog and
 * unregisters from EventBus.
 */
package com.nd.he.box.presenter.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.box.selectimage.BoxingMediaLoader;
import com.box.themvp.presenter.FragmentPresenter;
import com.jgg.rxretrofitlibrary.view.dialog.CustomProgressDialog;
import com.nd.he.box.R;
import com.nd.he.box.base.BoxingGlideLoader;
import com.nd.he.box.utils.CommonUI;
import com.nd.he.box.widget.dialog.ShareDialog;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import de.greenrobot.event.EventBus;

public abstract class BaseFragment<T extends HeaderDelegate> extends FragmentPresenter<T> implements View.OnClickListener {

    public ShareDialog shareDialog;
    public CustomProgressDialog progressDialog;
    public RxAppCompatActivity activity;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both hooks run before super.onCreate, so arguments and EventBus registration are in
        // place before the presenter builds its view.
        registeredEventBus();
        getIntentData();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an RxAppCompatActivity; any other host makes this cast throw
        // ClassCastException.
        this.activity = (RxAppCompatActivity) context;
    }

    public void registeredEventBus() {

    }


    @Override
    protected void initValue() {
        super.initValue();
        // The Glide-based media loader is installed for the Boxing picker each time a fragment
        // initialises.
        BoxingMediaLoader.getInstance().init(new BoxingGlideLoader());
        // The toolbar belongs to the host activity, so the host must also be an AppCompatActivity.
        viewDelegate.initToolbar((AppCompatActivity) getActivity());
        // The dialogs are built on the stored host activity, not on the fragment.
        shareDialog = new ShareDialog(activity);
        progressDialog = new CustomProgressDialog(this.activity, R.style.Custom_Progress);
        initSharePlat();
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        if(viewDelegate.isHeaderEnabled()) {
            viewDelegate.setOnClickListener(this, R.id.iv_back, R.id.iv_share);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back closes the whole host activity through the delegate, not only this
                // fragment.
                viewDelegate.finishActivity();
                break;
            case R.id.iv_share:
                if (!CommonUI.isFastClick(this.activity)) {
                    shareDialog.show();
                }
                break;
        }
    }

    public void showDialog(boolean cancelable) {
        // The dialog is shown only when the host has window focus, the dialog exists and it is not
        // already showing.
        if (activity.hasWindowFocus() &&activity != null && progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setCancelable(cancelable);
            progressDialog.setCanceledOnTouchOutside(cancelable);
            progressDialog.show();
        }
    }

    public void showDialog() {
        showDialog(true);
    }

    /**
     * Unlike BaseActivity, there is no isFinishing check, so the dismiss runs whenever the dialog
     * exists.
     */
    public void dismissDialog() {
        if ( activity != null && progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        dismissDialog();
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected void getIntentData() {
        // Hook for subclasses; this base version only returns on null arguments.
        if (getArguments() == null) return;
    }

    public void initSharePlat() {
        shareDialog.useDefaultPlatforms();
    }
}

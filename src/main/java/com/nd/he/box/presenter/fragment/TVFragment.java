/*
 * Hosts a web page at AppConfig.TV_URL with a JavaScript bridge whose callback updates the login
 * state in the view. The title bar has a settings button that logs an event and asks for the
 * drawer, and a back button that reloads the start page. NotifyUserHead events update the avatar
 * or the message icon. The web view is paused, resumed and destroyed along with the fragment.
 */
package com.nd.he.box.presenter.fragment;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;

import com.nd.he.box.R;
import com.nd.he.box.base.AppConfig;
import com.nd.he.box.callback.CosBoxJSObject;
import com.nd.he.box.callback.WebShowCallBack;
import com.nd.he.box.event.EventBusManager;
import com.nd.he.box.presenter.base.BaseFragment;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.view.delegate.TVFragDelegate;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class TVFragment extends BaseFragment<TVFragDelegate> {

    @Override
    protected Class<TVFragDelegate> getDelegateClass() {
        return TVFragDelegate.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the host window's pixel format to translucent when the fragment is created, before
        // its views are set up.
        activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    protected void initView() {
        super.initView();
        viewDelegate.setTitle(R.string.fragment_title_4);
    }

    @Override
    protected void initValue() {
        super.initValue();
        // The bridge reports login changes from the page through showBack, which the view
        // reflects.
        CosBoxJSObject object = new CosBoxJSObject(activity, new WebShowCallBack() {
            @Override
            public void showBack(boolean isLogin) {
                viewDelegate.updateLoginState(isLogin);

            }
        });
        viewDelegate.initWebView(AppConfig.TV_URL,object);
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, new int[]{R.id.iv_set,R.id.iv_web_back});
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_set:
                MobclickAgent.onEvent(activity,"slip");
                viewDelegate.postNotifyDrawer();
                break;
            case R.id.iv_web_back:
                // Reloads the start URL instead of stepping back through the page history.
                viewDelegate.loadUrl(AppConfig.TV_URL);
                break;
        }
    }

    public void onEventMainThread(EventBusManager.NotifyUserHead event) {
        // An empty headUrl is an unread-message notice: its changed flag sets the message icon.
        if(StringUtil.isEmpty(event.headUrl)){
            viewDelegate.setMsgVisible(event.changed);
        }else{
            viewDelegate.loadAvatar(event.headUrl);
        }

    }


    @Override
    public void registeredEventBus() {
        super.registeredEventBus();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause is skipped while the activity is finishing; onDestroy then destroys the web
        // view.
        if(viewDelegate != null && !activity.isFinishing()){
            viewDelegate.pauseWeb();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        viewDelegate.resumeWeb();
    }

    @Override
    public void onDestroy() {
        if(viewDelegate != null){
            // The web view is destroyed before the base onDestroy runs.
            viewDelegate.destroyWeb();
        }
        super.onDestroy();
    }

}

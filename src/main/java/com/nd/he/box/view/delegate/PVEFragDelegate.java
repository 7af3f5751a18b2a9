/*
 * Runs the guide screen: a searchable hero list and five JavaScript-enabled web pages, switched by
 * a radio group. The owner listens for tab changes through setTabCheckListener and calls
 * showHeroList or one of the show...Page methods. Each show...Page method loads its URL only while
 * its public loaded flag is false, and passes the caller's RefreshCallBack on to a WebChromeClient
 * that fires it at 100% progress. The search box is driven from outside through the watcher, set,
 * clear and get methods. showEmptyState swaps the hero list for the empty layout.
 */
package com.nd.he.box.view.delegate;

import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.box.games.pinnedheaderlistview.PinnedHeaderListView;
import com.nd.he.box.R;
import com.nd.he.box.adapter.PVEHeroListAdapter;
import com.nd.he.box.base.AppConfig;
import com.nd.he.box.callback.PveJSObject;
import com.nd.he.box.callback.RefreshCallBack;
import com.nd.he.box.presenter.base.RecyclerRefreshDelegate;

/**
 * 攻略
 */
public class PVEFragDelegate extends RecyclerRefreshDelegate {
    /**
     * A searchable hero list plus five web pages. showHeroList and the show...Page methods
     * always leave exactly one of these six panels visible.
     */
    private LinearLayout yxtjLayout;
    /**
     * The list is hidden by showEmptyState(true) and shown again by showEmptyState(false).
     */
    private PinnedHeaderListView heroList;
    private EditText keyWordInput;
    private ImageView clearInput;
    //攻略部分
    private WebView hdWebView, xzWebView, yhWebView, mxWebView, jjcWebView;
    //判断网页是否加载
    public boolean hdyjLoaded, xzslLoaded, yhjtLoaded, mxzlLoaded, jjcLoaded;
    //switch
    private RadioGroup pveRadioGroup;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pve;
    }

    @Override
    public void initViews() {
        //设置上下拉刷新不可用
        refreshEnabled = false;
        //设置没有头部
        setHeaderEnabled(false);
        // Refresh and the header are both turned off before the base initViews runs.
        super.initViews();

        yxtjLayout = (LinearLayout) findView(R.id.ll_pve_yxtj);
        heroList = (PinnedHeaderListView) findView(R.id.pve_herolist);
        keyWordInput = (EditText) findView(R.id.key_word);
        clearInput = (ImageView) findView(R.id.clear_input);
        hdWebView = (WebView) findView(R.id.wv_hd);
        xzWebView = (WebView) findView(R.id.wv_xz);
        yhWebView = (WebView) findView(R.id.wv_yh);
        mxWebView = (WebView) findView(R.id.wv_mx);
        jjcWebView = (WebView) findView(R.id.wv_jjc);

        pveRadioGroup = (RadioGroup)findView(R.id.pve_rg);

        // JavaScript is turned on for all five pages here, before any of them loads a URL.
        enableJavaScript(hdWebView);
        enableJavaScript(xzWebView);
        enableJavaScript(yhWebView);
        enableJavaScript(mxWebView);
        enableJavaScript(jjcWebView);

        keyWordInput.setHint(getActivity().getString(R.string.et_hero_hint));
    }

    public void setTabCheckListener(RadioGroup.OnCheckedChangeListener listener){
        // The listener gets the checked button id; mapping that id to a show method is up to the
        // caller.
        pveRadioGroup.setOnCheckedChangeListener(listener);

    }

    /**
     * 显示英雄列表，隐藏所有网页
     */
    public void showHeroList() {
        // The load flags are left alone here, so a page that was loaded keeps its content while
        // hidden and is not fetched again on return.
        setViewVisible(yxtjLayout,true);
        setViewVisible(hdWebView,false);
        setViewVisible(xzWebView,false);
        setViewVisible(yhWebView,false);
        setViewVisible(mxWebView,false);
        setViewVisible(jjcWebView,false);
    }

    /**
     * 显示hd网页，未加载过时加载
     *
     * @param cb
     */
    public void showHdPage(RefreshCallBack cb) {
        setViewVisible(yxtjLayout,false);
        setViewVisible(hdWebView,true);
        setViewVisible(xzWebView,false);
        setViewVisible(yhWebView,false);
        setViewVisible(mxWebView,false);
        setViewVisible(jjcWebView,false);

        // Loads only while hdyjLoaded is false. This class reads the flags but never sets them; they
        // are public, so the owner decides when a page counts as loaded. The other show methods
        // follow the same rule.
        if (!hdyjLoaded){
            // cb goes to the page's WebChromeClient and fires once this page reports full
            // progress.
            loadWebPage(hdWebView, AppConfig.PVE_HD_URL,cb);
        }

    }

    /**
     * 显示xz网页，未加载过时加载
     *
     * @param cb
     */
    public void showXzPage(RefreshCallBack cb) {
        setViewVisible(yxtjLayout,false);
        setViewVisible(hdWebView,false);
        setViewVisible(xzWebView,true);
        setViewVisible(yhWebView,false);
        setViewVisible(mxWebView,false);
        setViewVisible(jjcWebView,false);

        if (!xzslLoaded){
            loadWebPage(xzWebView, AppConfig.PVE_XZ_URL,cb);
        }

    }

    /**
     * 显示yh网页，未加载过时加载
     *
     * @param cb
     */
    public void showYhPage(RefreshCallBack cb) {
        setViewVisible(yxtjLayout,false);
        setViewVisible(hdWebView,false);
        setViewVisible(xzWebView,false);
        setViewVisible(yhWebView,true);
        setViewVisible(mxWebView,false);
        setViewVisible(jjcWebView,false);

        if (!yhjtLoaded){
            loadWebPage(yhWebView, AppConfig.PVE_YH_URL,cb);
        }

    }

    /**
     * 显示mx网页，未加载过时加载
     *
     * @param cb
     */
    public void showMxPage(RefreshCallBack cb) {
        setViewVisible(yxtjLayout,false);
        setViewVisible(hdWebView,false);
        setViewVisible(xzWebView,false);
        setViewVisible(yhWebView,false);
        setViewVisible(mxWebView,true);
        setViewVisible(jjcWebView,false);

        if (!mxzlLoaded){
            loadWebPage(mxWebView, AppConfig.PVE_MX_URL,cb);
        }

    }

    /**
     * 显示jjc网页，未加载过时加载
     *
     * @param cb
     */
    public void showJjcPage(RefreshCallBack cb) {
        setViewVisible(yxtjLayout,false);
        setViewVisible(hdWebView,false);
        setViewVisible(xzWebView,false);
        setViewVisible(yhWebView,false);
        setViewVisible(mxWebView,false);
        setViewVisible(jjcWebView,true);

        if (!jjcLoaded){
            loadWebPage(jjcWebView, AppConfig.PVE_JJC_URL,cb);
        }

    }

    /**
     *  设置英雄列表
     * @param pveHeroListAdapter
     */
    public void setHeroAdapter(PVEHeroListAdapter pveHeroListAdapter) {
        // Replaces any adapter set before.
        heroList.setAdapter(pveHeroListAdapter);
    }

    /**
     * 添加搜索框的监听事件
     * @param textWatcher
     */
    public void addSearchWatcher(TextWatcher textWatcher){
        // Watchers are added, not replaced, so calling this twice registers both. setSearchText
        // and clearSearchText also fire them.
        keyWordInput.addTextChangedListener(textWatcher);
    }

    /**
     * 设置搜索文本
     * @param word
     */
    public void setSearchText(String word){
        keyWordInput.setText(word);
        // Puts the cursor at the end of the text, for example at index 3 for "abc". word must not
        // be null, since its length is read.
        keyWordInput.setSelection(word.length());
    }

    /**
     * 清空搜索文本
     */
    public void clearSearchText(){
        // Setting empty text fires any registered watchers.
        keyWordInput.setText("");
    }

    /**
     * 获取搜索文本
     * @return
     */
    public String  getSearchText(){
        // Leading and trailing spaces are cut, so "  ab " comes back as "ab", and a box holding
        // only spaces gives "".
        return keyWordInput.getText().toString().trim();
    }

    /**
     *  显示清除按钮
     */
    public void showClearButton(){
        clearInput.setVisibility(View.VISIBLE);
    }

    /**
     *  隐藏清除按钮
     */
    public void hideClearButton(){
        // GONE, so the button also takes up no space.
        clearInput.setVisibility(View.GONE);
    }

    /**
     * 重置搜索
     */
    public void  resetSearch(){
        // Clears the text first, which fires the watchers, then hides the clear button.
        clearSearchText();
        hideClearButton();
    }

    public void enableJavaScript(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // Only JavaScript is changed; the other settings keep their defaults.
        webSettings.setJavaScriptEnabled(true);
    }

    private void loadWebPage(WebView webView, String url,RefreshCallBack cb) {
        // Each call installs a new PveJSObject under the name "CosBox" and replaces the
        // WebChromeClient, so only the cb from the latest call for this view is fired.
        webView.loadUrl(url);
        webView.addJavascriptInterface(new PveJSObject(), "CosBox");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // A null cb skips the callback; progress below 100 is ignored.
                if (newProgress == 100 && null != cb) {
                    cb.refresh();
                }
            }
        });
    }

    /**
     * 展示空布局
     *
     * @param b
     */
    public void showEmptyState(boolean b) {
        // The empty message is set in both cases, but emptyLayout is shown only when b is true,
        // and heroList is shown only when b is false.
        setViewVisible(heroList, !b);
        showEmpty(R.string.pve_nodata);
        setViewVisible(emptyLayout, b);
    }
}

/*
 * Shows a skin image together with a circular progress bar and a message while a download runs.
 * showLoading shows the bar with its text and hides the message; showSuccess and showFailure set
 * the message, keep the bar visible and turn its text off; hideProgress and reset hide both.
 */
package com.nd.he.box.view.delegate;

import android.widget.ImageView;
import android.widget.TextView;

import com.box.games.roundprogressbar.CircleProgressBar;
import com.nd.he.box.R;
import com.nd.he.box.presenter.base.HeaderDelegate;
import com.nd.he.box.utils.ImageUtil;

public class DownLoadSkinDelegate extends HeaderDelegate{

    private ImageView skinImage;
    private CircleProgressBar loadingBar;
    private TextView msgText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_skin;
    }

    @Override
    public void initViews() {
        setHeaderEnabled(false);
        super.initViews();

        skinImage = (ImageView) findView(R.id.iv_skin);
        loadingBar = (CircleProgressBar) findView(R.id.loading);
        msgText = (TextView) findView(R.id.tv_msg);
    }

    public void loadSkinImage(String skin){
        // Loads the image at the given skin location into skinImage through ImageUtil.
        ImageUtil.loadImage(getContext(),skin,skinImage);
    }

    public void setProgress(int progress){
        // Only sets the bar's value; its visibility is left to showLoading and the other state
        // methods.
        loadingBar.setProgress(progress);

    }
    public void showLoading(){
        loadingBar.setTextIsDisplayable(true);
        setViewVisible(msgText,false);
        setViewVisible(loadingBar,true);
    }

    public void showSuccess(){
        msgText.setText(getStringRes(R.string.role_skin_down_suc));
        setViewVisible(msgText,true);
        setViewVisible(loadingBar,true);
        loadingBar.setTextIsDisplayable(false);
    }

    public void showFailure(){
        msgText.setText(getStringRes(R.string.role_skin_down_fail));
        setViewVisible(msgText,true);
        setViewVisible(loadingBar,true);
        loadingBar.setTextIsDisplayable(false);
    }

    public void hideProgress(){
        setViewVisible(loadingBar,false);
        setViewVisible(msgText,false);
    }

    /**
     * Does the same as hideProgress.
     */
    public void reset(){
        hideProgress();
    }

}

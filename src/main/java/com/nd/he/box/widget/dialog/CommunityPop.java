/*
 * Full-screen popup menu of post types: image opens PostActitity, video shows a not-available
 * toast, and vote or the content area only close it.
 */
package com.nd.he.box.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.games.richview.util.DisplayUtil2;
import com.nd.he.box.R;
import com.nd.he.box.presenter.activity.PostActitity;
import com.nd.he.box.utils.ToastUtil;
import com.nd.he.box.widget.dialog.base.BasePopWindow;

public class CommunityPop extends BasePopWindow {
    private TextView tvVideo;
    private TextView tvVote;
    private TextView tvImage;
    private LinearLayout lyContent;
    private int type;

    public CommunityPop(Context ctx) {
        super(ctx);
    }


    @Override
    public int getLayoutId() {
        return R.layout.pop_community;
    }

    @Override
    public void initViews() {
        tvImage = (TextView) findView(R.id.tv_image);
        tvVideo = (TextView) findView(R.id.tv_video);
        tvVote = (TextView) findView(R.id.tv_vote);
        lyContent = (LinearLayout) findView(R.id.ly_content);
    }

    @Override
    public void initData() {
        // Sized to the whole screen, which together with showAtView's 0,0 offset covers the
        // display from the top-left corner.
        setWidth(DisplayUtil2.getScreenWidth(context));
        setHeight(DisplayUtil2.getScreenHeight(context));
    }

    @Override
    public void setListeners() {
        tvImage.setOnClickListener(this);
        tvVideo.setOnClickListener(this);
        tvVote.setOnClickListener(this);
        lyContent.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissed before acting, whichever item was tapped.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_image:
                PostActitity.startActivity(context);
                break;
            case R.id.tv_video:
                ToastUtil.show(R.string.do_not_use_this_function);
                break;
            // tv_vote and ly_content land here and only dismiss.
            default:
                break;
        }

    }

    public void showAtView(View parent) {
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }

    public void setType(int type) {
        this.type=type;
    }

}

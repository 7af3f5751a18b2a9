/*
 * Shows a refreshable list of video news with no header, plus a radio group of video types.
 * setVideoTypes needs initViews to have run first so that typeGroup is bound. Building the buttons
 * and handling switches is left to ResConverUtil and the fragment's SwitchVideo callback.
 */
package com.nd.he.box.view.delegate;

import android.widget.RadioGroup;

import com.nd.he.box.R;
import com.nd.he.box.model.entity.VideoTypeEntity;
import com.nd.he.box.presenter.base.RecyclerRefreshDelegate;
import com.nd.he.box.presenter.fragment.NewsVideoFragment;
import com.nd.he.box.utils.ResConverUtil;

import java.util.ArrayList;

public class NewsVideoDelegate extends RecyclerRefreshDelegate {
    private RadioGroup typeGroup;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_news;
    }

    @Override
    public void initViews() {
        // 不需要header
        setHeaderEnabled(false);
        // The header is turned off before the base initViews runs.
        super.initViews();
        typeGroup=(RadioGroup) findView(R.id.tab_video_type);


    }

    /**
     * 设置视频类型
     * @param typeList
     * @param switchVideo
     */
    public void setVideoTypes(ArrayList<VideoTypeEntity> typeList, NewsVideoFragment.SwitchVideo switchVideo){
       // The activity, the bound radio group, the type list and the callback all go to
       // ResConverUtil, which fills the group.
       ResConverUtil.showVideoTypes(getActivity(),typeGroup,typeList,switchVideo);
    }
}

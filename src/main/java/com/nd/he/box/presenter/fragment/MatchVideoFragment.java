/*
 * Shows a fixed list of match videos passed in through the arguments under "videos", with no
 * network request. getIntentData reads the list, and initValue then builds the adapter, gives it
 * the list and attaches it under a fixed title.
 */
package com.nd.he.box.presenter.fragment;

import com.nd.he.box.R;
import com.nd.he.box.adapter.MatchVideoAdapter;
import com.nd.he.box.model.entity.VideoEntry;
import com.nd.he.box.presenter.base.BaseFragment;
import com.nd.he.box.view.delegate.MatchVideoFragDelegate;

import java.util.ArrayList;

public class MatchVideoFragment extends BaseFragment<MatchVideoFragDelegate> {

    private ArrayList<VideoEntry> videoEntries;
    private MatchVideoAdapter     videoAdapter;

    @Override
    protected Class<MatchVideoFragDelegate> getDelegateClass() {
        return MatchVideoFragDelegate.class;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Unchecked cast of the serialized list. If the key is missing, this gives null, and null
        // goes straight to setData.
        videoEntries = (ArrayList<VideoEntry>) getArguments().getSerializable("videos");
    }

    @Override
    protected void initValue() {
        super.initValue();
        viewDelegate.setTitle("视频列表");

        videoAdapter = new MatchVideoAdapter(getActivity(), R.layout.item_video_match);
        videoAdapter.setData(videoEntries);
        viewDelegate.setVideoAdapter(videoAdapter);
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
    }

}

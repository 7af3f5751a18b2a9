/*
 * Pages through a video list for the platform given in the arguments. getData requests page
 * videoPage from the base class's counter, and onSuccess stores the server's total and passes the
 * items to setList; haveMoreOrNot reports more while videoPage is below that total.
 */
package com.nd.he.box.presenter.fragment;

import com.box.games.adapter.base.BaseRecyclerAdapter;
import com.nd.he.box.R;
import com.nd.he.box.adapter.TvVideoAdapter;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.VideoList;
import com.nd.he.box.model.manager.VideoManager;
import com.nd.he.box.presenter.base.PullRefreshFragment;
import com.nd.he.box.view.delegate.TVvideoDelegate;

import java.util.ArrayList;
import java.util.List;

public class TVvideoFragment extends PullRefreshFragment<VideoList,TVvideoDelegate> {

    private int totalPage;
    public static final String PLATFORM = "platform";
    private String platForm;

    @Override
    protected Class<TVvideoDelegate> getDelegateClass() {
        return TVvideoDelegate.class;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        platForm = getArguments().getString(PLATFORM);
    }

    @Override
    protected BaseRecyclerAdapter getAdapter() {
        return new TvVideoAdapter(activity, R.layout.item_video);
    }

    @Override
    protected void getData() {
        VideoManager.getInstance().getVideoList(platForm,videoPage,this);
    }

    @Override
    public void onSuccess(CommonEntity<VideoList> data) {
        // A null dataset leaves the list untouched; an exception while reading it shows the error
        // state.
        if(data.getDataset()!= null){
            try {
                ArrayList<VideoList> list = data.getDataset().getList();
                totalPage = data.getDataset().getTotal();
                setList(list);
            } catch (Exception e){
                loadErrorResult();
            }
        }
    }

    @Override
    protected boolean haveMoreOrNot(List<VideoList> list) {
        // With totalPage 3, pages 1 and 2 report more and page 3 stops; the list contents are not
        // checked.
        return videoPage < totalPage;
    }


}

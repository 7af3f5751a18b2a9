/*
 * Customizes the library's standard video player so fullscreen and inline modes inflate different
 * layouts, and the start button shows a pause image while playing and the big play image
 * otherwise. The library calls getLayoutId and updateStartImage itself; the three constructors
 * only pass their arguments on.
 */
package com.nd.he.box.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nd.he.box.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class LandLayoutVideo extends StandardGSYVideoPlayer {



    public LandLayoutVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LandLayoutVideo(Context context) {
        super(context);
    }

    public LandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    public int getLayoutId() {
        return mIfCurrentIsFullscreen ? R.layout.layout_video_land : R.layout.layout_video_normal;

    }

    @Override
    protected void updateStartImage() {
        // Only an ImageView start button is restyled; any other kind of view is left as the
        // library set it.
        if(mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            // 2: 播放中, 7: 播放出错
            if(mCurrentState == 2) {
                imageView.setImageResource(R.drawable.video_click_pause_selector);
            } else if(mCurrentState == 7) {
                imageView.setImageResource(R.drawable.news_play_big);
            } else {
                imageView.setImageResource(R.drawable.news_play_big);
            }
        }
    }
}

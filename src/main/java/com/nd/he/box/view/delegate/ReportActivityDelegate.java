/*
 * Backs the report screen. It binds four report option views, the reported author's name and
 * avatar, the content, the time and a tip line. selectOption keeps at most one option selected and
 * returns its code from 1 to 4. bindCommentReport and bindTiebaReport fill the rest from a comment
 * or a post, each with its own tip string.
 */
package com.nd.he.box.view.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.games.richview.utils.RichTextUtil;
import com.nd.he.box.R;
import com.nd.he.box.model.entity.CommentEntry;
import com.nd.he.box.model.entity.TiebaEntity;
import com.nd.he.box.model.entity.UserEntity;
import com.nd.he.box.presenter.base.HeaderDelegate;
import com.nd.he.box.utils.ImageUtil;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.TimeUtil;

public class ReportActivityDelegate extends HeaderDelegate {

    private TextView ljggOption;
    private TextView wgnrOption;
    private TextView eygsOption;
    private TextView cfftOption;

    private TextView reportNameText;
    private TextView contentText;

    private ImageView avatarImage;
    private TextView reporterNameText;
    private TextView timeText;

    private LinearLayout imagesLayout;
    private TextView tipText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void initViews() {
        super.initViews();

        ljggOption = findView(R.id.rb_ljgg);
        wgnrOption = findView(R.id.rb_wgnr);
        eygsOption = findView(R.id.rb_eygs);
        cfftOption = findView(R.id.rb_cfft);

        reportNameText = findView(R.id.tv_report_name);
        contentText = findView(R.id.tv_content);

        avatarImage = findView(R.id.iv_jb_head);
        reporterNameText = findView(R.id.tv_jb_name);
        timeText = findView(R.id.tv_time);
        imagesLayout = findView(R.id.ly_imgs);

        tipText = findView(R.id.tv_tip);
        // The first option starts selected, which matches selectOption's default code of 1.
        ljggOption.setSelected(true);
    }

    /**
     * All four options are cleared first and then only the tapped one is reselected. Example:
     * tapping eygsOption returns 3; a view that is none of the four leaves all of them unselected
     * but still returns 1.
     */
    public int selectOption(View view) {
        int option = 1;
        ljggOption.setSelected(false);
        wgnrOption.setSelected(false);
        eygsOption.setSelected(false);
        cfftOption.setSelected(false);

        if (view == ljggOption) {
            ljggOption.setSelected(true);
        } else if (view == wgnrOption) {
            wgnrOption.setSelected(true);
            option = 2;
        } else if (view == eygsOption) {
            eygsOption.setSelected(true);
            option = 3;
        } else if (view == cfftOption) {
            cfftOption.setSelected(true);
            option = 4;
        }
        return option;
    }

    public void bindCommentReport(CommentEntry comment) {
        // comment must be non-null. Its own author name wins; only when that is empty does the
        // author entity supply name and avatar, and if the entity is null too, the name and avatar
        // views keep their old contents. The same name fills both reportNameText and
        // reporterNameText.
        String name = comment.getAuthorName();
        if (StringUtil.isEmpty(name)) {
            UserEntity author = comment.getAuthor();
            if (author != null) {
                reportNameText.setText(author.getName());
                reporterNameText.setText(author.getName());
                ImageUtil.loadImage(getContext(), author.getAvatar(), avatarImage);
            }
        } else {
            reportNameText.setText(comment.getAuthorName());
            reporterNameText.setText(comment.getAuthorName());
            ImageUtil.loadImage(getContext(), comment.getAuthorHeadPic(), avatarImage);
        }

        tipText.setText(getStringRes(R.string.report_tip));

        // The comment body is parsed as rich text, whereas the post report shows only the plain
        // title.
        contentText.setText(RichTextUtil.parse(getContext(), comment.getContent()));
        timeText.setText(TimeUtil.formatTime(comment.getCreateTime(), "MM-dd HH:mm"));
    }


    public void bindTiebaReport(TiebaEntity tieba) {
        // tieba must be non-null. A missing author leaves the name and avatar views as they were,
        // and report_tip2 is used as the tip.
        UserEntity author = tieba.getAuthor();
        if (author != null) {
            reportNameText.setText(author.getName());
            reporterNameText.setText(author.getName());
            ImageUtil.loadImage(getContext(), author.getAvatar(), avatarImage);
        }
        tipText.setText(getStringRes(R.string.report_tip2));

        contentText.setText(tieba.getTitle());
        timeText.setText(TimeUtil.formatTime(tieba.getCreateTime(), "MM-dd HH:mm"));
    }
}

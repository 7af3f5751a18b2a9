/*
 * Lets the user report either a comment or a forum post. A static starter puts the entity and a
 * post type into the intent, and getIntentData picks the entity and binds it to the delegate.
 * Option clicks set reasonType, and the report button submits it. postType decides which
 * CommentManager call is made and which field of the reply is read. A reply with status 0 shows a
 * success toast and closes the screen.
 */
package com.nd.he.box.presenter.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.he.box.R;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.BaseCodeEntity;
import com.nd.he.box.model.entity.CommentEntry;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.TiebaEntity;
import com.nd.he.box.model.manager.CommentManager;
import com.nd.he.box.presenter.base.BaseActivity;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.utils.ToastUtil;
import com.nd.he.box.view.delegate.ReportActivityDelegate;

public class ReportActivity extends BaseActivity<ReportActivityDelegate> {

    /**
     * Intent extra keys. The comment starter stores its entity under ENTRY and the post starter
     * stores its entity under POST_ENTRY; both set REPORT_TYPE.
     */
    public static final String ENTRY = "entity";
    public static final String REPORT_ID = "reportId";
    public static final String REPORT_TYPE = "post_type";
    public static final String POST_ENTRY = "post_entry";
    private String reportId;
    /**
     * Reason sent with the report; it stays 1 until an option is clicked.
     */
    private int reasonType = 1;

    private CommentEntry commentEntry;
    private TiebaEntity tiebaEntry;
    private int postType;

    /**
     * postType is passed through unchanged; a value of 1 sends the report to the forum post
     * endpoint in submitReport.
     */
    public static void startActivity(Context context, CommentEntry entry, int postType) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(ReportActivity.ENTRY, entry);
        intent.putExtra(ReportActivity.REPORT_TYPE, postType);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, TiebaEntity entity) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(ReportActivity.POST_ENTRY, entity);
        // Posts always carry type 1, so they are sent through commentPostReport.
        intent.putExtra(ReportActivity.REPORT_TYPE, 1);
        context.startActivity(intent);
    }

    @Override
    protected Class<ReportActivityDelegate> getDelegateClass() {
        return ReportActivityDelegate.class;
    }

    @Override
    protected void initValue() {
        super.initValue();
        viewDelegate.setTitleRes(R.string.report_title);
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // Both extras are read, and a comment takes precedence over a post. With neither present,
        // reportId stays null and nothing is bound.
        commentEntry = (CommentEntry) getIntent().getSerializableExtra(ReportActivity.ENTRY);
        tiebaEntry = (TiebaEntity) getIntent().getSerializableExtra(ReportActivity.POST_ENTRY);
        // Defaults to 0 when the extra is missing, which sends the report through commentReport.
        postType = getIntent().getIntExtra(REPORT_TYPE, 0);
        if (commentEntry != null) {
            reportId = commentEntry.getId();
            viewDelegate.bindCommentReport(commentEntry);
        } else if (tiebaEntry != null) {
            reportId = tiebaEntry.getId();
            viewDelegate.bindTiebaReport(tiebaEntry);
        }
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, new int[]{R.id.rb_cfft, R.id.rb_eygs, R.id.rb_ljgg, R.id.rb_wgnr, R.id.tv_report});
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every registered view other than the report button is a reason option, so its click
        // updates reasonType from the delegate before the switch runs.
        if (v.getId() != R.id.tv_report) {
            reasonType = viewDelegate.selectOption(v);
        }
        switch (v.getId()) {
            case R.id.tv_report:
                submitReport(reasonType);
                break;
        }
    }

    private void submitReport(int reason) {
        if (viewDelegate.checkNetwork()) {
            showDialog();
            // Type 1 uses the forum post endpoint and reads getComplainForumPost; any other type
            // uses the comment endpoint and reads getComplainComment.
            if (postType == 1) {
                CommentManager.getInstance().commentPostReport(SharedPreUtil.getUid(), reportId, reason, new CommonCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleResponse((CommonEntity<BaseCodeEntity>) response);
                    }

                    public void handleResponse(CommonEntity<BaseCodeEntity> response) {
                        dismissDialog();
                        final BaseCodeEntity entity = response.getData().getComplainForumPost();
                        if (entity != null) {
                            // A non-zero status closes only the progress dialog and keeps the
                            // screen open without a message.
                            if (entity.getStatus() == 0) {
                                ToastUtil.show(R.string.report_suc);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        dismissDialog();
                        // The error text from the callback is shown as it is.
                        ToastUtil.show(msg);
                    }
                });
            } else {
                CommentManager.getInstance().commentReport(SharedPreUtil.getUid(), reportId, reason, new CommonCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleResponse((CommonEntity<BaseCodeEntity>) response);
                    }

                    public void handleResponse(CommonEntity<BaseCodeEntity> response) {
                        dismissDialog();
                        final BaseCodeEntity entity = response.getData().getComplainComment();
                        if (entity != null) {
                            if (entity.getStatus() == 0) {
                                ToastUtil.show(R.string.report_suc);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        dismissDialog();
                        ToastUtil.show(msg);
                    }
                });
            }
        }
    }
}

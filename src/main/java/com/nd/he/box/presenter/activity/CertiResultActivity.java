/*
 * Shows the outcome of a role certification: a success view with the role's head image and
 * nickname, or a failure view when no role was passed. The confirm button only closes the screen.
 */
package com.nd.he.box.presenter.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.he.box.R;
import com.nd.he.box.model.entity.GameRoleEntity;
import com.nd.he.box.presenter.base.BaseActivity;
import com.nd.he.box.view.delegate.CertiResultDelegate;

public class CertiResultActivity extends BaseActivity<CertiResultDelegate> {
    /**
     * Extra keys: DATA holds the GameRoleEntity, and NEW holds the boolean that startActivity
     * passes as isNew.
     */
    public static final String DATA = "data";
    public static final String NEW = "new";

    private GameRoleEntity gameRole;
    private boolean newRole;

    public static void startActivity(Context context, GameRoleEntity data, boolean isNew) {
        Intent intent = new Intent(context, CertiResultActivity.class);
        intent.putExtra(DATA, data);
        intent.putExtra(NEW, isNew);
        context.startActivity(intent);
    }

    @Override
    protected Class<CertiResultDelegate> getDelegateClass() {
        return CertiResultDelegate.class;
    }

    @Override
    protected void initView() {
        super.initView();
        viewDelegate.setTitleRes(R.string.certif_result_title);
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        gameRole = (GameRoleEntity) getIntent().getSerializableExtra(DATA);
        // NEW defaults to false when absent; a null role picks the failure view and hands it this
        // flag, which is not used on the success path.
        newRole = getIntent().getBooleanExtra(NEW, false);
        if (gameRole == null) {
            viewDelegate.showFailure(newRole);
        } else {
            viewDelegate.showSuccess(gameRole.getHeadImage(), gameRole.getNickName());
        }
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, R.id.tv_confirm);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Confirming finishes the activity and returns to whichever screen opened it.
            case R.id.tv_confirm:
                finish();
                break;
        }
    }
}

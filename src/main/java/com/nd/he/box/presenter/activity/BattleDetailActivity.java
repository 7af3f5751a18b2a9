/*
 * Shows the detail of one battle in two tabs: the match view and a data analysis view.
 * getIntentData finds the player id and room id, either from a BattleEntity extra or from plain
 * string extras. initValue sends a signed request with those ids while a loading dialog shows. On
 * success, dealBattleData splits the players into our side and the other side, and initFragment
 * then builds both fragments from one shared Bundle and sets up the share link. The share button
 * shares an image file that the battle fragment produces; the file is fetched once and then
 * cached.
 */
package com.nd.he.box.presenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.magicwindow.mlink.annotation.MLinkRouter;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.nd.he.box.R;
import com.nd.he.box.base.AppConfig;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.BattleDetailEntity;
import com.nd.he.box.model.entity.BattleEntity;
import com.nd.he.box.model.entity.BattleUserEntity;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.manager.GameUserManager;
import com.nd.he.box.model.postparam.BattleDetailParam;
import com.nd.he.box.presenter.base.BaseActivity;
import com.nd.he.box.presenter.fragment.BattleFragment;
import com.nd.he.box.presenter.fragment.DataAnalyFragment;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.TimeUtil;
import com.nd.he.box.utils.ToastUtil;
import com.nd.he.box.view.delegate.TabDelegate;
import com.nd.he.box.widget.dialog.ShareDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 战绩详情
 */
@MLinkRouter(keys = "battle")
public class BattleDetailActivity extends BaseActivity<TabDelegate> {

    /**
     * Extra key for a BattleEntity passed by startActivity; ROOM_ID and ROLE_ID are the string
     * extras read when that entity is absent.
     */
    public static final String BATTLE_ENTITY = "battle";
    public static final String ROOM_ID = "roomid";
    public static final String ROLE_ID = "roleid";
    /**
     * Bundle key under which both fragments receive the BattleDetailEntity.
     */
    public static final String BATTLE_DETAIL_ENTITY = "battleDetail";
    private BattleEntity battleEntity;
    private BattleDetailEntity battleDetail;
    private BattleFragment battleFragment;
    private DataAnalyFragment dataAnalyFragment;

    /**
     * Player id, kept in its '#' form after getIntentData; initFragment turns it back into the '_'
     * form for the share link.
     */
    private String uid;
    private String roomId;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Bundle keys for the two lists.
     */
    public static final String OUR_LIST = "ourList";
    public static final String OTHER_LIST = "otherList";
    private List<BattleUserEntity> ourList = new ArrayList<>();
    private List<BattleUserEntity> otherList = new ArrayList<>();

    /**
     * Cached path of the share image, filled on the first share click.
     */
    private String shareFile;
    private String shareUrl;
    private int selectedTab;

    /**
     * Opens the screen for one battle, passing the whole entity so getIntentData can take the uid
     * and room id from it.
     */
    public static void startActivity(Context context, BattleEntity battleEntity) {
        Intent intent = new Intent(context, BattleDetailActivity.class);
        intent.putExtra(BATTLE_ENTITY, battleEntity);
        context.startActivity(intent);
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        battleEntity = (BattleEntity) getIntent().getSerializableExtra(BATTLE_ENTITY);
        if (battleEntity != null) {
            uid = battleEntity.getUid();
            roomId = battleEntity.getRoomId();
        } else {
            uid = getIntent().getStringExtra(ROLE_ID);
            roomId = getIntent().getStringExtra(ROOM_ID);
        }
        // Every '_' becomes '#', so "abc_12" turns into "abc#12"; the request, its sign and
        // dealData all use this form.
        if (uid.contains("_")) {
            uid = uid.replace("_", "#");
        }
    }

    @Override
    protected Class<TabDelegate> getDelegateClass() {
        return TabDelegate.class;
    }

    @Override
    protected void initValue() {
        super.initValue();
        shareDialog.setShareType(ShareDialog.SHARE_MODE_IMAGE);
        BattleDetailParam battleParam = new BattleDetailParam();
        battleParam.setUid(uid);
        // The sign is derived from the converted uid alone; the timestamp below is in seconds, the
        // millisecond time divided by 1000.
        battleParam.setSign(StringUtil.getSign(uid));
        battleParam.setRoomId(roomId);
        battleParam.setTimestamp(TimeUtil.getCurrentTime() / 1000L);
        // Without a network the screen closes here, and no dialog or request follows.
        if (!viewDelegate.checkNetwork()) {
            finish();
            return;
        }
        // Opens the loading dialog on the UI thread; onError closes it, or it closes once the
        // fragments are built.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDialog(false, false);
            }
        });
        GameUserManager.getInstance().getBattleDetail(battleParam, new CommonCallback() {
            @Override
            public void onSuccess(Object entitys) {
                handleDetail((CommonEntity<BattleDetailEntity>) entitys);
            }

            @Override
            public void onError(String errorMsg) {
                dismissDialog();
                ToastUtil.show(errorMsg);
            }

            public void handleDetail(CommonEntity<BattleDetailEntity> entitys) {
                battleDetail = entitys.getData();
                // A non-zero status shows the detail's message and closes the screen 400 ms later
                // without building the fragments; status 0 or a null detail goes on to
                // dealBattleData.
                if (battleDetail != null && battleDetail.getStatus() != 0) {
                    ToastUtil.show(battleDetail.getMsg());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 400L);
                } else {
                    dealBattleData();
                }
            }
        });
    }

    /**
     * Must run after dealBattleData has filled ourList and otherList, because the lists are put
     * into the Bundle here; both fragments share this one Bundle, so both see the same detail and
     * lists.
     */
    public void initFragment() {
        String[] titles = {viewDelegate.getStringRes(R.string.battle_of_title), viewDelegate.getStringRes(R.string.battle_of_data_analy)};
        battleFragment = new BattleFragment();
        dataAnalyFragment = new DataAnalyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BATTLE_DETAIL_ENTITY, battleDetail);
        bundle.putSerializable(OUR_LIST, (Serializable) ourList);
        bundle.putSerializable(OTHER_LIST, (Serializable) otherList);
        battleFragment.setArguments(bundle);
        dataAnalyFragment.setArguments(bundle);
        fragments.add(battleFragment);
        fragments.add(dataAnalyFragment);
        viewDelegate.setupTabs(titles, fragments);
        viewDelegate.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only the first tab shows the share button; each switch also logs an analytics
                // event named for its tab.
                if (position == 0) {//对战详情
                    MobclickAgent.onEvent(BattleDetailActivity.this, "mine_battle");
                    viewDelegate.setShareVisible(true);
                } else {//数据分析
                    MobclickAgent.onEvent(BattleDetailActivity.this, "mine_analy");
                    viewDelegate.setShareVisible(false);
                }
                selectedTab = position;
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // Turns '#' back into '_' for the share link. For uid "abc#12" and room "77", the link is
        // AppConfig.BATTLE_SHARE_URL + "abc_12/77".
        String shareUid = uid.replace("#", "_");

        shareDialog.setShareContent(getString(R.string.battle_detail_share_title), getString(R.string.battle_detail_share_content), AppConfig.BATTLE_SHARE_URL + shareUid + "/" + roomId);
    }

    /**
     * 按胜负把双方数据分到我方和敌方列表
     */
    private void dealBattleData() {
        // With a null detail the share button is hidden, but the fragments are still built, with
        // empty lists.
        if (battleDetail != null) {
            // dealData is called with the player's uid before the win and fail lists and isOurWin
            // are read.
            battleDetail.dealData(uid);
            List<BattleUserEntity> winList = battleDetail.getWinList();
            List<BattleUserEntity> failList = battleDetail.getFailList();
            // If our side won, the winners become our list; otherwise the losers do, so a lost
            // match puts failList into ourList.
            if (battleDetail.isOurWin()) {
                ourList.addAll(winList);
                otherList.addAll(failList);
            } else {
                ourList.addAll(failList);
                otherList.addAll(winList);
            }
            viewDelegate.setShareVisible(true);
        } else {
            viewDelegate.setShareVisible(false);
        }
        // Fragment setup and closing the dialog are posted to the UI thread, since this runs from
        // the request callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initFragment();
                dismissDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_share:
                if (viewDelegate.checkNetwork()) {
                    try {
                        // Only the first share asks the battle fragment for the image file; later
                        // clicks reuse the cached path. Any exception here is ignored and the
                        // dialog still opens, with whatever image was set before.
                        if (StringUtil.isEmpty(shareFile)) {
                            shareFile = battleFragment.getShareFile();
                        }
                        shareDialog.setImageFile(new java.io.File(shareFile));
                    } catch (Exception e) {
                    }
                    shareDialog.show();
                }
                break;
        }
    }

    @Override
    public void initSharePlat() {
        shareDialog.useDefaultPlatforms();
        shareDialog.setContentType(2);
    }

}

/*
 * Lists the heroes owned by one game role, whose id arrives under ROLE_ID. initValue shows a
 * progress dialog and asks GameUserManager for that role's heroes. The callback turns each
 * returned hid into a local HeroTable and sorts the results by type. It then hands them to a
 * HeroListAdapter in purchased mode, or shows the empty view. The heroes list is cleared before
 * each refill.
 */
package com.nd.he.box.presenter.activity;

import com.nd.he.box.R;
import com.nd.he.box.adapter.HeroListAdapter;
import com.nd.he.box.database.table.HeroTable;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.HeroEntity;
import com.nd.he.box.model.manager.GameUserManager;
import com.nd.he.box.presenter.base.BaseActivity;
import com.nd.he.box.view.delegate.UserHeroActDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 用户所拥有的英雄列表
 */

public class UserHeroActivity extends BaseActivity<UserHeroActDelegate> {

    public final static String ROLE_ID = "roleId";

    private HeroListAdapter heroAdapter;
    private List<HeroTable> heroes = new ArrayList<>();
    private String heroRoleId;

    @Override
    protected Class<UserHeroActDelegate> getDelegateClass() {
        return UserHeroActDelegate.class;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // Null if the extra is missing; the value is passed unchecked to getHeros.
        heroRoleId = getIntent().getStringExtra(ROLE_ID);
    }

    @Override
    protected void initView() {
        super.initView();
        viewDelegate.setTitleRes(R.string.hero);
    }

    @Override
    protected void initValue() {
        super.initValue();
        // Posted through runOnUiThread so the dialog is shown on the UI thread whatever thread
        // calls initValue.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDialog();
            }
        });
        loadHeros();
    }

    /**
     * 加载相关信息
     */
    private void loadHeros() {
        GameUserManager.getInstance().getHeros(heroRoleId, new CommonCallback() {
            @Override
            public void onSuccess(Object result) {
                handleHerosResult((CommonEntity<HeroEntity>) result);
            }

            @Override
            public void onError(String error) {
                dismissDialog();
                if (viewDelegate != null) {
                    viewDelegate.showEmpty(true);
                }
            }

            private void handleHerosResult(CommonEntity<HeroEntity> entity) {
                if (entity.getStatus() == 0) {
                    List<HeroEntity> ownedHeroes = new ArrayList<HeroEntity>();
                    // If getData() is not a List the cast throws, the empty list is kept, and the
                    // empty view is shown.
                    try {
                        ownedHeroes = (List<HeroEntity>) entity.getData();
                    } catch (Exception e) {
                        ownedHeroes.clear();
                    }
                    if (ownedHeroes != null && ownedHeroes.size() != 0) {
                        heroes.clear();
                        for (HeroEntity hero : ownedHeroes) {
                            // A hid with no local HeroTable row is dropped, so the shown count can
                            // be lower than the server's and may reach zero.
                            HeroTable tempTable = HeroTable.getHeroByHid( hero.getHid());
                            if (tempTable != null){
                                heroes.add(tempTable);
                            }
                        }
                        if (heroes.size() != 0) {
                            // Sorts ascending by type. Collections.sort is stable, so heroes of
                            // the same type keep the server's order; for example, types 2, 1, 2
                            // become 1, 2, 2.
                            Collections.sort(heroes, new Comparator() {
                                public int compare(Object o1, Object o2) {
                                    HeroTable s1 = (HeroTable) o1;
                                    HeroTable s2 = (HeroTable) o2;
                                    if (s1.getType() == s2.getType()) {
                                        return 0;
                                    }
                                    return s1.getType() > s2.getType() ? 1 : -1;
                                }
                            });
                            // A new adapter is created on every successful load rather than
                            // updating an existing one.
                            heroAdapter = new HeroListAdapter(heroes,UserHeroActivity.this);
                            heroAdapter.setPurchasedMode(true);
                            viewDelegate.setHeroAdapter(heroAdapter);
                            viewDelegate.showEmpty(false);
                        } else {
                            viewDelegate.showEmpty(true);
                        }
                    } else {
                        viewDelegate.showEmpty(true);
                    }
                } else {
                    viewDelegate.showEmpty(true);
                }
                // Reached on every path of the success callback, so the dialog closes whatever the
                // outcome; the error path dismisses it on its own.
                dismissDialog();
            }
        });
    }
}

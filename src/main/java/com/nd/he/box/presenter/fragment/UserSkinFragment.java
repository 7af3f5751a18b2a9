/*
 * Lists every locally stored hero with its skins, marking the skins the game role owns and putting
 * them first. getIntentData reads the role id from the arguments. initValue shows a progress
 * dialog, loads all heroes from HeroTable synchronously, then asks GameUserManager for the role's
 * skins. Both callbacks end in setData, which matches each hero's skin rows against the owned skin
 * ids, fills the adapter and dismisses the dialog.
 */
package com.nd.he.box.presenter.fragment;

import com.nd.he.box.R;
import com.nd.he.box.adapter.UserSkinAdapter;
import com.nd.he.box.database.table.HeroSkinTable;
import com.nd.he.box.database.table.HeroTable;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.HeroEntity;
import com.nd.he.box.model.entity.SkinEntity;
import com.nd.he.box.model.manager.GameUserManager;
import com.nd.he.box.presenter.base.BaseFragment;
import com.nd.he.box.view.delegate.CommonRecyclevieDelegate;

import java.util.ArrayList;
import java.util.List;

public class UserSkinFragment extends BaseFragment<CommonRecyclevieDelegate> {
    /**
     * Argument key for the role id whose skins are requested.
     */
    public static final String ROLE_ID = "roleid";

    private UserSkinAdapter adapter;
    private List<SkinEntity> skinList = new ArrayList<>();
    /**
     * Hero rows built by setData; each call appends to this list rather than replacing it.
     */
    private List<HeroEntity> heroEntityList = new ArrayList<>();
    private String roleId;
    private List<HeroTable> heroTableList = new ArrayList<>();

    @Override
    protected Class<CommonRecyclevieDelegate> getDelegateClass() {
        return CommonRecyclevieDelegate.class;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        roleId = getArguments().getString(ROLE_ID);
    }

    @Override
    protected void initValue() {
        super.initValue();
        viewDelegate.setTitleRes(R.string.skin);
        adapter = new UserSkinAdapter(activity, R.layout.item_user_skin);
        viewDelegate.setAdapter(adapter);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDialog();
            }
        });

        // Loaded before the request starts, so the list is ready when either callback calls
        // setData.
        heroTableList = HeroTable.getAllHero();

        GameUserManager.getInstance().getSkins(roleId, new CommonCallback<CommonEntity<SkinEntity>>() {
            @Override
            public void onSuccess(CommonEntity<SkinEntity> data) {
                // A non-zero status still calls setData, with the skin list as it was.
                if(data.getStatus() == 0) {
                    skinList.clear();
                    try {
                        // If the payload is not a List the cast throws and skinList stays empty; a
                        // null payload makes skinList null, which setData treats the same as no
                        // owned skins.
                        skinList = (List<SkinEntity>) data.getData();
                    } catch (Exception e) {
                        skinList.clear();
                    }
                }
                setData();
            }

            @Override
            public void onError(String message) {
                setData();
            }
        });
    }

    private void setData() {
        for (HeroTable heroTable : heroTableList) {
            HeroEntity heroEntity = new HeroEntity();
            heroEntity.setCode(heroTable.getCode());
            heroEntity.setName(heroTable.getName());
            heroEntity.setIcon(heroTable.getIcon());
            List<HeroSkinTable> tempList = HeroSkinTable.getSkinsOfUser(heroTable.getCode());
            List<HeroSkinTable> haveList = new ArrayList<>();
            List<HeroSkinTable> resultList = new ArrayList<>();
            // Ownership is checked only when the hero has skin rows and at least one owned skin
            // came back; otherwise every row stays unowned in stored order and haveSkinNum is left
            // unset.
            if (tempList != null
                    && skinList != null
                    && skinList.size() > 0) {
                int number = 0;
                // skins of type 0 or matching an owned skin id count as owned
                for (HeroSkinTable table : tempList) {
                    for (SkinEntity skinEntity : skinList) {
                        // The type 0 test sits inside the inner loop, so it fires only because
                        // skinList is non-empty, and the break keeps a row from counting twice.
                        // Example: stored skins 101 (type 0), 102 and 103 with owned ids ["103"]
                        // give number 2 and the order 101, 103, 102.
                        if (table.getType() == 0
                                || skinEntity.getId().equals(String.valueOf(table.getCode()))) {
                            table.setHave(true);
                            number++;
                            haveList.add(table);
                            break;
                        }
                    }
                }
                heroEntity.setHaveSkinNum(number);
                // Leaves tempList holding only the unowned rows, which are appended after the
                // owned ones below.
                tempList.removeAll(haveList);
            }
            if(haveList.size() > 0){
                resultList.addAll(haveList);
            }
            if(tempList != null && tempList.size() > 0){
                resultList.addAll(tempList);
            }
            heroEntity.setSkins(resultList);
            heroEntityList.add(heroEntity);
        }
        adapter.setData(heroEntityList);
        // Closes the dialog opened in initValue, on both the success and error paths.
        dismissDialog();
    }
}

/*
 * Binds each HeroEntity into a row with its icon, name, an owned-over-total skin count and a strip
 * of skin images filled by ResConverUtil.showHeroSkins. Only the hero icon is clickable; tapping
 * it opens HeroDetailActivity for that hero's code.
 */
package com.nd.he.box.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.box.games.base.adapter.CommonAdapter;
import com.box.games.recycler.holder.CommonViewHolder;
import com.nd.he.box.R;
import com.nd.he.box.model.entity.HeroEntity;
import com.nd.he.box.presenter.activity.HeroDetailActivity;
import com.nd.he.box.utils.ResConverUtil;

public class UserSkinAdapter extends CommonAdapter<HeroEntity> {

    public UserSkinAdapter(Context context, int itemLayout) {
        super(context, itemLayout);
    }

    @Override
    protected void convert(CommonViewHolder holder, final HeroEntity data, int p) {

        holder.setImageUrl(R.id.iv_hero, data.getIcon());
        holder.setText(R.id.tv_hero_name, data.getName());
        // The total counts the hero's skins list and is 0 when that list is null. For example, 2
        // owned out of 5 skins renders "(2/5)".
        int num = 0;
        if (data.getSkins() != null) {
            num = data.getSkins().size();
        }
        holder.setText(R.id.tv_num, "(" + data.getHaveSkinNum() + "/" + num + ")");

        LinearLayout ly = (LinearLayout) holder.getView(R.id.ly_imgs);
        ResConverUtil.showHeroSkins(context, ly, data.getSkins(), data.getName());

        // The listener is registered only on iv_hero, so the switch needs just that one case.
        holder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.iv_hero:
                        HeroDetailActivity.startActivty(context, data.getCode());
                        break;
                }
            }
        }, R.id.iv_hero);
    }

}

/*
 * Lets the user pick one game role from a list and marks the chosen row with a check icon.
 * Selection lives in each entity's selectRole flag. A tap calls selectRole, which sets the flag on
 * the matching role only, clears it on the rest and redraws, while selectedRole tracks the chosen
 * entity for getSelectedRole.
 */
package com.nd.he.box.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.games.base.adapter.CommonAdapter;
import com.box.games.recycler.holder.CommonViewHolder;
import com.nd.he.box.R;
import com.nd.he.box.model.entity.GameRoleEntity;
import com.nd.he.box.utils.ResConverUtil;

import java.util.List;

/**
 * 游戏角色的适配器
 */
public class RolePickAdapter extends CommonAdapter<GameRoleEntity> {

    private GameRoleEntity selectedRole;

    public RolePickAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(CommonViewHolder holder,final GameRoleEntity entry, int position) {

        holder.setImageUrl(R.id.iv_game_head, entry.getHeadImage(), R.drawable.default_head);
        holder.setText(R.id.tv_game_name, entry.getNickName());
        holder.setText(R.id.tv_area, entry.getArea());
        // The default-role badge is always hidden in this picker.
        holder.setVisible(R.id.tv_big, false);

        TextView mTvDW = holder.getView(R.id.tv_dw);
        ResConverUtil.setDanView(context, entry.getScore(), mTvDW, null);

        holder.setText(R.id.tv_level, context.getResources().getString(R.string.role_level, entry.getLevel()));

        final ImageView selectIcon = holder.getView(R.id.iv_select);

        if(entry.isSelectRole())
            selectIcon.setVisibility(View.VISIBLE);
        else
            selectIcon.setVisibility(View.GONE);

        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedRole = entry;
                // Tapping the role that is already selected only reassigns selectedRole.
                if(!selectedRole.isSelectRole()) {
                    selectRole(getData(), selectedRole.getRoleId());
                }
            }
        }, holder.getConvertView());
    }

    /**
     * For roles A (selected) and B, selectRole(list, B's id) clears A's flag and sets B's, then
     * redraws. An empty list changes nothing and skips the redraw. If several roles share the id,
     * each is flagged and selectedRole ends at the last one.
     */
    public void selectRole(List<GameRoleEntity> entities, String roleId) {
        if (entities.size() > 0) {
            for (GameRoleEntity entry : entities) {
                if(roleId.equals(entry.getRoleId())) {
                    selectedRole = entry;
                    entry.setSelectRole(true);
                } else {
                    entry.setSelectRole(false);
                }
            }
            notifyDataChanged();
        }
    }

    public GameRoleEntity getSelectedRole() {
        return selectedRole;
    }
}

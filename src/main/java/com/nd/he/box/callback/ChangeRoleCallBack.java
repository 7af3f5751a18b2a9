/*
 * Callback that receives the game role the user switched to.
 */
package com.nd.he.box.callback;

import com.nd.he.box.model.entity.GameRoleEntity;

public interface ChangeRoleCallBack {

    /**
     * 切换角色回调
     */
    void changeRole(GameRoleEntity role);
}

/*
 * Request body that carries a list of GameRoleEntity roles and a token string; it extends the
 * empty ParamModel base, and both fields stay null until set.
 */
package com.nd.he.box.model.postparam;

import com.nd.he.box.model.entity.GameRoleEntity;

import java.util.List;

public class GameRoleParam extends ParamModel {

    private List<GameRoleEntity> gameRoleList;

    private String token;

    public List<GameRoleEntity> getGameRoleList() {
        return gameRoleList;
    }

    public void setGameRoleList(List<GameRoleEntity> gameRoleList) {
        this.gameRoleList = gameRoleList;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

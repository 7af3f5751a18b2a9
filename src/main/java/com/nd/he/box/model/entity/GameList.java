/*
 * Wraps a list of game entries and exposes that one list through getGameList and through the
 * getList override from GraphQlModel.
 */
package com.nd.he.box.model.entity;

import java.util.ArrayList;

/**
 * 游戏列表 容器
 */
public class GameList extends GraphQlModel {

    /**
     * 游戏列表 集合
     */
    private ArrayList<GameEntry> gameList;

    public ArrayList<GameEntry> getGameList() {
        return gameList;
    }

    public void setGameList(ArrayList<GameEntry> gameList) {
        this.gameList = gameList;
    }

    /**
     * Returns the gameList reference itself, which is null if setGameList was never called.
     */
    @Override
    public ArrayList getList() {
        return gameList;
    }
}

/*
 * Read-only holder for a match room's mode as an int.
 */
package com.nd.he.box.model.entity;

/**
 * 对局房间信息
 */
public class RommInfoEntity extends GraphQlModel {

    private int mode;

    public int getMode() {
        return mode;
    }
}

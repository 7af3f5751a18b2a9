package com.nd.he.box.model.entity;

/**
 * 定位状态
 */
public class LocateState {

    /**
     * 正在定位
     */
    public static final int LOCATING = 0x006f;

    /**
     * 定位成功
     */
    public static final int SUCCESS = 0x0378;

    /**
     * 定位失败
     */
    public static final int FAILED = 0x029a;
}

/*
 * Holds one config entry of a key and a number; the same type also carries the list of entries.
 */
package com.nd.he.box.model.entity;

import java.util.ArrayList;

/**
 * 服务端配置项
 */
public class AppConfigEntity extends GraphQlModel {

    private String key;
    private int number;
    private ArrayList<AppConfigEntity> configureList;

    public String getKey() {
        return key;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Overrides the base getList so a list result hands back configureList, which is null when
     * absent.
     */
    @Override
    public ArrayList getList() {
        return configureList;
    }
}

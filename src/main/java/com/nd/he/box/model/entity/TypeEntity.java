/*
 * Pairs a name with an int type. The name has a setter, while the type is read-only.
 */
package com.nd.he.box.model.entity;

/**
 * 赛季、模式
 */
public class TypeEntity extends GraphQlModel {

    private String name;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }
}

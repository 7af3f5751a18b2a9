/*
 * Read-only team data: a name and a logo string.
 */
package com.nd.he.box.model.entity;

/**
 * 战队
 */
public class TeamEntry extends GraphQlModel {

    private String name;
    private String logo;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}

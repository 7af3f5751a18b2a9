/*
 * Wraps a list of CollectEntity as favouriteList and exposes that same list through the getList
 * override.
 */
package com.nd.he.box.model.entity;

import java.util.ArrayList;

public class CollectList extends GraphQlModel{
    private ArrayList<CollectEntity> favouriteList;

    public ArrayList<CollectEntity> getFavouriteList() {
        return favouriteList;
    }

    public void setFavouriteList(ArrayList<CollectEntity> favouriteList) {
        this.favouriteList = favouriteList;
    }

    @Override
    public ArrayList getList() {
        // Returns the stored reference, or null if unset.
        return favouriteList;
    }
}

/*
 * Holds only an eagerly created singleton behind a private constructor, with no other members.
 */
package com.nd.he.box.model.manager;

public class OldCmsManager {

    private static final OldCmsManager instance = new OldCmsManager();

    private OldCmsManager() {

    }


    public static OldCmsManager getInstance() {
        return instance;
    }
}

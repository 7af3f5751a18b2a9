/*
 * Holds one adventure chapter: its name, the list of sections in it, and an open flag.
 */
package com.nd.he.box.model.entity;

import java.util.ArrayList;

/**
 * 冒险章节
 */
public class AdventureEntity extends GraphQlModel {

    private String chapterName;
    private ArrayList<SectionEntity> section;
    private boolean open;

    public String getChapterName() {
        return chapterName;
    }

    public ArrayList<SectionEntity> getSection() {
        return section;
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * open is the only field with a setter, so it is the one value that can be toggled after the
     * object is built.
     */
    public void setOpen(boolean open) {
        this.open = open;
    }
}

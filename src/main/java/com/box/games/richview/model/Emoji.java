/*
 * Immutable pair of an emoji's bracketed name and its drawable resource id.
 */
package com.box.games.richview.model;

/**
 * 一个表情：文本中的名字（如 [微笑]）和它的图片资源
 */
public class Emoji {

    private final String name;
    private final int resId;

    public Emoji(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }
}

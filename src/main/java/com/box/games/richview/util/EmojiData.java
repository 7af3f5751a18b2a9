/*
 * Fixed table from bracketed emoji names to drawable ids. getAll builds the picker's list, and
 * getResId resolves a name found in text.
 */
package com.box.games.richview.util;

import com.anthony.rvhelper.R;
import com.box.games.richview.model.Emoji;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 表情表：名字到图片资源
 */
public class EmojiData {

    /**
     * LinkedHashMap keeps insertion order, so getAll lists emojis in the order they are put; the
     * name is the key, so a repeated name would replace the earlier resource.
     */
    private static final Map<String, Integer> EMOJIS = new LinkedHashMap<>();

    static {
        EMOJIS.put("[微笑]", R.drawable.maker_emoji_1);
        EMOJIS.put("[大笑]", R.drawable.maker_emoji_2);
        EMOJIS.put("[流泪]", R.drawable.maker_emoji_3);
        EMOJIS.put("[发怒]", R.drawable.maker_emoji_4);
        EMOJIS.put("[惊讶]", R.drawable.maker_emoji_5);
        EMOJIS.put("[爱心]", R.drawable.maker_emoji_6);
        EMOJIS.put("[点赞]", R.drawable.maker_emoji_7);
        EMOJIS.put("[再见]", R.drawable.maker_emoji_8);
    }

    /**
     * Builds a fresh list of new Emoji objects on every call.
     */
    public static List<Emoji> getAll() {
        List<Emoji> list = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : EMOJIS.entrySet()) {
            list.add(new Emoji(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    /**
     * 名字对应的图片资源，没有时为 0
     */
    public static int getResId(String name) {
        // An unknown name gives 0, which callers treat as "not an emoji".
        Integer resId = EMOJIS.get(name);
        return resId == null ? 0 : resId;
    }
}

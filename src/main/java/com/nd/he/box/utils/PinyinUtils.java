/*
 * Maps a pinyin string to the uppercase index letter used by alphabetical lists.
 */
package com.nd.he.box.utils;

/**
 * 拼音工具
 */
public class PinyinUtils {

    /**
     * 拼音的首字母（大写），不是字母开头时为 "#"
     */
    public static String getFirstLetter(String pinyin) {
        if (StringUtil.isEmpty(pinyin)) {
            return "#";
        }
        char c = pinyin.charAt(0);
        // Only ASCII letters qualify. "beijing" gives "B", while "1abc" gives "#".
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        return "#";
    }
}

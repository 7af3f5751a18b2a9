package com.nd.he.box.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 单位与数据转换
 */
public class ConvertUtils {

    public static int dp2px(float dp) {
        float density = Utils.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * 按位拆开，第 i 项为 value 的第 i 位（0 或 1），共 32 项
     */
    public static List<Integer> toIntegerList(int value) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < 32; i++) {
            list.add((value >> i) & 1);
        }
        return list;
    }
}

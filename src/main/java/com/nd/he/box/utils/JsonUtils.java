/*
 * Parses a JSON array string into a list of objects of the given class, converting each element
 * separately with Gson. Empty input or JSON that is not an array yields an empty list.
 */
package com.nd.he.box.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * json 解析
 */
public class JsonUtils {

    /**
     * 把 json 数组的每个元素解析为 clazz，不是数组时返回空列表
     */
    public static <T> List<T> parseList(Class<T> clazz, String json) {
        List<T> list = new ArrayList<>();
        if (StringUtil.isEmpty(json)) {
            return list;
        }
        // Malformed JSON makes JsonParser throw here instead of returning an empty list.
        JsonElement element = new JsonParser().parse(json);
        if (!element.isJsonArray()) {
            return list;
        }
        Gson gson = new Gson();
        JsonArray array = element.getAsJsonArray();
        // Elements are converted in order, so list positions match array positions.
        for (JsonElement item : array) {
            list.add(gson.fromJson(item, clazz));
        }
        return list;
    }
}

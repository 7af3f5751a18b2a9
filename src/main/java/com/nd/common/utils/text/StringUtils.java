package com.nd.common.utils.text;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class StringUtils {

    /**
     * The string a request is signed with: "key=value" pairs in key order joined by '&', leaving out null values
     * and the ignored keys; with encode the values are URL-encoded (UTF-8).
     */
    public static String getSignParam(Map<String, Object> map, boolean encode, String... ignoredKeys) {
        List<String> keys = new ArrayList<>(map.keySet());
        keys.removeAll(Arrays.asList(ignoredKeys));
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            Object value = map.get(key);
            if (value == null) {
                continue;
            }
            String text = String.valueOf(value);
            if (encode) {
                try {
                    text = URLEncoder.encode(text, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(text);
        }
        return sb.toString();
    }

    /**
     * An IPv4 address held low byte first (as WifiInfo gives it) in dotted form.
     */
    public static String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }
}

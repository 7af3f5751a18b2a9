/*
 * Loads share platform settings from the raw resource share_platform_info, parsed as a JSON object
 * whose "share" array lists one entry per platform. readFile pulls the whole resource into a
 * string, and readConfig maps each array element to a ShareConfig. A read or parse failure yields
 * null, which ShareSdk.init treats as nothing to register.
 */
package com.nd.share.core.mode;

import android.content.Context;
import android.text.TextUtils;

import com.nd.share.core.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 从raw资源中读取对应渠道的配置信息。
 */
public class PlatformConfigReader {
    private static final String SHARE_TAG = "share";
    /**
     * Same key as SHARE_TAG, but looked up inside each array element, where it holds the platform
     * code.
     */
    private static final String SHARE_CONFIG_SHARE_TAG = "share";
    private static final String SHARE_CONFIG_NAME_TAG = "name";
    private static final String SHARE_CONFIG_CLASS_NAME_TAG = "shareClassName";

    private static String readFile(Context context) {
        try {
            // A missing resource throws here, and the catch makes readFile return null.
            InputStream is = context.getResources().openRawResource(R.raw.share_platform_info);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line = "";
            StringBuilder result = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                result.append(line);
                // Line breaks are put back, which adds a trailing newline after the last line;
                // JSON parsing ignores this whitespace.
                result.append('\n');
            }
            reader.close();
            is.close();
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static PlatformConfig readConfig(Context context) {
        String result = readFile(context);
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        PlatformConfig platformConfig = new PlatformConfig();
        try {
            JSONObject content = new JSONObject(result);
            if (content.has(SHARE_TAG)) {
                JSONArray shareArray = content.getJSONArray(SHARE_TAG);
                // With the key absent or an empty array, the config is returned without a share
                // list set.
                if (shareArray != null && shareArray.length() > 0) {
                    List<ShareConfig> share = new ArrayList<ShareConfig>();
                    for (int i = 0; i < shareArray.length(); i++) {
                        JSONObject shareObject = shareArray.getJSONObject(i);
                        ShareConfig shareConfig = new ShareConfig();
                        if (shareObject.has(SHARE_CONFIG_SHARE_TAG)) {
                            // A missing "share" key leaves the code at 0, which maps to
                            // WX_SESSION; a value that cannot be read as an int throws and
                            // discards the whole config.
                            shareConfig.setShare(shareObject.getInt(SHARE_CONFIG_SHARE_TAG));
                        }
                        if (shareObject.has(SHARE_CONFIG_NAME_TAG)) {
                            shareConfig.setName(shareObject.getString(SHARE_CONFIG_NAME_TAG));
                        }
                        if (shareObject.has(SHARE_CONFIG_CLASS_NAME_TAG)) {
                            shareConfig.setShareClassName(shareObject.getString(SHARE_CONFIG_CLASS_NAME_TAG));
                        }
                        share.add(shareConfig);
                    }
                    platformConfig.setShare(share);
                }
            }
        } catch (Exception e) {
            // One bad element drops every entry, not just that one.
            platformConfig = null;
        }


        return platformConfig;
    }
}

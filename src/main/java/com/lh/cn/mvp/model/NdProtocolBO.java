/*
 * Loads the protocol notice text from the app assets and returns it decoded as GB2312, or an empty
 * string when the file cannot be read.
 */
package com.lh.cn.mvp.model;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class NdProtocolBO {

    private final static String TAG = "ndlh";

    public static String getContent(Context c) {

        Resources resources = c.getResources();
        String fileName = "nduin_protocol_notice.txt";
        String content = "";

        InputStream inputStream = null;
        try {
            inputStream = resources.getAssets().open(fileName);
            if (null != inputStream) {
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                int i;

                // Copies one byte at a time until read returns -1 at the end of the stream.
                while ((i = inputStream.read()) != -1) {
                    bo.write(i);
                }
                // An unsupported charset throws UnsupportedEncodingException, which is an
                // IOException, so it also reaches the catch and the empty default is returned.
                content = bo.toString("gb2312");
                Log.d(TAG, "assets/" + fileName + "=" + content);
            }
        } catch (IOException e) {
            Log.w(TAG, "assets/" + fileName + " unfound");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }

        return content;
    }
}

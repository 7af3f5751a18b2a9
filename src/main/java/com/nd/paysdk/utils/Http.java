/*
 * Sends one form-encoded POST with a ten-second connect timeout and a ten-second read timeout, and
 * returns the response body decoded as UTF-8 text.
 */
package com.nd.paysdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 简单的HTTP请求
 */
public class Http {
    private static final int TIMEOUT = 10 * 1000;

    /**
     * 以表单方式POST参数，返回响应内容；出错时返回null
     */
    public static String post(String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            // Pairs are written in the map's own iteration order.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // Keys and values are URL-encoded in UTF-8. A null value becomes the text "null"
                // through String.valueOf, so {a=null} is sent as "a=null".
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();

            // For a status of 400 or above the error stream is read instead, so the error body is
            // still returned; a null error stream yields an empty string.
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    result.write(buffer, 0, n);
                }
                in.close();
            }
            return result.toString("UTF-8");
        } catch (Exception e) {
            // Any failure, such as a null params map, a bad URL or a timeout, is printed and turns
            // into null.
            e.printStackTrace();
            return null;
        } finally {
            // The connection is dropped on every path, success or failure.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

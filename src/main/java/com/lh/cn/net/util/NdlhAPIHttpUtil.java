/*
 * Sends one form-encoded POST on its own thread and hands the response text back on the main
 * thread. post stores the URL, callback and user data, joins the key/value list into an encoded
 * body, binds a handler to the main looper and starts the thread. run performs the request, stores
 * the text in mNetData, and sends a message whose handler calls onNet. A second post on the same
 * instance returns false, because mUrl is already set.
 */
package com.lh.cn.net.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;

/**
 * 用于lhapi网关的消息
 */
public class NdlhAPIHttpUtil extends Thread {
    private static final int MSG_NET_RETURN = 100;
    /**
     * Created in post on the main looper, so onNet runs on the main thread.
     */
    private Handler mhandler = null;// 创建UI线程

    private CallBack mSdkCallBack = null;
    private String mUrl = "";
    private String mParam = "";// 参数
    private String mNetData = "";
    private int mUserData = 0;

    public boolean post(String sUrl, List<String> param, CallBack cb,
            int UserData) {
        if (!mUrl.equalsIgnoreCase("")) {
            return false;
        }
        // 参数容错处理
        if (TextUtils.isEmpty(sUrl) || param.size() % 2 != 0) {
            // param must alternate keys and values. An odd count is refused so the loop can safely
            // read i + 1, and a null list with a non-empty URL throws NullPointerException.
            return false;
        }
        // 初始化各项数据
        mSdkCallBack = cb;
        mUrl = sUrl;
        mUserData = UserData;
        for (int i = 0; i < param.size(); i++) {
            if (i != 0) {
                mParam += "&";
            }
            // Pairs are joined with URL-encoded keys and values. For example, ["a","1","b","2"] becomes "a=1&b=2".
            mParam += encodeParam(param.get(i)) + "=" + encodeParam(param.get(i + 1));
            // Skips the value just used, so each pass handles one pair.
            i++;
        }
        mhandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_NET_RETURN) {// 处理线程发送过来的回调消息
                    if (mSdkCallBack != null)
                        mSdkCallBack.onNet(mUserData, mNetData);
                }
            }
        };
        mNetData = ""; // 做为标记使用
        start();
        return true;
    }

    /**
     * A null entry becomes the text "null". If the encoding is unsupported, the raw text is sent
     * unencoded.
     */
    private static String encodeParam(String s) {
        try {
            return URLEncoder.encode(String.valueOf(s), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(s);
        }
    }

    /**
     * Needs mhandler from post, so calling this on an instance that was never posted throws
     * NullPointerException.
     */
    public void trigerCallBack() {
        Message message = mhandler.obtainMessage();
        message.what = MSG_NET_RETURN;
        mhandler.sendMessage(message);
    }

    public static interface CallBack {// 网络请求结果的回调
        public void onNet(int UserData,String netData);
    }

    @Override
    public void run() {
        // An empty list leaves mParam empty, so onNet gets an empty string and no request is made.
        if (TextUtils.isEmpty(mUrl) || TextUtils.isEmpty(mParam)) {
            trigerCallBack();
            return;
        } 
        mNetData = sendPost(mUrl, mParam);
        trigerCallBack();
    }

    private String sendPost(String url, String param) {
        String result = ""; // 用来接收返回数据
        PrintWriter out = null;
        BufferedReader in = null;
        try {
            URL realUrl = new URL(url);
            URLConnection conn = realUrl.openConnection();
            // Both timeouts are 30 seconds, and a timeout lands in the catch below.
            conn.setReadTimeout(30 * 1000);
            conn.setConnectTimeout(30 * 1000);
            // 设置通用的请求属性
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("Accept-Charset", "utf-8");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            out = new PrintWriter(conn.getOutputStream());
            // 发送请求参数
            out.print(param);
            // flush输出流的缓冲
            out.flush();
            // 读取解析返回来的信息
            in = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));
            String line;
            // readLine drops line breaks, so a body of "a\nb" comes back as "ab".
            while ((line = in.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            // A failure keeps the lines gathered so far, which may be an empty string.
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }
}

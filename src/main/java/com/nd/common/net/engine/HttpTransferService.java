/*
 * Sends a request as an HTTP POST on a background thread and passes the response body or an error
 * code to the request's callbacks. netPostGetData reserves a numeric session id synchronously and
 * returns it. The worker then opens the connection in initConnection, writes the body, reads the
 * reply in writeBufferData and, in closeConn, disconnects and frees the id. Static maps keyed by
 * that id hold the live connection, the merged request properties and, when isCache is set, the
 * response headers. The codes passed to onProcessError are -1 for a timeout, -2 for protocol,
 * socket or I/O errors, -3 for other failures or out-of-memory, -5 when no connection is
 * available, and -6 for a status code it does not accept.
 */
package com.nd.common.net.engine;

import android.content.Context;

import com.nd.common.net.request.BaseRequest;
import com.nd.common.utils.ThreadUtils;
import com.nd.net.netengine.ConstantParam;
import com.nd.net.netengine.NetChoose;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class HttpTransferService extends CNetHttpTransfer {

    private static int percent = 100;

    /**
     * Maps a session id to its connection. A null value reserves an id before any connection
     * exists, and createSession locks on this map so that its check and put happen together.
     */
    private static Map<Integer, HttpURLConnection> sessionMap = Collections.synchronizedMap(new HashMap<Integer, HttpURLConnection>());

    private static Map<Integer, Long> fileSizeMap = new HashMap<Integer, Long>();
    /**
     * Defaults to false; cacheHeaderFields stores headers only while it is true.
     */
    private static boolean isCache;

    /**
     * Holds the merged header set per session id; initConnection stores it, and postData and
     * writeBufferData remove it.
     */
    private static Map<Integer, HashMap<String, Object>> requestPropertyMap = Collections.synchronizedMap(new HashMap<Integer, HashMap<String, Object>>());

    /**
     * Holds response headers per session id; closeConn does not remove these entries.
     */
    private static Map<Integer, Map<String, java.util.List<String>>> headerFields = Collections.synchronizedMap(new HashMap<Integer, Map<String, List<String>>>());


    private static final String TAG="HttpTransferService";

    @Override
    public  int netPostGetData(final Context ctx, final BaseRequest httpRequest) {
        // The id is reserved before the task runs, so the caller gets it at once while the
        // connection is made later on the worker thread, where the callbacks also fire.
        final int connId = createSession();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                HttpURLConnection con = null;
                // The outer finally runs closeConn on every path, including the early returns, so
                // the session id is always released.
                try {
                    try {
                        // 创建连接
                        con = initConnection(ctx, connId, httpRequest);
                    } catch (SocketTimeoutException e) {
                        showException(e, -1, httpRequest);
                        return;
                    } catch (ProtocolException e) {
                        showException(e, -2, httpRequest);
                        return;
                    } catch (SocketException e) {
                        showException(e, -2, httpRequest);
                        return;
                    } catch (IOException e) {
                        showException(e, -2, httpRequest);
                        return;
                    } catch (OutOfMemoryError e) {
                        showException(new RuntimeException(e), -3, httpRequest);
                        e.printStackTrace();
                        return;
                    } catch (Exception e) {
                        showException(e, -3, httpRequest);
                        return;
                    }
                    // Null means initConnection has already reported -5; the finally still frees
                    // the id.
                    if (con == null) {
                        return;
                    }
                    try {
                        // The method is always POST. setUseCaches(false) here overrides any
                        // USECACHES property applied in initConnection.
                        con.setRequestMethod("POST");
                        con.setUseCaches(false);
                        byte[] content = httpRequest.getByteBuffer();
                        // A body is written only when it is non-empty, with its length sent
                        // explicitly; for example, a 42-byte body gives CONTENT-LENGTH 42.
                        if(null != content && content.length > 0){
                            InputStream postData = new ByteArrayInputStream(content);
                            con.setRequestProperty("CONTENT-LENGTH", String.valueOf(content.length));
                            con.setDoOutput(true);
                            OutputStream out = new BufferedOutputStream(con.getOutputStream());
                            postData(out, postData, connId);
                        }

                        // Replaces the null placeholder from createSession with the live
                        // connection.
                        sessionMap.put(connId, con);
                        // getHeaderFields makes HttpURLConnection send the request and read the
                        // response headers, so the headers are available at this point.
                        cacheHeaderFields(connId, con.getHeaderFields());
                        writeBufferData(con, connId, httpRequest);
                    } catch (SocketTimeoutException e) {
                        showException(e, -1, httpRequest);
                        return;
                    } catch (ProtocolException e) {
                        showException(e, -2, httpRequest);
                        return;
                    } catch (SocketException e) {
                        showException(e, -2, httpRequest);
                        return;
                    } catch (IOException e) {
                        showException(e, -2, httpRequest);
                        return;
                    } catch (OutOfMemoryError e) {
                        showException(new RuntimeException(e), -3, httpRequest);
                        e.printStackTrace();
                        return;
                    } catch (Exception e) {
                        showException(e, -3, httpRequest);
                        return;
                    }
                } finally {
                    closeConn(con, connId);
                }
            }
        };
        ThreadUtils.runOnSubThread(task);
        return connId;
    }

    /**
     * Copies the request body to the connection in 1 KB chunks, then flushes and closes both
     * streams.
     */
    private void postData(OutputStream out, InputStream postData, int connid) throws IOException {
        requestPropertyMap.remove(connid);
        if (null != out) {
            byte[] bt = new byte[1024];
            int num;
            while (-1 != (num = postData.read(bt))) {
                out.write(bt, 0, num);
            }
            out.flush();
            out.close();
            postData.close();
        }
    }

    /**
     * Accepts 200, 206, 301 and 302, reads the whole body into memory and hands it to onComplete.
     * Any other status is reported as -6 with a message such as "500#server internal error".
     */
    private void writeBufferData(HttpURLConnection con, int connid, BaseRequest httpRequest) throws IOException {
        requestPropertyMap.remove(connid);
        int rc = con.getResponseCode();
        if (rc == HttpURLConnection.HTTP_OK || rc == HttpURLConnection.HTTP_PARTIAL || rc == HttpURLConnection.HTTP_MOVED_PERM || rc == HttpURLConnection.HTTP_MOVED_TEMP) {
            InputStream dataInStream = null;
            ByteArrayOutputStream inputStream = null;
            dataInStream = con.getInputStream();
            String contentEncoding = con.getContentEncoding();
            // The gzip check ignores case, so both "GZIP" and "gzip" trigger decompression.
            if (null != contentEncoding && contentEncoding.toLowerCase().contains("gzip")) {
                dataInStream = new GZIPInputStream(dataInStream);
            }
            inputStream = new ByteArrayOutputStream();
            byte[] bt = new byte[1024 * 8];
            int num ;
            while ((num = dataInStream.read(bt)) > 0) {

                inputStream.write(bt, 0, num);
            }
            // The buffer variable is reused to hold the complete body bytes.
            bt = inputStream.toByteArray();

            inputStream.flush();
            inputStream.close();
            dataInStream.close();
            httpRequest.onComplete(bt);
        } else {
            httpRequest.onProcessError(-6, new RuntimeException(rc + "#server internal error"));
        }
    }

    /**
     * Picks a random start from 0 to 999, then steps upward past ids already in the map and past
     * 0. For example, a random value of 0.4567 gives 456; if 456 and 457 are taken, the result is
     * 458. Ids can go above 999 when many consecutive ids are taken, and 0 is never returned.
     */
    private  int createSession() {
        synchronized (sessionMap) {
            int connid = (int) (Math.random() * 1000);
            while (sessionMap.containsKey(connid) || connid == 0) {
                connid++;
            }
            sessionMap.put(connid, null);
            return connid;
        }
    }

    private HttpURLConnection initConnection(Context context, int connid, BaseRequest httpRequest) throws ProtocolException, IOException {
        HashMap<String, Object> requestPropertys = httpRequest.getPostProperty();
        // Spaces become %20 first; after that, only characters above 127 are percent-encoded, so
        // ASCII such as ? and & passes through unchanged.
        String url = utf8URLEncode(httpRequest.getUrl().replace(" ", "%20"));
        URL mUrl = new URL(url);
        String host = mUrl.getHost();
        // When the parsed host still contains a colon, the part after it is used as the port; for
        // example, host "a:8080" becomes host "a" with port 8080.
        if (host != null && host.contains(":")) {
            String[] split = host.split(":");
            mUrl = new URL(mUrl.getProtocol(), split[0], Integer.parseInt(split[1]), mUrl.getFile());
        }
        // NetChoose supplies the connection; a null result is reported as -5 and ends the request.
        HttpURLConnection con = NetChoose.getAvailableNetwork(context, mUrl);
        if (con == null) {
            httpRequest.onProcessError(-5, new RuntimeException("connect failed"));
            return null;
        }
        con.setConnectTimeout(ConstantParam.connectTimeout);
        con.setReadTimeout(ConstantParam.readTimeout);
        HashMap<String, Object> defaultProperty = combineParamMap(requestPropertys); // 组合
        for (Map.Entry<String, Object> entry : defaultProperty.entrySet()) {
            Object value = entry.getValue();
            String key = entry.getKey().toUpperCase();
            // Boolean values set one of four connection flags by upper-cased name; other Boolean
            // keys are ignored. Non-Boolean values must be Strings and are sent as headers under
            // the upper-cased key.
            if (value instanceof Boolean) {
                switch (key) {
                    case "USECACHES":
                        con.setUseCaches(Boolean.valueOf(value.toString()));
                        break;
                    case "DOINPUT":
                        con.setDoInput(Boolean.valueOf(value.toString()));
                        break;
                    case "ALLOWUSERINTERACTION":
                        con.setAllowUserInteraction(Boolean.valueOf(value.toString()));
                        break;
                    case "DOOUTPUT":
                        con.setDoOutput(Boolean.valueOf(value.toString()));
                        break;
                }
            } else {
                con.setRequestProperty(key, (String) value);
            }
        }
        requestPropertyMap.put(connid, defaultProperty);
        return con;
    }

    /**
     * With no connection, only the session id is freed; otherwise the connection is disconnected
     * while locked on it, and then its entry is removed.
     */
    private void closeConn(HttpURLConnection con, int connid) {
        if (con == null) {
            sessionMap.remove(connid);
            return;
        }
        synchronized (con) {
            try {
                if (con != null) {
                    con.disconnect();
                }

                sessionMap.remove(connid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Each character above 127 is converted to its UTF-8 bytes and run through URLEncoder. On a
     * platform whose default charset is UTF-8, "é" becomes "%C3%A9".
     */
    private  String utf8URLEncode(String text) {

        StringBuilder result = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch > 127) {
                byte[] data = new byte[0];
                try {
                    data = Character.toString(ch).getBytes(Charset.forName("UTF-8"));
                } catch (Exception e) {

                }
                for (int j = 0; j < data.length; j++) {
                    int l = data[j];
                    if (l < 0) {
                        l += 256;
                    }
                    data[j] = (byte) l;
                }
                result.append(URLEncoder.encode(new String(data)));
            } else {
                result.append(ch);
            }
        }
        return result.toString();
    }

    /**
     * 组合默认参数与主动的设置参数列表，主动参数可覆盖默认参数
     */
    private HashMap<String, Object> combineParamMap(HashMap<String, Object> requestPropertyMap) {
        // Caller keys are upper-cased before they are put, so a caller's "content-type" replaces
        // the default CONTENT-TYPE while the other four defaults stay in place.
        HashMap<String, Object> defaultParams = new HashMap<>();
        defaultParams.put("ACCEPT", "*/*"); // 默认参数值，如果以后要新增默认参数，直接在map这里添加即可
        defaultParams.put("CONNECTION", "Keep-Alive");
        defaultParams.put("CONTENT-TYPE", "application/json");
        defaultParams.put("ACCEPT-LANGUAGE", "zh-cn");
        defaultParams.put("ACCEPT-CHARSET", "UTF-8");
        if (requestPropertyMap != null && !requestPropertyMap.isEmpty()) {
            for (Map.Entry<String, Object> entry : requestPropertyMap.entrySet()) {
                defaultParams.put(entry.getKey().toUpperCase(), entry.getValue());
            }
        }
        return defaultParams;
    }


    /**
     * 缓存返回头列表信息
     *
     * @param headerField sid和返回信息头bundle
     */

    private void cacheHeaderFields(int connid, Map<String, java.util.List<String>> headerField) {
        if (isCache) {
            headerFields.put(connid, headerField);
        }
    }

    /**
     * Prints the exception and passes the code and exception to the request's error callback.
     */
    private void showException(Exception e, int type, BaseRequest request) {
        if (null != e) {
            e.printStackTrace();
        }
        request.onProcessError(type, e);
    }
}

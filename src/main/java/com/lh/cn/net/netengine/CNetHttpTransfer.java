/*
 * Sends a byte packet as an HTTP POST on a cached thread pool and reports progress through a
 * MessageHandler. netPostGetData assigns a request id, queues the work and returns the id at once.
 * The worker connects, reports the result, writes the body, hands the reply stream to the
 * IResponse, then reports completion or error.
 */
package com.lh.cn.net.netengine;

import android.content.Context;

import com.lh.cn.net.Constant;
import com.lh.cn.net.response.IResponse;
import com.nd.net.netengine.NetChoose;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * POSTs a packet on a worker thread and lets the response read the reply stream (IResponse.resolve) before
 * onProcessComplete. The request id comes back at once; the events follow on the main thread:
 * onBuildConnect(id, 0), or onBuildConnect(id, -1) and no more; then onProcessComplete(id, 0) or
 * onProcessError(id, -1, e).
 */
public class CNetHttpTransfer {

    /**
     * Created lazily under the class lock in getInstance; one pool and one id counter serve the
     * whole process.
     */
    private static CNetHttpTransfer instance;

    private final AtomicInteger nextId = new AtomicInteger(1);
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized CNetHttpTransfer getInstance() {
        if (instance == null)
            instance = new CNetHttpTransfer();
        return instance;
    }

    public int netPostGetData(final IResponse response, final String url, final byte[] data, Object userData,
            final MessageHandler handler, final Context ctx) {
        // Ids start at 1 and stay unique within the process because the counter is atomic; callers
        // match incoming events against the returned id.
        final int id = nextId.getAndIncrement();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    // Any failure in this block, including a malformed URL or a null connection,
                    // ends the request with buildConnect(id, -1) and no further events.
                    conn = NetChoose.getAvailableNetwork(ctx, new URL(url));
                    conn.setConnectTimeout(Constant.connectTimeout);
                    conn.setReadTimeout(Constant.readTimeout);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/octet-stream");
                    conn.connect();
                } catch (Exception e) {
                    handler.buildConnect(id, -1);
                    return;
                }
                handler.buildConnect(id, 0);
                try {
                    OutputStream os = conn.getOutputStream();
                    // A null body sends an empty POST; the output stream is still opened and
                    // closed.
                    if (data != null)
                        os.write(data);
                    os.close();
                    InputStream in = conn.getInputStream();
                    // resolve runs on the worker thread and must read the stream fully before the
                    // disconnect in finally closes it.
                    response.resolve(in);
                    handler.processComplete(id, 0);
                } catch (Exception e) {
                    handler.processError(id, -1, e);
                } finally {
                    conn.disconnect();
                }
            }
        });
        return id;
    }
}

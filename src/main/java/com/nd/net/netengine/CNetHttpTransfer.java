package com.nd.net.netengine;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * HTTP transfers on worker threads over the connection NetChoose picks. Each call returns its request id at once;
 * the events follow on the handler's (main) thread: onBuildConnect(id, 0) once connected, or
 * onBuildConnect(id, CONNECT_ERROR) and no more; then the HTTP status to an OnHTTPStatusListener if one is set;
 * then onProcessComplete(id, 0) with the reply in the BufferData, or onProcessError(id, code, e).
 * A status other than 2xx is an error: it goes to the OnHTTPStatusListener alone when one is set.
 */
public class CNetHttpTransfer {

	private static CNetHttpTransfer instance;

	private final AtomicInteger nextId = new AtomicInteger(1);
	private final Map<Integer, Transfer> transfers = new ConcurrentHashMap<Integer, Transfer>();
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Map<Integer, Map<String, List<String>>> headerFields = new ConcurrentHashMap<Integer, Map<String, List<String>>>();
	private volatile boolean cacheHeaderFields = true;

	public static synchronized CNetHttpTransfer getInstance() {
		if (instance == null)
			instance = new CNetHttpTransfer();
		return instance;
	}

	/**
	 * Whether the header fields of each reply are kept until its transfer is cancelled (as HttpTransferService
	 * keeps them while its isCache is set).
	 */
	public void setCacheHeaderFields(boolean cache) {
		cacheHeaderFields = cache;
	}

	/**
	 * POSTs data to url; the reply body goes into out.
	 */
	public int netPostGetData(String url, byte[] data, BufferData out, Object userData, MessageHandler handler,
			Context ctx) {
		return start(new Transfer(nextId.getAndIncrement(), url, data, out, handler, ctx));
	}

	/**
	 * GETs url; the reply body goes into out.
	 */
	public int netGetData(String url, BufferData out, Object userData, MessageHandler handler, Context ctx) {
		return start(new Transfer(nextId.getAndIncrement(), url, null, out, handler, ctx));
	}

	/**
	 * Stops the transfer if it still runs; none of its events reaches the handler after this.
	 */
	public void netCancelTransfer(int id, MessageHandler handler) {
		headerFields.remove(id);
		Transfer t = transfers.remove(id);
		if (t == null)
			return;
		t.cancelled = true;
		if (handler != null)
			handler.removeCallbacksAndMessages(t);
		HttpURLConnection conn = t.conn;
		if (conn != null)
			conn.disconnect();
	}

	private int start(Transfer t) {
		transfers.put(t.id, t);
		executor.execute(t);
		return t.id;
	}

	class Transfer implements Runnable {
		final int id;
		final String url;
		final byte[] data;
		final BufferData out;
		final MessageHandler handler;
		final Context ctx;
		volatile boolean cancelled;
		volatile HttpURLConnection conn;

		Transfer(int id, String url, byte[] data, BufferData out, MessageHandler handler, Context ctx) {
			this.id = id;
			this.url = url;
			this.data = data;
			this.out = out;
			this.handler = handler;
			this.ctx = ctx;
		}

		@Override
		public void run() {
			try {
				transfer();
			} finally {
				handler.post(new Runnable() {
					@Override
					public void run() {
						transfers.remove(id);
					}
				});
				if (conn != null)
					conn.disconnect();
			}
		}

		private void transfer() {
			try {
				conn = NetChoose.getAvailableNetwork(ctx, new URL(url));
				if (conn == null) {
					send(MessageHandler.BUILD_CONNECT, Constant.CONNECT_ERROR, null);
					return;
				}
				conn.setConnectTimeout(ConstantParam.connectTimeout);
				conn.setReadTimeout(ConstantParam.readTimeout);
				if (data != null) {
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setFixedLengthStreamingMode(data.length);
					conn.setRequestProperty("Content-Type", "application/octet-stream");
				}
				conn.connect();
			} catch (Exception e) {
				send(MessageHandler.BUILD_CONNECT, Constant.CONNECT_ERROR, e);
				return;
			}
			send(MessageHandler.BUILD_CONNECT, Constant.CORRECT, null);
			try {
				if (data != null) {
					OutputStream os = conn.getOutputStream();
					os.write(data);
					os.close();
				}
				int status = conn.getResponseCode();
				if (cacheHeaderFields)
					headerFields.put(id, conn.getHeaderFields());
				if (handler.hasHTTPStatusListener())
					send(MessageHandler.HTTP_STATUS, status, null);
				if (status < 200 || status > 299) {
					if (!handler.hasHTTPStatusListener())
						send(MessageHandler.PROCESS_ERROR, status == HttpURLConnection.HTTP_CLIENT_TIMEOUT ? Constant.REQUEST_TIME_OUT
								: Constant.NETWORK_FAILED, new IOException("HTTP " + status));
					return;
				}
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1)
					bytes.write(buf, 0, n);
				in.close();
				out.setByteBuffer(bytes.toByteArray());
				send(MessageHandler.PROCESS_COMPLETE, Constant.CORRECT, null);
			} catch (SocketTimeoutException e) {
				send(MessageHandler.PROCESS_ERROR, Constant.REQUEST_TIME_OUT, e);
			} catch (IOException e) {
				send(MessageHandler.PROCESS_ERROR, Constant.READ_ERROR, e);
			} catch (OutOfMemoryError e) {
				send(MessageHandler.PROCESS_ERROR, Constant.MEMORY_ERROR, new Exception(e));
			} catch (Exception e) {
				send(MessageHandler.PROCESS_ERROR, Constant.INTERNAL_ERROR, e);
			}
		}

		private void send(int what, int status, Exception e) {
			if (!cancelled)
				handler.send(this, what, status, e);
		}
	}
}

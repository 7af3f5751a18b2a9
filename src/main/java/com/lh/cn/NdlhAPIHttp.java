/*
 * Runs a single HTTP POST on a background thread and reports the result on the main thread. post
 * joins an even-length key/value list into a form body, stores the callback and user data, creates
 * a main-looper Handler and starts this Thread. run then performs the request, stores the response
 * in mNetData and sends a message, so onNet runs on the main thread with that text. Each instance
 * serves one request: post refuses once mUrl is set, and a Thread can only be started once.
 */
package com.lh.cn;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class NdlhAPIHttp extends Thread
{
	public interface CallBack
	{
		// nUserData为post时传入的userdata，strData为请求返回的数据，失败时为空串
		void onNet(int nUserData, String strData);
	}

	private static final int MSG_NET_RETURN = 100; //网络请求返回msg

	private Handler mhandler = null;
	private CallBack mSdkCallBack = null;
	private String mUrl = "";
	private String mParam = "";
	/**
	 * Written by the worker thread in run and read by the main-thread handler after the message
	 * arrives. It is reset to "" before start.
	 */
	private String mNetData = "";
	private int mUserData = 0;

	public boolean post(String strUrl, ArrayList<String> arrKey, CallBack callBack, int nUserData)
	{
		// A non-empty mUrl means post was already called on this instance.
		if (!mUrl.equalsIgnoreCase(""))
			return false;
		// Pairs are required, so an odd-length list is rejected. For example ["id","7","name","a"]
		// becomes "id=7&name=a", with keys and values joined as given.
		if (TextUtils.isEmpty(strUrl) || arrKey.size() % 2 != 0)
		{
			return false;
		}
		mSdkCallBack = callBack;
		mUrl = strUrl;
		mUserData = nUserData;
		for (int i = 0; i < arrKey.size(); i += 2)
		{
			if (i != 0)
			{
				mParam = mParam + "&";
			}
			mParam = mParam + arrKey.get(i) + "=" + arrKey.get(i + 1);
		}

		// Created before start(), so that trigerCallBack, which the worker thread calls, finds a
		// handler.
		mhandler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				if (msg.what == MSG_NET_RETURN)
				{
					if (mSdkCallBack != null)
					{
						mSdkCallBack.onNet(mUserData, mNetData);
					}
				}
			}
		};
		mNetData = "";
		start();
		return true;
	}

	/**
	 * 手动触发主线程信息回调
	 */
	public void trigerCallBack()
	{
		Message msg = mhandler.obtainMessage();
		msg.what = MSG_NET_RETURN;
		mhandler.sendMessage(msg);
	}

	@Override
	public void run()
	{
		// An empty body, for example from an empty key list, skips the network, and onNet receives
		// "".
		if (TextUtils.isEmpty(mUrl) || TextUtils.isEmpty(mParam))
		{
			trigerCallBack();
		} else
		{
			mNetData = sendPost(mUrl, mParam);
			trigerCallBack();
		}
	}

	/**
	 * 向指定 URL 发送POST方法的请求
	 *
	 * @param url   发送请求的 URL
	 * @param param 请求参数，请求参数应该是 name1=value1&name2=value2 的形式。
	 * @return 所代表远程资源的响应结果
	 */
	private String sendPost(String url, String param)
	{
		PrintWriter out = null;
		BufferedReader in = null;
		String result = "";
		try
		{
			URL realUrl = new URL(url);
			// 打开和URL之间的连接
			URLConnection conn = realUrl.openConnection();
			// Both values are in milliseconds: 30000 gives 30 s for the connect and for each read.
			conn.setReadTimeout(30000);
			conn.setConnectTimeout(30000);
			// 设置通用的请求属性
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("Accept-Charset", "utf-8");
			// 发送POST请求必须设置如下两行
			conn.setDoOutput(true);
			conn.setDoInput(true);
			// 获取URLConnection对象对应的输出流
			out = new PrintWriter(conn.getOutputStream());
			// 发送请求参数
			out.print(param);
			// flush输出流的缓冲
			out.flush();
			// 定义BufferedReader输入流来读取URL的响应
			in = new BufferedReader(
					new InputStreamReader(conn.getInputStream()));
			String line;
			while ((line = in.readLine()) != null)
			{
				// Line breaks are dropped when lines are joined. On an exception, "" is returned.
				result += line;
			}
		} catch (Exception e)
		{
			result = "";
			e.printStackTrace();
		} finally
		{
			try
			{
				if (out != null)
				{
					out.close();
				}
				if (in != null)
				{
					in.close();
				}
			} catch (IOException ex)
			{
				ex.printStackTrace();
			}
		}
		return result;
	}
}

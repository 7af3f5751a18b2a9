package com.nd.net.netengine;

//this class stores the parameters set by system, read by the engines of com.nd.net.netengine and com.nd.common.net.engine
public class ConstantParam {
	//网络超时的等待时间, 默认连接请求超时时间为10秒，默认读取超时时间为10秒
	public static int connectTimeout = 10000;
	/**
	 * Like connectTimeout this is in milliseconds, so 10000 is 10 seconds.
	 */
	public static int readTimeout = 10000;
}

package com.nd.net.netengine;

//this class stores the parameters set by system,which can only be seen in the package of  com.nd.net.netengine
public class ConstantParam {
	//网络超时的等待时间, 默认连接请求超时时间为10秒，默认读取超时时间为10秒
	protected static int connectTimeout = 10000;
	/**
	 * Like connectTimeout this is in milliseconds, so 10000 is 10 seconds.
	 */
	protected static int readTimeout = 10000;
}

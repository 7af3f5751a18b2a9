/*
 * Integer result codes for the network engine: zero for success, negative values for kinds of
 * failure, and a positive code for a file already on the server.
 */
package com.nd.net.netengine;

public class Constant {

	protected final static String Version = "1.03";//version

	public static final int CORRECT = 0;
	public static final int ERROR = -1;
	public static final int NETWORK_FAILED	=	-2;	//网络异常
	public static final int MEMORY_ERROR	=	-3;	//内存异常
	public static final int FILE_ERROR		=	-4; //文件下载异常

	/**
	 * This is the negated HTTP 408 status, which keeps it apart from the small negative codes.
	 */
	public static final int REQUEST_TIME_OUT	=	-408; // 服务器请求超时状态码
	public static final int CONNECT_ERROR	=	-5; //连接错误
	public static final int READ_ERROR      = -6;//读错误
	public static final int SPACE_INSUFFICIENT	=	-7; //空间不足
	public static final int INTERNAL_ERROR	=	-100; //内部错误
	
	public static final int EXIST_FILE		=	1; //服务器端已经存在的文件
}

/*
 * Reads bytes from an InputStream, either an exact count or everything up to the end, and turns
 * them into int, long or String values. The int, long and String readers get their bytes through
 * getByte and are built in layers. The short overloads fill in defaults and call the innermost
 * form with autoRaiseException false, so a failure gives the default; passing true makes the
 * innermost form rethrow. The ByteArrayToString overloads decode an existing array with the same
 * default-on-failure rule.
 */
package com.lh.cn.net.util;

import android.annotation.SuppressLint;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class InputStreamUtil {
	public InputStreamUtil(){
		
	}
	
	public static int getIntFromStream(InputStream is,int length){
		return getIntFromStream(is, length, 0);
	}
	
	public static int getIntFromStream(InputStream is,int length,int defaultValue){
		int iRet = defaultValue;
		try {
			iRet = getIntFromStream(is, length, defaultValue, false);
		} catch (IOException e) {

		}catch(Exception e){
			
		}
		return iRet;
	}
	
	public static int getIntFromStream(InputStream is,int length,int defaultValue,boolean autoRaiseException) throws IOException, Exception{
		int iRet = defaultValue;
		try{
			// getByte is always called with true here, so a short stream throws EOFException into
			// the catches below instead of returning null. This method's own flag then decides
			// whether the exception reaches the caller.
			byte[] bytes = getByte(is, length, true);
			iRet = ConvertUtil.toInt(bytes);
		}catch(IOException e){
			if(autoRaiseException){
				throw e;
			}
		}catch(Exception e){
			if(autoRaiseException){
				throw e;
			}
		}
		return iRet;
	}
	
	public static long getLongFromStream(InputStream is,int length){
		return getLongFromStream(is, length, 0);
	}
	
	public static long getLongFromStream(InputStream is,int length,int defaultValue){
		long lRet = defaultValue;
		try {
			lRet = getLongFromStream(is, length, defaultValue, false);
		} catch (Exception e) {
			
		}
		return lRet;
	}
	
	public static long getLongFromStream(InputStream is,int length,int defaultValue,boolean autoRaiseException) throws IOException, Exception{
		long lRet = defaultValue;
		try{
			byte[] bytes = getByte(is, length, true);
			lRet = ConvertUtil.toLong(bytes);
		}catch(IOException e){
			if(autoRaiseException){
				throw e;
			}
		}catch(Exception e){
			if(autoRaiseException){
				throw e;
			}
		}
		return lRet;
	}
	
	public static String getStringFromStream(InputStream is,int length){
		return getStringFromStream(is, length, "");
	}
	
	public static String getStringFromStream(InputStream is,int length,String defaultValue){
		return getStringFromStream(is, length, defaultValue, Charset.forName("UTF-8"));
	}
	
	public static String getStringFromStream(InputStream is,int length,String defaultValue,Charset charset){
		String sRet = defaultValue;
		try {
			sRet = getStringFromStream(is, length, defaultValue, charset, false);
		} catch (Exception e) {
			
		}
		return sRet;
	}
	
	@SuppressLint("NewApi")
	public static String getStringFromStream(InputStream is,int length,String defaultValue,Charset charset,boolean autoRaiseException) throws IOException, Exception{
		String sRet = defaultValue;
		try{
			// Unlike the int and long readers, the flag is passed straight through. When it is
			// false and the stream ends early, getByte returns null, new String then throws
			// NullPointerException, and the second catch keeps defaultValue.
			byte[] bytes = getByte(is, length, autoRaiseException);
			sRet = new String(bytes,charset);
		}catch(IOException e){
			if(autoRaiseException){
				throw e;
			}
		}catch(Exception e){
			if(autoRaiseException){
				throw e;
			}
		}
		return sRet;
	}
	
	/**
	 * 从流中获取字节信息
	 * @param is 流
	 * @param maxLen  最长读取长度，当流返回-1时，即使没有读出 maxLen ，也会停止读取
	 * @return  长度为 maxLen 的字节数组，发生IOException时为null
	 * @throws IOException
	 * @throws Exception
	 */
	public static byte[] getByte(InputStream is,int maxLen,boolean autoRaiseException) throws IOException, Exception{
		// The array is always maxLen long. If the stream ends early, the result is null, or
		// EOFException is thrown when autoRaiseException is set.
		byte[] bytes = new byte[maxLen];
		int iRead = 0;
		int readedLenth = 0;
		// A zero maxLen skips the loop and returns an empty array. A negative maxLen fails at the
		// allocation above, outside any catch.
		while(readedLenth < maxLen){
			// Each pass asks only for the bytes still missing, because read may return fewer than
			// requested. For example, maxLen 8 with a first read of 5 asks for 3 more at offset 5.
			int iShouldReadLenth = maxLen - readedLenth;
			try {
				iRead = is.read(bytes,readedLenth,iShouldReadLenth);
				// A return of -1 before maxLen bytes have been read is treated as an IOException.
				if(iRead == -1){
					throw new EOFException();
				}else{
					readedLenth += iRead;
				}
			}catch(IOException e){
				bytes = null;
				if(autoRaiseException){
					throw e;
				}
				break;
			}catch(Exception e){
				if(autoRaiseException){
					throw e;
				}
				break;
			}
		}
		return bytes;
	}
	
	/**
	 * 读取流中剩下的所有数据
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws Exception
	 */
	public static byte[] getInputstreamIndexAfterAll(InputStream is,boolean autoRaiseException) throws IOException, Exception{
		byte[] inputByte = null;
		try{
			List<byte[]> bytesList = new ArrayList<byte[]>();
			List<Integer> lengthList = new ArrayList<Integer>();
			int iAllLength = 0;
			// Each chunk gets a fresh 1024-byte array and its real length is recorded, because
			// reads can be short. Reads of zero bytes are skipped.
			while(true){
				byte[] bytes = new byte[1024];
				int len = is.read(bytes,0,1024);
				if(len == -1){
					break;
				}else if(len > 0){
					bytesList.add(bytes);
					lengthList.add(len);
					iAllLength += len;
				}
			}
			//合并byte数组
			inputByte = new byte[iAllLength];
			int iIndex = 0 ;
			for(int i = 0 ; i < bytesList.size() ; i++){
				System.arraycopy(bytesList.get(i), 0, inputByte, iIndex, lengthList.get(i));
				iIndex += lengthList.get(i);
			}
		}catch(IOException e){
			// When the exception is not rethrown, inputByte stays null and everything read so far
			// is dropped.
			if(autoRaiseException){
				throw e;
			}
		}catch(Exception e){
			if(autoRaiseException){
				throw e;
			}
		}
		return inputByte;
	}
	
	/**
	 * These overloads pass false, so a null array or a decoding failure returns defaultValue
	 * instead of throwing.
	 */
	public static String ByteArrayToString(byte[] byt) throws Exception{
		return ByteArrayToString(byt, "", Charset.forName("UTF-8"), false);
	}
	
	public static String ByteArrayToString(byte[] byt,String defaultValue) throws Exception{
		return ByteArrayToString(byt, defaultValue, Charset.forName("UTF-8"), false);
	}
	
	public static String ByteArrayToString(byte[] byt,String defaultValue,Charset charset) throws Exception{
		return ByteArrayToString(byt, defaultValue, charset, false);
	}
	
	@SuppressLint("NewApi")
	public static String ByteArrayToString(byte[] byt,String defaultValue,Charset charset,boolean autoRaiseException) throws Exception{
		String sRet = defaultValue;
		try{
			sRet = new String(byt,charset);
		}catch(Exception e){
			if(autoRaiseException){
				throw e;
			}
		}
		return sRet;
	}
	
	
	public static byte[] toByteArray(InputStream is) throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] bu = new byte[1024];
		int BytesRead = 0;
		// Unlike the other readers, this one lets IOException reach the caller and has no default
		// value.
		while (-1 != (BytesRead = is.read(bu)))
		{
			baos.write(bu, 0, BytesRead);
		}
		return baos.toByteArray();
	}
}

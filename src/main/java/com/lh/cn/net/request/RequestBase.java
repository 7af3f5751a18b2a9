/*
 * Serializes a request into one byte array made of a 17-byte header, a body supplied by a subclass
 * and a signature, and reports the outcome in a ReturnInfo. getData sets the order: getHeader,
 * then getBusiness, then getSignature. Each step reads the five fields that the constructor sets
 * once. The signature is an MD5 string over the same header values plus getSignatureBusiness, so
 * each subclass supplies both the body bytes and the text that signs them.
 */
package com.lh.cn.net.request;

import android.annotation.SuppressLint;

import com.lh.cn.net.util.CipherUtil;
import com.lh.cn.net.util.ConvertUtil;

import java.nio.charset.Charset;
import java.text.MessageFormat;

/**
 * ClassName:RequestBase
 * request base class
 */
public abstract class RequestBase implements IRequest {
    protected int _requestType;
    protected long _timeStamp;
    protected String _sessionNumber;
    protected int _siteFlat;
    protected int _encodeType;

    public int getRequestType() {
        return _requestType;
    }

    public long getTimeStamp() {
        return _timeStamp;
    }

    public String getSessionNumber() {
        return _sessionNumber;
    }

    public int getSiteFlat() {
        return _siteFlat;
    }

    public int getEncodeType() {
        return _encodeType;
    }

    public RequestBase(int requestType, long timeStamp, String sessionNumber, int siteFlat, int encodeType) {
            _requestType = requestType;
            _timeStamp = timeStamp;
            _sessionNumber = sessionNumber;
            _siteFlat = siteFlat;
            _encodeType = encodeType;
    }
    
    @SuppressLint("NewApi")
    protected byte[] getHeader()
    {
            // Layout: type at bytes 0–1, time stamp at 2–5, session number at 6–13, site flag at
            // 14–15 and encode type at 16, so 2+4+8+2+1 = 17.
            int headerSize = 17;
            byte[] data = new byte[headerSize];
            // 请求协议类型(length=2bytes)
            System.arraycopy(ConvertUtil.toByte(_requestType, 2), 0, data, 0, 2);
            // 请求协议时间戳(length=4bytes)
            System.arraycopy(ConvertUtil.toByte(_timeStamp, 4), 0, data, 2, 4);
            // 会话编号(length=8bytes)
            byte[] sessionNumber = _sessionNumber.getBytes(Charset.forName("UTF-8"));
            // The session field is fixed at 8 bytes. Longer UTF-8 input keeps only its first 8
            // bytes, and shorter input is right-aligned: 3 bytes land at offsets 11–13 and offsets
            // 6–10 stay zero. A null session number throws here, which getData turns into a failed
            // result.
            int sessionNumberSize = (sessionNumber.length > 8) ? 8 : sessionNumber.length;
            System.arraycopy(sessionNumber, 0, data, 14 - sessionNumberSize, sessionNumberSize);
            // 站点标志(length=2bytes)
            System.arraycopy(ConvertUtil.toByte(_siteFlat, 2), 0, data, 14, 2);
            // 加密方式(length=1byte)
            System.arraycopy(ConvertUtil.toByte(_encodeType, 1), 0, data, 16, 1);
        return data;
    }

    
    /**
     * get extern
     * @return extern
     */
    protected byte[] getExtern() {
        return new byte[] { 0x0, 0x0 };
    }

    protected abstract byte[] getBusiness();

    @SuppressLint("NewApi")
    protected byte[] getSignature()
    {
	    // The numbers go through String.valueOf so that MessageFormat inserts their plain digits
	    // instead of applying its locale number format, such as grouping separators in a long time
	    // stamp.
	    String unsign = MessageFormat.format("{0}{1}{2}{3}{4}{5}", String.valueOf(_requestType), String.valueOf(_timeStamp), _sessionNumber, String.valueOf(_siteFlat), String.valueOf(_encodeType), getSignatureBusiness());
	    String sigend = CipherUtil.md5Encrypt(unsign,Charset.forName("UTF-8")).toLowerCase();
        return sigend.getBytes(Charset.forName("UTF-8"));
    }
    
    protected abstract String getSignatureBusiness();
    
    /**
     * get data
     */
    @Override
    public ReturnInfo<byte[]> getData() {
    	ReturnInfo<byte[]> result = new ReturnInfo<byte[]>();
        try {
            byte[] header = getHeader();
            byte[] business = getBusiness();
            byte[] signature = getSignature();
            // A null body counts as zero bytes, so the array then holds only the header and the
            // signature.
            int dataSize = ((business == null ? 0 : business.length) + (header.length + signature.length));
            byte[] data = new byte[dataSize];
            System.arraycopy(header, 0, data, 0, header.length);
            if (business != null)
                System.arraycopy(business, 0, data, header.length, business.length);
            System.arraycopy(signature, 0, data, header.length + (business == null ? 0 : business.length), signature.length);
            result.set(true, 0, "执行完成", data);
        }
        catch(Exception exception) {
        	// Any exception from the three builders gives success false, code 1 and no data, while
        	// a normal run gives code 0.
        	result.set(false, 1, "发生异常", null, exception);
        }
        return result;
    }
}

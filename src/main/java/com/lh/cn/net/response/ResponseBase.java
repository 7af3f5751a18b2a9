/*
 * Parses a binary server response in two stages. resolve reads a common header, checks that its
 * type matches the subclass's getResponseInt, and maps the result code to code and desc through
 * the subclass's parseBussinessCode. It then passes the same stream, positioned after the header,
 * to resolveBusiness, which reads the subclass's body fields. Each matching header's session
 * number overwrites ConstantParam.session_id. resolve closes the stream on every path.
 */
package com.lh.cn.net.response;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lh.cn.net.ConstantErrorCode;
import com.lh.cn.net.ConstantParam;
import com.lh.cn.net.request.ReturnInfo;
import com.lh.cn.net.util.InputStreamUtil;

import java.io.IOException;
import java.io.InputStream;

public abstract class ResponseBase implements IResponse
{
    /**
     * 0 when parseBussinessCode accepts the result, and -1 for any other result or for a response
     * type mismatch.
     */
    protected int code;
    protected String desc;
    private int _responseType;
    private long _timeStamp;
    private int _result;
    private String _sessionNumber;
    /**
     * Set only when the response type does not match; otherwise it keeps whatever value it had
     * before.
     */
    protected int resultFlag;
    protected Context ctx;
    
    public ResponseBase(Context ctx)
    {
        this.ctx = ctx;
    }
    
    public int getResponseType()
    {
        return _responseType;
    }
    
    public long getTimeStamp()
    {
        return _timeStamp;
    }
    
    public int getResult()
    {
        return _result;
    }
    
    public String getSessionNumber()
    {
        return _sessionNumber;
    }
    
    @Override
    public ReturnInfo<Object> resolve(InputStream stream)
    {
        ReturnInfo<Object> rs = new ReturnInfo<Object>();
        rs.set(false, 1, "准备执行");
        try
        {
            // Header fields are read in order with sizes 2, 4, 2 and 8. Each read advances the
            // stream, so resolveBusiness has to run last.
            _responseType = InputStreamUtil.getIntFromStream(stream, 2);
            if (_responseType == getResponseInt())
            {
                _timeStamp = InputStreamUtil.getLongFromStream(stream, 4);
                _result = InputStreamUtil.getIntFromStream(stream, 2);
                Log.d("ResponseBase", "===_responseType=" + _responseType
                        + ";_result=" + _result);
                // A rejected result still goes on to the session number and resolveBusiness, so
                // body fields are parsed even when code is -1.
                parseCode(_result);
                _sessionNumber = InputStreamUtil.getStringFromStream(stream, 8);
                ConstantParam.session_id = _sessionNumber;
                rs = resolveBusiness(stream);
            }
            else
            {
                // On a mismatched type the rest of the stream becomes desc, and the returned
                // ReturnInfo keeps its initial unsuccessful state. The finally block still closes
                // the stream.
                resultFlag = InputStreamUtil.getIntFromStream(stream, 4);
                this.code = -1;
                this.desc = new String(InputStreamUtil.getInputstreamIndexAfterAll(stream, true));
                return rs;
            }
        }
        catch (Exception e)
        {
            // Any exception thrown in the try replaces rs with a failure that carries the
            // exception.
            rs.set(false, 2, "执行异常", null, e);
        }
        finally
        {
            try
            {
                if (stream != null)
                {
                    stream.close();
                }
            }
            catch (IOException e)
            {
            }
        }
        return rs;
    }
    
    private void parseCode(int code)
    {
        if (parseBussinessCode(code))
        {
            this.code = 0;
        }
        else
        {
            this.code = -1;
            // TextUtils.isEmpty covers both null and "", so a code with no known error text falls
            // back to getDefaultDesc.
            this.desc = ConstantErrorCode.getError(ctx, code);
            if (TextUtils.isEmpty(desc))
            {
                desc = getDefaultDesc();
            }
        }
    }
    
    public String getDesc()
    {
        return desc;
    }
    
    public int getCode()
    {
        return code;
    }
    
    public void setDesc(String desc)
    {
        this.desc = desc;
    }
    
    public void setCode(int code)
    {
        this.code = code;
    }
    
    public abstract String getDefaultDesc();
    
    protected abstract ReturnInfo<Object> resolveBusiness(InputStream stream);
    
    protected abstract int getResponseInt();
    
    public abstract boolean parseBussinessCode(int code);
}

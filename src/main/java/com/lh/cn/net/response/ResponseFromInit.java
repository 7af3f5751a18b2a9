/*
 * Parses the init response body after the shared header: a length-prefixed encrypted key, a
 * skipped tips string and optional check-code bytes. The decrypted key is stored in
 * ConstantParam.des_key, which ResponseRegister uses to decrypt its fields, so this response must
 * be resolved before those.
 */
package com.lh.cn.net.response;

import android.content.Context;

import com.lh.cn.net.ConstantParam;
import com.lh.cn.net.request.ReturnInfo;
import com.lh.cn.net.util.CipherUtil;
import com.lh.cn.net.util.InputStreamUtil;
import com.lh.cn.r.SdkR;

import java.io.InputStream;

public class ResponseFromInit extends ResponseBase
{
    private String _key;
    private byte[] _checkCodeStream;
    
    public String getKey()
    {
        return _key;
    }
    
    public byte[] getCheckCodeStream()
    {
        return _checkCodeStream;
    }
    
    public ResponseFromInit(Context ctx)
    {
        super(ctx);
    }
    
    @Override
    protected int getResponseInt()
    {
        return 0x3E81;
    }
    
    @Override
    protected ReturnInfo<Object> resolveBusiness(InputStream stream)
    {
        ReturnInfo<Object> rs = new ReturnInfo<Object>();
        rs.set(false, 11, "准备执行解析业务数据包");
        try
        {
            int keyLen = InputStreamUtil.getIntFromStream(stream, 2);
            String key = InputStreamUtil.getStringFromStream(stream, keyLen);
            // CipherUtil.desDecrypt returns "" on any decryption failure, so a bad key field
            // leaves both _key and des_key empty instead of throwing.
            key = CipherUtil.desDecrypt(key, "CHANGEME");
            _key = key;
            ConstantParam.des_key = _key;
            
            int verifyTipsLen = InputStreamUtil.getIntFromStream(stream, 2);
            if (verifyTipsLen != 0)
            {
                // The tips text is read only to move the stream past it, and its value is
                // discarded.
                InputStreamUtil.getStringFromStream(stream, verifyTipsLen);
            }
            
            int checkCodeLength = InputStreamUtil.getIntFromStream(stream, 2);
            if (checkCodeLength != 0)
            {
                // A zero length skips the read and leaves _checkCodeStream null.
                _checkCodeStream = InputStreamUtil.getByte(stream, checkCodeLength, true);
            }
            
            // Success carries the header's result code from getResult, not a value from the body.
            rs.set(true, getResult(), "执行完成");
        }
        catch (Exception e)
        {
            rs.set(false, 12, "异常解析业务数据包", null, e);
        }
        return rs;
    }
    
    @Override
    public String getDefaultDesc()
    {
        return ctx.getString(SdkR.string.nd_my_str_inner_req_error_20185);
    }
    
    @Override
    public boolean parseBussinessCode(int code)
    {
        // Only result 20184 counts as success, and any other code sets code to -1.
        return 20184 == code ? true : false;
    }
}

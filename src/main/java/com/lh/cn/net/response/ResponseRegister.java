/*
 * Parses the register response body after the shared header. The body holds three length-prefixed
 * fields in fixed order: extra JSON, check-code bytes and account id. Both string fields are
 * decrypted with ConstantParam.des_key, the key stored when an init response is resolved. They
 * come out empty when decryption with that key fails.
 */
package com.lh.cn.net.response;

import android.content.Context;

import com.lh.cn.net.ConstantParam;
import com.lh.cn.net.request.ReturnInfo;
import com.lh.cn.net.util.CipherUtil;
import com.lh.cn.net.util.InputStreamUtil;
import com.lh.cn.r.SdkR;

import java.io.InputStream;

public class ResponseRegister extends ResponseBase
{
    private String accountId;
    private byte[] _checkCodeStream;
    private String jsonExtr;
    
    public ResponseRegister(Context ctx)
    {
        super(ctx);
    }
    
    @Override
    protected int getResponseInt()
    {
        return 0x3E82;
    }
    
    public String getAccountId()
    {
        return accountId;
    }
    
    public byte[] getCheckCodeStream()
    {
        return _checkCodeStream;
    }
    
    public String getExtrJson()
    {
        return jsonExtr;
    }
    
    @Override
    protected ReturnInfo<Object> resolveBusiness(InputStream stream)
    {
        ReturnInfo<Object> rs = new ReturnInfo<Object>();
        rs.set(false, 11, "准备执行解析业务数据包");
        try
        {
            int jsonExtrLen = InputStreamUtil.getIntFromStream(stream, 2);
            // Each field is read only when its length prefix is non-zero. A zero length leaves the
            // field null and moves straight to the next prefix.
            if (jsonExtrLen != 0)
            {
                jsonExtr = InputStreamUtil.getStringFromStream(stream, jsonExtrLen);
                jsonExtr = CipherUtil.desDecrypt(jsonExtr,ConstantParam.des_key);
            }
            
            int checkCodeLength = InputStreamUtil.getIntFromStream(stream, 2);
            if (checkCodeLength != 0)
            {
                _checkCodeStream = InputStreamUtil.getByte(stream, checkCodeLength, true);
            }
            
            // The reads consume the stream in order, so swapping any of them shifts every later
            // field.
            int accountIdLen = InputStreamUtil.getIntFromStream(stream, 2);
            if (accountIdLen != 0)
            {
                String accountId = InputStreamUtil.getStringFromStream(stream, accountIdLen);
                accountId = CipherUtil.desDecrypt(accountId, ConstantParam.des_key);
                this.accountId = accountId;
            }
            // Success carries the header's result code from getResult, not a body value.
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
        return ctx.getString(SdkR.string.nd_my_str_inner_req_error_20089);
    }
    
    @Override
    public boolean parseBussinessCode(int code)
    {
        // Only result 20080 is accepted. Other codes get their desc from ConstantErrorCode or from
        // the default string.
        return 20080 == code ? true : false;
    }
}

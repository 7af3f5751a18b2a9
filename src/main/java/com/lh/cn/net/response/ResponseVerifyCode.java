/*
 * Parses the verify-code response body after the shared header. It skips a length-prefixed tips
 * string, then reads optional check-code bytes and returns them both as the ReturnInfo payload and
 * through getCheckCodeStream.
 */
package com.lh.cn.net.response;

import android.content.Context;

import com.lh.cn.net.request.ReturnInfo;
import com.lh.cn.net.util.InputStreamUtil;
import com.lh.cn.r.SdkR;

import java.io.InputStream;

/**
 * 验证码检验返回数据包解析类
 */
public class ResponseVerifyCode extends ResponseBase
{
    private byte[] _checkCodeStream;
    
    /**
     * 获取返回的checkcode。
     */
    public byte[] getCheckCodeStream()
    {
        return _checkCodeStream;
    }
    
    public ResponseVerifyCode(Context ctx)
    {
        super(ctx);
    }
    
    @Override
    protected int getResponseInt()
    {
        return 0x3E83;
    }
    
    @Override
    protected ReturnInfo<Object> resolveBusiness(InputStream stream)
    {
        ReturnInfo<Object> rs = new ReturnInfo<Object>();
        rs.set(false, 11, "准备执行解析业务数据包");
        try
        {
            int verifyTipsLength = InputStreamUtil.getIntFromStream(stream, 2);
            if (verifyTipsLength != 0)
            {
                // The value is discarded, and the read only moves the stream to the check-code
                // length.
                InputStreamUtil.getStringFromStream(stream, verifyTipsLength);
            }
            // 读取checkcode数据
            int checkCodeLength = InputStreamUtil.getIntFromStream(stream, 2);
            if (checkCodeLength > 0)
            {
                // A zero or negative length skips this read, so _checkCodeStream stays null and
                // the payload passed to rs is null too.
                _checkCodeStream = InputStreamUtil.getByte(stream, checkCodeLength, false);
            }
            rs.set(true, getResult(), "执行完成", _checkCodeStream);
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
        return ctx.getString(SdkR.string.nd_my_str_inner_req_error_20183);
    }
    
    @Override
    public boolean parseBussinessCode(int code)
    {
        // Only result 20182 is accepted as success.
        return 20182 == code ? true : false;
    }
}

package com.lh.cn.net.response;

import com.lh.cn.net.request.ReturnInfo;

import java.io.InputStream;

/**
 * Reads a reply packet of the account protocol from the reply stream.
 */
public interface IResponse {
    ReturnInfo<Object> resolve(InputStream stream);
}

package com.lh.cn.net.request;

/**
 * A request packet of the account protocol.
 */
public interface IRequest {
    ReturnInfo<byte[]> getData();
}

/*
 * Plain data holder with public mutable fields and no methods.
 */
package com.lh.cn.mvp.model;

/**
 * 服务条款中的超链接：文字、地址及其在正文中的起止位置
 */
public class NdProtocolLinkEn {
    public String Text;
    public String LinkUrl;
    public int StartIndex;
    public int EndIndex;
}

/*
 * ClickableSpan that stores its link text and address in public fields; subclasses still implement
 * onClick.
 */
package com.lh.cn.mvp.model;

import android.text.style.ClickableSpan;

/**
 * 服务条款超链接的点击区域，带链接的文字和地址
 */
public abstract class NdProtocolClickableSpan extends ClickableSpan {
    public String Text;
    public String LinkUrl;
}

/*
 * Adds nothing to IBaseView; it only gives this view a type of its own.
 */
package com.lh.cn.mvp.iview;

public interface INdProtocolView extends IBaseView {
}

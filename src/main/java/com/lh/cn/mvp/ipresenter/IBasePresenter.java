/*
 * Empty marker interface; INdBindAccountPresenter and INdBindXGAccountPresenter extend it.
 */
package com.lh.cn.mvp.ipresenter;

public interface IBasePresenter {
}

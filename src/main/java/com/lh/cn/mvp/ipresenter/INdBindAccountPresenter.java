/*
 * Presenter contract with three no-argument actions: initSession, loadVerCode and bindNdAccount.
 */
package com.lh.cn.mvp.ipresenter;

public interface INdBindAccountPresenter extends IBasePresenter {

    void initSession();

    void loadVerCode();

    void bindNdAccount();
}

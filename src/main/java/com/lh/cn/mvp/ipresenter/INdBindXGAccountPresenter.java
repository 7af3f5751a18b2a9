/*
 * Presenter contract with one action, loadPage, which takes four strings: regChannel, appid, uid
 * and channelCode.
 */
package com.lh.cn.mvp.ipresenter;

public interface INdBindXGAccountPresenter extends IBasePresenter {

    void loadPage(String regChannel, String appid, String uid, String channelCode);
}

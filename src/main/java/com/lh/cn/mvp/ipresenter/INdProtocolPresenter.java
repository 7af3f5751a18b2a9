/*
 * Presenter contract for a protocol screen: supplies its text and links, and opens a link by title
 * and URL.
 */
package com.lh.cn.mvp.ipresenter;

import com.lh.cn.mvp.model.NdProtocolLinkEn;

import java.util.List;

public interface INdProtocolPresenter extends IBasePresenter {

    String getContent();

    List<NdProtocolLinkEn> getLinks();

    void openLink(String title, String url);
}

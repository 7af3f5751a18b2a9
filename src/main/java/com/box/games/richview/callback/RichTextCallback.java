/*
 * Receives the full matched URL when its link is tapped in text built by RichTextUtil.setRichText.
 */
package com.box.games.richview.callback;

/**
 * 富文本中的链接被点击
 */
public interface RichTextCallback {

    void url(String url);
}

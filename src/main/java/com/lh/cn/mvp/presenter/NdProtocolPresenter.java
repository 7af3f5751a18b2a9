/*
 * Turns the terms HTML returned by NdProtocolBO into plain text with the link words left inline,
 * and records each link's text, URL and character range in that text. The parsing runs once, in
 * the constructor; getContent and getLinks then return its results. openLink shows a link's URL
 * and title in an NdWebViewDialog. Each StartIndex/EndIndex pair is an offset into the text that
 * getContent returns, so the view can make those spans clickable.
 */
package com.lh.cn.mvp.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.lh.cn.mvp.ipresenter.INdProtocolPresenter;
import com.lh.cn.mvp.iview.INdProtocolView;
import com.lh.cn.mvp.model.NdProtocolBO;
import com.lh.cn.mvp.model.NdProtocolLinkEn;
import com.lh.cn.mvp.view.NdWebViewDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务条款Dialog Presenter.
 */
public class NdProtocolPresenter implements INdProtocolPresenter{

    private static final String TAG = "ndlh";
    private INdProtocolView mView;
    /**
     * Null before parsing, "" when the HTML is empty, and left null if parsing throws.
     */
    private String mContent = null;

    private String mHtmlContent = null;
    /**
     * 超链接列表
     */
    private List<NdProtocolLinkEn> mLinks = new ArrayList<NdProtocolLinkEn>();

    public NdProtocolPresenter(INdProtocolView view) {
        this.mView = view;
        // Parsing runs here, so the view must already supply its activity context when the
        // presenter is constructed.
        loadContent();
    }

    /**
     * 打开链接
     * @param title
     * @param url
     */
    @Override
    public void openLink(String title, String url){
        Log.d(TAG,"title="+title+",url="+url);
        // The dialog is shown before its URL and title are set.
        NdWebViewDialog ndWebViewDialog = new NdWebViewDialog(mView.getActivityContext());
        ndWebViewDialog.show();
        ndWebViewDialog.setPageUrl(url);
        ndWebViewDialog.setTitle(title);
    }

    /**
     * 获得内容.
     * @return
     */
    @Override
    public String getContent(){
        return mContent;
    }

    /**
     * Walks the HTML, copying text outside "<a" ... "</a>" verbatim and replacing each tag pair
     * with its inner text. For example, 'See <a href="x">terms</a>.' becomes "See terms." with a
     * link whose StartIndex is 4 and EndIndex is 9.
     */
    private void loadContent(){
        try {

            mHtmlContent = NdProtocolBO.getContent(mView.getActivityContext());

            if(!TextUtils.isEmpty(mHtmlContent)){

                int iStartIndex=0;
                StringBuilder sbContent = new StringBuilder();

                String tmpContent = new String(mHtmlContent);

                String aTagStart = "<a";
                String aTagClose = "</a>";
                do{
                    // The search starts at iStartIndex, the position just past the previous
                    // closing tag (0 at first), so tags are consumed in order.
                    int iTagStart = tmpContent.indexOf(aTagStart,iStartIndex);

                    if(iTagStart>=0){
                        sbContent.append(tmpContent.substring(iStartIndex,iTagStart));

                        int iTagEnd = tmpContent.indexOf(aTagClose,iTagStart);
                        // The end index is moved past "</a>" so the whole tag, closing part
                        // included, is cut out of the copied text.
                        if(iTagEnd>0){
                            iTagEnd += aTagClose.length();

                            String sTag = tmpContent.substring(iTagStart,iTagEnd);
                            NdProtocolLinkEn linkEn = getTagLink(sTag);

                            if(linkEn!=null){
                                // Offsets are taken from sbContent's current length, so they refer
                                // to the output text rather than the HTML.
                                linkEn.StartIndex = sbContent.length();
                                sbContent.append(linkEn.Text);
                                linkEn.EndIndex = linkEn.StartIndex + linkEn.Text.length();
                                mLinks.add(linkEn);
                            }
                            // Parsing resumes after the closing tag. The loop ends once no further
                            // "<a" or no matching "</a>" is found, because those branches set -1.
                            iStartIndex = iTagEnd;
                        }else{
                            //没有成对出现的A标签
                            sbContent.append(tmpContent.substring(iStartIndex));
                            iStartIndex=-1;
                        }
                    }else{
                        // Text after the last tag is copied and the loop is ended.
                        sbContent.append(tmpContent.substring(iStartIndex));
                        iStartIndex=-1;
                    }
                }while(iStartIndex>=0);
                mContent = sbContent.toString();
            }else{
                mContent = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 把标签转成链接实体
     * @param sTag
     * @return
     */
    private NdProtocolLinkEn getTagLink(String sTag){
        // Text is what lies between the first ">" and the next "</a>", and LinkUrl is what lies
        // between href=" and the next quote. A field stays unset if its markers are missing. For
        // '<a href="x">terms</a>' this gives Text "terms" and LinkUrl "x"; the caller fills in the
        // indices.
        NdProtocolLinkEn linkEn = new NdProtocolLinkEn();

        String sTagEndString = ">";
        int iTagEnd = sTag.indexOf(sTagEndString);
        if(iTagEnd>=0){
            iTagEnd += sTagEndString.length();
            String LinkEndString = "</a>";
            int iLinkEndIndex = sTag.indexOf(LinkEndString,iTagEnd);
            if(iLinkEndIndex>=0){
                linkEn.Text = sTag.substring(iTagEnd,iLinkEndIndex);
            }
        }

        String sHrefTagString = "href=\"";
        int iHrefIndex = sTag.indexOf(sHrefTagString);
        if(iHrefIndex>=0){
            iHrefIndex+=sHrefTagString.length();
            int iTagHrefEndIndex = sTag.indexOf("\"",iHrefIndex);
            if(iTagHrefEndIndex>=0){
                linkEn.LinkUrl = sTag.substring(iHrefIndex,iTagHrefEndIndex);
            }
        }

        return linkEn;
    }

    /**
     * 获得超链接列表
     * @return
     */
    @Override
    public List<NdProtocolLinkEn> getLinks(){
        // Returns the presenter's own list, so changes made by a caller affect later calls.
        return mLinks;
    }

}

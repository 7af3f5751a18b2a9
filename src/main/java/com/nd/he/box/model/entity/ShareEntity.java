/*
 * Builds a share target from a platform number by pairing an icon resource with a label.
 */
package com.nd.he.box.model.entity;

import com.nd.he.box.R;

/**
 * 分享平台：2 新浪微博，3 QQ空间，4 QQ，5 微信，6 朋友圈，7 贴吧
 */
public class ShareEntity {

    public int mIcon;
    public String mShowWord;
    public int mPlatform;

    /**
     * mPlatform is always set to the argument, but only the values 2 to 7 fill mIcon and
     * mShowWord.
     */
    public static ShareEntity toSnsPlatform(int platform) {
        ShareEntity entity = new ShareEntity();
        entity.mPlatform = platform;
        // There is no default branch, so an unlisted value such as 1 keeps mIcon at 0 and
        // mShowWord null. For example, 5 gives core_share_weixin and the label 微信.
        switch (platform) {
            case 2:
                entity.mIcon = R.drawable.core_share_sina;
                entity.mShowWord = "新浪微博";
                break;
            case 3:
                entity.mIcon = R.drawable.core_share_qzone;
                entity.mShowWord = "QQ空间";
                break;
            case 4:
                entity.mIcon = R.drawable.core_share_qq;
                entity.mShowWord = "QQ";
                break;
            case 5:
                entity.mIcon = R.drawable.core_share_weixin;
                entity.mShowWord = "微信";
                break;
            case 6:
                entity.mIcon = R.drawable.core_share_circle;
                entity.mShowWord = "朋友圈";
                break;
            case 7:
                entity.mIcon = R.drawable.core_share_tieba;
                entity.mShowWord = "贴吧";
                break;
        }
        return entity;
    }
}

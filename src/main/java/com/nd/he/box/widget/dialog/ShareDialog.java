/*
 * Builds a share sheet as a plain Dialog holding a grid of platforms, and sends content through
 * the Umeng ShareAction API. Callers configure it fluently with a content mode (web link or
 * image), the title, text, URLs or image file, and the platform codes that fill the grid, then
 * call show. For codes 2 to 6, a grid tap checks that the matching app is installed and then
 * shareByType picks the web path or the image path. Code 7 opens PostActitity with a TiebaEntity
 * instead. The context must be an Activity, because it is cast both when sizing the dialog and
 * when building each ShareAction.
 */
package com.nd.he.box.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.adapter.ShareAdapter;
import com.nd.he.box.model.entity.ShareEntity;
import com.nd.he.box.model.entity.TiebaEntity;
import com.nd.he.box.presenter.activity.PostActitity;
import com.nd.he.box.utils.AppUtils;
import com.nd.he.box.utils.DisplayUtil;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;

public class ShareDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_WEB = 2;

    public static final int SHARE_MODE_IMAGE = 1;//图片
    public static final int SHARE_MODE_WEB = 2;//网页

    private GridView gridView;
    private TextView cancelView;
    private View popupView;
    private Dialog dialog;

    private ShareAdapter adapter;
    private ArrayList<ShareEntity> shareEntities = new ArrayList<>();
    /**
     * When set, a SINA web share uses the title as its description in place of text.
     */
    private boolean useTitleAsText;//用于微博分享

    //需要分享的信息
    private String title;
    private String imageUrl;
    private String targetUrl;
    private String text;
    private File imageFile;

    /**
     * Only the value 1 makes the code-7 post carry the title and link. Any other value leaves its
     * title and content unset.
     */
    private int contentType;//内容类型

    private Context context;
    private boolean enabled = true;
    /**
     * shareByType treats any value other than SHARE_MODE_WEB as an image share.
     */
    private int shareType = SHARE_MODE_WEB;//分享类型

    public ShareDialog(Context context) {

        this.context = context;
        initDialog();
    }

    private void initDialog() {

        dialog = new Dialog(context, R.style.dialog_notitle);

        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        gridView = (GridView) rootView.findViewById(R.id.gv_share);
        cancelView = (TextView) rootView.findViewById(R.id.tv_cancel);
        popupView = rootView.findViewById(R.id.popup_view);

        adapter = new ShareAdapter(context, R.layout.item_share, shareEntities);
        gridView.setAdapter(adapter);

        // Sizes the content to the full screen. The Activity cast throws ClassCastException if the
        // context is not an Activity.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DisplayUtil.getScreenWidth(context), DisplayUtil.getScreenHeight((Activity) context));
        dialog.setContentView(rootView, layoutParams);

        dialog.setCanceledOnTouchOutside(true);

        cancelView.setOnClickListener(this);
        popupView.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
    }

    public ShareDialog setShareType(int shareType) {
        this.shareType = shareType;
        return this;
    }


    public ShareDialog setImageFile(File imageFile) {
        this.imageFile = imageFile;
        return this;
    }

    public ShareDialog setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ShareDialog setContentType(int contentType) {
        this.contentType = contentType;
        return this;
    }

    public ShareDialog setShareContent(String title, String content, String targetUrl) {
        this.title = title;
        this.text = content;
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareDialog setUseTitleAsText(boolean flag) {
        useTitleAsText = flag;
        return this;
    }


    public ShareDialog setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public void show() {
        // Shows only when enabled and not already on screen, so repeated calls do not stack.
        if (enabled && dialog != null && !dialog.isShowing())
            dialog.show();
    }

    @Override
    public void onClick(View view) {
        // The cancel text and popupView share this listener, and either one just closes the
        // dialog.
        dialog.dismiss();
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public ShareDialog setPlatforms(int... platforms) {
        // Clears the list first, so repeated calls replace the platforms instead of appending to
        // them.
        shareEntities.clear();
        for (int entity : platforms) {
            // Code 1 is skipped and never reaches the grid. Every other code becomes a
            // ShareEntity, in the order given.
            if (entity == 1) {
                continue;
            }
            shareEntities.add(ShareEntity.toSnsPlatform(entity));
        }
        adapter.setData(shareEntities);
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes shareEntities, the same list handed to the adapter.
        ShareEntity data = shareEntities.get(position);
        if (data == null)
            return;

        if (data.mPlatform == 5) {//微信
            shareWeixin(SHARE_MEDIA.WEIXIN);
        } else if (data.mPlatform == 6) {//朋友圈
            shareWeixinCircle(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (data.mPlatform == 4) {//qq
            shareQQ(SHARE_MEDIA.QQ);
        } else if (data.mPlatform == 3) {//空间
            shareQzone(SHARE_MEDIA.QZONE);
        } else if (data.mPlatform == 2) {// 新浪微博
            shareSina(SHARE_MEDIA.SINA);
        } else if (data.mPlatform == 8) {
        } else if (data.mPlatform == 7) {// 贴吧
            TiebaEntity tieba = new TiebaEntity();
            // For contentType 1, a title "Hi" and a targetUrl "abc" give the post title "Hi" and
            // content "Hiabc", with no separator.
            if (contentType == 1) {
                tieba.setTitle(title);
                tieba.setContent(title + targetUrl);
            }
            ArrayList<String> images = new ArrayList<>();
            // The image list stays empty when imageUrl is empty. imageFile is not used on this
            // path.
            if (!StringUtil.isEmpty(imageUrl)) {
                images.add(imageUrl);
            }
            tieba.setImagesWith(images);
            PostActitity.startActivity(context, tieba);
        } else if (data.mPlatform == 9) {
        }
        // Every branch ends here and closes the dialog. That includes codes 8 and 9, which do
        // nothing, and failed install checks.
        dismissDialog();

    }

    //微信
    private void shareWeixin(SHARE_MEDIA share_media) {
        // If the package is missing, the share is skipped with a toast, and onItemClick still
        // closes the dialog.
        if (!AppUtils.isAppInstalled(context, "com.tencent.mm")) {
            ToastUtil.show(R.string.umeng_share_weixin);
            return;
        }

        shareByType(share_media);
    }

    //微信朋友圈
    private void shareWeixinCircle(SHARE_MEDIA share_media) {
        if (!AppUtils.isAppInstalled(context, "com.tencent.mm")) {
            ToastUtil.show(R.string.umeng_share_weixin);
            return;
        }
        shareByType(share_media);
    }

    //QQ
    private void shareQQ(SHARE_MEDIA share_media) {
        if (!AppUtils.isAppInstalled(context, "com.tencent.mobileqq")) {
            ToastUtil.show(R.string.umeng_share_qq);
            return;
        }
        shareByType(share_media);
    }

    //qq空间
    private void shareQzone(SHARE_MEDIA share_media) {
        if (!AppUtils.isAppInstalled(context, "com.tencent.mobileqq")) {
            ToastUtil.show(R.string.umeng_share_qq);
            return;
        }
        shareByType(share_media);
    }

    //微博
    private void shareSina(SHARE_MEDIA share_media) {
        if (!AppUtils.isAppInstalled(context, "com.sina.weibo")) {
            ToastUtil.show(R.string.umeng_share_sina);
            return;
        }
        shareByType(share_media);
    }

    private void shareByType(SHARE_MEDIA share_media) {
        // Only SHARE_MODE_WEB takes the web path. SHARE_MODE_IMAGE and any other value share an
        // image.
        if (shareType == SHARE_MODE_WEB) {
            shareWebMedia(share_media);
        } else {
            shareImageMedia(share_media);
        }
    }

    //分享图片
    private void shareImageMedia(SHARE_MEDIA share_media) {
        // Needs an image URL or a file. With neither, nothing is shared and the listener is never
        // called.
        if (!StringUtil.isEmpty(imageUrl) || imageFile != null) {
            UMImage imageMedia = null;
            // The file is used only when the URL is empty, so a non-empty URL wins when both are
            // set.
            if (StringUtil.isEmpty(imageUrl) && imageFile != null) {
                imageMedia = new UMImage(context, imageFile);
            } else {
                imageMedia = new UMImage(context, imageUrl);
            }
            imageMedia.setTitle(title);
            imageMedia.compressStyle = UMImage.CompressStyle.QUALITY;
            // The image share also carries text, and shareListener receives the outcome.
            new ShareAction((Activity) context).withText(text).setPlatform(share_media).withMedia(imageMedia).setCallback(shareListener).share();
        }

    }

    //分享网页
    protected void shareWebMedia(SHARE_MEDIA share_media) {
        // A web share without a target URL returns silently, with no toast and no listener call.
        if (StringUtil.isEmpty(targetUrl)) {
            return;
        }
        UMImage thumb = null;
        if (!StringUtil.isEmpty(imageUrl)) {
            thumb = new UMImage(context, imageUrl);
        } else {
            // Falls back to the app's launcher icon as the thumbnail when no image URL is set.
            thumb = new UMImage(context, R.mipmap.ic_launcher);
        }
        UMWeb web = new UMWeb(targetUrl);
        web.setTitle(title);
        web.setThumb(thumb);
        // With useTitleAsText true on SINA, the description is the title. On any other platform,
        // or with the flag off, text is used only if it is non-empty; otherwise no description is
        // set.
        if (useTitleAsText && share_media == SHARE_MEDIA.SINA) {
            web.setDescription(title);
        } else {
            if (!StringUtil.isEmpty(text)) {
                web.setDescription(text);
            }
        }

        new ShareAction((Activity) context).setPlatform(share_media).withMedia(web).setCallback(shareListener).share();
    }


    /**
     * As a field initializer it is ready before the constructor body runs. Result, error and
     * cancel all close the dialog through dismissDialog, while onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

            dismissDialog();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            dismissDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

            dismissDialog();
        }
    };


    /***** 分享样式 *****/
    //分享网页
    public void shareWebLink(String title, String text, String targetUrl) {
        // Sets web mode and fills the title, text and link. It does not choose platforms or show
        // the dialog.
        setShareType(SHARE_MODE_WEB).setShareContent(title, text, targetUrl);
    }

    //分享网络图片
    public void shareImage(String title, String imageUrl) {
        // Image mode with a remote URL. Any earlier imageFile is kept, but this URL takes priority
        // over it in shareImageMedia.
        setShareType(SHARE_MODE_IMAGE).setImageUrl(imageUrl).setTitle(title);
    }

    //分享本地图片
    public void shareImageFile(File imageFile) {
        // The title comes from a string resource. The file is shared only while imageUrl is empty.
        setShareType(SHARE_MODE_IMAGE).setImageFile(imageFile).setTitle(context.getResources().getString(R.string.share_image));
    }

    /***** 分享平台 *****/
    //默认分享平台  微信  朋友圈 qq  空间 微博
    public ShareDialog useDefaultPlatforms() {
        // The order of the codes here is the order of the grid cells.
        setPlatforms(5, 6, 4, 3,
                2);
        return this;
    }

    //默认分享平台  微信  朋友圈 qq  空间 微博 贴吧
    public ShareDialog useDefaultPlatformsWithTieba() {
        setPlatforms(5, 6, 4, 3,
                2, 7);
        return this;
    }

}

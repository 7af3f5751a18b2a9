/*
 * Lets the user pick where to share a text, an image or a link, from a full-screen grid of
 * platforms. Each static entry point fills a Builder with a content type and its payload, then
 * builds and shows the dialog. initView reads the platform list from ShareSdk once into shareList,
 * which both the grid adapter and the click handler index by position. Builder.type decides
 * whether a copy-link cell follows the platforms and which ShareSdk overload gets the content.
 * Every cell tap dismisses the dialog, while the back key and a tap on the backdrop report
 * onCancel to the callback.
 */
package com.lh.cn.mvp.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.lh.cn.r.SdkR;
import com.nd.share.core.ShareCallback;
import com.nd.share.core.entity.Share;
import com.nd.share.core.manager.ShareSdk;
import com.nd.share.core.mode.PlatformConfig;
import com.nd.share.core.mode.PlatformConfigReader;
import com.nd.share.core.mode.ShareConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享方式选择对话框
 */
public class NdShareDialog extends BaseDialog {

    /**
     * Caps the grid's column count; e.g. seven platforms for a text share give min(6, 7) = 6
     * columns, so the seventh wraps to a second row.
     */
    private static final int MAX_SIZE = 6; //单行支持的最大分享图标个数;

    /**
     * Gets onCancel on back and backdrop taps and is handed to ShareSdk for the share result; it
     * is called without a null check, so it must not be null.
     */
    private ShareCallback callback;
    private Builder builder;
    /**
     * Filled in initView; grid position i maps to shareList.get(i), and the position equal to its
     * size is the copy-link cell.
     */
    private List<Share> shareList;
    private Context mContext;

    //分享一段文本
    public static void shareText(Context context, String text, final ShareCallback callback) {
        Builder builder = new Builder(Builder.TYPE_TEXT);
        builder.setShareText(text);
        NdShareDialog shareDialog = new NdShareDialog(context, builder, callback);
        shareDialog.show();
    }

    //以 Uri 分享图片
    public static void shareImage(Context context, Uri imageUri, final ShareCallback callback) {
        Builder builder = new Builder(Builder.TYPE_IMAGE_WITH_URI);
        builder.setShareImage(imageUri);
        NdShareDialog shareDialog = new NdShareDialog(context, builder, callback);
        shareDialog.show();
    }

    // bitmap image 分享
    public static void shareImage(Context context, Bitmap bitmap, final ShareCallback callback) {
        Builder builder = new Builder(Builder.TYPE_IMAGE_WITH_BITMAP);
        builder.setShareImage(bitmap);
        NdShareDialog shareDialog = new NdShareDialog(context, builder, callback);
        shareDialog.show();
    }

    //分享链接，配图为 Uri
    public static void shareURL(Context context, String title, String summary, Uri imageUri, String url, final ShareCallback callback) {
        Builder builder = new Builder(Builder.TYPE_URL_WITH_URI);
        builder.setShareImage(imageUri);
        builder.setShareUrl(title, summary, url);
        NdShareDialog shareDialog = new NdShareDialog(context, builder, callback);
        shareDialog.show();
    }

    //分享链接，配图为 Bitmap
    public static void shareURL(Context context, String title, String summary, Bitmap bitmap, String url, final ShareCallback callback) {
        Builder builder = new Builder(Builder.TYPE_URL_WITH_BITMAP);
        builder.setShareImage(bitmap);
        builder.setShareUrl(title, summary, url);
        NdShareDialog shareDialog = new NdShareDialog(context, builder, callback);
        shareDialog.show();
    }

    /**
     * Holds a content type plus only the payload fields its setters fill; the rest stay null, and
     * shareToPlatform reads just the fields that match the type.
     */
    private static class Builder {

        static final int TYPE_TEXT = 0;
        static final int TYPE_IMAGE_WITH_URI = 1;
        static final int TYPE_IMAGE_WITH_BITMAP = 21;
        static final int TYPE_URL_WITH_URI = 3;
        static final int TYPE_URL_WITH_BITMAP = 4;

        /**
         * One of the TYPE_ constants; any other value leaves the grid without a link cell and
         * makes a platform tap share nothing.
         */
        int type;
        String title;
        Uri imageUri;
        Bitmap bitmap;
        String summary;
        String url;

        Builder(int type) {
            this.type = type;
        }

        private void setShareText(String text) {
            this.title = text;
        }

        private void setShareImage(Uri imageUri) {
            this.imageUri = imageUri;
        }

        private void setShareImage(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        private void setShareUrl(String title, String summary, String url) {
            this.title = title;
            this.summary = summary;
            this.url = url;
        }
    }

    private NdShareDialog(Context context, Builder builder, ShareCallback callback) {
        super(context, SdkR.style.nd_my_style_dialog_full);
        this.callback = callback;
        this.mContext = context;
        this.builder = builder;
    }

    @Override
    public void onBackPressed() {
        // The base class handles the back key first; onCancel is then reported so the caller
        // learns nothing was shared.
        super.onBackPressed();
        callback.onCancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SdkR.layout.nd_share_dialog);
        initWindowFeature();
    }

    private void initWindowFeature() {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.FILL);
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    protected void initView() {
        // Read once per view setup; the adapter and the click listener both index this same list.
        shareList = ShareSdk.getShareList();
        ShareAdapter adapter = new ShareAdapter();
        adapter.init();
        // A tap on the root layout outside the grid counts as a cancel.
        findViewById(SdkR.id.rl_dialog_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onCancel();
            }
        });
        GridView shareGv = (GridView) findViewById(SdkR.id.gv_share);
        // The link cell takes a column too: four platforms with a URL give min(6, 4 + 1) = 5
        // columns, while four with text give 4.
        if (builder.type == Builder.TYPE_URL_WITH_URI || builder.type == Builder.TYPE_URL_WITH_BITMAP) {
            shareGv.setNumColumns(Math.min(MAX_SIZE, shareList.size() + 1));
        } else {
            shareGv.setNumColumns(Math.min(MAX_SIZE, shareList.size()));
        }
        shareGv.setAdapter(adapter);
        shareGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The link cell sits right after the last platform, at position shareList.size();
                // getCount adds it only for URL types.
                if (position == shareList.size()) {
                    copyToClipboard();
                } else {
                    shareToPlatform(position);
                }
                // The dialog closes after a copy and after a share start alike; share results
                // reach the caller through the callback given to ShareSdk.
                dismiss();
            }
        });
    }

    @SuppressLint("NewApi")
    private void copyToClipboard() {
        // Only URL types copy anything; other types fall out of the switch with no clipboard
        // change and no toast.
        switch (builder.type) {
            case Builder.TYPE_URL_WITH_URI:
            case Builder.TYPE_URL_WITH_BITMAP:
                // From Honeycomb (API 11) on, the content ClipboardManager takes a ClipData;
                // earlier releases only offer the text ClipboardManager.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager cmb = (ClipboardManager) getActivityContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cmb != null) {
                        // The clip has a null label and carries just builder.url, not the title or
                        // summary.
                        cmb.setPrimaryClip(ClipData.newPlainText(null, builder.url));
                    }
                } else {
                    android.text.ClipboardManager cmb = (android.text.ClipboardManager) getActivityContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cmb != null) {
                        cmb.setText(builder.url);
                    }
                }
                Toast.makeText(getActivityContext(), SdkR.string.nduni_share_copy_link, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void shareToPlatform(int index) {
        Share share = shareList.get(index);
        // Each type calls the ShareSdk overload for its payload, passing callback so ShareSdk can
        // report the outcome.
        switch (builder.type) {
            case Builder.TYPE_TEXT:
                ShareSdk.shareText(mContext, share, builder.title, callback);
                break;
            case Builder.TYPE_IMAGE_WITH_URI:
                ShareSdk.shareImage(mContext, share, builder.imageUri, callback);
                break;
            case Builder.TYPE_IMAGE_WITH_BITMAP:
                ShareSdk.shareImage(mContext, share, builder.bitmap, callback);
                break;
            case Builder.TYPE_URL_WITH_URI:
                ShareSdk.shareURL(mContext, share, builder.title, builder.summary, builder.imageUri, builder.url, callback);
                break;
            case Builder.TYPE_URL_WITH_BITMAP:
                ShareSdk.shareURL(mContext, share, builder.title, builder.summary, builder.bitmap, builder.url, callback);
                break;
        }
    }

    @Override
    public Dialog getDialog() {
        return this;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Builds one cell per platform: its icon over its name. Icons are found by drawable name at
     * runtime, names in the share config (share_platform_info).
     */
    private class ShareAdapter extends BaseAdapter {

        /**
         * Taken from the activity context when initView builds the adapter; pkgName scopes the
         * drawable lookups in getView.
         */
        private Resources resources = getActivityContext().getResources();
        private String pkgName = getActivityContext().getPackageName();
        /**
         * Maps each Share to a drawable resource name, which getView resolves to an id with
         * getIdentifier each time a cell is bound.
         */
        private Map<Share, String> iconMap = new HashMap<>();
        /**
         * Stays empty when the config or its share list is missing, leaving cells without a label.
         */
        private Map<Share, String> nameMap = new HashMap<>();

        /**
         * getView reads both maps, so this must run before the grid binds cells; initView calls it
         * right after creating the adapter.
         */
        void init() {
            iconMap.put(Share.WX_SESSION, "nd_icon_share_wechat");
            iconMap.put(Share.WX_TIMELINE, "nd_icon_share_wxcircle");
            iconMap.put(Share.QQ, "nd_icon_share_qq");
            iconMap.put(Share.QQ_ZONE, "nd_icon_share_qzone");
            iconMap.put(Share.WEIBO, "nd_icon_share_sina");
            PlatformConfig config = PlatformConfigReader.readConfig(getActivityContext());
            if (config != null && config.getShare() != null) {
                for (ShareConfig share : config.getShare()) {
                    // Config entries are keyed through Share.getShare; if two entries give the
                    // same Share, the later name wins.
                    nameMap.put(Share.getShare(share.getShare()), share.getName());
                }
            }
        }

        @Override
        public int getCount() {
            // URL types get one extra cell for copying the link, so a null list still yields that
            // single cell.
            if (( builder.type == Builder.TYPE_URL_WITH_BITMAP) || builder.type == Builder.TYPE_URL_WITH_URI ) {
                return shareList == null ? 1 : shareList.size() + 1;
            }
            return shareList == null ? 0 : shareList.size();
        }

        @Override
        public Object getItem(int position) {
            // The link cell and out-of-range positions give null, since no Share stands behind
            // them.
            if (shareList != null && position >= 0 && position < shareList.size()) {
                return shareList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reused views keep their holder in the tag, so only new cells create a view.
            if (convertView == null) {
                holder = new ViewHolder();
                TextView cell = new TextView(getActivityContext());
                cell.setGravity(Gravity.CENTER);
                convertView = cell;
                convertView.setTag(holder);
                holder.icon = cell;
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (position == shareList.size()) {
                holder.icon.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(SdkR.drawable.nd_icon_share_link), null, null);
                // Clearing the text keeps a reused cell from showing a platform name under the
                // link icon.
                holder.icon.setText(null);
            } else {
                Share share = shareList.get(position);
                // The icon goes in the top drawable slot so it sits above the name; its id is
                // looked up by name in this app's package.
                holder.icon.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(resources.getIdentifier(iconMap.get(share), "drawable", pkgName)), null, null);
                holder.icon.setText(nameMap.get(share));
            }
            return convertView;
        }

        /**
         * One TextView serves as both icon and label, so the holder keeps just that view.
         */
        class ViewHolder {
            TextView icon;
        }
    }
}

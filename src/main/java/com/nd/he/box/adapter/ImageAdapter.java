/*
 * Shows a grid of chosen images as square cells with a clear button, plus an add-photo cell while
 * fewer than nine are held. setData keeps the caller's list in medias, copies it into the
 * displayed list, and appends an empty-path placeholder. Clearing an image removes it from medias
 * and runs setData again, so the placeholder is recomputed. setImagePaths wraps plain paths as
 * media for setData. getImagePaths reads paths back from medias, which never holds the
 * placeholder.
 */
package com.nd.he.box.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.box.games.base.adapter.CommonAdapter;
import com.box.games.recycler.holder.CommonViewHolder;
import com.box.games.richview.util.DisplayUtil2;
import com.box.selectimage.model.entity.BaseMedia;
import com.box.selectimage.model.entity.impl.ImageMedia;
import com.nd.he.box.R;
import com.nd.he.box.utils.ConvertUtils;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends CommonAdapter<BaseMedia> {

    // 最多支持的图片数量
    private static final int MAX_COUNT = 9;
    // 外边距
    private static final int DEFAULT_MARGIN = 4;
    // 预计item的宽高
    private int itemSize;

    private ArrayList<BaseMedia> medias = new ArrayList<>();

    // 自定义属性
    private boolean editable;
    private Fragment fragment;
    private com.mukesh.permissions.AppPermissions permissionHelper;// 动态权限

    public ImageAdapter(Context context, int resId) {
        super(context, resId);
        // A quarter of screen width minus 32dp. For example, 1080px at 3x density gives (1080 -
        // 96) / 4 = 246px per cell.
        itemSize = (DisplayUtil2.getScreenWidth(context) - ConvertUtils.dp2px(32.0F)) / 4;
    }

    @Override
    protected void convert(final CommonViewHolder holder, final BaseMedia item, final int position) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);


        // setMargins takes pixels, so each side gets 4px, not 4dp.
        params.setMargins(DEFAULT_MARGIN, DEFAULT_MARGIN, DEFAULT_MARGIN, DEFAULT_MARGIN);
        holder.getConvertView().setLayoutParams(params);

        ImageView ivClose = (ImageView) holder.getView(R.id.iv_clear);
        ImageView ivImage = (ImageView) holder.getView(R.id.iv_image);

        // An empty path marks the placeholder cell: no clear button and the add-photo drawable.
        if (StringUtil.isEmpty(item.getPath())) {
            ivClose.setVisibility(View.GONE);
            ivImage.setImageResource(R.drawable.community_publish_addphoto);
        } else {
            ivClose.setVisibility(View.VISIBLE);

            holder.setImageUrl(R.id.iv_image, item.getPath());
        }

        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping any image, the placeholder included, only shows a toast.
                switch (v.getId()) {
                    case R.id.iv_image:
                        ToastUtil.show(R.string.do_not_use_this_function);
                        break;
                    case R.id.iv_clear:
                        if (medias != null) {
                            medias.remove(item);
                        }
                        // Rebinding through setData brings back the trailing add cell, so removing
                        // one of nine images leaves eight plus the add cell.
                        setData(medias);
                        break;
                }
            }
        }, new int[]{R.id.iv_clear, R.id.iv_image});
    }

    @Override
    public void setData(List<BaseMedia> data) {

        // Holds the caller's list without the placeholder; clear and getImagePaths both act on it.
        medias = (ArrayList<BaseMedia>) data;

        dataList.clear();
        dataList.addAll(data);
        int size = dataList.size();
        // An add cell is appended only below nine items, and only when the last item isn't already
        // a placeholder, so nine images show no add cell.
        if (size >= 0 && size < MAX_COUNT) {

            if (size == 0) {
                ImageMedia imageMedia = new ImageMedia("","");
                dataList.add(imageMedia);
            } else {
                // The last item's path decides whether a placeholder is already present.
                if (!StringUtil.isEmpty(((ImageMedia) dataList.get(size - 1)).getPath())) {
                    ImageMedia imageMedia = new ImageMedia("","");
                    dataList.add(imageMedia);
                }
            }

        }
        notifyDataChanged();
    }

    /**
     * 设置图片源地址
     */
    public void setImagePaths(List<String> imagePaths){
        // A null list is ignored and the current images stay.
        if(imagePaths != null) {
            List<BaseMedia> data = new ArrayList<>();
            for (String item : imagePaths) {
                ImageMedia imageMedia = new ImageMedia("",item);

                data.add(imageMedia);
            }
            setData(data);
        }
    }

    public ArrayList<String> getImagePaths(){
        ArrayList<String> data = new ArrayList<>();
        for (BaseMedia media : medias) {
            data.add(media.getPath());
        }
        return data;
    }



    public void setPermissionHelper(com.mukesh.permissions.AppPermissions permissionHelper) {
        this.permissionHelper = permissionHelper;
    }

    /**
     * Stores the mode and fragment, then rebinds every cell.
     */
    public void setEditMode(boolean editable, Fragment fragment) {
        this.editable = editable;
        this.fragment = fragment;
        notifyDataChanged();
    }


}

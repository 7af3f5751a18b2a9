/*
 * Entry point of the image picker. start launches BoxingActivity with the count and crop flags as
 * extras. The picker returns its choice as a serializable list under EXTRA_RESULT, and getResult
 * reads it back in onActivityResult. Cropping also needs a handler set through BoxingCrop.init, or
 * the picked image is returned uncropped.
 */
package com.box.selectimage;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.box.selectimage.model.entity.BaseMedia;
import com.box.selectimage.ui.BoxingActivity;

import java.util.ArrayList;

/**
 * 选图入口：start 打开选图界面，选好后在 onActivityResult 里用 getResult 取出所选图片。
 */
public class Boxing {

    /**
     * Intent extra keys shared with BoxingFragment, which reads the count and crop flag and writes
     * the result.
     */
    public static final String EXTRA_RESULT = "com.box.selectimage.Boxing.result";
    public static final String EXTRA_MAX_COUNT = "com.box.selectimage.Boxing.max_count";
    public static final String EXTRA_CROP = "com.box.selectimage.Boxing.crop";

    /**
     * 打开选图界面
     *
     * @param maxCount    最多可选几张，1 为单选
     * @param crop        单选时是否裁剪（需先用 BoxingCrop 设置裁剪方式）
     * @param requestCode 回到 onActivityResult 的请求码
     */
    public static void start(Activity activity, int maxCount, boolean crop, int requestCode) {
        activity.startActivityForResult(createIntent(activity, maxCount, crop), requestCode);
    }

    public static void start(Fragment fragment, int maxCount, boolean crop, int requestCode) {
        // The fragment must be attached so getActivity is not null; the result then goes to the
        // fragment's onActivityResult.
        fragment.startActivityForResult(createIntent(fragment.getActivity(), maxCount, crop), requestCode);
    }

    /**
     * Any maxCount below 1 is raised to 1 by BoxingFragment.
     */
    private static Intent createIntent(Activity activity, int maxCount, boolean crop) {
        Intent intent = new Intent(activity, BoxingActivity.class);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(EXTRA_CROP, crop);
        return intent;
    }

    /**
     * 取出选图结果，没有结果时为空列表
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<BaseMedia> getResult(Intent data) {
        // Null data, a missing extra or a non-list value all give a new empty list; element types
        // are not checked.
        if (data != null) {
            Object result = data.getSerializableExtra(EXTRA_RESULT);
            if (result instanceof ArrayList) {
                return (ArrayList<BaseMedia>) result;
            }
        }
        return new ArrayList<>();
    }
}

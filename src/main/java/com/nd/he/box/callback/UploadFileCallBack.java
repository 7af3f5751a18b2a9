/*
 * Callback that delivers uploaded image URLs and single audio and video URLs.
 */
package com.nd.he.box.callback;

import java.util.List;

public interface UploadFileCallBack {

    void onUploadResult(List<String> imageUrls, String audioUrl, String videoUrl);
}

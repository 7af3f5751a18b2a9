/*
 * Public entry for the video list: loadVideos passes platform, page, callback and result class
 * straight to requestVideos.
 */
package com.nd.he.box.http;

import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.http.request.VideoRequest;

public class HttpVideoRequest extends VideoRequest {
    public void loadVideos(String platform, int page, CommonCallback callback, Class entityClass) {
        requestVideos(platform, page, callback, entityClass);
    }
}

/*
 * Posts the form fields platform and page to getVideoList and returns the raw reply as a String.
 */
package com.nd.he.box.http.base;

import rx.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VideoService {

    @FormUrlEncoded
    @POST("getVideoList")
    Observable<String> fetchVideoList(@Field("platform") String platform, @Field("page") int page);

}

/*
 * Declares two bodiless POST calls whose whole URL is passed in, each returning the raw reply as a
 * String.
 */
package com.nd.he.box.http.base;

import rx.Observable;

import retrofit2.http.POST;
import retrofit2.http.Url;

public interface BaseGraphqlService {


    @POST
    Observable<String> queryGraphql(@Url String path);

    @POST
    Observable<String> queryRaw(@Url String rawQuery);
}

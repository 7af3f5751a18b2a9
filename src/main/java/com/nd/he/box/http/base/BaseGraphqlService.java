package com.nd.he.box.http.base;

import b.g_2;

import retrofit2.http.POST;
import retrofit2.http.Url;

public interface BaseGraphqlService {


    /**
     * There is no fixed path; each call supplies the relative URL, such as graphql?query=....
     */
    @POST
    g_2<String> queryGraphql(@Url String path);

    @POST
    g_2<String> queryRaw(@Url String rawQuery);
}

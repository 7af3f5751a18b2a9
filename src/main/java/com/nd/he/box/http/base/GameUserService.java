package com.nd.he.box.http.base;

import b.g_2;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every endpoint takes a JSON body and returns the raw response string. GameUserRequest picks one
 * by request type 1 to 10, and any other type goes to user.
 */
public interface GameUserService {

    @POST("user")
    g_2<String> fetchUser(@Body RequestBody msg);

    @POST("battlelist")
    g_2<String> fetchBattleList(@Body RequestBody msg);

    @POST("addgameroles")
    g_2<String> addGameRoles(@Body RequestBody msg);

    @POST("battledetail")
    g_2<String> fetchBattleDetail(@Body RequestBody msg);

    @POST("heros")
    g_2<String> fetchHeros(@Body RequestBody msg);

    @POST("skins")
    g_2<String> fetchSkins(@Body RequestBody msg);

    @POST("seasonmode")
    g_2<String> fetchSeasonMode(@Body RequestBody msg);

    @POST("userstatistics")
    g_2<String> fetchUserStatistics(@Body RequestBody msg);

    @POST("commonheros")
    g_2<String> fetchCommonHeros(@Body RequestBody msg);

    @POST("pveuser")
    g_2<String> fetchPveUser(@Body RequestBody msg);

    @POST("adventure")
    g_2<String> fetchAdventure(@Body RequestBody msg);

}

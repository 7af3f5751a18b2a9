/*
 * Declares the game-user endpoints: each posts a JSON RequestBody to a path relative to the
 * Retrofit base URL and returns the raw reply as a String. GameUserRequest chooses one by its
 * request type.
 */
package com.nd.he.box.http.base;

import rx.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GameUserService {

    /**
     * Reached for request type 0 and for any type outside 1 to 10.
     */
    @POST("user")
    Observable<String> fetchUser(@Body RequestBody msg);

    @POST("battlelist")
    Observable<String> fetchBattleList(@Body RequestBody msg);

    @POST("addgameroles")
    Observable<String> addGameRoles(@Body RequestBody msg);

    @POST("battledetail")
    Observable<String> fetchBattleDetail(@Body RequestBody msg);

    @POST("heros")
    Observable<String> fetchHeros(@Body RequestBody msg);

    @POST("skins")
    Observable<String> fetchSkins(@Body RequestBody msg);

    @POST("seasonmode")
    Observable<String> fetchSeasonMode(@Body RequestBody msg);

    @POST("userstatistics")
    Observable<String> fetchUserStatistics(@Body RequestBody msg);

    @POST("commonheros")
    Observable<String> fetchCommonHeros(@Body RequestBody msg);

    @POST("pveuser")
    Observable<String> fetchPveUser(@Body RequestBody msg);

    @POST("adventure")
    Observable<String> fetchAdventure(@Body RequestBody msg);

}

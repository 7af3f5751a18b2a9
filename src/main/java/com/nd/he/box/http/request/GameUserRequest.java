/*
 * Posts a JSON body to one of the game-user endpoints and delivers the parsed reply as a
 * CommonEntity. sendRequest stores the request type, callback, result class and body, then hands
 * this object to the HttpManager for the game-user base URL. getObservable picks the endpoint from
 * those fields, and onResult or onError report back. Each instance holds one request's state, so a
 * new sendRequest replaces the previous callback and class.
 */
package com.nd.he.box.http.request;

import rx.Observable;

import com.google.gson.Gson;
import com.jgg.rxretrofitlibrary.a.HttpConfig;
import com.jgg.rxretrofitlibrary.a.a.BaseApi;
import com.jgg.rxretrofitlibrary.a.c.ApiException;
import com.jgg.rxretrofitlibrary.a.d.HttpManager;
import com.jgg.rxretrofitlibrary.a.e.ResultListener;
import com.nd.he.box.base.AppConfig;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.http.base.GameUserService;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.utils.JsonUtils;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

public abstract class GameUserRequest<T> extends BaseApi implements ResultListener {

    private RequestBody requestBody;
    private int requestType;
    private CommonCallback callback;
    private Class<T> entityClass;

    public GameUserRequest() {
        // Makes this object its own ResultListener, so the reply reaches onResult and onError.
        setListener(this);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        GameUserService service = retrofit.create(GameUserService.class);
        // the request type picks the endpoint; any other value falls back to "user"
        return requestType == 1 ? service.fetchBattleList(requestBody)
                : requestType == 2 ? service.addGameRoles(requestBody)
                : requestType == 3 ? service.fetchBattleDetail(requestBody)
                : requestType == 4 ? service.fetchHeros(requestBody)
                : requestType == 5 ? service.fetchSkins(requestBody)
                : requestType == 6 ? service.fetchSeasonMode(requestBody)
                : requestType == 7 ? service.fetchUserStatistics(requestBody)
                : requestType == 8 ? service.fetchCommonHeros(requestBody)
                : requestType == 9 ? service.fetchPveUser(requestBody)
                : requestType == 10 ? service.fetchAdventure(requestBody)
                : service.fetchUser(requestBody);
    }

    @Override
    public void onResult(String result, String method) {
        CommonEntity commonEntity = new CommonEntity();

        try {
            JSONObject jsonObject = new JSONObject(result);
            // A reply without a data key, such as {"code":1}, is mapped whole into the result
            // class.
            if (jsonObject.opt("data") != null) {
                String jsonStr = jsonObject.opt("data").toString();
                if (jsonStr.startsWith("[")) {
                    //解析数组
                    List list = JsonUtils.parseList(entityClass, jsonStr);
                    // An empty array, as in {"data":[]}, falls back to mapping the whole reply
                    // into the result class instead of delivering an empty list.
                    if (list == null || list.size() == 0) {
                        commonEntity.setData(new Gson().fromJson(jsonObject.toString(), entityClass));
                    } else {
                        // A non-empty array is delivered as a List, so the callback's data may be
                        // either a List or a single object.
                        commonEntity.setData(list);
                    }
                } else if (jsonStr.startsWith("{")) {
                    //解析对象
                    commonEntity.setData(new Gson().fromJson(jsonStr, entityClass));
                }
            } else {
                commonEntity.setData(new Gson().fromJson(result, entityClass));
            }
        } catch (JSONException e) {
            // Only a reply that is not a JSON object lands here, and unlike the GraphQL request no
            // toast is shown.
            e.printStackTrace();
            if (callback != null) {
                callback.onError("");
            }
            return;
        }

        if (callback != null) {
            callback.onSuccess(commonEntity);
        }
    }

    @Override
    public void onError(ApiException e) {
        // Errors are forwarded only when a callback is set. The message is e.getDisplayMessage() when
        // HttpConfig.showErrorMessage is true, and empty otherwise.
        if (callback != null) {
            if (HttpConfig.showErrorMessage) {
                callback.onError(e.getDisplayMessage());
            } else {
                callback.onError("");
            }
        }
    }

    public void sendRequest(int type, String requestData, CommonCallback callback, Class<T> entityClass) {
        // The fields are set before execute because getObservable reads requestType and
        // requestBody when the request is built.
        requestType = type;
        this.callback = callback;
        this.entityClass = entityClass;
        // The body is sent as UTF-8 JSON, so requestData must already be JSON text, such as
        // toJson produces.
        requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), requestData);
        HttpManager.getInstance(AppConfig.GAME_USER_BASE_URL).execute(this);
    }
}

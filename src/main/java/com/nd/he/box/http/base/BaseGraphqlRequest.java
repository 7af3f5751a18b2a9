/*
 * Runs a GraphQL query over HTTP and turns the JSON reply into a CommonEntity for a
 * CommonCallback. sendQuery stores the query, callback and result class in fields, then hands this
 * object to the HttpManager for the GraphQL base URL. getObservable later builds the request from
 * those fields, and onResult or onError deliver the outcome. Because this state lives in fields,
 * each instance carries one query at a time, and a new sendQuery replaces the previous callback
 * and class.
 */
package com.nd.he.box.http.base;

import android.util.Log;

import rx.Observable;

import com.google.gson.Gson;
import com.jgg.rxretrofitlibrary.a.HttpConfig;
import com.jgg.rxretrofitlibrary.a.a.BaseApi;
import com.jgg.rxretrofitlibrary.a.c.ApiException;
import com.jgg.rxretrofitlibrary.a.d.HttpManager;
import com.jgg.rxretrofitlibrary.a.e.ResultListener;
import com.nd.he.box.R;
import com.nd.he.box.base.AppConfig;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

public abstract class BaseGraphqlRequest<T> extends BaseApi implements ResultListener {

    private boolean isRawQuery;
    private String rawQuery;
    private String query = "";
    private CommonCallback callback;
    private Class<T> entityClass;

    public BaseGraphqlRequest() {
        // Registers this object as its own ResultListener, so onResult and onError below receive
        // the outcome of execute.
        setListener(this);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        BaseGraphqlService service = retrofit.create(BaseGraphqlService.class);
        // The GraphQL path is a relative URL, so the query travels in the query string of a POST,
        // not in its body.
        return isRawQuery ? service.queryRaw(rawQuery) : service.queryGraphql(encodeQuery(query));
    }

    protected String encodeQuery(String query) {
        String realQuery;
        try {
            // URLEncoder uses form encoding, so "{ user }" becomes "graphql?query=%7B+user+%7D";
            // the fallback below sends the query unencoded.
            realQuery = "graphql?query=" + URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            realQuery = "graphql?query=" + query;
        }
        return realQuery;
    }

    @Override
    public void onResult(String result, String method) {
        CommonEntity commonEntity = new CommonEntity();
        Log.d("s6","result============"+result);
        try {
            Object entity;
            if (isRawQuery) {
                entity = new Gson().fromJson(result, entityClass);
            } else {
                // For {"data":{"user":{}}} the result class is mapped from {"user":{}}; a reply
                // without a data object throws JSONException and takes the toast and onError("")
                // path.
                JSONObject jsonObject = new JSONObject(result);
                String jsonStr = jsonObject.getJSONObject("data").toString();
                Log.d("s6","jsonStr============"+jsonStr);
                Gson gson  = new Gson();
                entity = gson.fromJson(jsonStr, entityClass);
                Log.d("s6","data============"+entity.toString());
            }
            // The callback gets the CommonEntity wrapper, not the parsed object, and reads the
            // object through getData().
            commonEntity.setData(entity);
        } catch (JSONException e) {
            ToastUtil.show(R.string.json_error);
            e.printStackTrace();
            if (callback != null) {
                callback.onError("");
            }
            return;
        }
        if (callback != null) {
            Log.d("s6","commonCallback============");
            callback.onSuccess(commonEntity);
        }
    }

    @Override
    public void onError(ApiException e) {
        // Errors are forwarded whenever a callback is set, with e.getDisplayMessage() as the message
        // when HttpConfig.showErrorMessage is true and an empty message otherwise.
        if (callback != null) {
            if (HttpConfig.showErrorMessage) {
                callback.onError(e.getDisplayMessage());
            } else {
                callback.onError("");
            }
        }
    }

    public void sendQuery(String queryStr, CommonCallback callback, Class<T> entityClass) {
        isRawQuery = false;
        query = queryStr;
        this.callback = callback;
        this.entityClass = entityClass;
        HttpManager.getInstance(AppConfig.GRAPHQL_BASE_URL).execute(this);
    }
}

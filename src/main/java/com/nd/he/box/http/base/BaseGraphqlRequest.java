package com.nd.he.box.http.base;

import android.util.Log;

import rx.Observable;

import com.google.gson.Gson;
import com.jgg.rxretrofitlibrary.a.a.a_2;
import com.jgg.rxretrofitlibrary.a.e.b_2;
import com.nd.he.box.R;
import com.nd.he.box.base.AppConfig;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

public abstract class BaseGraphqlRequest<T> extends a_2 implements b_2 {

    /**
     * Chooses between the raw path and the encoded query, both when the call is built and when the
     * result is parsed.
     */
    private boolean isRawQuery;
    private String rawQuery;
    private String query = "";
    private CommonCallback callback;
    private Class<T> entityClass;

    public BaseGraphqlRequest() {
        a(this);
    }

    @Override
    public Observable a(Retrofit retrofit) {
        BaseGraphqlService service = retrofit.create(BaseGraphqlService.class);
        // In raw mode rawQuery is posted unchanged as the path; otherwise the encoded query is
        // posted.
        return isRawQuery ? service.queryRaw(rawQuery) : service.queryGraphql(encodeQuery(query));
    }

    /**
     * For example, {user} becomes graphql?query=%7Buser%7D. UTF-8 is always available on the
     * platform; the catch branch would send the query unencoded.
     */
    protected String encodeQuery(String query) {
        String realQuery;
        try {
            realQuery = "graphql?query=" + URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            realQuery = "graphql?query=" + query;
        }
        return realQuery;
    }

    @Override
    public void a(String result, String method) {
        CommonEntity commonEntity = new CommonEntity();
        Log.d("s6","result============"+result);
        try {
            Object entity;
            if (isRawQuery) {
                entity = new Gson().fromJson(result, entityClass);
            } else {
                JSONObject jsonObject = new JSONObject(result);
                String jsonStr = jsonObject.getJSONObject("data").toString();
                Log.d("s6","jsonStr============"+jsonStr);
                Gson gson  = new Gson();
                entity = gson.fromJson(jsonStr, entityClass);
                Log.d("s6","data============"+entity.toString());
            }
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
    public void a(com.jgg.rxretrofitlibrary.a.c.a_2 e) {
        // Errors are forwarded whenever a callback is set, with e.b() as the message when a_2.a is
        // true and an empty message otherwise.
        if (callback != null) {
            if (com.jgg.rxretrofitlibrary.a.a_2.a) {
                callback.onError(e.b());
            } else {
                callback.onError("");
            }
        }
    }

    /**
     * Clears raw mode and stores the query, callback and class that are read later, when the call
     * is built and its result parsed.
     */
    public void sendQuery(String queryStr, CommonCallback callback, Class<T> entityClass) {
        isRawQuery = false;
        query = queryStr;
        this.callback = callback;
        this.entityClass = entityClass;
        com.jgg.rxretrofitlibrary.a.d.a_2.a(AppConfig.GRAPHQL_BASE_URL).a(this);
    }
}

/*
 * Fetches a page of videos for a platform by posting form fields to getVideoList, and wraps the
 * parsed reply in a CommonEntity. requestVideos stores the platform, page, callback and result
 * class, then hands this object to the HttpManager for the video base URL. getObservable sends
 * those values, and onResult or onError report to the callback. A new requestVideos on the same
 * instance replaces the earlier values.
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
import com.nd.he.box.http.base.VideoService;
import com.nd.he.box.model.entity.CommonEntity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

public abstract class VideoRequest<T> extends BaseApi implements ResultListener {

    /**
     * Starts at 1, but requestVideos always overwrites it, so the caller's page is what is sent.
     */
    private int page = 1;
    private String platform;

    private CommonCallback callback;

    private Class<T> entityClass;

    public VideoRequest() {
        // Registers this object as the listener that receives the reply in onResult and onError.
        setListener(this);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        VideoService service = retrofit.create(VideoService.class);
        return service.fetchVideoList(platform, page);
    }

    /**
     * When success is true, only the dataset object is mapped; otherwise the whole response is
     * mapped. A response that is not valid JSON or lacks the success or dataset key is reported
     * through onError.
     */
    @Override
    public void onResult(String result, String method) {
        CommonEntity commonEntity = new CommonEntity();
        Object entity = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // For {"success":true,"dataset":{...}} only the inner object is mapped; for
            // {"success":false,...} the result class receives the whole reply, so it has to fit
            // both shapes.
            if (jsonObject.getBoolean("success")) {
                String jsonStr = jsonObject.getJSONObject("dataset").toString();
                entity = new Gson().fromJson(jsonStr, entityClass);
            } else {
                entity = new Gson().fromJson(result, entityClass);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Parse failures report an empty message, never the server's text.
            if (callback != null) {
                callback.onError("");
            }
            return;
        }

        // Stored under dataset, not data, and delivered through onSuccess once parsing
        // succeeded.
        commonEntity.setDataset(entity);

        if (callback != null) {
            callback.onSuccess(commonEntity);
        }
    }

    @Override
    public void onError(ApiException e) {
        if (callback != null) {
            if (HttpConfig.showErrorMessage) {
                callback.onError(e.getDisplayMessage());
            } else {
                callback.onError("");
            }
        }
    }

    public void requestVideos(String platform, int page, CommonCallback callback, Class<T> entityClass) {
        this.page = page;
        this.platform = platform;
        this.callback = callback;
        this.entityClass = entityClass;
        HttpManager.getInstance(AppConfig.VIDEO_BASE_URL).execute(this);
    }
}

/*
 * Sends a ParamModel as the JSON body of a game-user request: sendModel serializes it with Gson
 * and passes it, with the request type, to sendRequest.
 */
package com.nd.he.box.http;

import com.google.gson.Gson;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.http.request.GameUserRequest;
import com.nd.he.box.model.postparam.ParamModel;

public class HttpGameUserRequest extends GameUserRequest {
    public void sendModel(int requestType, ParamModel model, CommonCallback callback, Class entityClass) {
        // A null model sends nothing and never calls the callback.
        if (model != null) {
            sendRequest(requestType, toJson(model), callback, entityClass);
        }
    }

    protected String toJson(ParamModel... o) {
        Gson gson = new Gson();
        // Only the first argument is serialized.
        return gson.toJson(o[0]);
    }
}

/*
 * Reports one payment step to a log service. The public uploadLog fills a parameter map with a
 * fixed action id and pay type and signs it with an MD5 over selected values plus a key. A private
 * overload then posts the map on a new background thread. The caller gets no result; the server's
 * reply is only written to the log.
 */
package com.nd.paysdk.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class LogUtils {
    private static final String TAG = "LogUtils";

    private static final String PARAM_ACTION_ID = "ActionID";
    private static final String PARAM_ORDER_ID = "OuterOrderCode";
    private static final String PARAM_PAY_TYPE = "PayType";
    private static final String PARAM_CHANNEL = "Channel";
    private static final String PARAM_STEP = "StepNum";
    private static final String PARAM_INPUT_DATA = "InputData";
    private static final String PARAM_RESULT_STATE = "ResultState";
    private static final String PARAM_OPERATE_RESULT = "OperateResult";
    private static final String PARAM_RESULT_MSG = "ResultValue";
    private static final String PARAM_SIGN = "Sign";

    /**
     * 日志服务所在主机，指向本机；本机没有该服务时上报失败，只记一条日志
     */
    private static final String LOG_SERVER_HOST = "http://127.0.0.1:18480/";

    private static final String URL_LOG_SERVER = LOG_SERVER_HOST + "sdp/paysdk/Api/comServer.ashx";

    private static final String KEY_MD5 = "YOUR_MD5_SIGN_KEY";

    public static void uploadLog(String step, String outerOrderCode,
            String channelCode, String inputData, String resultState,
            String operateResult, String resultMsg) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(PARAM_ACTION_ID, "1001");
        params.put(PARAM_ORDER_ID, outerOrderCode);
        params.put(PARAM_CHANNEL, channelCode);
        params.put(PARAM_PAY_TYPE, "5");
        params.put(PARAM_STEP, step);
        params.put(PARAM_INPUT_DATA, inputData);
        params.put(PARAM_RESULT_STATE, resultState);
        params.put(PARAM_OPERATE_RESULT, operateResult);
        params.put(PARAM_RESULT_MSG, resultMsg);

        StringBuilder b = new StringBuilder();
        // Values are joined without separators in this order: action id, order code, channel, pay
        // type, step, result state, operate result, result message, then the key. InputData is
        // sent but not signed, and a null argument appends the text "null".
        b.append("1001").append(outerOrderCode).append(channelCode)
                .append("5").append(step).append(resultState)
                .append(operateResult).append(resultMsg).append(KEY_MD5);

        params.put(PARAM_SIGN, MD5.GetMD5Code(b.toString()));

        uploadLog(params);
    }

    private static void uploadLog(final Map<String, String> params) {
        // One new thread per call, so uploadLog does not block the caller; uploads are neither
        // ordered nor limited.
        Thread netThread = new Thread(new Runnable() {

            @Override
            public void run() {
                Log.i(TAG, "uploadLog:" + Http.post(URL_LOG_SERVER, params));
            }
        });
        netThread.start();
    }

}

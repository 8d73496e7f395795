/*
 * Sends form-encoded POST requests through one shared OkHttp client and hands the results back on
 * the Android main thread. postAsyn builds the request from the parameter map, and deliveryResult
 * then queues it, so OkHttp runs the call on its own worker threads. On a 200 response the body is
 * passed on as a string or converted by GsonHelper to the callback's mType. Any other status, an
 * I/O error or a JSON parse error goes to onError instead. Both outcomes are posted to a Handler
 * on the main looper, which calls the result method and then onAfter, so callback code may touch
 * the UI.
 */
package com.calretro.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParseException;
import com.calretro.log.LogUtils;
import com.calretro.utils.GsonHelper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpClientManager {

    public static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");
    /**
     * Created lazily by getInstance; the constructor is private, so getInstance is the only way to
     * get a manager.
     */
    private static OkHttpClientManager mInstance;
    private OkHttpClient mOkHttpClient;
    private Handler mDelivery;
    /**
     * Used when postAsyn gets a null callback, so deliveryResult can still call onBefore, onError
     * or onResponse, and onAfter without null checks; its handlers discard the outcome.
     */
    private final ResultCallback<String> DEFAULT_RESULT_CALLBACK = new ResultCallback<String>() {
        public void onError(Call call, Exception e) {
        }

        public void onResponse(String response) {
        }
    };

    /**
     * Timeouts are 6 s to connect, 20 s between reads and 60 s for writes. The Handler is bound to
     * the main looper, so every posted callback runs on the UI thread.
     */
    private OkHttpClientManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.connectTimeout(6, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        mOkHttpClient = builder.build();
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public static OkHttpClientManager getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpClientManager.class) {
                // The second check, inside the lock, stops a thread that waited on the lock from
                // replacing an instance another thread has just created.
                if (mInstance == null) {
                    mInstance = new OkHttpClientManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns at once; the result arrives later through callback on the main thread.
     */
    public void postAsyn(String url, Map<String, String> params, ResultCallback callback, Object tag) {
        Request request = buildPostFormRequest(url, params, tag);
        deliveryResult(callback, request);
    }

    private void deliveryResult(ResultCallback callback, Request request) {
        if (callback == null) {
            callback = DEFAULT_RESULT_CALLBACK;
        }
        // onBefore runs on the caller's thread before the call is queued, unlike onResponse,
        // onError and onAfter, which are posted to the main thread.
        callback.onBefore(request);
        final ResultCallback resCallBack = callback;
        //请求执行的还是okHttpClient中的rask分发
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            public void onFailure(Call call, final IOException e) {
                sendFailedStringCallback(call, e, resCallBack);
            }

            // body().string() reads the whole body and can throw IOException, which is caught
            // below. A non-200 code is reported as an Exception whose message is the code plus the
            // reason, for example "404:Not Found".
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String message = response.message();
                    String string = response.body().string();
                    if (response.code() == 200) {
                        // mType decides the decoding: String gets the raw body, and any other type
                        // is parsed by Gson, so a malformed body ends in the JsonParseException
                        // branch.
                        if (resCallBack.mType == String.class) {
                            sendSuccessResultCallback(string, resCallBack);
                        } else {
                            Object object = GsonHelper.fromJson(string, resCallBack.mType);
                            sendSuccessResultCallback(object, resCallBack);
                        }
                        // Returning here skips the non-200 error report below.
                        return;
                    }

                    sendFailedStringCallback(call, new Exception(response.code() + ":" + message), resCallBack);
                } catch (IOException e2) {
                    sendFailedStringCallback(call, e2, resCallBack);
                } catch (JsonParseException e3) {
                    sendFailedStringCallback(call, e3, resCallBack);
                }
            }
        });
    }

    /**
     * Posting keeps onResponse and then onAfter on the main thread, in that order.
     */
    private void sendSuccessResultCallback(final Object object, final ResultCallback callback) {
        mDelivery.post(new Runnable() {
            public void run() {
                callback.onResponse(object);
                callback.onAfter();
            }
        });
    }

    private void sendFailedStringCallback(final Call call, final Exception ex, final ResultCallback callback) {
        mDelivery.post(new Runnable() {
            public void run() {
                callback.onError(call, ex);
                callback.onAfter();
            }
        });
    }

    /**
     * params.toString() runs before setRequestBody's null check, so this path needs a non-null
     * map.
     */
    private Request buildPostFormRequest(String url, Map<String, String> params, Object tag) {
        LogUtils.d("buildPostFormRequest:" + params.toString());
        return new Request.Builder().url(url).post(setRequestBody(params)).build();
    }

    /**
     * Adds each map entry as a form field; a null map gives an empty form body.
     */
    private RequestBody setRequestBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (String key : params.keySet()) {
                builder.add(key, params.get(key));
                LogUtils.d("post_Params===" + key + "====" + params.get(key));
            }
        }
        return builder.build();
    }
}

/*
 * Stand-in for OkGo's request builder (see com.lzy.okgo.OkGo).
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest<R>> {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected final String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /**
     * A null params adds nothing.
     */
    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        if (params != null) {
            this.params.urlParamsMap.putAll(params.urlParamsMap);
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        if (headers != null) {
            this.headers.headersMap.putAll(headers.headersMap);
        }
        return (R) this;
    }

    protected abstract Request.Builder buildRequest();

    /**
     * Runs the request on OkHttp's threads. A 404 or 5xx status, a failed transfer or a failed
     * conversion goes to onError; any other status is converted and goes to onSuccess.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        // Neither onBefore nor onAfter is called around the request, unlike the public OkGo, whose
        // callbacks get both.
        Request.Builder builder = buildRequest().tag(tag);
        for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        OkGo.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(call, null, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                if (code == 404 || code >= 500) {
                    response.close();
                    postError(call, response, new IOException("HTTP " + code), callback);
                    return;
                }
                final T result;
                try {
                    result = callback.convertSuccess(response);
                } catch (Exception e) {
                    postError(call, response, e, callback);
                    return;
                } finally {
                    response.close();
                }
                post(call, new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result, call, response);
                    }
                });
            }
        });
    }

    private static <T> void postError(final Call call, final Response response, final Exception e, final AbsCallback<T> callback) {
        post(call, new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
            }
        });
    }

    /**
     * Delivers on the main looper, unless the call was cancelled in the meantime.
     */
    static void post(final Call call, final Runnable runnable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    runnable.run();
                }
            }
        });
    }
}

/*
 * Stand-in for OkGo's callback base (see com.lzy.okgo.OkGo). convertSuccess runs on OkHttp's
 * thread; the rest on the main looper.
 */
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {
    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    public abstract T convertSuccess(Response response) throws Exception;
}

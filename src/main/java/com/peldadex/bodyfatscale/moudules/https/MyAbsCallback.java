/*
 * Adapts an OkGo AbsCallback so that a request's outcome reaches a single HttpResponse listener.
 * OkGo first calls convertSuccess, which reads the response body and parses it with Gson into
 * classOfT. The parsed object, or null, then reaches onSuccess. onSuccess reports success only
 * when the object is non-null, and onError always reports failure with a null result.
 */
package com.peldadex.bodyfatscale.moudules.https;

import android.text.TextUtils;

import com.peldadex.bodyfatscale.moudules.https.interfaces.HttpResponse;
import com.peldadex.bodyfatscale.moudules.https.response.OriginalParametersResponse;
import com.peldadex.bodyfatscale.util.GsonUtils;
import com.peldadex.btlibrary.util.ULog;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class MyAbsCallback<T> extends AbsCallback<T> {
    HttpResponse<T> httpResponse;
    static final String requestFailedMessage = "请求失败";
    static final String parseFailedMessage = "请求成功，解析失败";
    static final String parseSucceededMessage = "请求成功,解析成功";
    private Class<T> classOfT;
    private static final String TAG = "MyAbsCallback";

    public MyAbsCallback(HttpResponse<T> httpResponse, Class<T> classOfT) {
        this.httpResponse = httpResponse;
        this.classOfT = classOfT;
    }

    @Override
    public void onSuccess(T t, Call call, Response response) {
        // A null result from convertSuccess, such as a missing body, turns into a false flag with
        // parseFailedMessage rather than an error.
        httpResponse.result(t != null, t == null ? parseFailedMessage : parseSucceededMessage, t);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        // The super handler runs first, and then the listener receives false, requestFailedMessage
        // and null.
        super.onError(call, response, e);
        httpResponse.result(false, requestFailedMessage, null);
    }

    @Override
    public T convertSuccess(Response response) throws Exception {
        return responseToClz(response, classOfT);
    }

    /**
     * The method's own type parameter T is separate from the class's T; convertSuccess ties them
     * together by passing classOfT.
     */
    private <T> T responseToClz(Response response, Class<T> cla) throws IOException {
        if (response != null && response.body() != null) {

            try {
                String test="{\"resultCode\":0,\"resultMessage\":\"上传成功\"}";
                ULog.i(TAG,"尝试解析："+test);
                OriginalParametersResponse originalParametersResponse = GsonUtils.getInstance().fromJson(test, OriginalParametersResponse.class);
                ULog.i(TAG,"尝试解析出："+originalParametersResponse);
                if(cla == OriginalParametersResponse.class){
                    ULog.i(TAG,"---.class文件是一样的---");
                }

                // body().string() consumes the body, so it is read once here and the same string
                // is both logged and parsed.
                String json = response.body().string();
                if(TextUtils.equals(test,json)){
                    ULog.i(TAG,"两个json是一样的");
                }

                ULog.i(TAG,"classOfT.getSimpleName:"+cla.getSimpleName()+"---json---"+json);
                return GsonUtils.getInstance().fromJson(json, cla);
            } catch (IOException e) {
                e.printStackTrace();
                ULog.i(TAG,"------json解析出错");
                // The IOException is rethrown after logging, so it escapes convertSuccess instead
                // of becoming a null result.
                throw e;
            }
        }
        // A null response or body gives null, which onSuccess reports as a parse failure.
        return null;
    }
}

/*
 * Sends form POST requests through OkGo from one shared instance and reports the app's version
 * check. getVersionJson posts to HttpsUrl.getVersionJson with no parameters and parses the reply
 * with Gson into UpdateVersionBean. It then calls HttpResponse2.result with a success flag, a
 * status text, the bean and the raw json or an error marker.
 */
package com.peldadex.bodyfatscale.http;

import android.util.Log;

import com.peldadex.bodyfatscale.moudules.https.HttpsUrl;
import com.peldadex.bodyfatscale.moudules.https.NetUtils;
import com.peldadex.bodyfatscale.moudules.https.interfaces.HttpResponse2;
import com.peldadex.bodyfatscale.moudules.https.response.UpdateVersionBean;
import com.peldadex.bodyfatscale.util.GsonUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class ScaleNetUtils {
    /**
     * Log tag for the server json dumped in getVersionJson.
     */
    private static final String TAG = "BpmNetUtils";
    private static ScaleNetUtils instance;

    // 私有化构造函数
    private ScaleNetUtils() {
    }

    // 公有的入口方法
    public static ScaleNetUtils getInstance() {
        // 检测实例是否已经存在，不存在才重新创建
        if (instance == null) {
            // 加上同步锁，防止不同线程调用创建出多个
            synchronized (NetUtils.class) {
                // 二次验证
                if (instance == null) {
                    // 只有第一次调用才会创建对象，懒加载
                    instance = new ScaleNetUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Convenience form with no parameters; it forwards null as params.
     */
    public void post(Object tag, String url, StringCallback stringCallback) {
        post(tag, url, null, stringCallback);
    }

    public void post(Object tag, String url, HttpParams params, StringCallback stringCallback) {
        // The tag groups this request with others posted under the same object, so OkGo can cancel
        // them together by that tag.
        OkGo.post(url)
                .tag(tag)
                .params(params)
                .execute(stringCallback);
    }

    /**
     * 获取最新版本信息
     */
    public void getVersionJson(Object tag, final HttpResponse2<UpdateVersionBean> httpResponse) {
        // httpResponse is called on every path. On failure the bean is null, and the last
        // argument is the raw json after a parse failure or the literal "onError" after a request
        // error.
        post(tag, HttpsUrl.getVersionJson, new StringCallback() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.i(TAG, "服务器上的json数据：" + json);
                // A reply that parses to null counts as failure, but the raw json is still handed
                // back for the caller to inspect.
                UpdateVersionBean res = GsonUtils.getInstance().fromJson(json, UpdateVersionBean.class);
                if (res != null) {
                    httpResponse.result(true, "成功", res, json);
                } else {
                    httpResponse.result(false, "失败", null, json);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The superclass handling runs before the caller hears about the failure, and the
                // caller gets no exception details, only the "onError" marker.
                super.onError(call, response, e);
                httpResponse.result(false, "失败", null, "onError");
            }
        });
    }


}

/*
 * Stand-in for OkGo's POST request (see com.lzy.okgo.OkGo): a JSON or text body, else the params
 * as a form.
 */
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {
    private static final MediaType JSON = MediaType.get("application/json;charset=utf-8");
    private static final MediaType TEXT = MediaType.get("text/plain;charset=utf-8");
    private RequestBody body;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest upJson(String json) {
        body = RequestBody.create(JSON, json);
        return this;
    }

    public PostRequest upString(String string) {
        body = RequestBody.create(TEXT, string);
        return this;
    }

    @Override
    protected Request.Builder buildRequest() {
        RequestBody requestBody = body;
        if (requestBody == null) {
            // Only urlParamsMap goes into the form; OkGo sends a multipart body instead when file
            // params are set, which this stub never builds.
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.urlParamsMap.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            requestBody = form.build();
        }
        return new Request.Builder().url(url).post(requestBody);
    }
}

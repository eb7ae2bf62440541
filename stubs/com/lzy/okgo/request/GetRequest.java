/*
 * Stand-in for OkGo's GET request (see com.lzy.okgo.OkGo): the URL as given.
 */
package com.lzy.okgo.request;

import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder buildRequest() {
        // The params never reach the URL here, unlike OkGo, which appends them as a query string.
        return new Request.Builder().url(url).get();
    }
}

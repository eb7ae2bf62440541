package com.peldadex.bodyfatscale.moudules.https.interfaces;

/**
 * 联网结果返回回调T为解析result结果的泛型类型
 *
 */
public interface HttpResponse2<T> {
    /**
     * 网络返回的结果
     * @param success 联网结果,true success false fails
     * @param des 联网的描述；联网成功或失败的原因
     * @param result 服务器返回的结果
     * @param body the reply as received, or "onError" when the request failed
     */
   void result(boolean success, String des, T result, String body);
}

/*
 * Stand-in for OkGo's request parameters (see com.lzy.okgo.OkGo).
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpParams {
    /**
     * One string per key; OkGo maps each key to a list.
     */
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }

    public void put(String key, float value) {
        urlParamsMap.put(key, String.valueOf(value));
    }
}

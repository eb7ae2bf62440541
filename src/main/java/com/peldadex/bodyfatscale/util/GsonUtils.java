/*
 * One shared Gson instance that turns reply JSON into the response classes by matching field
 * names.
 */
package com.peldadex.bodyfatscale.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Parses the server's JSON; a reply that does not parse gives null.
 */
public class GsonUtils {
    private static final GsonUtils instance = new GsonUtils();
    private final Gson gson = new Gson();

    public static GsonUtils getInstance() {
        return instance;
    }

    public <T> T fromJson(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }
}

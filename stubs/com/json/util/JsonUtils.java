// Stand-in for the com.json.util helper (not served by the registry): turns an object into JSON with Gson.
package com.json.util;

import com.google.gson.Gson;

public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}

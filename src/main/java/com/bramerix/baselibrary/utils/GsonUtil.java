/*
 * Thin wrappers over one shared Gson instance.
 */
package com.bramerix.baselibrary.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GsonUtil {

    public static Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> List<T> jsonToList(Class<T> clazz, String json) {
        List<T> list = new ArrayList<>();
        // Parses the text as a JSON array and converts each element to clazz, keeping their order.
        // This gets round erasure, since fromJson cannot be given a List<T> class. Text that is
        // not an array throws from getAsJsonArray.
        for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, clazz));
        }
        return list;
    }
}

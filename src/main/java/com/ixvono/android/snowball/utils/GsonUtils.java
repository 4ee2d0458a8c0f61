/*
 * Builds Gson instances whose number and string adapters turn JSON nulls, empty strings and
 * unparsable numbers into defaults. Both fromJson overloads take a fresh Gson from getGson, which
 * wraps createGsonBuilder, and report a failed parse with a toast and a null result instead of an
 * exception.
 */
package com.ixvono.android.snowball.utils;

import android.content.Context;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;

import java.lang.reflect.Type;

public class GsonUtils {
    /**
     * The adapters hold no fields, so one instance of each serves every Gson built here.
     */
    private static TypeAdapter<String> stringAdapter = new StringTypeAdapter();
    private static TypeAdapter<Integer> integerAdapter = new IntegerTypeAdapter();
    private static TypeAdapter<Long> longAdapter = new LongTypeAdapter();
    private static TypeAdapter<Double> doubleAdapter = new DoubleTypeAdapter();


    public static Gson getGson() {
        return createGsonBuilder().create();
    }


    /**
     * Any parse failure is printed, shown as a long toast and returned as null, so callers must
     * check the result for null.
     */
    public static <T> T fromJson(Context context, String json, Class<T> c) {
        T t;
        Gson gson = getGson();
        try {
            t = gson.fromJson(json, c);
        } catch (Exception e) {
            e.printStackTrace();
            t = null;
            Toast.makeText(context, R.string.json_parse_error_tip, Toast.LENGTH_LONG).show();
        }
        return t;
    }


    public static <T> T fromJson(Context context, String json, Type type) {
        T t;
        Gson gson = getGson();
        try {
            t = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            t = null;
            Toast.makeText(context, R.string.json_parse_error_tip, Toast.LENGTH_LONG).show();
        }
        return t;
    }


    public static GsonBuilder createGsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        // Each number type is registered for its wrapper class and its primitive TYPE so int and
        // Integer fields alike use the lenient adapters; String has no primitive counterpart.
        builder
                .registerTypeAdapter(Integer.class, integerAdapter)
                .registerTypeAdapter(Integer.TYPE, integerAdapter)
                .registerTypeAdapter(Long.class, longAdapter)
                .registerTypeAdapter(Long.TYPE, longAdapter)
                .registerTypeAdapter(Double.class, doubleAdapter)
                .registerTypeAdapter(String.class, stringAdapter)
                .registerTypeAdapter(Double.TYPE, doubleAdapter);
        return builder;
    }
}

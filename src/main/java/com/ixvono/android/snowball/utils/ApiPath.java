/*
 * Every address method, with or without the flag, ends in getPath. getPath keeps the empty-key
 * case for itself and leaves every other key to ApiUtils.buildUrl. The builders collect request
 * parameters in an ApiUtils.RequestParams and hand out its build() result.
 */
package com.ixvono.android.snowball.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

/**
 * Request addresses and parameters of the newer services. An address is built as
 * ApiUtils.buildUrl does: the host configured under "api.v1.url.release" followed by the path
 * configured under the key. The empty key addresses the host itself (the pay gateway, where the
 * "m" parameter names the action).
 */
public class ApiPath {

    /**
     * A missing host or path throws NoSuchFieldError, as ApiUtils.buildUrl does.
     */
    public static String getPath(String key) {
        // TextUtils.isEmpty is true for null as well, so a null key takes this branch just like an
        // empty one.
        if (TextUtils.isEmpty(key)) {
            String host = ConfigManager.getInstance().getValue("api.v1.url.release");
            if (host == null) {
                throw new NoSuchFieldError("Can't find host. BuildConfig.API_DEBUG: false");
            }
            return host;
        }
        return ApiUtils.buildUrl(key);
    }

    /**
     * buildUrl, path and url are other names for getPath, with the same results and exceptions.
     */
    public static String buildUrl(String key) {
        return getPath(key);
    }

    public static String path(String key) {
        return getPath(key);
    }

    public static String url(String key) {
        return getPath(key);
    }

    /**
     * The forms with a flag are the ones the money and live-room actions use; they address the
     * same configured host.
     */
    public static String path(String key, boolean secure) {
        return getPath(key);
    }

    public static String url(String key, boolean secure) {
        return getPath(key);
    }

    public static String getUrl(String key, boolean secure) {
        return getPath(key);
    }

    /**
     * Request parameters with the common ones (token, user id, device, device id, channel,
     * version) that ApiUtils.RequestParams adds on build().
     */
    public static class ParamBuilder {
        /**
         * Each builder owns one RequestParams. Every put adds to it and returns the builder so
         * calls chain, e.g. new ParamBuilder(ctx).put("page", 1).put("size", 20).build().
         */
        private final ApiUtils.RequestParams params;

        public ParamBuilder(Context context) {
            params = new ApiUtils.RequestParams(context);
        }

        public ParamBuilder put(String key, String value) {
            params.put(key, value);
            return this;
        }

        /**
         * The numeric overloads pass the value to the matching RequestParams.put overload
         * unchanged.
         */
        public ParamBuilder put(String key, int value) {
            params.put(key, value);
            return this;
        }

        public ParamBuilder put(String key, long value) {
            params.put(key, value);
            return this;
        }

        public ParamBuilder put(String key, float value) {
            params.put(key, value);
            return this;
        }

        public ParamBuilder put(String key, double value) {
            params.put(key, value);
            return this;
        }

        public Map<String, String> build() {
            return params.build();
        }
    }

    /**
     * Parameters of sending a red packet, starting with the amount sent.
     */
    public static class SendParamBuilder extends ParamBuilder {

        public SendParamBuilder(Context context, String money) {
            super(context);
            // The amount goes in as the caller's string, unparsed; further fields are added with
            // put, as with any builder.
            put("money", money);
        }
    }
}

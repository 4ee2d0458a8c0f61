package com.ixvono.android.snowball;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean LOG_ENABLE = false;
    public static final boolean DEBUG = false;
    public static final boolean API_DEBUG = false;
    public static final String PACKAGE_NAME = "com.ixvono.android.snowball";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "qihu360_sjzs";
    public static final String COMMIT = "v1.3.0-2384-g3b6d541(2015-02-10 16:04)";
    public static final String VERSION_NAME = "";
    public static final int VERSION_CODE = 60;
}

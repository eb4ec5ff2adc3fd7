/*
 * Holds process-wide mutable settings as plain static fields shared by the upload classes: two
 * server endpoints, a debug flag, the context, channel, user id, parameter builder and app
 * version.
 */
package com.nd.analytics.upload;

import android.content.Context;

import com.nd.analytics.CustomParamBuilder;

/**
 * 全局配置
 */
public class AppConfig {
    public static final String APP_SERVER_URL = "http://appuse.analytics.example/api2.ashx";
    public static final String FUNC_SERVER_URL = "http://funcstatic.analytics.example/api2.ashx";

    public static boolean debugMode = false;
    public static int uploadStatus;
    public static String userId = "";
    public static Context context;
    public static String channel = null;
    public static CustomParamBuilder paramBuilder = new CustomParamBuilder();
    public static String appVersion;

    /**
     * Thirty seconds, written with 1000L so the product is computed as a long.
     */
    public static long sessionTimeoutMillis = 30 * 1000L;
}

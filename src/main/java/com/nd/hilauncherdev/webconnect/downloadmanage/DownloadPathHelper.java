package com.nd.hilauncherdev.webconnect.downloadmanage;

import android.content.Context;

import com.nd.hilauncherdev.framework.network.UrlUtils;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;

import java.net.URLEncoder;

/**
 * Builds the app server's download and icon addresses for a package: the source code ("sp", e.g.
 * 111 widgets, 115 upgrades, 117 Wi-Fi preload, 120 first-run recommendation) says where in the
 * app the download was asked for, and the client's version rides along.
 */
public class DownloadPathHelper {

    static final String DOWNLOAD_URL = "http://apps.example/soft/download.aspx";
    static final String ICON_URL = "http://apps.example/soft/icon.aspx";

    /** The download address of a package; an empty package gives the address of the source's own app. */
    public static String getDownloadUrl(Context context, String packageName, String version, int source) {
        // Parameters go in the order sp, Identifier, pid, ver; e.g. source 115 and package com.a.b
        // give sp=115, Identifier=com.a.b, pid=6 and the version.
        return build(context, DOWNLOAD_URL, packageName, version, source);
    }

    /**
     * Same result as getDownloadUrl.
     */
    public static String buildDownloadUrl(Context context, String packageName, String version, int source) {
        return getDownloadUrl(context, packageName, version, source);
    }

    /**
     * Same result as getDownloadUrl.
     */
    public static String getPath(Context context, String packageName, String version, int source) {
        return getDownloadUrl(context, packageName, version, source);
    }

    public static String getIconUrl(Context context, String packageName, String version, int source) {
        return build(context, ICON_URL, packageName, version, source);
    }

    /** Adds the client's parameters to a server address (kept if already there). */
    public static void appendUrlParams(Context context, StringBuffer url, String version) {
        UrlUtils.appendParams(url, "pid", "6");
        // A null version falls back to the installed app's version name; either way the value is
        // URL-encoded.
        UrlUtils.appendParams(url, "ver", encode(version != null ? version : DeviceUtil.getVersionName(context)));
    }

    private static String build(Context context, String base, String packageName, String version, int source) {
        StringBuffer url = new StringBuffer(base);
        UrlUtils.appendParams(url, "sp", String.valueOf(source));
        // A null package is sent as an empty Identifier rather than left out.
        UrlUtils.appendParams(url, "Identifier", encode(packageName == null ? "" : packageName));
        appendUrlParams(context, url, version);
        return url.toString();
    }

    /**
     * Null input and a failed encoding both give an empty string, so no value handed to
     * appendParams is null.
     */
    private static String encode(String s) {
        try {
            // Encodes as URLEncoder does, e.g. "1.0 beta" gives "1.0+beta".
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}

package com.nd.hilauncherdev.kitset.util;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 通用小工具: 字符串判空, WebView 的常用设置
 */
public class CommonUtil {

    public static boolean isNotEmpty(String s) {
        // Strings of only whitespace count as empty.
        return s != null && s.trim().length() > 0;
    }

    /** 页面按屏宽缩放显示, 可缩放, 不显示缩放按钮, 无滚动条留白 */
    public static void setupWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
    }
}

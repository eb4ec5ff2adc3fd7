/*
 * Declares one varargs callback through which events hand back arbitrary result values.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

public interface DownloadCallback {
    void onEvent(Object... result);
}

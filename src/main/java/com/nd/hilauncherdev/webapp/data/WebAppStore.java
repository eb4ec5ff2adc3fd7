/*
 * Contract for installing, checking, updating and reading stored web apps, plus named boolean
 * flags; WebAppStoreImpl implements it here.
 */
package com.nd.hilauncherdev.webapp.data;

import com.nd.hilauncherdev.webapp.loader.WebAppEntry;

public interface WebAppStore {
    void putFlag(String key, boolean value);

    boolean installWebApp(WebAppEntry webAppEntry);

    // 判断该webapp是否在数据库中中
    boolean hasWebApp(String webappId);

    // 应用版本更新
    boolean updateWebAppInfo(String webappId, String url, String versionName);

    WebAppEntry getWebAppInfo(String webAppId);

    boolean getFlag(String key);
}

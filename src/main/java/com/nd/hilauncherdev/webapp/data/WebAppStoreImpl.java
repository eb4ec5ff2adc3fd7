/*
 * Application-wide singleton behind WebAppStore, combining WebAppDao for app rows with the
 * "preference_webapp" preferences for flags. installWebApp builds a WebApp from an entry and
 * queues an InstallWebAppTask. That task calls saveWebApp, which writes through the DAO and
 * broadcasts the result within this package, and the task then sends the drawer add broadcast. A
 * true return from installWebApp therefore means only that the install was queued.
 */
package com.nd.hilauncherdev.webapp.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.ToastNotifications;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.webapp.loader.WebAppEntry;
import com.wallpaper.locker.app.R;

import java.util.HashMap;

public class WebAppStoreImpl implements WebAppStore {
    private static WebAppStoreImpl instance;
    Context context;
    private WebAppDao dao;
    /**
     * One editor, created once, is reused by every putFlag call.
     */
    private SharedPreferences.Editor preferencesEditor;
    private SharedPreferences preferences;

    private WebAppStoreImpl(Context context) {
        this.context = context;
        initPreferences();
    }

    public static WebAppStoreImpl getInstance(Context context) {
        if (instance == null) {
            instance = new WebAppStoreImpl(context.getApplicationContext());
        }
        return instance;
    }

    private void initPreferences() {
        dao = new WebAppDao(context);
        // Mode 0 is MODE_PRIVATE, so only this app reads these flags.
        preferences = context.getSharedPreferences("preference_webapp", 0);
        preferencesEditor = preferences.edit();
    }

    public boolean deleteWebApp(String webAppId) {
        if (webAppId == null)
            return false;
        // LogHelper.log does nothing, so this call leaves no trace.
        LogHelper.log("delete|" + webAppId);
        return dao.removeWebApp(webAppId);
    }

    // 判断该webapp是否在数据库中中
    public boolean hasWebApp(String webappId) {
        return dao.hasWebApp(webappId);
    }

    public HashMap getAllWebApps() {
        return dao.getAllWebAppIds();
    }

    /**
     * Sends the result broadcast whether the save succeeded or failed; setPackage limits delivery
     * to this app's own receivers.
     */
    public boolean saveWebApp(WebApp webApp) {
        boolean addWebapp = dao.saveWebApp(webApp);
        Intent intent = new Intent(
                "com.daldato.webapp.WEBAPP_INSTALL_SUCCESSED");
        intent.putExtra("extra_is_success", addWebapp);
        intent.putExtra("extra_webapp", webApp.pkg);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
        return addWebapp;
    }

    // 应用版本更新
    public boolean updateWebAppInfo(String webappId, String url,
            String versionName) {
        return dao.updateWebAppUrlAndVersion(webappId, url, versionName);
    }

    public WebAppEntry getWebAppInfo(String webAppId) {
        return dao.getWebApp(webAppId);
    }

    public void putFlag(String key, boolean value) {
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        preferencesEditor.putBoolean(key, value).commit();
    }

    public boolean getFlag(String key) {
        // A key that was never written reads as false.
        return preferences.getBoolean(key, false);
    }

    public boolean installWebApp(WebAppEntry entry) {
        if (entry == null) {
            return false;
        }
        // 需要控件已经初始化完毕
        if (!AppContextHolder.isInitialized(context)) {
            ToastNotifications.showShortToast(context,
                    R.string.webapp_add_drawer_ini_err);
            return false;
        }
        WebApp webApp = new WebApp();
        webApp.pkg = entry.webAppId;
        webApp.id = entry.serverId;
        webApp.webUrl = entry.webUrl;
        webApp.title = entry.title;
        webApp.iconUrl = entry.iconUrl;
        // An empty title falls back to the generic web-app label, and that same title is the one
        // the drawer lookup later uses.
        if (StringUtils.isEmpty((CharSequence) webApp.title)) {
            webApp.title = context.getString(R.string.folder_web_app);
        }
        webApp.orientation = entry.orientation;
        // Only the value 1 means fullscreen; any other value, including 0, gives false.
        webApp.fullscreen = entry.fullscreen == 1 ? true : false;
        webApp.versionName = entry.versionName;
        postAddToDrawer(webApp, webApp.pkg, webApp.title);
        return true;
    }

    private void postAddToDrawer(WebApp webApp, String webAppId, String title) {
        // Handed to ExecutorUtils.executeCached; the DAO write, the drawer lookup and both
        // broadcasts all run inside the task, not in installWebApp.
        ExecutorUtils.executeCached(new InstallWebAppTask(this, webApp, webAppId,
                title));
    }
}

/*
 * Keeps drawer bookkeeping in the drawer_preferences SharedPreferences file: the most recently
 * installed component, a list of newly installed components, two flags tied to that list, and the
 * update ignore list. Components are stored as "package|class" keys, and lists join keys with ";".
 * Installs come in through addNewInstalled, which records each app, broadcasts an addapp intent
 * and raises the dock flag. The removal methods prune the list, and removing a package's last
 * remaining entries lowers both flags. Every write uses commit, which is synchronous.
 */
package com.nd.hilauncherdev.drawer.hideapp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DrawerAppManager {
    private PackageManager packageManager;
    private static DrawerAppManager instance;
    /**
     * Static, but set in the private constructor, so it is only assigned once getInstance has run.
     */
    private static SharedPreferences prefs;

    private DrawerAppManager() {
        prefs = AppContextHolder.getContext().getSharedPreferences("drawer_preferences", Context.MODE_PRIVATE);
        this.packageManager = AppContextHolder.getContext().getPackageManager();
    }

    public static synchronized DrawerAppManager getInstance() {
        if (instance == null) {
            instance = new DrawerAppManager();
        }
        return instance;
    }

    public void addNewInstalled(List appinfos) {
        // Null or empty input returns before any broadcast or flag change.
        if (appinfos == null || appinfos.size() == 0) {
            return;
        }
        for (int i = 0; i < appinfos.size(); i++) {
            recordLatestInstalled((ShortcutInfo) appinfos.get(i));
        }
        Intent intent = new Intent("com.daldato.dxhome.addapp");
        AppContextHolder.getContext().sendBroadcast(intent);
        prefs.edit().putBoolean("show_new_mark_in_dock", true).commit();
    }

    //记录最后安装的应用
    private void recordLatestInstalled(ShortcutInfo info) {
        if (info == null || info.componentName == null) {
            return;
        }
        // latest_installed is overwritten even when the key is already in the list below.
        StringBuilder sb = new StringBuilder();
        sb.append(info.componentName.getPackageName());
        sb.append("|");
        sb.append(info.componentName.getClassName());
        prefs.edit().putString("latest_installed", sb.toString()).commit();
        //已经记录该应用则不再记录
        String entries = prefs.getString("new_installed_packages", "");
        // On an empty preference, split yields one empty string, which never equals a key, since
        // every key contains "|".
        String arr[] = entries.split(";");
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].equals(sb.toString())) {
                return;
            }
        }
        // Example: stored "a|A" plus new b/B becomes "a|A;b|B". An empty store becomes just "b|B",
        // with no leading separator.
        if ("".equals(entries)) {
            entries = sb.toString();
        } else {
            entries = new StringBuilder(String.valueOf(entries)).append(";").append(sb.toString()).toString();
        }
        prefs.edit().putString("new_installed_packages", entries).commit();
        // The find flag is raised only when a key is actually added; a duplicate returns above
        // without touching it.
        prefs.edit().putBoolean("is_need_to_find_latest_app", true).commit();
    }

    /**
     * Drops exact matches of package|class and rejoins the rest without empty gaps. Unlike
     * removeNewInstalledPackage, it leaves both flags as they are.
     */
    public void removeNewInstalled(String packageName, String className) {
        if (packageName == null || className == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(packageName);
        sb.append("|");
        sb.append(className);
        StringBuilder newStr = new StringBuilder();
        String entries = prefs.getString("new_installed_packages", "");
        String arr[] = entries.split(";");
        for (int i = 0; i < arr.length; i++) {
            if (!arr[i].equals(sb.toString())) {
                if (!"".equals(newStr.toString())) {
                    newStr.append(";");
                }
                newStr.append(arr[i]);
            }
        }
        prefs.edit().putString("new_installed_packages", newStr.toString()).commit();
    }

    public void removeNewInstalledPackage(String packageName) {
        if (packageName == null) {
            return;
        }
        String entries = prefs.getString("new_installed_packages", "");
        StringBuilder newStr = new StringBuilder();
        String arr[] = entries.split(";");
        // The trailing | keeps package com.a from removing the entries of com.ab.
        String packageNameStr = new StringBuilder(String.valueOf(packageName)).append("|").toString();
        for (int i = 0; i < arr.length; i++) {
            if (!arr[i].startsWith(packageNameStr)) {
                if (!"".equals(newStr.toString())) {
                    newStr.append(";");
                }
                newStr.append(arr[i]);
            }
        }
        prefs.edit().putString("new_installed_packages", newStr.toString()).commit();
        // Emptying the list lowers both flags, so no new-app mark remains.
        if ("".equals(newStr.toString())) {
            clearNeedToFindLatestApp();
            clearShowNewMarkInDock();
        }
    }

    public boolean isNewInstalled(String packageName, String className) {
        if (packageName == null || className == null) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(packageName);
        sb.append("|");
        sb.append(className);
        String entries = prefs.getString("new_installed_packages", "");
        String arr[] = entries.split(";");
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].equals(sb.toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns {package, class} from the last recorded install, or null if nothing was recorded.
     */
    public String[] getLatestInstalled() {
        String latest = prefs.getString("latest_installed", "");
        if ("".equals(latest)) {
            return null;
        }
        return latest.split("\\|");
    }

    public boolean isNeedToFindLatestApp() {
        return prefs.getBoolean("is_need_to_find_latest_app", false);
    }

    public void clearNeedToFindLatestApp() {
        prefs.edit().putBoolean("is_need_to_find_latest_app", false).commit();
    }

    public boolean isShowNewMarkInDock() {
        return prefs.getBoolean("show_new_mark_in_dock", false);
    }

    public void clearShowNewMarkInDock() {
        prefs.edit().putBoolean("show_new_mark_in_dock", false).commit();
    }


    /**
     * 保存升级忽略情况
     */
    public void saveUpdateIgnoreList(ArrayList appList) {
        // The old list is removed first, so a null or empty argument leaves no ignore list stored.
        prefs.edit().remove("update_ignore_list").commit();

        if (appList == null || appList.size() == 0) {
            return;
        }

        StringBuffer appInfoBuff = new StringBuffer("");
        Iterator iterator = appList.iterator();
        while (iterator.hasNext()) {
            SerializableAppInfo appInfo = (SerializableAppInfo) iterator.next();
            // Entries without an intent component are skipped and not stored.
            if (appInfo.intent == null || appInfo.intent.getComponent() == null) {
                continue;
            }

            String pkgName = appInfo.intent.getComponent().getPackageName();
            String clsName = appInfo.intent.getComponent().getClassName();

            if (appInfoBuff.length() == 0) {
                appInfoBuff.append(pkgName).append("|").append(clsName);
            } else {
                appInfoBuff.append(";").append(pkgName).append("|").append(clsName);
            }

        }

        prefs.edit().putString("update_ignore_list", appInfoBuff.toString()).commit();
    }

    /**
     * 获取升级被忽略列表
     */
    public List getUpdateIgnoreList(Context context) {
        List rsList = new ArrayList();
        String appInfoStr = prefs.getString("update_ignore_list", "");
        if (!"".equals(appInfoStr)) {
            String[] applist = appInfoStr.split(";");
            for (String appInfo : applist) {
                if (!StringUtils.isEmpty(appInfo)) {
                    String[] keyValue = appInfo.split("\\|");
                    // Entries lacking a class part are dropped. Each kept key becomes a
                    // ShortcutInfo converted with toSerializable.
                    if (keyValue.length > 1) {
                        ShortcutInfo appInfoCache = new ShortcutInfo();
                        appInfoCache.setComponentName(new ComponentName(keyValue[0], keyValue[1]));
                        rsList.add(appInfoCache.toSerializable());
                    }
                }
            }
        }

        return rsList;
    }

    /**
     * The hidden apps' component keys ("package|class").
     */
    public List getHiddenApps(Context context) {
        List keys = new ArrayList();
        // Keys come out in the order findHiddenApps returns its ShortcutInfo items.
        for (Object o : DrawerAppFinder.findHiddenApps(context)) {
            keys.add(StringUtils.componentKey(((ShortcutInfo) o).componentName));
        }
        return keys;
    }
}

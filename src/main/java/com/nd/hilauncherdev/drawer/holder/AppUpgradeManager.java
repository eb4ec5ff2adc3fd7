/*
 * Keeps the list of installed apps that have newer versions on the server, and drives their
 * downloads and installs from drawer folder views. refreshUpgrades posts the installed packages to
 * the server, parses the JSON reply into UpgradeAppInfo records, keeps them in cachedUpgrades and
 * rewrites AppUpgradeTable. getUpgradeItems reloads from that table when memory is empty and turns
 * each record into a drawer item. The static downloadingGroups list holds the folder views chosen
 * for download. performUpgrade and collectDownloadInfos hand work to background tasks that read
 * this list and the shared downloadManager, with each download keyed by getCacheKey.
 * updateUpgradeVersion removes a package from the table, memory and the drawer folder once a newer
 * build is installed.
 */
package com.nd.hilauncherdev.drawer.holder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.View;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.app.database.AppDatabase;
import com.nd.hilauncherdev.app.database.AppUpgradeSql;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.drawer.item.DrawerElement;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.folder.view.FolderBoxedViewGroup;
import com.nd.hilauncherdev.net.HttpRequest2;
import com.nd.hilauncherdev.net.HttpResponse2;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidePosition;
import com.nd.hilauncherdev.exception.JsonArrayWrapper;
import com.nd.hilauncherdev.exception.JsonConfig;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.Md5Util;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.support.AppCache;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadPathHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManager2;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 新软件升级
 */
public class AppUpgradeManager implements UpgradeStarter {
    //正在下载更新的文件夹列表
    static ArrayList downloadingGroups = new ArrayList();
    /**
     * Single shared instance, created lazily by getInstance under the class lock.
     */
    private static AppUpgradeManager instance;
    /**
     * Five %s slots, filled by buildUrl in the order platform, firmware, imei, proj, checksum.
     */
    private String serviceUrl = "https://upgrade-service.example/service.ashx?act=208&platform=%s&fw=%s&imei=%s&ischange=1&proj=%s&checksum=%s";
    /**
     * In-memory copy of the upgrade records. It stays null until setUpgradeList first receives a
     * non-empty list, and removeUpgradeItem edits it in place.
     */
    private List cachedUpgrades;//缓存的更新列表
    /**
     * Prefix of every key that getCacheKey builds. The key is both the download id and the base of
     * the saved APK name.
     */
    private String cacheKeyPrefix = "app_upgrade_";//downloadmanage的key前缀
    /**
     * Package-visible because the task classes call it directly through their manager field.
     */
    DownloadManager2 downloadManager;//下载管理类

    /**
     * The constructor needs the launcher from AppContextHolder. It then schedules
     * UpgradeRefreshTask, so the first download-manager lookup runs off the caller's thread.
     */
    private AppUpgradeManager() {
        downloadManager = new DownloadManager2(AppContextHolder.getLauncher());
        // 预先查询一次下载信息
        ExecutorUtils.executeCached(new UpgradeRefreshTask(this));
    }

    /**
     * The class lock covers both the null check and the creation, so concurrent first calls get
     * one instance.
     */
    public static AppUpgradeManager getInstance() {
        synchronized (AppUpgradeManager.class) {
            if (null == instance) {
                instance = new AppUpgradeManager();
            }
            return instance;
        }
    }

    /**
     * 构建访问服务器API的地址
     *
     * @param context
     * @return
     */
    private String buildUrl(Context context) {
        // Firmware and IMEI go into both the query string and the checksum, so the two must be
        // read once and shared.
        String firmware = DeviceUtil.getFirmwareVersion();
        String vimei = DeviceUtil.getImei(context);
        // Checksum is the MD5 hex of proj, platform, firmware and imei, each followed by "_$_",
        // including a trailing separator. The format call then uses a different order, platform
        // first and proj fourth.
        String checksum = Md5Util.digestHexOf("7600" + "_$_" + "4" + "_$_" + firmware + "_$_" + vimei
                + "_$_");
        String request = String.format(serviceUrl, "4", firmware, vimei, "7600", checksum);

        return request;
    }

    /**
     * 根据已安装的软件列表，从服务器获取升级 app 列表
     */
    private List requestUpgradeList(Context context) {
        // Returns null when the drawer has no apps, when the reply is empty, or when its Code is
        // not 0. Code 0 with an empty Result gives an empty list. A parse error midway leaves
        // whatever records were already added.
        List list = DrawerAppLoader.loadApps(context);
        if (null == list || list.isEmpty())
            return null;

        // 拼接请求参数
        StringBuffer buffer = new StringBuffer("");
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ShortcutInfo itemInfo = (ShortcutInfo) list.get(i);
            if (null == itemInfo)
                continue;

            boolean isValid = true;
            // Only DrawerElement entries are filtered by type. Plain ShortcutInfo items always
            // pass this check.
            if (itemInfo instanceof DrawerElement) {
                DrawerElement element = (DrawerElement) itemInfo;
                if (element.getType() != 2) { // 过滤类型不为 2 的元素
                    isValid = false;
                }
            }

            if (!isValid)
                continue;

            ComponentName cn = itemInfo.componentName;
            if (null == cn || null == cn.getPackageName())
                continue;

            String pkg = cn.getPackageName();
            // A ";" is put in front of the buffer so the first entry also matches ";pkg,". For
            // example, with buffer "a.b,5,1.0;" the package a.b is found and skipped, while "b" is
            // not, because ";b," does not occur.
            int lastIndex = (";" + buffer).lastIndexOf(";" + pkg + ",");
            if (lastIndex == -1) {// 尚未包含时才添加
                PackageInfo packageInfo = null;
                try {
                    // Packages the PackageManager can't find are left out of the request instead
                    // of failing it.
                    packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    continue;
                }
                if (packageInfo == null)
                    continue;
                // Each entry has the form "pkg,versionCode,versionName;", for example
                // "a.b,5,1.0;".
                buffer.append(pkg).append(",").append(packageInfo.versionCode).append(",").append(packageInfo.versionName)
                        .append(";");
            }
        }

        // 从服务器获取需要更新的 App 列表
        HttpRequest2 httpClient = new HttpRequest2(buildUrl(context));
        HashMap params = new HashMap();
        params.put("Content-Type", "application/x-www-form-urlencoded");
        // The whole buffer is sent as a single form field. The one-argument URLEncoder.encode uses
        // the platform default charset.
        HttpResponse2 response = httpClient.post(params, "installedSofts=" + java.net.URLEncoder.encode(buffer.substring(0, buffer.length())));
        String result = response == null ? null : response.getBody();

        // 对结果进行解析
        List appList = null;
        if (null != result && !result.equals("")) {
            try {
                JsonConfig json = new JsonConfig(result);
                // Any Code other than 0 leaves appList null, and callers read that as no update.
                if (json.getInt("Code") == 0) {
                    appList = new ArrayList();
                    JsonArrayWrapper jsonArray = json.getArray("Result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JsonConfig mapJson = jsonArray.getObject(i);

                        UpgradeAppInfo ai = new UpgradeAppInfo();
                        ai.name = mapJson.getString("name");
                        ai.packageName = mapJson.getString("identifier");
                        ai.versionName = mapJson.getString("versionName");
                        // A missing or non-numeric versionCode becomes 0. loadCachedUpgrades later
                        // drops such rows, because no installed version is below 0.
                        try {
                            ai.versionCode = mapJson.getInt("versionCode");
                        } catch (Exception e) {
                            //解析版本号失败用0
                            ai.versionCode = 0;
                            e.printStackTrace();
                        }
                        ai.size = mapJson.getString("size");
                        ai.downloadUrl = mapJson.getString("downloadUrl");
                        // Fresh records start with status "0".
                        ai.status = "0";
                        appList.add(ai);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        params.clear();
        return appList;
    }

    /**
     * 将升级列表保存到数据库
     *
     * @param list
     * @param context
     */
    public static void saveUpgradeList(List list, Context context) {
        // A null or empty list returns before the table is touched, so the previously saved rows
        // survive a failed request.
        if (null == list || list.isEmpty())
            return;
        AppDatabase db = null;
        try {
            db = AppDatabase.open(context);
            //存放数据库操作sql的数组，首条为重置主键SQL
            String[] sqls = new String[list.size() + 1];
            // Resetting the AUTOINCREMENT counter makes the new rows get ids from 1 again after
            // the delete below.
            sqls[0] = "update sqlite_sequence set seq=0 where name='AppUpgradeTable';";
            int index = 1;
            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                UpgradeAppInfo info = (UpgradeAppInfo) iterator.next();
                String sql = AppUpgradeSql.insertUpgradeSql(info);
                sqls[index++] = sql;
            }
            //删除表中所有记录
            db.delete("AppUpgradeTable");
            //重置主键并插入数据
            db.execBatchSQL(sqls, true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 从数据库读取缓存数据
     *
     * @param context
     * @return
     */
    private List loadCachedUpgrades(Context context) {
        //查询出记录存放于List集合中
        AppDatabase db = AppDataFactory.getInstance().getDatabase(context);
        // Columns are read by position 0 to 5, so this depends on the column order of
        // AppUpgradeTable.
        Cursor cursor = db.query("select * from AppUpgradeTable");
        List retList = null;
        if (cursor != null) {
            try {
                // An empty table returns null, and the finally block still closes the cursor and
                // the database.
                if (cursor.getCount() == 0)
                    return null;
                retList = new ArrayList();
                while (cursor.moveToNext()) {
                    UpgradeAppInfo upgradeInfo = new UpgradeAppInfo();
                    upgradeInfo.id = cursor.getInt(0);//主键
                    upgradeInfo.name = cursor.getString(1);
                    upgradeInfo.packageName = cursor.getString(2);
                    upgradeInfo.downloadUrl = cursor.getString(3);
                    upgradeInfo.status = cursor.getString(4);
                    upgradeInfo.versionCode = cursor.getInt(5);
                    //本地包版本号大于或等于服务器返回的包版本号时不加入更新列表
                    int localVersionCode = DeviceUtil.getVersionCode(context, upgradeInfo.packageName);
                    //版本号不大于0的不显示更新信息
                    if (localVersionCode > 0 && localVersionCode < upgradeInfo.versionCode) {
                        retList.add(upgradeInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null)
                    db.close();
            }
        } else if (db != null) {
            db.close();
        }
        return retList;
    }

    /**
     * Returns null for a null record, an empty package name, or a package without a launch intent,
     * so those apps never reach the drawer.
     */
    private SourcedDrawerItem createLauncherItem(Context context, UpgradeAppInfo item) {
        if (null == item)
            return null;

        String pkg = item.packageName;
        if (null == pkg || pkg.equals(""))
            return null;

        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(pkg);
        if (null == intent || intent.getComponent() == null)
            return null;
        AppCache imageCache = AppContextHolder.getAppCache();
        SourcedDrawerItem itemInfo = new SourcedDrawerItem(item);

        // 0 marks this as an app entry.
        itemInfo.itemType = 0; // 软件 Item 类型

        itemInfo.componentName = intent.getComponent();
        itemInfo.setActivity(intent.getComponent());

        // The icon and title come from AppCache by component. Without a cached icon,
        // iconNeedsRefresh keeps its default value.
        Bitmap icon = imageCache.getIcon(intent.getComponent());
        String title = imageCache.getTitle(intent.getComponent());
        if (icon != null) {
            itemInfo.iconBitmap = icon;
            itemInfo.iconNeedsRefresh = false; // 已从缓存取得图标
        }
        // With no cached title, the package label is used and "" replaces a null label. If the
        // lookup throws, the title stays null.
        if (title == null) {
            try {
                // 获取应用程序的名字
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);
                if (packageInfo != null) {
                    title = String.valueOf(packageInfo.applicationInfo.loadLabel(context.getPackageManager()));
                }
                if (title == null) {
                    title = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        itemInfo.title = title;
        return itemInfo;
    }

    /**
     * 根据文件夹对应条目的下载状态进行相应的下载操作
     *
     * @param context
     * @param folderBoxedView
     * @param downloadCallBack 下载状态回调函数
     */
    public void performUpgrade(Context context, final FolderBoxedViewGroup folderBoxedView,
                               final UpgradeProgressListener downloadCallBack) {
        //获取内层SlideDrawerItem 从Group中
        SlidePosition slidePosition = (SlidePosition) folderBoxedView.getTag(R.id.common_view_holder);
        SourcedDrawerItem slideDrawerItem = (SourcedDrawerItem) slidePosition.slideState;
        // The target starts with downloaded false, and UpgradeStateTask may set it to true.
        final UpgradeTarget downloadStateHolder = new UpgradeTarget(folderBoxedView, false);
        //Group中有SlideDrawerItem code和name等信息,
        //可以根据key利用downloadManager查询下载状态来决定按照什么方式进行操作
        ExecutorUtils.executeCached(new UpgradeStateTask(this, slideDrawerItem, folderBoxedView, context,
                downloadStateHolder, downloadCallBack));
    }

    /**
     * 下载list不包含group则添加到list中
     */
    public int addDownloadingGroup(FolderBoxedViewGroup group) {
        // Duplicates are not added. The return value is the list size after the call.
        if (!containsGroup(group))
            downloadingGroups.add(group);
        return downloadingGroups.size();
    }

    /**
     * 下载列表中是否包含某group
     */
    boolean containsGroup(FolderBoxedViewGroup group) {
        return downloadingGroups.contains(group);
    }

    /**
     * 从下载列表中删除某个下载文件夹box
     */
    public boolean removeDownloadingGroup(FolderBoxedViewGroup group) {
        return downloadingGroups.remove(group);
    }

    /**
     * 下载列表是否为空
     */
    public boolean isDownloadListEmpty() {
        return downloadingGroups.isEmpty();
    }

    /**
     * 获取下载列表，整理成Info集合
     */
    public void collectDownloadInfos(final Context context, final UpgradeProgressListener downloadCallBack) {
        // With nothing selected, the listener gets an empty list, state 3 and count 0 at once, on
        // the caller's thread.
        if (isDownloadListEmpty()) {
            if (downloadCallBack != null)
                downloadCallBack.onItemsResult(new ArrayList(), 3,
                        downloadingGroups.size());
            return;
        }
        // Both lists start empty. UpgradeCollectTask fills them on a worker thread.
        final ArrayList holders = new ArrayList(downloadingGroups.size());
        holders.trimToSize();
        final ArrayList downInfos = new ArrayList();
        ExecutorUtils.executeCached(new UpgradeCollectTask(this, holders, context, downInfos, downloadCallBack));

    }

    @Override
    public void startUpgrade(Context context) {
        // The refresh does network and database work, so it runs on the cached executor.
        ExecutorUtils.executeCached(new UpgradeLoadTask(this, context));
    }

    /**
     * 从服务器查询，刷新缓存
     *
     * @param context
     */
    final void refreshUpgrades(Context context) {
        // The order is network, then memory, then database. Both setters ignore null or empty
        // lists, so a failed request keeps the old cache and table.
        List upgrades = requestUpgradeList(context);
        setUpgradeList(upgrades);
        saveUpgradeList(upgrades, context);
    }

    /**
     * 设置升级列表
     *
     * @param upgrades
     */
    public void setUpgradeList(List upgrades) {
        // The existing list object is cleared and refilled rather than replaced.
        if (null == upgrades || upgrades.isEmpty())
            return;

        if (null == cachedUpgrades) {
            cachedUpgrades = new ArrayList();
        }
        cachedUpgrades.clear();
        cachedUpgrades.addAll(upgrades);
    }

    /**
     * 项目是否需要过滤用户已隐藏的项目
     * <p/>
     * @param excludeHideItems
     * @return
     */
    public List getUpgradeItems(Context context, boolean excludeHideItems) {
        // If memory is empty, the rows saved in the database are loaded first. Those rows are
        // already filtered against the installed versions.
        if (cachedUpgrades == null || cachedUpgrades.isEmpty()) {
            setUpgradeList(loadCachedUpgrades(context));
        }

        if (null == cachedUpgrades || cachedUpgrades.isEmpty())
            return null;
        //获取用户隐藏列表
        List hideList = com.nd.hilauncherdev.drawer.hideapp.DrawerAppManager.getInstance().getHiddenApps(context);

        List items = new ArrayList();
        int size = cachedUpgrades.size();
        for (int i = 0; i < size; i++) {
            UpgradeAppInfo item = (UpgradeAppInfo) cachedUpgrades.get(i);
            SourcedDrawerItem element = createLauncherItem(context, item);
            if (element != null) {
                if (excludeHideItems) {//过滤已隐藏项目
                    // With filtering on, an item is added only when its component key is not in
                    // the hidden list.
                    if (!hideList.contains(element.getComponentKey()))
                        items.add(element);
                } else
                    items.add(element);
            }
        }
        return items;
    }

    /**
     * 删除数据库和内存中该包的更新记录
     *
     * @param context
     * @param packgeName
     */
    public boolean updateUpgradeVersion(Context context, String packgeName) {
        AppDatabase db = null;

        // When the installed version can't be read as a positive number, Integer.MAX_VALUE is
        // passed to deleteUpgradeSql instead.
        int version = DeviceUtil.getVersionCode(context, packgeName);
        if (version <= 0)
            version = Integer.MAX_VALUE;
        try {
            db = AppDatabase.open(context);
            String sql = AppUpgradeSql.deleteUpgradeSql(packgeName, version);
            boolean deleted = db.execBatchSQL(new String[] { sql }, false);
            // Memory and the drawer folder are cleaned only when the batch reports success.
            if (deleted) {
                // 删除内存中的更新列表 Item 项
                removeUpgradeItem(packgeName);
                removeLauncherItem(packgeName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    //根据key,返回下载信息信息
    public BaseDownloadInfo getDownloadInfo(String key) {
        // Returns null both when no manager exists and when the key has no record.
        if (downloadManager != null) {
            BaseDownloadInfo info = downloadManager.getDownloadInfo(key);
            if (info != null)
                return info;
        }
        return null;
    }

    //判断group中是否有下载任务
    public boolean isDownloadInProgress(FolderBoxedViewGroup group) {
        try {
            // The item view's tag must be a SourcedDrawerItem. A missing tag or a failed cast is
            // caught and gives false.
            SourcedDrawerItem item = (SourcedDrawerItem) (group.getItemView()).getTag();
            String key = getCacheKey(item.getUpgradeInfo());
            BaseDownloadInfo info = downloadManager.getDownloadInfo(key);
            // State 3 counts as finished. Any other recorded state counts as a download in
            // progress.
            return info != null && info.getState() != 3;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void downloadPandaAppStore(Context context) {
        // The URL comes from DownloadPathHelper with the number 115, and the same number is stored
        // as additional info. The download is queued off the caller's thread through
        // DownloadAddTask.
        final String downloadUrl = DownloadPathHelper.getDownloadUrl(context, "", null, 115);
        BaseDownloadInfo info = new BaseDownloadInfo("", DownloadParserFactory.FILE_APK.getId(),
                downloadUrl, context.getString(R.string.panda_360_appstore),
                AppDataPaths.DOWNLOAD_DIR, "", null);
        info.putAdditionInfo("app_analysis_key_flag", String.valueOf(115));
        ExecutorUtils.executeCached(new DownloadAddTask(this, info));
    }

    /**
     * 清除缓存的文件夹列表
     */
    public static void clearDownloadingGroups() {
        // Uses the same class lock as getInstance.
        synchronized (AppUpgradeManager.class) {
            downloadingGroups.clear();
        }
    }

    public void resetDownloads() {
        downloadManager.reset();
    }

    /**
     * 生成downloadmanage的key,
     * 规则:prefix_packagename_version
     *
     * @param app
     * @return
     */
    public String getCacheKey(UpgradeAppInfo app) {
        // Example: package "a.b" with versionCode 12 gives "app_upgrade_a.b_12". A null app gives
        // "".
        if (app == null)
            return "";
        StringBuffer sb = new StringBuffer();
        sb.append(cacheKeyPrefix).append(app.packageName).append("_").append(app.versionCode);
        return sb.toString();
    }

    /**
     * 从缓存的升级列表中删除该包
     *
     * @param packageName
     */
    private void removeUpgradeItem(String packageName) {
        // Removes every cached record whose package name matches, not only the first one.
        if (null == cachedUpgrades || StringUtils.isEmpty((CharSequence) packageName))
            return;

        try {
            for (Iterator it = cachedUpgrades.iterator(); it.hasNext(); ) {
                UpgradeAppInfo app = (UpgradeAppInfo) it.next();
                if (packageName.equals(app.packageName)) {
                    it.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户更新安装完毕删除抽屉中Item
     *
     * @param packageName
     */
    private void removeLauncherItem(final String packageName) {
        // Returns quietly when there is no launcher, no drawer view, or no folder accepted by
        // UpgradeItemFilter.
        final Launcher launcher = AppContextHolder.getLauncher();
        if (launcher == null)
            return;

        DrawerMainView drawerView = (DrawerMainView) launcher.getDrawerView();
        if (drawerView == null)
            return;

        final View updateFolderView = drawerView.findViewByTag(new UpgradeItemFilter(this));
        if (updateFolderView == null)
            return;

        final FolderInfo folderInfo = (FolderInfo) updateFolderView.getTag();
        List drawerItems = folderInfo.contents;
        boolean isChanged = false;
        for (Iterator it = drawerItems.iterator(); it.hasNext(); ) {
            ShortcutInfo item = (ShortcutInfo) it.next();
            if (item == null || item.componentName == null)
                continue;

            // Items are matched by package name, so every activity of that package is removed from
            // the folder.
            if (item.componentName.getPackageName().equals(packageName)) {
                it.remove();
                isChanged = true;
            }
        }

        if (!isChanged)
            return;

        // The redraw is posted to the UI thread only when something was removed, because this
        // method may run on a worker thread.
        launcher.runOnUiThread(new ViewRefreshTask(this, updateFolderView));
    }
}

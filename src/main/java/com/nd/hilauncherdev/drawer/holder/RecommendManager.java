/*
 * Singleton that supplies recommended, not-yet-installed apps for three source types, "101", "102"
 * and "103", and handles taps on them. Data comes from the server in fetchFromServer and goes into
 * a static pending list for each type; saveToDatabase then replaces that type's stored rows.
 * getItems serves from the pending list and falls back to the database, passes entries through the
 * type's RecommendLoader filter, and wraps them as DrawerItem shortcuts that carry the
 * FolderAppInfo as extra. onItemClick moves an existing download between states or, if there is
 * none, reports the tap and shows a download dialog.
 */
package com.nd.hilauncherdev.drawer.holder;

import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.app.database.AppDatabase;
import com.nd.hilauncherdev.app.database.AppRecommendSql;
import com.nd.hilauncherdev.app.view.FolderAppTextView;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.item.DrawerItem;
import com.nd.hilauncherdev.exception.JsonArrayWrapper;
import com.nd.hilauncherdev.exception.JsonConfig;
import com.nd.hilauncherdev.exception.WrappedException;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.framework.network.HttpRequest;
import com.nd.hilauncherdev.kitset.AppAnalytics;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.SilentInstallSettings;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManager2;
import com.wallpaper.locker.app.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class RecommendManager implements UpgradeStarter {

    /**
     * Per-type caches of FolderAppInfo entries, shared by the background refresh tasks and
     * getItems; getPendingList picks one by type string.
     */
    static List pendingList101 = new ArrayList();
    static List pendingList102 = new ArrayList();
    static List pendingList103 = new ArrayList();

    /**
     * Looks up and drives download tasks by package name in onItemClick, and flags entries already
     * downloading in loadFromDatabase.
     */
    DownloadManager2 downloadManager = new DownloadManager2(AppContextHolder.getLauncher());

    /**
     * One loader per type, each holding this manager; getLoader chooses which one filters entries
     * in getItems.
     */
    private RecommendLoader loader101 = new RecommendLoader("101", this);
    private RecommendLoader loader102 = new RecommendLoader("102", this);
    private RecommendLoader loader103 = new RecommendLoader("103", this);

    /**
     * Private, so only getInstance creates it. Construction immediately schedules a preload task
     * on the cached executor.
     */
    private RecommendManager() {
        ExecutorUtils.executeCached(new PreloadBaiduTask(this));
    }

    private static RecommendManager instance;

    /**
     * Creates the instance lazily under a class lock, so concurrent first calls still produce a
     * single instance.
     */
    public static RecommendManager getInstance() {
        synchronized (RecommendManager.class) {
            if (instance == null) {
                instance = new RecommendManager();
            }
        }
        return instance;
    }

    @Override
    public void startUpgrade(Context context) {
        ExecutorUtils.executeCached(new Load101Task(this, context));  //获取网络数据
        ExecutorUtils.executeCached(new Load102Task(this, context));  //获取网络数据
        ExecutorUtils.executeCached(new Load103Task(this, context));  //获取网络数据
    }

    /**
     * Clears the list first, so a failed or empty fetch leaves the pending list empty rather than
     * stale. The database is rewritten only when the fetch produced at least one entry, so an
     * empty response keeps the rows stored earlier. Any exception is printed and swallowed.
     */
    public void refreshSource(Context context, String srcType) {
        try {

            getPendingList(srcType).clear();
            fetchFromServer(context, srcType);
            if (!getPendingList(srcType).isEmpty()) {
                saveToDatabase(context, srcType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks in order at the pending list, then the database rows, then the loader filter, then
     * converts to shortcuts. Returns null rather than an empty list when no source has data or the
     * filter leaves nothing.
     */
    public List getItems(Context context, String srcType) {
        List entities = getPendingList(srcType);
        if (entities == null || entities.isEmpty()) {
            List entities2 = loadFromDatabase(context, srcType);
            if (entities2 == null || entities2.isEmpty()) {
                return null;
            } else {
                // Copies the database rows into the shared pending list, so later calls for this
                // type are served from memory until refreshSource clears it.
                entities.addAll(entities2);
            }
        }

        List items = getLoader(srcType).filter(context, entities);
        if (items == null || items.isEmpty()) {
            return null;
        }

        List result = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            FolderAppInfo proxy = (FolderAppInfo) items.get(i);
            // Skips null elements of the filtered list.
            if (proxy != null) {
                result.add(toLauncherItem(context, proxy));
            }
        }

        return result;
    }

    /**
     * Handles only DrawerItem shortcuts whose extra is a FolderAppInfo; any other shortcut returns
     * immediately.
     */
    public void onItemClick(Context context, ShortcutInfo shortcutInfo, FolderAppTextView view, int from) {

        FolderAppInfo proxyInfo = null;
        if (shortcutInfo instanceof DrawerItem) {
            DrawerItem item = (DrawerItem) shortcutInfo;
            if (item.extra instanceof FolderAppInfo) {
                proxyInfo = (FolderAppInfo) item.extra;
            }
        }
        if (proxyInfo == null) {
            return;
        }

        BaseDownloadInfo taskInfo = downloadManager.getDownloadInfo(proxyInfo.packageName);
        if (taskInfo != null) {
            // Maps the task's state to an action and a view state: 0 and 4 start the task and show
            // 1, 1 and 2 pause it and show 0, and 3 may install and shows 3. Other states do
            // nothing.
            switch (taskInfo.getState()) {
                case 0:
                    taskInfo.start();
                    view.setDownloadState(1);
                    break;
                case 1:
                case 2:
                    taskInfo.pause(context);
                    view.setDownloadState(0);
                    break;
                case 3:
                    String pkg = taskInfo.getPackageName(context);
                    // Installs only when the downloaded file reports a package name and a version
                    // code other than -1, and that version does not already match the installed
                    // one. Otherwise the view is simply set to 3.
                    if (!StringUtils.isEmpty(pkg) && taskInfo.getVersionCode(context) != -1
                            && !PackageUtil.isPackageVersionMatch(context, pkg, taskInfo.getVersionCode(context))) {
                        SilentInstallSettings.install(context, new File(taskInfo.getFilePath()));
                        // After an install is triggered, the launcher's pending-prompt flag is
                        // cleared if it was set.
                        if (AppContextHolder.getLauncher() != null &&
                                AppContextHolder.<Launcher>getLauncher().getInstallConfig().isPromptPending()) {
                            AppContextHolder.<Launcher>getLauncher().getInstallConfig().setPromptPending(false);
                        }
                    }
                    view.setDownloadState(3);
                    break;
                case 4:
                    taskInfo.start();
                    view.setDownloadState(1);
                    break;
                default:
                    break;
            }

        } else {
            // Compares the decimal string of from. Values other than 101, 102 and 103 send no
            // report but still show the dialog.
            if (String.valueOf(from).equals("103")) {
                AppAnalytics.report(context, proxyInfo.packageName, 103);
            } else if (String.valueOf(from).equals("101")) {
                AppAnalytics.report(context, proxyInfo.packageName, 101);
            } else if (String.valueOf(from).equals("102")) {
                AppAnalytics.report(context, proxyInfo.packageName, 102);
            }


            //提示下载
            View v = LayoutInflater.from(context).inflate(R.layout.drawer_recom_download_dialog, null);
            ImageView img = (ImageView) v.findViewById(R.id.drawer_recom_download_dialog_app_img);
            // Uses iconUrl as the cache key when it starts with the package name, and the package
            // name otherwise; either way loadCachedIcon falls back to the default icon.
            if (!StringUtils.isEmpty(proxyInfo.iconUrl) && proxyInfo.iconUrl.startsWith(proxyInfo.packageName)) {
                img.setImageBitmap(RecommendHelper.loadCachedIcon(proxyInfo.iconUrl));
            } else {
                img.setImageBitmap(RecommendHelper.loadCachedIcon(proxyInfo.packageName));
            }
            TextView info = (TextView) v.findViewById(R.id.drawer_recom_download_dialog_app_info);
            TextView tvSize = (TextView) v.findViewById(R.id.drawer_recom_download_dialog_app_size);
            info.setText(proxyInfo.name);
            tvSize.setText(context.getString(R.string.hint_download_app_size_title) + FileUtils.formatSize(proxyInfo.size));

            // Shows a persistent dialog. The download button goes to ContainerListener with the
            // entry, the view and the source, and the cancel button goes to ResetClickListener.
            DialogViewFactory.createPersistentCustomViewDialog(
                    context,
                    -1,
                    proxyInfo.name,
                    proxyInfo.desc,
                    v,
                    context.getString(R.string.common_button_download),
                    context.getString(R.string.common_button_cancel),
                    new ContainerListener(this, context, proxyInfo, view, from),
                    new ResetClickListener(this)).show();
        }
    }

    /**
     * A null or empty package name returns null without touching the database.
     */
    public FolderAppInfo getRecommend(Context context, String pkgName) {
        if (pkgName == null || pkgName.equals("")) {
            return null;
        } else {
            return queryRecommend(context, pkgName);
        }
    }

    /**
     * Returns without adding anything on an empty response, a nonzero Code, or a missing Content,
     * IconRec or Items; only a WrappedException escapes. Each item that parses and is not
     * installed is appended to the type's pending list.
     */
    private void fetchFromServer(Context context, String srcType) throws WrappedException {
        HttpRequest httpGet = new HttpRequest(RecommendHelper.buildRecommendUrl(srcType), "UTF-8");
        String jsonStr = httpGet.execute((HashMap) null);
        if (jsonStr == null || jsonStr.equals("")) {
            return;
        }

        JsonConfig rootJson = new JsonConfig(jsonStr);
        if (rootJson.getInt("Code") != 0) {
            return;
        }

        JsonConfig contentJson = rootJson.getObject("Content");
        if (contentJson == null) {
            return;
        }

        JsonConfig iconRecJson = contentJson.getObject("IconRec");
        if (iconRecJson == null) {
            return;
        }

        JsonArrayWrapper itemsJsonArr = iconRecJson.getArray("Items");
        if (itemsJsonArr == null || itemsJsonArr.length() <= 0) {
            return;
        }

        for (int i = 0; i < itemsJsonArr.length(); ++i) {
            // Each item has its own try, so a malformed item is skipped without losing the rest.
            try {
                JsonConfig json = itemsJsonArr.getObject(i);
                String pkgName = json.getString("Identifier");
                // Installed packages are never added as recommendations.
                if (PackageUtil.isPackageInstalled(context, pkgName)) {
                    continue;
                }
                String appName = json.getString("Name");
                String appIcon = json.getString("IconUrl");
                // Downloads the icon only when the network is up, an icon URL exists, the package
                // name resolves inside the cache directory, and no icon is cached yet. The file is
                // named by package name, which is the key loadCachedIcon reads.
                if (DeviceUtil.isNetworkAvailable(context) && !StringUtils.isEmpty(appIcon)
                        && isInCacheDir(pkgName) && !RecommendHelper.isIconCached(pkgName)) {
                    BitmapUtils2.downloadToFile(appIcon, RecommendHelper.getCacheDir() + pkgName);
                }
                String appDesc = json.getString("Desc");
                long fileSize = json.getLong("Size");
                FolderAppInfo folderAppInfo = new FolderAppInfo();
                folderAppInfo.name = appName;
                folderAppInfo.packageName = pkgName;
                folderAppInfo.iconUrl = appIcon;
                folderAppInfo.srcType = srcType;
                folderAppInfo.desc = appDesc;
                folderAppInfo.size = fileSize;

                getPendingList(srcType).add(folderAppInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one insert statement per pending entry, then deletes every row of this type before
     * the batch insert, so the table holds exactly the latest fetch for the type.
     */
    private void saveToDatabase(Context context, String srcType) {
        List pendingList = getPendingList(srcType);

        String[] sqls = new String[pendingList.size()];
        int i = 0;
        Iterator iterator = pendingList.iterator();
        while (iterator.hasNext()) {
            FolderAppInfo proxyInfo = (FolderAppInfo) iterator.next();
            sqls[i++] = AppRecommendSql.insertRecommendSql(proxyInfo);
        }

        AppDatabase database = null;
        try {
            database = AppDatabase.open(context);

            database.execSQL(AppRecommendSql.deleteRecommendByType(srcType));

            if (sqls != null && sqls.length > 0) {
                database.execBatchSQL(sqls, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * Reads columns by position, 0 to 6, as id, name, package, icon URL, description, size and
     * source type; this order must match selectRecommendByType. Returns null when there are no
     * rows, or when an exception occurs before the list is created.
     */
    private List loadFromDatabase(Context context, String srcType) {
        Cursor cursor = null;
        AppDatabase database = null;
        List list = null;

        try {
            database = AppDataFactory.getInstance().getDatabase(context);
            cursor = database.query(AppRecommendSql.selectRecommendByType(srcType));

            if (cursor == null || cursor.getCount() == 0) {
                return null;
            } else {
                list = new ArrayList();
                while (cursor.moveToNext()) {
                    FolderAppInfo proxyInfo = new FolderAppInfo();
                    proxyInfo.id = cursor.getInt(0);
                    proxyInfo.name = cursor.getString(1);
                    proxyInfo.packageName = cursor.getString(2);
                    proxyInfo.iconUrl = cursor.getString(3);
                    proxyInfo.desc = cursor.getString(4);
                    proxyInfo.size = cursor.getLong(5);
                    proxyInfo.srcType = cursor.getString(6);
                    // Entries whose package is currently downloading get state 1.
                    if (downloadManager.isDownloading(proxyInfo.packageName)) {
                        proxyInfo.setState(1);
                    }
                    list.add(proxyInfo);
                }

                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }

        return list;
    }

    /**
     * Returns only the first matching row, read in the same column order as loadFromDatabase.
     * Returns null when nothing matches or an exception occurs.
     */
    private FolderAppInfo queryRecommend(Context context, String pkgName) {
        Cursor cursor = null;
        AppDatabase database = null;
        FolderAppInfo proxyInfo = null;

        try {
            database = AppDataFactory.getInstance().getDatabase(context);
            cursor = database.query(AppRecommendSql.selectRecommendByPkg(pkgName));

            if (cursor == null || cursor.getCount() == 0) {
                return null;
            } else {
                while (cursor.moveToNext()) {
                    proxyInfo = new FolderAppInfo();
                    proxyInfo.id = cursor.getInt(0);
                    proxyInfo.name = cursor.getString(1);
                    proxyInfo.packageName = cursor.getString(2);
                    proxyInfo.iconUrl = cursor.getString(3);
                    proxyInfo.desc = cursor.getString(4);
                    proxyInfo.size = cursor.getLong(5);
                    proxyInfo.srcType = cursor.getString(6);
                    return proxyInfo;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }

        return null;
    }

    /**
     * Deletes every stored row for the package, whatever its type.
     */
    public void deleteFromDatabase(Context context, String pkgName) {
        AppDatabase database = null;

        try {
            database = AppDataFactory.getInstance().getDatabase(context);
            database.execSQL(AppRecommendSql.deleteRecommendByPkg(pkgName));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * Builds a DrawerItem whose type is the parsed srcType, so isPresetEntry recognizes it. Its
     * component uses the package name as both package and class, and the entry itself is the extra
     * that onItemClick reads back. Integer.parseInt throws on a non-numeric srcType.
     */
    private ShortcutInfo toLauncherItem(Context context, FolderAppInfo proxyInfo) {
        DrawerItem item = new DrawerItem();
        item.id = proxyInfo.id;
        item.itemType = 0;
        item.type = Integer.parseInt(proxyInfo.srcType);
        item.title = proxyInfo.name;
        item.componentName = new ComponentName(proxyInfo.packageName, proxyInfo.packageName);
        item.setComponent(item.componentName);
        item.setExtra(proxyInfo);

        return item;
    }

    /**
     * Applies the same canonical-path containment check as RecommendHelper's cacheFile, and
     * rejects empty names first.
     */
    private static boolean isInCacheDir(String name) {
        if (StringUtils.isEmpty(name)) {
            return false;
        }
        try {
            File base = new File(RecommendHelper.getCacheDir()).getCanonicalFile();
            File target = new File(RecommendHelper.getCacheDir() + name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private List getPendingList(String srcType) {
        // Any type other than "101" or "102", including null, maps to the 103 list.
        return "101".equals(srcType) ? pendingList101 : ("102".equals(srcType) ? pendingList102 : pendingList103);
    }

    /**
     * Uses the same rule as getPendingList: an unrecognized type falls to loader103.
     */
    private RecommendLoader getLoader(String srcType) {
        return "101".equals(srcType) ? loader101 : ("102".equals(srcType) ? loader102 : loader103);
    }
}

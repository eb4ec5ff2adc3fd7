/*
 * Manages app recommendations tied to the current theme, read from a JSON info file under
 * AppContextHolder.recommendRoot plus the theme folder's app directory. loadTableRecommend fills
 * the shared title and items with shortcuts for listed packages not yet installed, and
 * showTableRecommend can place them in a new drawer folder. isRecommendedPackage and
 * isPackageListed answer membership, reloading when items is empty, and showDownloadDialog builds
 * a confirmation dialog from either the info file or RecommendDatabase. Icon helpers resolve files
 * in the same theme folder and fall back to the database. The single instance is created on the
 * first getInstance call, and every load replaces its items.
 */
package com.nd.hilauncherdev.recommend;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.drawer.hideapp.DrawerAppFinder;
import com.nd.hilauncherdev.drawer.item.DrawerFolder;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 抽屉推荐
 */
public class TableRecommendManager {

    private static TableRecommendManager instance = null;

    /**
     * Folder title from the info file, reset to empty at the start of each load.
     */
    private String title;
    /**
     * Shortcuts for recommended packages not installed at load time; cleared and refilled by
     * loadTableRecommend.
     */
    private List<ShortcutInfo> items = new ArrayList<ShortcutInfo>();

    private TableRecommendManager() {
    }

    public static TableRecommendManager getInstance() {
        if (instance == null) {
            instance = new TableRecommendManager();
        }
        return instance;
    }

    /**
     * Spaces in the theme name become underscores to form the folder path, e.g. "Blue Sky" reads
     * recommendRoot + "Blue_Sky/app/info". Any JSON error is printed and ends the load, keeping
     * the items added before it.
     */
    private void loadTableRecommend(Context context, String themeName) {
        title = "";
        items.clear();
        if (!StringUtils.isEmpty(themeName)) {
            themeName = themeName.replace(" ", "_");
            String info = AppContextHolder.recommendRoot + themeName + "/app/info";
            if (FileUtils.exists(info)) {
                String content = FileUtils.readFileToString(info);
                if (!StringUtils.isEmpty(content)) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        if (jsonObject.has("") && jsonObject.getInt("") == 1 && jsonObject.has("items")) {
                            title = jsonObject.has("title") ? jsonObject.getString("title") : "";
                            JSONArray jsonItems = jsonObject.getJSONArray("items");
                            for (int i = 0; i < jsonItems.length(); i++) {
                                JSONObject jsonItem = (JSONObject) jsonItems.opt(i);
                                // Entries missing pkg or title are skipped.
                                if (jsonItem.has("pkg") && jsonItem.has("title")) {
                                    String packageName = jsonItem.getString("pkg");
                                    //Filter already installed apk
                                    if (PackageUtil.isPackageInstalled(context, packageName)) {
                                        continue;
                                    }
                                    String className = jsonItem.has("") ? jsonItem.getString("") : "";
                                    String name = jsonItem.getString("title");
                                    ComponentName componentName = new ComponentName(packageName, className);
                                    // Each shortcut gets its component and a launch intent built
                                    // from it, but no id until it is added to the drawer.
                                    Intent intent = PackageUtil.getComponentLaunchIntent(componentName);
                                    ShortcutInfo item = new ShortcutInfo();
                                    item.componentName = componentName;
                                    item.intent = intent;
                                    item.title = name;
                                    items.add(item);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Always reloads first, so title and items match the current theme file; the folder is built
     * only when installStat is false and AppContextHolder.isReady reports false.
     */
    public void showTableRecommend(Context context, String themeName, boolean installStat) {
        loadTableRecommend(context, themeName);
        if (!installStat && !AppContextHolder.isReady(context)) {
            // 抽屉中建一个以title为名的文件夹，放入推荐的应用
            DrawerFolder folder = new DrawerFolder();
            folder.title = title;
            for (ShortcutInfo item : items) {
                // Each app is added to the drawer before the folder, and the returned id is
                // written back to its shortcut before the list goes into the folder.
                item.id = DrawerAppFinder.addApp(context, item);
            }
            folder.addItems(items);
            DrawerAppFinder.addFolder(context, folder);
        }
    }

    /**
     * Returns the full path of fileName in the current theme's app folder, or null if the name is
     * empty or no such file exists.
     */
    public static String getIconPath(String fileName) {
        String path = null;
        if (!StringUtils.isEmpty(fileName)) {
            String themeName = ThemeConfig.getInstance(AppContextHolder.getContext()).getThemeName();
            themeName = themeName.replace(" ", "_");
            String filePath = AppContextHolder.recommendRoot + themeName + "/app/" + fileName;
            if (FileUtils.exists(filePath)) {
                path = filePath;
            }
        }
        return path;
    }

    /**
     * Returns null when no file is found or when BitmapFactory cannot decode it.
     */
    public static Bitmap loadIcon(String fileName) {
        String path = getIconPath(fileName);
        return path != null ? BitmapFactory.decodeFile(path) : null;
    }

    /**
     * Looks for a theme icon named after the package and, if none loads, asks RecommendDatabase
     * instead.
     */
    public static Bitmap loadIconOrDefault(Context context, String packageName) {
        Bitmap iconBitmap = loadIcon(packageName);
        return iconBitmap == null ? RecommendDatabase.getIconBitmap(context, packageName) : iconBitmap;
    }

    /**
     * Loads from the current theme when items is empty, so an empty result causes a reload on
     * every call; matching is on package name only.
     */
    public boolean isRecommendedPackage(String packageName) {
        if (StringUtils.isEmpty(packageName)) {
            return false;
        }

        if (items.isEmpty()) {
            String themeName = ThemeConfig.getInstance(AppContextHolder.getContext()).getThemeName();
            loadTableRecommend(AppContextHolder.getContext(), themeName);
        }

        for (ShortcutInfo shortcutInfo : items) {
            if (shortcutInfo.componentName != null && shortcutInfo.componentName.getPackageName() != null && packageName.equals(shortcutInfo.componentName.getPackageName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * True if the package is in the theme list or, failing that, in RecommendDatabase.
     */
    public boolean isPackageListed(Context context, String packageName) {
        return isRecommendedPackage(packageName) || RecommendDatabase.hasRecommendApp(context, packageName);
    }

    /**
     * Prefers the theme info file entry and falls back to the database record; with neither, or
     * with a null context or empty package, no dialog appears.
     */
    public void showDownloadDialog(Context context, String packageName) {

        if (context == null ||
                StringUtils.isEmpty(packageName)) {
            return;
        }

        String themeName = ThemeConfig.getInstance(context).getThemeName();

        PackageInfo2 info = findItemByPackage(themeName, packageName);
        StringBuffer buffer;
        String title;
        String description;
        String filename;
        String iconUrl;

        if (info == null) {
            RecommendApp dbInfo = RecommendDatabase.findRecommendApp(context, packageName);
            if (dbInfo == null) {
                return;
            }

            buffer = new StringBuffer(context.getString(R.string.common_button_download)).append(dbInfo.title);
            title = dbInfo.title;
            description = dbInfo.developer;
            iconUrl = dbInfo.screenshots;
            filename = "table_recommend:" + packageName;

        } else {
            // findItemByPackage fills PackageInfo2 crosswise, so packageName holds the item title
            // and downloadUrl the dec text, and the dialog shows those.
            buffer = new StringBuffer(context.getString(R.string.common_button_download)).append(info.packageName);
            title = info.packageName;
            description = info.downloadUrl;
            iconUrl = info.fileName;
            filename = AppContextHolder.recommendRoot + ThemeConfig.getInstance(context).getThemeName().replace(" ", "_") + "/app/" + packageName;
        }

        showDownloadConfirm(context, packageName, buffer, title, description, filename, iconUrl);
    }

    /**
     * Shows a two-button dialog whose body is the description followed by a tip formatted with the
     * title; the first listener does nothing and the second is a DismissClickListener2.
     */
    private void showDownloadConfirm(Context context, String packageName, StringBuffer buffer, String mTitle, String mDescription, String mFilename, String filename) {

        DialogViewFactory.createTwoButtonDialog(context, buffer,
                mDescription + "\n" + context.getString(R.string.drawer_download_widget_tip, mTitle),
                new NoOpClickListener(this),
                new DismissClickListener2(this)).show();
    }

    /**
     * Re-reads the theme info file on every call and returns the first entry whose pkg equals
     * packageName. name holds pkg, packageName the title, downloadUrl the dec value and fileName
     * the size value, with empty strings for absent optional keys. Returns null when nothing
     * matches or on any parse error.
     */
    private PackageInfo2 findItemByPackage(String themeName, String packageName) {
        if (StringUtils.isEmpty(themeName) || StringUtils.isEmpty(packageName)) {
            return null;
        }
        themeName = themeName.replace(" ", "_");
        String info = AppContextHolder.recommendRoot + themeName + "/app/info";
        if (FileUtils.exists(info)) {
            String content = FileUtils.readFileToString(info);
            if (!StringUtils.isEmpty(content)) {
                try {
                    JSONObject jsonObject = new JSONObject(content);

                    if (!jsonObject.has("items")) {
                        return null;
                    }

                    JSONArray jsonItems = jsonObject.getJSONArray("items");
                    for (int i = 0; i < jsonItems.length(); i++) {

                        JSONObject jsonItem = (JSONObject) jsonItems.opt(i);

                        if (jsonItem.has("pkg") && jsonItem.has("title")) {
                            String apk = jsonItem.getString("pkg");
                            if (packageName.equals(apk)) {
                                String name = jsonItem.getString("title");
                                String description = jsonItem.has("dec") ? jsonItem.getString("dec") : "";
                                String fileName = jsonItem.has("size") ? jsonItem.getString("size") : "";
                                PackageInfo2 item = new PackageInfo2();
                                item.name = apk;
                                item.packageName = name;
                                item.downloadUrl = description;
                                item.fileName = fileName;
                                return item;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

}

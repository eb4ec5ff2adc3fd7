/*
 * Builds the item lists shown on each edit-mode page: add actions, widgets, screen effects, themes
 * and wallpaper images. Each public method returns a fresh raw list. Lists drawn from storage come
 * from listImagesIn, which filters a directory through ImageFileFilter and wraps each match as a
 * wallpaper item tagged with a caller-chosen type. Images for the wallpaper page are merged from
 * two directories and then sorted newest first with ModifiedTimeComparator.
 */
package com.nd.hilauncherdev.launcher.edit.source;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

import com.baidu.dx.personalize.theme.dao.ThemeDao;
import com.baidu.dx.personalize.theme.dao.ThemeExtras;
import com.baidu.dx.personalize.theme.loader.ThemeFileManager;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.AppConfig;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.widget.DrawerWidgetManager;
import com.nd.hilauncherdev.drawer.widget.DynamicWidgetManager;
import com.nd.hilauncherdev.framework.effect.TransitionTables;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.FeatureSwitch;
import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.kitset.util.ImageDownloader;
import com.nd.hilauncherdev.launcher.edit.item.EditIndexedItem;
import com.nd.hilauncherdev.launcher.edit.item.EditModeAddItem;
import com.nd.hilauncherdev.launcher.edit.item.EditShowMoreItem;
import com.nd.hilauncherdev.launcher.edit.item.EditWallpaperItem;
import com.wallpaper.locker.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 获取编辑模式下各个页面的数据
 */
public class EditItems {

    /**
     * Extensions handed to ImageFileFilter, where each is compared, ignoring case, with the text
     * from a file name's last dot onward.
     */
    private static final String[] IMAGE_EXTENSIONS = { ".jpg", ".jpeg", ".gif", ".png", ".bmp", "" };

    /**
     * Returns the add-page entries in a fixed display order. In lite mode the app store and
     * one-key-play entries are left out, so every later entry moves two places forward.
     */
    public static List getEditItems(Context context) {
        List result = new ArrayList<EditModeAddItem>();
        result.add(EditModeAddItem.createDxWidget(context));
        result.add(EditModeAddItem.createSystemWidget(context));
        result.add(EditModeAddItem.createApp(context));
        result.add(EditModeAddItem.createFolder(context));
        result.add(EditModeAddItem.createT9(context));
        result.add(EditModeAddItem.createSystemShortcut(context));
        result.add(EditModeAddItem.createDxShortcut(context));
        if (!FeatureSwitch.isLiteMode()) {
            result.add(EditModeAddItem.createAppStore(context));
            result.add(EditModeAddItem.createOneKeyPlay(context));
        }
        result.add(EditModeAddItem.createThemeShop(context));
        result.add(EditModeAddItem.createRecentInstalled(context));
        result.add(EditModeAddItem.createRecentRunning(context));
        result.add(EditModeAddItem.createDianxinXiaomi(context));
        return result;
    }

    /**
     * Combines widgets from three sources: built-in, plugin, and dynamic widgets found in the
     * widget directory. The combined list is then sorted with the name comparator, so entries from
     * different sources interleave by name.
     */
    public static List getWallpaperItems(Context context) {
        List result = new ArrayList();
        result.addAll(DrawerWidgetManager.getInstance().loadWidgets(false));
        result.addAll(DrawerWidgetManager.getInstance().loadPluginWidgets());
        result.addAll(DynamicWidgetManager.loadWidgets(AppContextHolder.WIDGET_DIR, context, ""));
        Collections.sort(result, DrawerWidgetManager.NAME_COMPARATOR);
        return result;
    }

    /**
     * Builds one effect entry per string in the effects array, reading three parallel sources at
     * the same index: the title from values, the icon from icons and the type from the transition
     * sequence map.
     */
    public static List getEffectItems(Context context) {
        List result = new ArrayList<EditIndexedItem>();
        android.content.res.Resources res = context.getResources();
        String[] values = res.getStringArray(R.array.settings_common_effects_screen_array);
        int sequence[] = TransitionTables.sequenceMap;
        String[] icons = res.getStringArray(R.array.settings_common_effects_screen_drawable);
        // The icons array and the sequence map must each hold at least as many entries as values,
        // or the indexing below throws.
        for (int i = 0; i < values.length; i++) {
            EditIndexedItem item = new EditIndexedItem();
            item.title = values[i];
            // icons[i]和values[i]有对应关系
            int rid = res.getIdentifier(icons[i], "drawable", context.getPackageName());
            item.icon = res.getDrawable(rid);
            item.type = sequence[i];
            result.add(item);
        }
        return result;
    }

    /**
     * Returns theme entries in this order: the local-import entry (type 1), the online entry (type
     * 3), the default theme, the themes from the DAO, and then one entry per path from
     * ThemeFileManager.
     */
    public static List getThemeItems(Context context) {
        List result = new ArrayList<EditShowMoreItem>();
        // 导入本地主题
        EditShowMoreItem localThemeItem = new EditShowMoreItem();
        localThemeItem.type = 1;
        localThemeItem.title = context.getResources().getString(R.string.theme_local_title);
        localThemeItem.icon = context.getResources().getDrawable(R.drawable.edit_mode_theme_local);
        result.add(localThemeItem);

        // 在线主题
        EditShowMoreItem onlineThemeItem = new EditShowMoreItem();
        onlineThemeItem.type = 3;
        onlineThemeItem.title = context.getResources().getString(R.string.theme_online_title);
        onlineThemeItem.icon = context.getResources().getDrawable(R.drawable.edit_mode_theme_online);
        result.add(onlineThemeItem);

        List<ThemeExtras> array = new ArrayList<ThemeExtras>();
        // The default theme is built here rather than read from the DAO. It always comes first
        // among the themes, with id "0" and the same localized string for both names.
        ThemeExtras defaultTheme = new ThemeExtras();
        defaultTheme.themeId = "0";
        defaultTheme.localizedName = context.getResources().getString(R.string.theme_default_name);
        defaultTheme.fallbackName = context.getResources().getString(R.string.theme_default_name);
        array.add(defaultTheme);
        // 获取主题数据
        array.addAll(ThemeDao.getThemesByScene("-1", false, true));
        for (int i = 0; i < array.size(); i++) {
            ThemeExtras themeExtras = array.get(i);
            EditShowMoreItem editShowMoreItem = new EditShowMoreItem();
            editShowMoreItem.themeId = themeExtras.themeId;
            editShowMoreItem.itemType = themeExtras.itemType;
            editShowMoreItem.count = themeExtras.count;
            editShowMoreItem.url = themeExtras.url;
            editShowMoreItem.label = themeExtras.label;
            // Every theme entry starts with the default thumbnail, and only flagged themes may
            // replace it.
            editShowMoreItem.icon = context.getResources().getDrawable(R.drawable.theme_default_thumb);
            // Flagged themes become type 5 and carry a description, while all others are type 0.
            if (themeExtras.flagged) {
                editShowMoreItem.type = 5;
                editShowMoreItem.description = themeExtras.description;

                // When a preview reference exists, its current value replaces the default
                // thumbnail.
                if (themeExtras.previewRef != null) {
                    editShowMoreItem.icon = themeExtras.previewRef.get();
                }
            } else {
                editShowMoreItem.type = 0;
            }
            // The title depends on the locale: the localized name under a Chinese locale, the
            // fallback name otherwise.
            if (AppContextHolder.isChineseLocale()) {
                editShowMoreItem.title = themeExtras.localizedName;
            } else {
                editShowMoreItem.title = themeExtras.fallbackName;
            }
            result.add(editShowMoreItem);
        }
        // 获取旧主题

        ArrayList<String> pandoraPathList = ThemeFileManager.listThemes(false);
        if (pandoraPathList.size() > 0) {
            for (String basePath : pandoraPathList) {
                EditShowMoreItem editShowMoreItem = new EditShowMoreItem();
                editShowMoreItem.count = 100;
                editShowMoreItem.type = 0;
                editShowMoreItem.title = "PandoraTheme";
                editShowMoreItem.themeId = basePath;
                result.add(editShowMoreItem);
            }
        }
        return result;
    }

    /**
     * Lists images in the extras directory as type 9 wallpaper items. listImagesIn always returns
     * a list, which is empty when nothing is found.
     */
    public static List getExtraItems(Context context) {
        List result = new ArrayList<EditWallpaperItem>();
        List list = listImagesIn(ImageDownloader.getExtrasDir(), context, 9);
        if (list != null)
            result.addAll(list);
        return result;
    }

    /**
     * Returns the theme directory path from FileUtils.ensureDir, which serves as the second image
     * source on the wallpaper page.
     */
    private static String getThemeDirectory() {
        return FileUtils.ensureDir(AppConfig.THEME_DIR);
    }

    /**
     * Returns the fixed local-wallpaper and auto-change entries, and the gallery entry only when
     * some activity can pick images. These are followed by images from the download and theme
     * directories, both typed 1, merged and sorted newest first.
     */
    public static List getImageItems(Context context) {
        List result = new ArrayList<EditWallpaperItem>();
        result.add(EditWallpaperItem.createLocalWallpaper(context));
        result.add(EditWallpaperItem.createAutoChangeWallpaper(context));

        if (canPickImage()) {
            result.add(EditWallpaperItem.createWallpaperGallery(context));
        }
        List localImages = listImagesIn(ImageDownloader.getImagesDir(), context, 1);
        List themes = listImagesIn(getThemeDirectory(), context, 1);

        List tmp = new ArrayList();
        if (localImages != null)
            tmp.addAll(localImages);
        if (themes != null)
            tmp.addAll(themes);
        if (tmp != null) {
            // Sorting happens after the merge, so downloaded and theme images are ordered together
            // by modification time rather than grouped by source.
            Collections.sort(tmp, new ModifiedTimeComparator());
            result.addAll(tmp);
        }
        return result;
    }

    /**
     * 获得指定目录下的图片
     */
    private static List listImagesIn(String path, Context context, int type) {
        List result = new ArrayList();
        if (DeviceUtil.isSdCardAvailable()) {
            File dir = new File(path);
            if (dir != null && dir.exists()) {
                File[] imageFiles = dir.listFiles(new ImageFileFilter(IMAGE_EXTENSIONS));
                if (imageFiles != null) {
                    for (int i = 0; i < imageFiles.length; i++) {
                        File imageFile = imageFiles[i];
                        if (imageFile != null && imageFile.exists()) {
                            EditWallpaperItem item = new EditWallpaperItem();
                            // If resolving the canonical path throws, the exception is printed and
                            // only that file is skipped, while the remaining files are still
                            // listed.
                            try {
                                item.type = type;
                                item.path = imageFile.getCanonicalPath();
                                item.sourcePath = imageFile.getCanonicalPath();
                                result.add(item);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 检查是否可以使用系统图片选择库
     */
    private static boolean canPickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "vnd.android.cursor.dir/image");
        PackageManager pm = AppContextHolder.getContext().getPackageManager();
        int size = pm.queryIntentActivities(intent, 0).size();
        return size > 0;
    }
}

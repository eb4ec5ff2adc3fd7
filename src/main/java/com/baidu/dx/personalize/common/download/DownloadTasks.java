/*
 * Static entry points that turn shop items into BaseDownloadInfo tasks and hand them to background
 * Runnables on a cached executor. Each builder picks a parser type from the category string. Theme
 * and series builders add query parameters to .aspx/.ashx URLs, attach statistics extras and
 * report a stat event. The theme and series tasks later call bindDownloadService, enqueueDownload
 * and unbindDownloadService in that order around the shared static downloadService.
 * downloadResource's task uses DownloadManagerWrapper instead.
 */
package com.baidu.dx.personalize.common.download;

import android.content.Context;
import android.content.Intent;

import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.shop3.data.ThemeRequestHelper;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopListItem;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.theme2.ThemeConstants;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadPathHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManager2;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;

import java.util.ArrayList;
import java.util.List;

public class DownloadTasks {

    /**
     * Shared manager, created by bindDownloadService and released by unbindDownloadService. It is
     * null outside that window, and enqueueDownload then drops tasks without notice.
     */
    private static DownloadManager2 downloadService;

    /**
     * Maps a category string to a parser type by exact match. For example, "icons" gives
     * FILE_ICON, while "wallpaper" or null falls back to FILE_THEME.
     */
    public static DownloadParserFactory getFileType(String type) {
        DownloadParserFactory factory = DownloadParserFactory.FILE_THEME;
        if ("widget@lockscreen".equals(type)) {
            factory = DownloadParserFactory.FILE_LOCK;
        } else if ("icons".equals(type)) {
            factory = DownloadParserFactory.FILE_ICON;
        } else if ("widget@baidu_input".equals(type)) {
            factory = DownloadParserFactory.FILE_INPUT;
        }
        return factory;
    }

    /**
     * Queues a theme download. The file is stored as themeId + ".apt" in the shop download
     * directory. saveFolder is passed to ThemeDownloadTask as the source for
     * FileUtils.downloadFile, with its cache path as the target.
     */
    public static void downloadTheme(Context context,
                                     String themeId, String url, String title, String saveFolder,
                                     String category,
                                     int themeAttribute, int undecodeThemeAttrs) {
        // A null URL returns before any record, stat or task is created.
        if (url == null) {
            return;
        }
        String actionFront = ThemeShopUtils.getCachePath(saveFolder,
                ThemeShopUtils.CACHE_DIR);
        StringBuffer downloadUrl = new StringBuffer(url);
        // Common request parameters are added only to .aspx or .ashx endpoints. Other URLs are
        // used unchanged.
        if (url.contains(".aspx") || url.contains(".ashx")) {
            ThemeRequestHelper.appendCommonParams(context, downloadUrl);
        }
        String downloadUrlWithParam = downloadUrl.toString();
        DownloadParserFactory fileType = getFileType(category);

        BaseDownloadInfo info = new BaseDownloadInfo(themeId, fileType.getTypeId(),
                downloadUrlWithParam, title, ThemeShopUtils.DOWNLOAD_DIR,
                themeId + ".apt", actionFront);
        // These extras carry the server id, current category, position, position type and both
        // attribute values along with the download.
        info.putExtra("serThemeId", themeId);
        String currentCategory = String.valueOf(ThemeConstants.getCurrentCategory());
        info.putExtra("themeSp", currentCategory);
        String currentPosition = String.valueOf(ThemeConstants.getCurrentPosition());
        info.putExtra("postionType", currentPosition);
        info.putExtra("postionTypeId", String.valueOf(ThemeConstants.getCurrentPositionType()));
        info.putExtra("ResAttributes", String.valueOf(themeAttribute));
        info.putExtra("ThemeAttributes", String.valueOf(undecodeThemeAttrs));
        // A stat is reported only when the resolved type is FILE_THEME, so lock screen, icon and
        // input downloads are not counted here.
        if (themeId != null && currentCategory != null && DownloadParserFactory.FILE_THEME == fileType) {
            ThemeConstants.reportStatBasic(themeId, currentCategory, ThemeConstants.resTypeTheme,
                    ThemeConstants.getCurrentPosition(), ThemeConstants.getCurrentPositionType(), themeAttribute);
        }
        // Runs on the cached executor, so the record save and the queueing happen off the calling
        // thread.
        ThemeDownloadTask downloadTask = new ThemeDownloadTask(info, saveFolder, category,
                context, actionFront);
        ExecutorUtils.executeCached(downloadTask);
    }

    /**
     * Queues a generic resource download with no statistics extras. The task records it and starts
     * it through DownloadManagerWrapper rather than downloadService.
     */
    public static void downloadResource(Context context,
                                        String id, String url, String title, String resParam, String category) {
        String actionFront = ThemeShopUtils.getCachePath(resParam,
                ThemeShopUtils.CACHE_DIR);
        StringBuffer downloadUrl = new StringBuffer(url);
        // Unlike downloadTheme, URL parameters are always appended here, regardless of the
        // endpoint type.
        DownloadPathHelper.appendUrlParams(context, downloadUrl, null);
        String downloadUrlWithParam = downloadUrl.toString();
        DownloadParserFactory fileType = getFileType(category);

        BaseDownloadInfo info = new BaseDownloadInfo(id, fileType.getTypeId(),
                downloadUrlWithParam, title, ThemeShopUtils.DOWNLOAD_DIR,
                id + ".apt", actionFront);
        ExecutorUtils.executeCached(new ResourceDownloadTask(info, resParam, category, context));
    }


    /**
     * Creates the shared manager only if none exists. A constructor exception is printed and
     * leaves downloadService null.
     */
    public static void bindDownloadService(Context context) {
        if (downloadService == null) {
            try {
                downloadService = new DownloadManager2(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null info, or a manager that failed to bind, results in nothing being queued.
     */
    public static void enqueueDownload(BaseDownloadInfo info) {
        if (info == null) {
            return;
        }
        if (downloadService != null) {
            downloadService.addTask(info);
        }
    }

    /**
     * Releases the manager and clears the field, so the next bindDownloadService creates a new
     * one. If release throws, the field keeps the old manager.
     */
    public static void unbindDownloadService(Context context) {
        if (downloadService != null) {
            try {
                downloadService.release();
                downloadService = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 把listitem中的数据下载，直接下载依赖的资源。
     */
    public static void downloadThemeSeries(Context context, ShopListItem item) {
        // Returns without queueing anything for a null item, null children or an empty child list.
        if (item == null || item.getItems() == null ||
                item.getItems().size() <= 0) {
            return;
        }

        // Target for the series thumbnail, stored under the series folder in the theme directory.
        // It also serves as the series task's action path.
        String path = LauncherApp.THEME_DIR + item.getResId() + "/" + "thumbnail"
                + ".b";
        BaseDownloadInfo seriesInfo = new BaseDownloadInfo(item.getResId(),
                DownloadParserFactory.FILE_THEME_SERIES.getTypeId(),
                "http://download.example", item.getResName(),
                ThemeShopUtils.DOWNLOAD_DIR, "list.apt", path);
        // A pay type of 0 marks the series and all of its children with attrSecond. Any other pay
        // type leaves attrNone.
        int attr = ThemeConstants.attrNone;
        if (item.getPayType() == 0) {
            attr = ThemeConstants.attrSecond;
        }
        seriesInfo.putExtra("serThemeId", item.getResId());
        String currentCategory = String.valueOf(ThemeConstants.getCurrentCategory());
        seriesInfo.putExtra("themeSp", currentCategory);
        seriesInfo.putExtra("postionType", String.valueOf(ThemeConstants.getCurrentPosition()));
        seriesInfo.putExtra("postionTypeId", String.valueOf(ThemeConstants.getCurrentPositionType()));
        seriesInfo.putExtra("ResAttributes", String.valueOf(attr));
        seriesInfo.putExtra("seriesName", item.getResName());
        seriesInfo.putExtra("seriesMarkName", item.getMarkName());
        seriesInfo.putExtra("seriesDesc", item.getDesc());
        // Reports one stat with code 36 for the series as a whole, separate from the per-child
        // reports below.
        if (item.getResId() != null && currentCategory != null) {
            ThemeConstants.reportStatWithId(item.getResId(), 36, currentCategory, ThemeConstants.resTypeTheme,
                    ThemeConstants.getCurrentPosition(), ThemeConstants.getCurrentPositionType(), attr);
        }

        List<BaseDownloadInfo> downList = new ArrayList<BaseDownloadInfo>();
        // Each child becomes its own theme task, saved as childId + ".apt" inside the series
        // folder THEME_DIR + seriesId + "/".
        for (int i = 0; i < item.getItems().size(); i++) {
            ShopBaseItem themeDetail = (ShopBaseItem) item.getItems().get(i);
            String downURL = themeDetail.getDownloadUrl();
            StringBuffer downloadUrl = new StringBuffer(downURL);
            // Same rule as downloadTheme: only .aspx or .ashx URLs get the common parameters.
            if (downURL.contains(".aspx") || downURL.contains(".ashx")) {
                ThemeRequestHelper.appendCommonParams(context, downloadUrl);
            }
            String downloadUrlWithParam = downloadUrl.toString();
            // The child's cache path is derived from its thumbnail URL, not from its download URL.
            String actionFront = ThemeShopUtils.getCachePath(themeDetail.getThumbUrl(),
                    ThemeShopUtils.CACHE_DIR);
            BaseDownloadInfo info = new BaseDownloadInfo(themeDetail.getResId(),
                    DownloadParserFactory.FILE_THEME.getTypeId(),
                    downloadUrlWithParam, themeDetail.getResName(),
                    LauncherApp.THEME_DIR + item.getResId() + "/",
                    themeDetail.getResId() + ".apt",
                    actionFront);
            info.putExtra("serThemeId", themeDetail.getResId());
            // Each child is tagged with the current category.
            currentCategory = String.valueOf(ThemeConstants.getCurrentCategory());
            info.putExtra("themeSp", currentCategory);
            info.putExtra("postionType", String.valueOf(ThemeConstants.getCurrentPosition()));
            info.putExtra("postionTypeId", String.valueOf(ThemeConstants.getCurrentPositionType()));
            info.putExtra("ResAttributes", String.valueOf(attr));
            if (themeDetail.getResId() != null && currentCategory != null) {
                ThemeConstants.reportStatBasic(themeDetail.getResId(), currentCategory, ThemeConstants.resTypeTheme,
                        ThemeConstants.getCurrentPosition(), ThemeConstants.getCurrentPositionType(), attr);
            }
            downList.add(info);
        }
        // The children ride along as sub-downloads of the series info. Only the series info itself
        // is handed to the task and queued.
        seriesInfo.setSubDownloads(downList);
        SeriesDownloadTask task = new SeriesDownloadTask(seriesInfo, item, context, path);
        ExecutorUtils.executeCached(task);
    }

}

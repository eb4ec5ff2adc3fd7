package com.baidu.dx.personalize.theme.shop.shop3.down;

import android.content.Context;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.common.download.DownloadTasks;
import com.baidu.dx.personalize.theme.shopapi.PhoneInfo;
import com.baidu.dx.personalize.theme.shop.SdcardUtils;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV3LauncherExAPI;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopListItem;
import com.baidu.dx.personalize.theme.shop.shop3.b.DownTask;
import com.baidu.dx.personalize.theme.shop.shop3.b.ShopDataStore;
import com.baidu.dx.personalize.theme.shop.util.ShopToast;
import com.nd.hilauncherdev.theme2.ThemeConstants;
import com.nd.hilauncherdev.theme2.ThemeInfo;

import java.util.HashMap;

/**
 * Prepares theme download requests and hands them to the download tasks.
 */
public final class ThemeDownloadManager {
    // 传入数据
    private Context context;
    /**
     * Stored through setListener; no method shown here reads it.
     */
    private ThemeInfo listener;
    /**
     * 下载项
     */
    private ShopBaseItem themeItem;
    /**
     * Download file paths
     */
    public static HashMap keyMap = new HashMap();
    /**
     * -1 means no place id was set.
     */
    private int placeId = -1;

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    /**
     * Handles an already stored task for the current item.
     *
     * @return true if the task was handled and no new download is needed
     */
    private boolean handleExistingTask() {
        // Returns true when the stored task already decided the outcome: installing, applying or
        // downloading. Returns false, and also false on any exception, when a new download should
        // go ahead.
        boolean bool = true;

        try {
            DownTask task = ShopDataStore.getInstance(context)
                    .getTaskByThemeId(themeItem.getKey());

            if (task != null) {
                // —- 处理下载完成但还未应用的状态 ——
                if (task.state == 3) {
                    String newThemeId = task.newThemeId;
                    // An empty or missing new id stored on the task is looked up again from the
                    // store before deciding.
                    if (newThemeId == null || "".equals(newThemeId)) {
                        newThemeId = ShopDataStore.getInstance(context)
                                .getNewThemeId(context, task.themeId);
                    }

                    // A null id after the lookup means the finished download is not installed yet,
                    // so only a toast is shown.
                    if (newThemeId == null) {
                        ShopToast.show(
                                context,
                                R.string.theme_shop_v2_theme_detail_installing_txt
                        );
                        return bool;
                    } else {// 向apply模块发送请求
                        ThemeShopUtils.showToast(ThemeShopUtils.getString(R.string.tab1_apply_theme));

                        ThemeShopV3LauncherExAPI.sendApplyRequestWithName(context,
                                newThemeId, task.themeName, task.themeId);
                        return bool;
                    }
                }

                // --- 处理下载中但还未开始的状态 ---
                else if (task.state == 1) {
                    // 验证是否有下载正在等待
                    if (DownloadService.isDownloading(task.downUrl)) {
                        ThemeShopUtils.showToast(ThemeShopUtils
                                .getString(R.string.theme_wait_for_downloading));
                        return bool;
                    } else {
                        ThemeShopUtils.showToast(ThemeShopUtils
                                .getString(R.string.txt_downloading));
                        return bool;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }

    /**
     * Start downloading theme set
     *
     * @param context
     * @param themeItem
     */
    public void startDownload(Context context,
                              ShopBaseItem themeItem) {
        this.context = context;
        this.themeItem = themeItem;

        if (SdcardUtils.isSdcardAvailable()) {
            if (this.themeItem != null) {
                // This getter's value is used as the download url in this class.
                String downloadUrl = this.themeItem.getDownloadCount();
                if (!handleExistingTask()) {
                    // The device id is appended only for .aspx or .ashx urls that have no "&imei="
                    // yet, so a repeated call never adds it twice. For example, "a.aspx?id=5"
                    // becomes "a.aspx?id=5&imei=<device id>".
                    if ((downloadUrl.contains(".aspx") || downloadUrl.contains(".ashx")) && downloadUrl.indexOf("&imei=") == -1) {
                        downloadUrl = downloadUrl + "&imei=" + PhoneInfo.getDeviceId3(context);
                    }
                    this.themeItem.setDownloadCount(downloadUrl);
                    // Only a free theme is downloaded here (see fetchIfMissing).
                    fetchIfMissing();
                }
            }
        }
    }

    /**
     * Appends the device id to the download urls of the list items and, for
     * a theme series, starts the series download.
     *
     * @param context2
     * @param themeList
     */
    public void prepareTaskList(Context context2, ShopListItem themeList) {
        this.context = context2;
        if (SdcardUtils.isSdcardAvailable()) {
            if (themeList != null) {
                // Length of the list of theme items
                for (int i = 0; i < themeList.getItems().size(); i++) {
                    ShopBaseItem vo = (ShopBaseItem) themeList.getItems().get(i);
                    if (null != vo) {
                        String downloadUrl = vo.getDownloadCount();
                        if ((downloadUrl.contains(".aspx") || downloadUrl.contains(".ashx")) && downloadUrl.indexOf("&imei=") == -1) {
                            downloadUrl = downloadUrl + "&imei=" + PhoneInfo.getDeviceId3(context2);
                        }
                        vo.setDownloadUrl(downloadUrl);
                    }
                }

                // Only a list with series flag 1 is downloaded here; other lists are prepared but
                // not downloaded.
                if (1 == themeList.getSeriesFlag()) {
                    DownloadTasks.downloadThemeSeries(context2, themeList);
                }
            }
        }
    }

    /**
     * Downloads the theme when it is free: the shop's parsers (ShopApi, EventPlanApi) keep the
     * theme's price in the preview url field, and no price or "0" means free.
     */
    private void fetchIfMissing() {
        String previewImageUrl = themeItem.getPreviewUrl();
        if (previewImageUrl == null || previewImageUrl.trim().equals("")
                || previewImageUrl.equals("0")) {
            fetchDetail();
        }
    }

    /**
     * Request subject details service
     */
    private void fetchDetail() {
        int source = ThemeConstants.attrNone;
        int state = themeItem.getState();
        DownloadTasks.downloadTheme(context, themeItem.getKey(),
                themeItem.getDownloadCount(), themeItem.getAuthor(),
                themeItem.getIconUrl(), themeItem.getTag(), source, state);
    }

    public void setListener(
            ThemeInfo listener) {
        this.listener = listener ;
    }
}

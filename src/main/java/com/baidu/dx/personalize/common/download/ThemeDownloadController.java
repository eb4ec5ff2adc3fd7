/*
 * Starts a theme download from the shop UI. An entry call stores the context and item, checks that
 * the SD card is available and the item is not null, and applies the theme instead if it is
 * already installed. Otherwise it adds the device id to .aspx/.ashx URLs and, only for free items,
 * hands off to DownloadTasks.downloadResource. The private helpers read the context and themeItem
 * fields set by the entry call, so they must run after it.
 */
package com.baidu.dx.personalize.common.download;

import android.content.Context;
import android.widget.Toast;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shopapi.PhoneInfo;
import com.baidu.dx.personalize.theme.shopapi.ThemeConfig;
import com.baidu.dx.personalize.theme.shop.SdcardUtils;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV3LauncherExAPI;
import com.baidu.dx.personalize.theme.shop.shop3.db.DownloadRecord;
import com.baidu.dx.personalize.theme.shop.shop3.db.ThemeDownloadDao;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;
import com.baidu.dx.personalize.theme.shop.shop3.model.ThemeDetail;
import com.baidu.dx.personalize.theme.shop.util.ShopToast;

public final class ThemeDownloadController {

    /**
     * Both fields are overwritten by each start call and read by every private helper.
     */
    private Context context;
    private ShopBaseItem themeItem;
    @SuppressWarnings("unused")
    private int downloadStatus = -1;

    /**
     * Returns true when the item needs no download. That happens when its record is in state 3 and
     * an apply request was sent, or when the theme package could not be resolved, in which case an
     * "installing" toast is shown. Any exception is printed and yields false, so the download goes
     * ahead.
     */
    private boolean applyInstalledTheme() {
        try {
            DownloadRecord downInfo = ThemeDownloadDao.getInstance(context)
                    .findById(themeItem.getResId());
            if (downInfo != null && downInfo.state == 3) {
                String themePackage = downInfo.themePackage;
                // A null or empty stored package name is resolved from the downloaded file path.
                if (themePackage == null || "".equals(themePackage)) {
                    themePackage = ThemeDownloadDao.getInstance(context).resolveThemePackage(context, downInfo.filePath);
                }
                if (themePackage == null) {
                    ShopToast.showToast(context, R.string.theme_shop_v2_theme_detail_installing_txt);
                    return true;
                }

                ThemeShopUtils.logEvent(ThemeShopUtils.getString(R.string.tab1_apply_theme));
                ThemeShopV3LauncherExAPI.sendApplyRequestWithName(context, themePackage, downInfo.id, downInfo.filePath);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Adapts a ThemeConfig into a ThemeDetail. The id becomes a string and config.height is stored
     * as the resource type, which later becomes the download category.
     */
    public void startDownloadFromTheme(Context context, ThemeConfig config) {
        this.context = context;
        themeItem = new ThemeDetail();
        themeItem.setResId("" + config.id);
        themeItem.setResName(config.name);
        themeItem.setThumbUrl(config.thumbnailUrl);
        themeItem.setDownloadUrl(config.downloadUrl);
        themeItem.setResType("" + config.height);
        startDownloadItem(context, themeItem);
    }

    /**
     * The checks run in a fixed order: SD card, null item, already installed, then URL adjustment.
     * Each early exit shows a toast or applies the theme, and none of them queues a download.
     */
    public void startDownloadItem(Context context, ShopBaseItem item) {
        this.context = context;
        this.themeItem = item;
        if (!SdcardUtils.isAvailable()) {
            Toast.makeText(context, R.string.sdcard_unfound_msg, Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        if (themeItem == null) {
            Toast.makeText(context, R.string.theme_fetch_loading, Toast.LENGTH_SHORT).show();
            return;
        }

        String downURL = themeItem.getDownloadUrl();
        // 首先判断是否为已经安装的主题
        if (applyInstalledTheme()) {
            return;
        }

        // 追加imei参数
        if ((downURL.contains(".aspx") || downURL.contains(".ashx")
        ) && downURL.indexOf("&imei=") == -1) {
            downURL += ("&imei=" + PhoneInfo.getDeviceId3(context));
        }
        themeItem.setDownloadUrl(downURL);
        fetchDownloadUrlIfMissing();
    }

    /**
     * Continues only for a free item, meaning a price that is null, blank or exactly "0". A price
     * of "0.00" or "1" falls through and nothing is downloaded here.
     */
    private void fetchDownloadUrlIfMissing() {
        String price = themeItem.getPrice();
        if (price == null || price.trim().equals("") || price.equals("0")) {
            startDownloadTask();
        }
    }

    /**
     * The thumbnail URL goes in as resParam and the resource type as the category. A start toast
     * is shown right after the task is queued.
     */
    private void startDownloadTask() {
        DownloadTasks
                .downloadResource(context, themeItem.getResId(), themeItem.getDownloadUrl(),
                        themeItem.getResName(), themeItem.getThumbUrl(), themeItem.getResType());
        ThemeShopUtils.showToast(context, context.getString(R.string.txt_start_download_theme));
    }


}

/*
 * Stops the current theme's download when its cancel control is clicked, cancels any pending
 * install and returns the screen to its price view.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.shop3.down.DownloadCancelHelper;
import com.baidu.dx.personalize.theme.shop.shop3.down.DownloadService;
import com.baidu.dx.personalize.theme.shop.shop3.data.ThemeInstallHelper;
import com.baidu.dx.personalize.theme.shop.shop3.b.DownTask;
import com.baidu.dx.personalize.theme.shop.shop3.b.ShopDataStore;

class ThemeDetailMostInstallListener implements View.OnClickListener {

    final ThemeShopV2ThemeDetailMostActivity activity;

    ThemeDetailMostInstallListener(ThemeShopV2ThemeDetailMostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // 停止这个任务
        try {
            // Returns without any change when no task is stored or the screen already shows the
            // installing text, which the receiver sets once progress reaches 100.
            DownTask task = ShopDataStore.getInstance(activity.context)
                    .getTaskByThemeId(activity.themeInfo.getKey());
            if (task == null
                    || activity.downloadingText
                            .getText()
                            .toString()
                            .equals(
                                    activity.getString(R.string.theme_shop_v2_theme_detail_installing_txt))) {
                return;
            }
            DownloadService.stopDownload(task.downUrl);

            // The cancel helper needs the key as an integer. A non-numeric key throws here, and
            // the catch then skips the cancel and the save.
            int themeId = Integer.valueOf(activity.themeInfo.getKey());
            DownloadCancelHelper.cancel(activity.context, themeId);
            // Saving state 5 keeps the stored task's state in line with the stop.
            task.state = 5;
            ShopDataStore.getInstance(activity.context).saveTask(
                    task);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs even when the try block threw, but not after the early return above.
        ThemeInstallHelper.cancelInstall(activity.context,
            activity.themeInfo.getKey());

        // Setting lastTime makes the receiver drop non-final progress broadcasts for the next 2000
        // ms, so a late update cannot reopen the progress area.
        activity.lastTime = System.currentTimeMillis();
        activity.priceTitleLayout.setVisibility(View.VISIBLE);
        activity.downloadProgressLayout.setVisibility(View.GONE);
    }
}

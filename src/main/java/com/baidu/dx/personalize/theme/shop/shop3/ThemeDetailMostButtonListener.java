/*
 * Routes clicks from the theme detail screen by view id, reading the activity's shared fields for
 * the current theme. The download button works in one of two modes, picked by whether a local
 * theme id is set: it either applies the package found through the stored download task or starts
 * a new download tagged with the list position. Other ids open sharing, the same-author list, the
 * two-code screen or the disclaimer screen.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.shop3.down.ThemeDownloadManager;
import com.baidu.dx.personalize.theme.shop.shop3.data.ThemeListType;
import com.baidu.dx.personalize.theme.shop.shop3.b.DownTask;
import com.baidu.dx.personalize.theme.shop.shop3.b.ShopDataStore;
import com.baidu.dx.personalize.theme.shop.util.ShopUtils;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;

class ThemeDetailMostButtonListener implements View.OnClickListener {

    final ThemeShopV2ThemeDetailMostActivity activity;

    ThemeDetailMostButtonListener(ThemeShopV2ThemeDetailMostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // No branch can act without theme data, so every click is ignored until the activity has
        // loaded it.
        if (activity.themeInfo == null) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.theme_shop_theme_download) {
            // The download receiver sets a non-null local id when a download finishes, so the
            // button then applies the theme instead of downloading it.
            if (activity.localThemeId != null) {
                StatisticsAgent.onEvent(activity.context, 14071304, "");

                try {
                    // The stored task supplies the downloaded file path. If no task exists for
                    // this key, the dereference throws, the catch below absorbs it, and the click
                    // has no effect.
                    DownTask task = ShopDataStore.getInstance(
                            activity.context).getTaskByThemeId(
                            activity.themeInfo.getKey());
                    // In-app mode only asks the user to confirm applying the file. Otherwise the
                    // package is applied at once with the key, the author and the task's download
                    // URL.
                    if (activity.isBaiduInApp) {
                        ThemeApplyHelper.showApplyThemeConfirm(
                                activity.context, task.tmpFilePath);
                    } else {
                        ThemeApplyHelper.applyThemePackage(
                                activity.context,
                                task.tmpFilePath,
                                activity.themeInfo.getKey(),
                                activity.themeInfo.getAuthor(), task.downUrl);
                    }

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } else {
                // The download starts only when showNetworkRemindDialog returns false; otherwise
                // this click does nothing further.
                if (!ShopUtils.showNetworkRemindDialog()) {
                    ThemeDownloadManager downloadManager = new ThemeDownloadManager();
                    // When a theme type is present, its index becomes the place id. Without a
                    // type, no place id is set.
                    if (activity.themeType != null) {
                        downloadManager.setPlaceId(activity.themeType
                                .getIndex());
                    }
                    downloadManager.startDownload(activity.context,
                            activity.themeInfo);

                    StatisticsAgent.onEvent(activity.context,
                            14071301, "");

                    String txt = activity.downloadBtn.getText().toString();
                    if (txt == null) {
                        return;
                    }

                }// endif showNetworkRemindDialog
            }

        } else if (viewId == R.id.theme_shop_theme_share) {
            try {
                activity.shareTheme();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (viewId == R.id.theme_shop_author_other_theme_view) {// 点击了同一作者的主题
            String authorName = activity.themeInfo.getAuthorName();

            // A null or blank author name shows a toast and stops here, so the author list never
            // opens with an empty name.
            if ((authorName == null) || authorName.trim().equals("")) {
                Toast.makeText(
                        activity.context,
                        ThemeShopUtils
                                .getString(R.string.theme_shop_author_no_exsit),
                        Toast.LENGTH_LONG).show();
                return;
            }

            // The author screen receives the author-theme list type index and the author name as
            // extras.
            Intent themeByAuthor = new Intent(activity,
                    ThemeShopV2ThemeByAuthorActivity.class);
            themeByAuthor
                    .putExtra("type", ThemeListType.AUTHORTHEME.getIndex());
            themeByAuthor.putExtra("author_name",
                    activity.themeInfo.getAuthorName());
            activity.startActivity(themeByAuthor);

        } else if (viewId == R.id.theme_shop_wx_share) {
            activity.onEmptyAction();

        } else if (viewId == R.id.theme_shop_twocode_share) {
            activity.openTwoCodeActivity();

        } else if (viewId == R.id.txtNoResponsibility) {
            Intent intent = new Intent(activity,
                    ThemeShopV2NoResponsibilityActivity.class);
            intent.putExtra("downloadUrl", activity.themeInfo.getDownloadCount());
            activity.startActivity(intent);
        }
    }
}

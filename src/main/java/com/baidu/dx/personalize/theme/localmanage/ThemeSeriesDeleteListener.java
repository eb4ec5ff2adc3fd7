/*
 * Carries out the delete choice on the theme series screen. It broadcasts the themeId, then
 * branches on themeType. Type 0 opens a confirmation dialog handled by
 * ThemeSeriesDeleteConfirmListener. Type 2 and the default branch open the system uninstall
 * screen. Type 100 either uninstalls an installed package and queues a SeriesFileDeleteTask, or
 * deletes the theme and posts a SeriesItemRemoveTask to handler3. There is no type-3 case, so type
 * 3 takes the default uninstall path.
 */
package com.baidu.dx.personalize.theme.localmanage;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.dao.ThemeExtras;
import com.baidu.dx.personalize.theme.loader.ThemeFileManager;
import com.nd.hilauncherdev.framework.view.ConfirmDialog;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.theme.ThemeManager2;

import java.io.File;

class ThemeSeriesDeleteListener implements android.content.DialogInterface.OnClickListener {

    ThemeSeriesDeleteListener(ThemeSeriesDetailActivity themeseriesdetailactivity,
                              ThemeExtras themeInfo, int themePosition) {
        activity = themeseriesdetailactivity;
        position = themePosition;
        theme = themeInfo;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // The broadcast is sent for every type before the switch, using the same action string as
        // ThemeDeleteListener.
        Intent intent = new Intent();
        intent.putExtra("themeId", theme.themeId);
        intent.setAction("com.daldato.dxhome.theme.del.fromThemeDetailActivity");
        activity.sendBroadcast(intent);
        switch (theme.themeType) {
            case 0:
                // Type 0 only shows the dialog here. ThemeSeriesDeleteConfirmListener does the
                // delete when its onClick runs.
                new ConfirmDialog(
                        activity.context,
                        activity.context.getResources().getString(
                                R.string.title_delete_theme), activity.context
                        .getResources().getString(
                                R.string.message_delete_theme_waiting), new ThemeSeriesDeleteConfirmListener(
                        this, theme, position));
                break;

            case 2:
                // currentItem keeps the theme being uninstalled. The list is not touched in this
                // branch.
                activity.currentItem = theme;
                Uri uri = Uri.fromParts("package",
                        activity.currentItem.themeId, null);
                Intent intent1 = new Intent("android.intent.action.DELETE", uri);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.context.startActivity(intent1);
                break;

            case 100:
                String packageName = theme.themeId;
                // The "#PANDORA" suffix is stripped so the lookups use the bare package name. For
                // example, "com.x.theme#PANDORA" becomes "com.x.theme".
                if (ThemeFileManager.isPandoraEntry(packageName))
                    packageName = packageName.substring(0, packageName.length()
                            - "#PANDORA".length());
                File file = new File(
                        ThemeFileManager.getThemeFileForEntry(packageName));
                boolean installed = ThemeFileManager
                        .isPackageInstalled(LauncherApp.getAppContext(), packageName);
                if (installed) {
                    activity.currentItem = theme;
                    Intent intent2 = new Intent(
                            "android.intent.action.DELETE");
                    intent2.setData(Uri.parse((new StringBuilder()).append("package:")
                            .append(packageName).toString()));
                    // The uninstall screen starts from the activity without
                    // FLAG_ACTIVITY_NEW_TASK. The file task is queued immediately afterwards, only
                    // for a file that exists and a package that is not a known theme package.
                    activity.startActivity(intent2);
                    if (!ThemeFileManager.isKnownThemePackage(packageName)
                            && file.exists())
                        ExecutorUtils.executeCached(new SeriesFileDeleteTask(
                                this, file));
                } else {
                    // This path is for a package that is not installed. Both deletes use the
                    // original themeId including any suffix, and the entry is removed through
                    // handler3.
                    ThemeManager2.getInstance().deleteTheme(activity.context, theme.themeId);
                    ThemeFileManager.deleteThemeAsync(theme.themeId);
                    activity.handler3.post(new SeriesItemRemoveTask(
                            this, position));
                }
                break;

            default:
                // The default branch also covers type 3 on this screen and opens the system
                // uninstall screen for themeId.
                activity.currentItem = theme;
                Uri uri1 = Uri.fromParts("package",
                        activity.currentItem.themeId, null);
                Intent intent3 = new Intent("android.intent.action.DELETE", uri1);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.context.startActivity(intent3);
                break;
        }
    }

    final ThemeSeriesDetailActivity activity;
    private final int position;
    private final ThemeExtras theme;
}

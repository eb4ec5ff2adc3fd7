/*
 * Carries out the delete choice on the theme detail screen. It first broadcasts the themeId for
 * every theme type, then branches on themeType. Type 0 opens a confirmation dialog, and
 * ThemeDeleteConfirmListener does the delete. Type 2 and the default branch open the system
 * uninstall screen and leave the list unchanged. Type 100 either uninstalls an installed package
 * and queues removal of its leftover file, or deletes the theme and posts a ThemeItemRemoveTask to
 * handler2. Type 3 deletes a shop theme and removes the list entry directly.
 */
package com.baidu.dx.personalize.theme.localmanage;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.dao.ThemeExtras;
import com.baidu.dx.personalize.theme.loader.ThemeFileManager;
import com.baidu.dx.personalize.theme.shop.shop3.b.ShopDataStore;
import com.nd.hilauncherdev.framework.view.ConfirmDialog;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.constant.ThemeActions;

import java.io.File;

class ThemeDeleteListener implements DialogInterface.OnClickListener {

    ThemeDeleteListener(ThemeDetailActivity detailActivity, ThemeExtras themeInfo, int themePosition) {
        activity = detailActivity;
        position = themePosition;
        theme = themeInfo;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // The broadcast goes out before the switch, so for type 0 it is sent before the
        // confirmation has been answered.
        Intent intent = new Intent();
        intent.putExtra("themeId", theme.themeId);
        intent.setAction("com.daldato.dxhome.theme.del.fromThemeDetailActivity");
        activity.sendBroadcast(intent);
        switch (theme.themeType) {
            case 0:
                // Nothing is deleted for type 0 at this point. Deletion waits for the
                // ThemeDeleteConfirmListener passed to the dialog.
                new ConfirmDialog(
                        activity.context,
                        activity.context.getResources().getString(
                                R.string.title_delete_theme), activity.context
                        .getResources().getString(
                                R.string.message_delete_theme_waiting), new ThemeDeleteConfirmListener(
                        this, theme, position));
                break;

            case 2:
                // currentItem records which theme is being uninstalled while the system uninstall
                // screen is open.
                activity.currentItem = theme;
                // Uri.fromParts with the "package" scheme gives package:<themeId>, which is the
                // data form the ACTION_DELETE intent uses.
                Uri uri = Uri.fromParts("package",
                        activity.currentItem.themeId, null);
                Intent intent1 = new Intent("android.intent.action.DELETE", uri);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.context.startActivity(intent1);
                break;

            case 100:
                String packageName = theme.themeId;
                // The suffix is stripped before the file and package lookups. For example,
                // "com.x.theme#PANDORA" becomes "com.x.theme".
                if (ThemeFileManager.isPandoraEntry(packageName))
                    packageName = packageName.substring(0, packageName.length()
                            - "#PANDORA".length());
                File file = new File(
                        ThemeFileManager.getThemeFileForEntry(packageName));
                boolean installed = ThemeFileManager
                        .isPackageInstalled(LauncherApp.getAppContext(), packageName);
                // For an installed package, the theme is recorded in currentItem and the uninstall
                // screen is started from the activity itself, without FLAG_ACTIVITY_NEW_TASK.
                if (installed) {
                    activity.currentItem = theme;
                    Intent intent2 = new Intent(
                            "android.intent.action.DELETE");
                    intent2.setData(Uri.parse((new StringBuilder()).append("package:")
                            .append(packageName).toString()));
                    activity.startActivity(intent2);
                    // The file is deleted only when it exists and the package is not a known theme
                    // package. The deletion is queued right after the uninstall screen starts, not
                    // after the uninstall completes.
                    if (!ThemeFileManager.isKnownThemePackage(packageName)
                            && file.exists())
                        ExecutorUtils.executeCached(new ThemeFileDeleteTask(this, file));
                } else {
                    // For a package that is not installed, both deletes use the unstripped
                    // themeId, and the list entry is removed through handler2.
                    ThemeManager2.getInstance().deleteTheme(activity.context, theme.themeId);
                    ThemeFileManager.deleteThemeAsync(theme.themeId);
                    activity.handler2.post(new ThemeItemRemoveTask(
                            this, position));
                }
                break;

            case 3:
                ThemeManager2.getInstance().deleteShopTheme(activity.context, theme.themeId);
                // An exception from ShopDataStore is printed and ignored, so the broadcast and the
                // list removal still happen.
                try {
                    ShopDataStore.getInstance(activity.context)
                            .deleteByNewThemeId(theme.themeId);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                activity.sendBroadcast(new Intent(ThemeActions.ACTION_THEME_DELETED));
                // Unlike types 0 and 100, this branch changes the list synchronously inside the
                // dialog callback.
                activity.items.remove(position);
                activity.refreshGallery();
                break;

            default:
                // This is the same path as type 2: the system uninstall screen opens, and the list
                // is left for the activity to update.
                activity.currentItem = theme;
                Uri uri1 = Uri.fromParts("package",
                        activity.currentItem.themeId, null);
                Intent intent3 = new Intent("android.intent.action.DELETE", uri1);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.context.startActivity(intent3);
                break;
        }
    }

    final ThemeDetailActivity activity;
    private final int position;
    private final ThemeExtras theme;


}

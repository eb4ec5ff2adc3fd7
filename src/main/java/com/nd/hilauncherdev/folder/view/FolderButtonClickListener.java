package com.nd.hilauncherdev.folder.view;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.drawer.holder.AppUpgradeManager;
import com.nd.hilauncherdev.drawer.item.DrawerElement;
import com.nd.hilauncherdev.folder.activity.FolderEncriptTypeChooseActivity;
import com.nd.hilauncherdev.folder.activity.FolderRenameActivity;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.kitset.util.ToastNotifications;
import com.nd.hilauncherdev.launcher.config.DataChangeNotifier;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.nd.hilauncherdev.webapp.activity.ActivityWebAppMain;
import com.wallpaper.locker.app.R;

class FolderButtonClickListener implements View.OnClickListener {

    final FolderView folderView;

    FolderButtonClickListener(FolderView folderView) {
        this.folderView = folderView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.app_upgrade_btn) {
            folderView.upgradeAll();
            return;
        }
        if (v.getId() == R.id.app_upgrade_sug_btn) {
            folderView.dismissUpgradeSuggestion();
            AppUpgradeManager.getInstance().collectDownloadInfos(((FolderView) folderView).mContext, folderView.upgradeApps);
            return;
        }
        if (folderView.isSpecialFolder(folderView.folderInfo)) {
            return;
        }
        if (folderView.folderInfo instanceof DrawerElement) {
            int type = ((DrawerElement) folderView.folderInfo).getType();
            if (type == 7 || type == 8)
                return;
        }
        Intent mIntent = null;
        switch (v.getId()) {
            case R.id.folder_name:
                if (!folderView.isEditing() && !folderView.isChooseMode()) {
                    folderView.folderNameView.setClickable(false);
                    folderView.getHandler().postDelayed(new ClickableRestoreRunnable(folderView, folderView.folderNameView), folderView.clickDelay);
                    if (LauncherSettings.getInstance2().getLauncherMode() == 2) {
                        folderView.startInlineRename();
                    } else {
                        mIntent = new Intent(((FolderView) folderView).mContext, FolderRenameActivity.class);
                        mIntent.putExtra("name", folderView.folderInfo.title);
                        mIntent.putExtra("", folderView.folderInfo.id);
                        SystemUtil.startActivityForResultSafely(folderView.launcher, mIntent, 103);
                        folderView.launcher.overridePendingTransition(R.anim.zoom_enter_activity,0);
                    }
                }
                break;
            case R.id.folder_encript:
                folderView.encriptButton.setClickable(false);
                folderView.getHandler().postDelayed(new ClickableRestoreRunnable(folderView, folderView.encriptButton), folderView.clickDelay);
                if (folderView.isChooseMode())
                    folderView.addMoreButton.performClick();
                else {
                    mIntent = new Intent(((FolderView) folderView).mContext, FolderEncriptTypeChooseActivity.class);
                    mIntent.putExtra("", folderView.folderInfo.id);
                    mIntent.putExtra("type", folderView.launcher.getFolderManager().getFolderMode());
                    mIntent.putExtra("name", folderView.folderInfo.title);
                    SystemUtil.startActivityForResultSafely(folderView.launcher, mIntent, 2004);
                }
                break;

            case R.id.add_more: {
                if (folderView.launcher.getFolderManager().getFolderMode() == 2
                        && !DataChangeNotifier.isAppsLoaded(((FolderView) folderView).mContext)) {
                    ToastNotifications.showToast(((FolderView) folderView).mContext, R.string.drawer_apps_not_init_tips);
                    break;
                }

                folderView.addMoreButton.setClickable(false);
                folderView.getHandler().postDelayed(new ClickableRestoreRunnable(folderView, folderView.addMoreButton), folderView.clickDelay);
                folderView.optionsPanel.dismiss();

                if (((FolderView) folderView).mContext.getString(R.string.folder_web_app).equals(folderView.folderInfo.title)) {
                    folderView.launcher.getFolderManager().closeFolder(false);
                    mIntent = new Intent(((FolderView) folderView).mContext, ActivityWebAppMain.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ((FolderView) folderView).mContext.startActivity(mIntent);
                } else {
                    folderView.addMoreApps();
                }
                break;
            }

        }
    }
}

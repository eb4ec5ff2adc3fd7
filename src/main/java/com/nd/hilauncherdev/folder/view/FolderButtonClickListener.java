/*
 * Routes clicks from the folder's header and footer buttons to actions on the enclosing
 * FolderView. The two upgrade buttons are handled first and skip every later check. After them,
 * special folders and drawer elements of two types ignore clicks entirely. The name, encrypt and
 * add-more buttons make themselves unclickable and post a ClickableRestoreRunnable after the
 * double-tap timeout, so a second tap inside that window is dropped. Each of these buttons then
 * either starts an activity for a result through the launcher or calls back into FolderView.
 */
package com.nd.hilauncherdev.folder.view;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.drawer.holder.AppUpgradeManager;
import com.nd.hilauncherdev.drawer.item.DrawerElement;
import com.nd.hilauncherdev.folder.activity.FolderEncriptTypeChooseActivity;
import com.nd.hilauncherdev.folder.activity.FolderRenameActivity;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.kitset.util.ToastNotifications;
import com.nd.hilauncherdev.launcher.LauncherModel;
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
        // The upgrade button toggles selection of all entries. It is tested before the
        // special-folder guard, so it works in any folder.
        if (v.getId() == R.id.app_upgrade_btn) {
            folderView.toggleSelectAll();
            return;
        }
        if (v.getId() == R.id.app_upgrade_sug_btn) {
            // initMenuHelper runs before menuHelper is read and handed to the upgrade manager.
            folderView.initMenuHelper();
            AppUpgradeManager.getInstance().collectDownloadInfos(folderView.getContext(), folderView.menuHelper);
            return;
        }
        // Everything below is skipped for special folders, so their name, encrypt and add-more
        // buttons do nothing.
        if (folderView.isSpecialFolder(folderView.folderInfo)) {
            return;
        }
        // Drawer elements of type 7 or 8 are excluded from the actions below in the same way.
        if (folderView.folderInfo instanceof DrawerElement) {
            int type = ((DrawerElement) folderView.folderInfo).getType();
            if (type == 7 || type == 8)
                return;
        }
        // Stays null unless a case needs to start an activity.
        Intent mIntent = null;
        switch (v.getId()) {
            case R.id.folder_name:
                // Renaming is ignored while the folder is being edited or is the update folder.
                if (!folderView.isEditing() && !folderView.isUpdateFolder()) {
                    // The button stays unclickable until the restore runnable fires after
                    // doubleTapTimeout, so a repeated tap that arrives within that delay is not
                    // handled twice.
                    folderView.folderNameView.setClickable(false);
                    folderView.getHandler().postDelayed(new ClickableRestoreRunnable(folderView, folderView.folderNameView), folderView.doubleTapTimeout);
                    // Workspace mode 2 renames inline in the folder view. Any other mode opens
                    // FolderRenameActivity with the current title and id, and the result comes
                    // back under request code 103.
                    if (LauncherSettings.getInstance2().getWorkspaceMode() == 2) {
                        folderView.startRename();
                    } else {
                        mIntent = new Intent(folderView.getContext(), FolderRenameActivity.class);
                        mIntent.putExtra("name", folderView.folderInfo.title);
                        mIntent.putExtra("id", folderView.folderInfo.id);
                        SystemUtil.startActivityForResultSafely(folderView.launcher, mIntent, 103);
                        // Applies the zoom enter animation and no exit animation.
                        folderView.launcher.overridePendingTransition(R.anim.zoom_enter_activity,0);
                    }
                }
                break;
            case R.id.folder_encript:
                // Uses the same double-tap guard as the name button.
                folderView.encryptButton.setClickable(false);
                folderView.getHandler().postDelayed(new ClickableRestoreRunnable(folderView, folderView.encryptButton), folderView.doubleTapTimeout);
                // For the update folder, this button forwards a click to addMoreButton instead of
                // opening the chooser.
                if (folderView.isUpdateFolder())
                    folderView.addMoreButton.performClick();
                else {
                    // The chooser activity receives the folder id, the folder view's current mode
                    // and the title, and its result comes back under request code 2004.
                    mIntent = new Intent(folderView.getContext(), FolderEncriptTypeChooseActivity.class);
                    mIntent.putExtra("id", folderView.folderInfo.id);
                    mIntent.putExtra("type", folderView.launcher.getFolderView().getMode());
                    mIntent.putExtra("name", folderView.folderInfo.title);
                    SystemUtil.startActivityForResultSafely(folderView.launcher, mIntent, 2004);
                }
                break;

            case R.id.add_more: {
                // In mode 2 the drawer model must be loaded first. Otherwise a toast is shown and
                // the method breaks before the guard below, so the button stays clickable.
                if (folderView.launcher.getFolderView().getMode() == 2
                        && !LauncherModel.isLoaded(folderView.getContext())) {
                    ToastNotifications.showToast(folderView.getContext(), R.string.drawer_apps_not_init_tips);
                    break;
                }

                folderView.addMoreButton.setClickable(false);
                folderView.getHandler().postDelayed(new ClickableRestoreRunnable(folderView, folderView.addMoreButton), folderView.doubleTapTimeout);

                // A folder whose title equals the folder_web_app string closes the folder and
                // opens the web app screen, with CLEAR_TOP bringing an existing instance to the
                // top of its task. Any other folder opens the app chooser.
                if (folderView.getContext().getString(R.string.folder_web_app).equals(folderView.folderInfo.title)) {
                    folderView.launcher.getFolderView().close();
                    mIntent = new Intent(folderView.getContext(), ActivityWebAppMain.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    folderView.getContext().startActivity(mIntent);
                } else {
                    folderView.openAppChooser();
                }
                break;
            }

        }
    }
}

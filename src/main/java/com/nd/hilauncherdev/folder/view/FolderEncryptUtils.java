/*
 * Static helpers that open a folder's encryption entrance screen, either directly or after a
 * two-button confirmation dialog whose positive button leads to the same screen with type 1.
 */
package com.nd.hilauncherdev.folder.view;

import android.content.Intent;

import com.nd.hilauncherdev.folder.activity.FolderEncriptEntranceActivity;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.wallpaper.locker.app.R;

public class FolderEncryptUtils {

    /**
     * The negative button only dismisses the dialog. requestCode is carried unchanged to the
     * eventual startActivityForResult call.
     */
    public static void showEncryptDialog(Launcher launcher, FolderInfo folderInfo, int requestCode) {
        DialogViewFactory.createTwoButtonDialog(launcher,
                launcher.getString(R.string.drawer_delete_not_found_app_tips_title),
                launcher.getString(R.string.folder_encript_view_msg),
                new FolderDeleteAppListener(launcher, folderInfo, requestCode),
                new DismissDialogListener())
                .show();
    }

    public static void startEncryptActivity(Launcher launcher, FolderInfo folderInfo, int requestCode, int type) {
        // The entrance activity receives the folder id, the given type and the title. The launcher
        // gets the result back under requestCode.
        Intent intent = new Intent(launcher, FolderEncriptEntranceActivity.class);
        intent.putExtra("id", folderInfo.id);
        intent.putExtra("type", type);
        intent.putExtra("name", folderInfo.title);
        SystemUtil.startActivityForResultSafely(launcher, intent, requestCode);
        // The zoom enter animation is applied after the launch, with no exit animation.
        launcher.overridePendingTransition(R.anim.zoom_enter_activity,0);
    }
}

package com.nd.hilauncherdev.launcher.edit;

import android.content.Intent;

import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherCellFinder;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;

import java.util.List;

/**
 * 编辑面板“新建文件夹”：应用选择返回后，在当前屏的空位新建文件夹并放入所选应用
 */
public final class LauncherEditHelper {

    private LauncherEditHelper() {
    }

    /**
     * The apps chosen ("result") go into a new folder, named by "title" (the default folder name
     * when empty), on a free cell of the current page. Nothing happens without apps or without a
     * free cell (the cell finder tells the user).
     */
    public static void addFromResult(Launcher launcher, Intent data) {
        // Raw list; each element must be a SerializableAppInfo, or the cast in the loop fails.
        List apps = (List) data.getSerializableExtra("result");
        if (apps == null || apps.isEmpty()) {
            return;
        }
        int[] cell = LauncherCellFinder.findEmptyCell(launcher);
        if (cell == null) {
            return;
        }
        ScreenViewGroup workspace = launcher.workspace;
        // -100L is the same container value EditItemInstaller gives workspace items.
        FolderIconTextView folderView = launcher.addFolder(workspace.getCurrentCellLayout(), -100L,
                workspace.getCurrentScreen(), cell[0], cell[1], data.getStringExtra("title"));
        // The folder's info is the tag of the view addFolder returns.
        FolderInfo folder = (FolderInfo) folderView.getTag();
        for (Object o : apps) {
            ShortcutInfo app = new ShortcutInfo((SerializableAppInfo) o);
            folder.addItem(app);
            // Each app is stored under the id of the folder just created.
            BaseLauncherModel.addItemToFolder(launcher, app, folder.id);
        }
        // Redraws the icon so it shows the apps just added.
        folderView.invalidate();
    }
}

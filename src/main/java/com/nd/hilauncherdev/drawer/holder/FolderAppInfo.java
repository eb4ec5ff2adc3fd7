package com.nd.hilauncherdev.drawer.holder;

import android.content.Context;

import com.nd.hilauncherdev.drawer.hideapp.DrawerAppFinder;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.wallpaper.locker.app.R;

/**
 * One recommended app of the folders 101 / 102 / 103 (srcType), as listed by the recommend server
 * and kept in AppRecomTable; its icon is cached under its package name. state 1 means downloading.
 */
public class FolderAppInfo {

    public int id;

    public String name;

    public String packageName;

    public String iconUrl;

    public String desc;

    public long size;

    public String srcType;

    /**
     * Starts at 0. Only 1 (downloading) is set anywhere in the shown code.
     */
    private int state;

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /** 属于101推荐文件夹（工具） */
    public boolean inRecommendFolder() {
        // The constant comes first, so a null srcType gives false instead of throwing.
        return "101".equals(srcType);
    }

    /** 属于102推荐文件夹（游戏） */
    public boolean inSuggestFolder() {
        return "102".equals(srcType);
    }

    /**
     * The drawer folder's id (as text) that this app is recommended for: the tools folder (101)
     * or the games folder (102), found by its title; null when the app has no such folder.
     */
    public String getId(Context context) {
        // srcType 103, or any other value, gives 0 here and so returns null.
        int titleId = inRecommendFolder() ? R.string.folder_kitset : (inSuggestFolder() ? R.string.folder_game : 0);
        if (titleId == 0) {
            return null;
        }
        // The folder is looked up by its title as the current locale's resources spell it.
        ShortcutInfo folder = DrawerAppFinder.findFolderByTitle(context, context.getString(titleId));
        return folder == null ? null : String.valueOf(folder.id);
    }
}

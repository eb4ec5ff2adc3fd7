/*
 * Static helpers that look for free cells in the workspace's current CellLayout and show the
 * out-of-space toast when none is found; isOccupied reports false for any view.
 */
package com.nd.hilauncherdev.launcher;

import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.support.CellFinderBase;
import com.wallpaper.locker.app.R;

public class LauncherCellFinder extends CellFinderBase {

    /**
     * Looks for the nearest 1x1 vacancy with no reference view. It returns null without a toast
     * when there is no current layout, and null with a toast when the layout is full.
     */
    public static int[] findEmptyCell(Launcher launcher) {
        CellLayout layout = launcher.workspace.getCurrentCellLayout();
        int[] result;
        if (layout != null) {
            int[] cell = layout.findNearestVacant(1, 1, (View)null);
            if (cell == null) {
                Toast.makeText(launcher, R.string.out_of_space, Toast.LENGTH_SHORT).show();
                result = null;
            } else {
                int[] vacant = layout.findNearestVacant(1, 1, (View)null);
                result = vacant;
            }
        } else {
            result = null;
        }

        return result;
    }

    public static boolean isOccupied(View view) {
        // 始终视为未被占用
        return false;
    }

    /**
     * The spans are passed on as given and info is not read; the caller gets null when there is no
     * room.
     */
    public static int[] findCellOrToast(Launcher launcher, int spanX, int spanY, ItemInfo info) {
        // 查找空位，没有空间时给出提示
        int[] cell = launcher.workspace.getCurrentCellLayout().findVacantCell(spanX, spanY, (View)null, true);
        if (cell == null) {
            Toast.makeText(launcher, R.string.out_of_space, Toast.LENGTH_SHORT).show();
        }

        return cell;
    }
}

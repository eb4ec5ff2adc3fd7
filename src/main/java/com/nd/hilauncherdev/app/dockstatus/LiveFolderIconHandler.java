/*
 * Shared icon plugin for folder items (CellFinder). The icon is chosen synchronously from the
 * current theme by the folder's iconType. Two types take theme icons converted to bitmaps, and the
 * third uses IconBitmapLoader.loadThemeIcon.
 */
package com.nd.hilauncherdev.app.dockstatus;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.hilauncherdev.app.iconload.IconBitmapLoader;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.launcher.CellFinder;
import com.nd.hilauncherdev.launcher.view.icon.plugin.BaseIconPlugin;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;
import com.nd.hilauncherdev.theme.ThemeManager2;

public class LiveFolderIconHandler extends BaseIconPlugin {

    private static LiveFolderIconHandler instance;

    private LiveFolderIconHandler() {
    }

    public static LiveFolderIconHandler getInstance() {
        if (instance == null) {
            instance = new LiveFolderIconHandler();
        }
        return instance;
    }

    @Override
    public Bitmap loadIcon(IconStateHolder iconView, Object item, Context context, Handler handler) {
        // The base result is ignored; the return value comes only from the branches below.
        super.loadIcon(iconView, item, context, handler);
        if (item instanceof CellFinder) {
            CellFinder cellFinder = (CellFinder) item;
            if (cellFinder.iconType == CellFinder.TYPE_FIRST) {
                return BitmapUtils2.toBitmap(ThemeManager2.getInstance().getThemeIcon("latest_install_app_live_folder"));
            } else if (cellFinder.iconType == CellFinder.TYPE_SECOND) {
                return BitmapUtils2.toBitmap(ThemeManager2.getInstance().getThemeIcon("often_used_live_folder"));
            } else if (cellFinder.iconType == CellFinder.TYPE_THIRD) {
                return IconBitmapLoader.loadThemeIcon("virtual_recommend_live_folder");
            }
        }
        // Reached by items that are not CellFinder, including null, and by any other iconType; the
        // caller then gets no bitmap.
        return null;
    }

}

package com.nd.hilauncherdev.launcher.edit;

import android.view.View;

import com.nd.hilauncherdev.drawer.widget.WidgetItem;
import com.nd.hilauncherdev.launcher.CellFinder;
import com.nd.hilauncherdev.launcher.DrawerItemConverter;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherItemFactory;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.PandaWidgetInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;

/**
 * Puts what the edit panel picked onto the launcher's current page and saves it.
 */
class EditItemInstaller {

    /** A live folder (recently installed, often used) at the cell it carries. */
    static void addLiveFolder(Launcher launcher, CellFinder folder) {
        // Placed on the screen the folder carries, not necessarily the current one.
        addToWorkspace(launcher, folder, launcher.workspace.createItemView(folder), folder.screen);
    }

    /** The launcher shortcut with this title (store, one-key play) at the cell location. */
    static void addNamedShortcut(Launcher launcher, int[] location, String name) {
        // No cell found: nothing is added.
        if (location == null) {
            return;
        }
        ShortcutInfo info = LauncherItemFactory.createShortcut(launcher, location[0], location[1], name);
        // Named shortcuts always take a single cell.
        info.spanX = 1;
        info.spanY = 1;
        addToWorkspace(launcher, info, launcher.workspace.createItemView(info), launcher.workspace.getCurrentScreen());
    }

    /** The launcher's own widget at the cell location of the current page. */
    static void addWidget(Launcher launcher, int[] location, WidgetItem item) {
        // Unlike addNamedShortcut, location must not be null here.
        PandaWidgetInfo info = DrawerItemConverter.createWidgetInfo(launcher, item);
        info.cellX = location[0];
        info.cellY = location[1];
        // Spans below 1 become 1, so the widget always covers at least one cell.
        info.spanX = Math.max(1, item.spanX);
        info.spanY = Math.max(1, item.spanY);
        View view = launcher.workspace.createItemView(info);
        if (view != null) {
            launcher.addWidget(info, view, launcher.workspace.getCurrentScreen());
        }
    }

    /** The app at cell (cellX, cellY) of the current page. */
    static void dropItemAt(Launcher launcher, ShortcutInfo info, int cellX, int cellY) {
        info.cellX = cellX;
        info.cellY = cellY;
        info.spanX = 1;
        info.spanY = 1;
        addToWorkspace(launcher, info, launcher.workspace.createItemView(info), launcher.workspace.getCurrentScreen());
    }

    /** Puts the item's view at the item's cell of the screen and saves the item. */
    static void addToWorkspace(Launcher launcher, ItemInfo info, View view, int screen) {
        // No view: the item is neither placed nor saved.
        if (view == null) {
            return;
        }
        // The same container value LauncherEditHelper passes to addFolder.
        info.container = -100L;
        info.screen = screen;
        // Spans are raised to at least 1 for the layout only; info keeps its own values.
        launcher.workspace.addInScreen(view, screen, info.cellX, info.cellY, Math.max(1, info.spanX),
                Math.max(1, info.spanY));
        BaseLauncherModel.addItemToDatabase(launcher, info, false);
    }

    /** Redraws the workspace pages after the delay, once the new item is laid out. */
    static void refreshDelayed(final Launcher launcher, int delay) {
        // Posted on the workspace view, so it runs on the UI thread after delay ms.
        launcher.workspace.postDelayed(new Runnable() {
            @Override
            public void run() {
                launcher.workspace.refreshScreens();
            }
        }, delay);
    }
}

/*
 * The contract shared by drawer apps and folders: click handling, which elements can be combined,
 * drag and removal rules, special-folder checks, icon, type, order, and conversion to a launcher
 * item.
 */
package com.nd.hilauncherdev.drawer.item;

import android.graphics.Bitmap;
import android.view.View;

import com.nd.hilauncherdev.launcher.info.ItemInfo;

public interface DrawerElement {

    boolean canAddTo(DrawerElement element);

    boolean onClick(View v);

    boolean isLatestInstalledFolder();

    boolean isOftenUsedFolder();

    boolean isWebApp();

    Bitmap getIcon();

    boolean isDraggable();

    boolean isRemovable();

    int getType();

    int getOrder();

    ItemInfo toLauncherItem();
}

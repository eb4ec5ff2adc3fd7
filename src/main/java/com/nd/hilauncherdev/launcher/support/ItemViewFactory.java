package com.nd.hilauncherdev.launcher.support;

import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.DockbarCell;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.IconMaskTextView;

/**
 * Makes the views of home screen items: icon views for shortcuts (on a page or in the dock) and
 * folder icons, each tagged with its item and clickable through the launcher.
 */
public final class ItemViewFactory {

    private ItemViewFactory() {
    }

    /** A page's icon view of the shortcut. */
    public static View createShortcutView(BaseLauncher launcher, ShortcutInfo info) {
        // This gives the same view as createWorkspaceIcon.
        return createWorkspaceIcon(launcher, info);
    }

    public static View createWorkspaceIcon(BaseLauncher launcher, ShortcutInfo info) {
        IconMaskTextView view = new IconMaskTextView(launcher);
        view.setTitle(info.title);
        view.setTag(info);
        // The launcher handles the click and finds the item through the tag.
        view.setOnClickListener(launcher);
        return view;
    }

    /** The dock's icon view of the shortcut. */
    public static View createDockbarIcon(BaseLauncher launcher, ShortcutInfo info) {
        DockbarCell view = new DockbarCell(launcher);
        view.setTitle(info.title);
        view.setTag(info);
        // Dock icons are tagged and clickable the same way as page icons.
        view.setOnClickListener(launcher);
        return view;
    }

    /** The folder's icon, for the page (parent) it goes on. */
    public static View createFolderView(BaseLauncher launcher, ViewGroup parent, FolderInfo info) {
        return createFolderView(launcher, info);
    }

    public static View createFolderView(BaseLauncher launcher, FolderInfo info) {
        FolderIconTextView view = new FolderIconTextView(launcher);
        view.launcher = launcher;
        view.setFolderInfo(info);
        // The folder item is bound to this view, and the view is tagged with the item, so each can
        // reach the other.
        info.bindView(view);
        view.setTitle(info.title);
        view.setTag(info);
        view.setOnClickListener(launcher);
        return view;
    }
}

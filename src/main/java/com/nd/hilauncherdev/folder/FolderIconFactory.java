/*
 * Supplies a new FolderShortcutController on each call, so controllers and their receiver fields
 * are not shared between calls.
 */
package com.nd.hilauncherdev.folder;

import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconListener;
import com.nd.hilauncherdev.launcher.view.icon.ui.factory.IconListenerFactory;

public class FolderIconFactory extends IconListenerFactory {
    @Override
    public FolderIconListener createFolderIconListener() {
        return new FolderShortcutController();
    }
}

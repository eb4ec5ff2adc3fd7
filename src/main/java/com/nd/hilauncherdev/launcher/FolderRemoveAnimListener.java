/*
 * Finishes hiding an app from inside an open folder once the hide animation ends. The folder view
 * is taken from the popup's container. Its item list is rebuilt without the app, or the folder
 * view is dismissed. In both cases the app is then hidden through DrawerAppFinder by its id and
 * marked with hideState 1.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.drawer.hideapp.DrawerAppFinder;
import com.nd.hilauncherdev.folder.view.FolderView;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nineoldandroids.animation.Animator;

import java.util.List;

class FolderRemoveAnimListener implements Animator.AnimatorListener {
    private final ShortcutInfo folderItem;
    private final Launcher launcher;
    final ShortcutMenuPopup owner;

    FolderRemoveAnimListener(ShortcutMenuPopup popup, ShortcutInfo folderItem, Launcher launcher) {
        owner = popup;
        this.folderItem = folderItem;
        this.launcher = launcher;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        final FolderView folderView = (FolderView) owner.container;
        FolderInfo info = folderView.getFolderInfo();
        // With 3 items the app is removed and 2 stay shown; with 1 item the folder view is
        // dismissed instead, passing the popup's folder callback so the drawer reloads when it
        // hides.
        if (info.getItemCount() > 1) {
            info.remove(folderItem);
            List itemList = folderView.getItems();
            itemList.clear();
            itemList.addAll(folderView.getFolderInfo().items);
            // The add entry is appended only for folders not hosted by a CellFinder and not of
            // type 2029 or 2030.
            if (!owner.isInFolder(folderView.getFolderInfo()) && folderView.getFolderInfo().itemType != 2029
                    && folderView.getFolderInfo().itemType != 2030) {
                itemList.add(folderView.getSlidingView().getAddInfo());
            }
            folderView.getSlidingView().getDragItems().clear();
            folderView.refreshView();
        } else {
            launcher.getFolderView().dismiss(owner.getFolderCallback());
        }

        // 隐藏应用
        DrawerAppFinder.hideApp(launcher, folderItem.id);

        folderItem.hideState = 1;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }
}

/*
 * Runnable posted by loadPreview. It removes the placeholder from its screen, adds the built
 * widget at the same cell and span, and then registers that widget with the launcher.
 */
package com.nd.hilauncherdev.widget.pandawidget;

import android.view.View;

class PreviewUpdateTask implements Runnable {
    private final View targetView;
    final PandaWidgetPreviewImageView owner;

    PreviewUpdateTask(PandaWidgetPreviewImageView owner, View targetView) {
        this.owner = owner;
        this.targetView = targetView;
    }

    @Override
    public void run() {
        // 重新放置当前视图
        owner.launcher.workspace.removeViewInScreen(owner.pandaInfo.screen, owner);
        owner.launcher.workspace.addInScreen(targetView, owner.pandaInfo.screen, owner.pandaInfo.cellX,
                owner.pandaInfo.cellY, owner.pandaInfo.spanX, owner.pandaInfo.spanY);
        // The item type is changed before registration, so registerPandaWidget receives the
        // updated value.
        owner.pandaInfo.itemType = 10000;
        owner.launcher.registerPandaWidget(owner.pandaInfo, targetView);
    }
}

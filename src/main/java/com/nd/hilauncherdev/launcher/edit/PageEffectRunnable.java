/*
 * Runnable that applies the chosen page transition effect and then snaps the workspace to a given
 * screen, so the new effect is shown.
 */
package com.nd.hilauncherdev.launcher.edit;

import com.nd.hilauncherdev.framework.effect.TransitionConfig;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.edit.item.EditItem;

class PageEffectRunnable implements Runnable {
    final LauncherEditView editView;
    private final EditItem effectItem;
    private final Workspace workspace;
    private final int screenIndex;

    PageEffectRunnable(LauncherEditView editView, EditItem effectItem2, Workspace workspace, int index) {
        this.editView = editView;
        this.effectItem = effectItem2;
        this.workspace = workspace;
        this.screenIndex = index;
    }

    @Override
    public void run() {
        // The transition type is set globally before the snap, so the snap that follows plays with
        // the newly chosen effect.
        TransitionConfig.setTransitionType(Integer.valueOf(this.effectItem.type).intValue());
        this.workspace.snapToScreen(this.screenIndex, 500, false, false, false);
    }
}

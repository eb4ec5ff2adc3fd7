/*
 * Runnable with the same behaviour as PageEffectRunnable. It sets the global transition type from
 * the effect item's type and then snaps the workspace to the stored screen, so the effect can be
 * seen.
 */
package com.nd.hilauncherdev.launcher.edit;

import com.nd.hilauncherdev.framework.effect.TransitionConfig;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.edit.item.EditItem;

class PageEffectTask implements Runnable {
    final LauncherEditView editView;
    private final EditItem effectItem;
    private final Workspace workspace;
    private final int screenIndex;

    PageEffectTask(LauncherEditView editView, EditItem effectItem2, Workspace workspace, int screenIndex) {
        this.editView = editView;
        this.effectItem = effectItem2;
        this.workspace = workspace;
        this.screenIndex = screenIndex;
    }

    @Override
    public void run() {
        // The order matters: the transition type must be set before snapToScreen, otherwise the
        // snap would use the previous effect.
        TransitionConfig.setTransitionType(Integer.valueOf(this.effectItem.type).intValue());
        this.workspace.snapToScreen(this.screenIndex, 500, false, false, false);
    }
}

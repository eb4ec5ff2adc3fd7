package com.nd.hilauncherdev.launcher.edit;

import com.nd.hilauncherdev.framework.effect.TransitionConfig;
import com.nd.hilauncherdev.launcher.Workspace;

/**
 * After the rolling-wallpaper switch, snaps back to the screen with the current screen effect, so
 * the wallpaper's new scrolling shows.
 */
class RollingEffectRunnable implements Runnable {
    final LauncherEditView editView;
    private final int effect;
    private final Workspace workspace;
    private final int screen;

    RollingEffectRunnable(LauncherEditView editView, int effect, Workspace workspace, int screen) {
        this.editView = editView;
        this.effect = effect;
        this.workspace = workspace;
        this.screen = screen;
    }

    @Override
    public void run() {
        // The effect is set before the snap, so the snap runs with it.
        TransitionConfig.setTransitionType(effect);
        // Snaps to the given screen over 500 ms so the wallpaper scrolls with the new setting.
        workspace.snapToScreen(screen, 500, false, false, false);
    }
}

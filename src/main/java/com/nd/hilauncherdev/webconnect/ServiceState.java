package com.nd.hilauncherdev.webconnect;

/**
 * A self-updater: checks the update server for a newer version of the app. With no argument the
 * check is the user's own (toasts, then downloads a newer version at once); with a flag it is the
 * periodic one (true: asked from a menu, prompts in a dialog; false: a notification).
 */
public interface ServiceState {
    void checkForUpdate();

    void checkForUpdate(boolean profile);
}

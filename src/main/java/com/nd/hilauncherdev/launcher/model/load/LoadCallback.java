package com.nd.hilauncherdev.launcher.model.load;

/**
 * Told once the model has loaded and bound the home screen.
 */
public interface LoadCallback {
    void onLoaded();
}

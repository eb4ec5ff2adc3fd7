package com.nd.hilauncherdev.launcher.base;

/**
 * The launcher's cache of app icons, emptied when a theme is applied so icons are read again.
 */
public interface IconManager {

    /**
     * The application's AppCache serves as this interface; LauncherApp.getIconManager returns it.
     */
    void clearCache();
}

package com.nd.hilauncherdev.launcher.model.loader;

import java.util.List;

/**
 * Takes a list of items loaded off the UI thread (LiveFolderAppLoader hands it the apps).
 */
public interface ItemProvider {

    /**
     * Receives the whole loaded list in one call.
     */
    void applyList(List list);
}

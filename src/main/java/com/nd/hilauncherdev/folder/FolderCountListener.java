/*
 * A callback interface whose single method receives an integer count.
 */
package com.nd.hilauncherdev.folder;

public interface FolderCountListener {
    void onCountChanged(int count);
}

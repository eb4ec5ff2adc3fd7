/*
 * Declares an interface that adds no members of its own to BaseContract.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.launcher.model.BaseContract;

public interface LiveFolderContract extends BaseContract {
}

/*
 * Dialog click listener that calls AppUtils.restartAndKill on the Launcher given at construction
 * for any button, without dismissing the dialog first.
 */
package com.nd.hilauncherdev.launcher;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.AppUtils;

class LauncherConfirmListener implements android.content.DialogInterface.OnClickListener {
    final Launcher launcher;

     LauncherConfirmListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	AppUtils.restartAndKill(launcher);
    }
}

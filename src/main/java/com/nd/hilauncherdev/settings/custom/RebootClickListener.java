/*
 * Confirm button of the restart prompt after a font reset. It shows a progress dialog and runs
 * RebootTask on a cached executor with the root shell opened in promptReboot, so the shell
 * commands stay off the UI thread.
 */
package com.nd.hilauncherdev.settings.custom;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.ProgressDialogUtil;
import com.nd.hilauncherdev.settings.assit.RootShell;

class RebootClickListener implements DialogInterface.OnClickListener {

    final SystemFontStylePreference owner;

    private final RootShell shell;

    RebootClickListener(SystemFontStylePreference owner, RootShell shell) {
        this.owner = owner;
        this.shell = shell;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ProgressDialogUtil.createProgressDialog(owner.context, "正在重启手机...", false).show();
        ExecutorUtils.executeCached(new RebootTask(this, shell));
    }

}

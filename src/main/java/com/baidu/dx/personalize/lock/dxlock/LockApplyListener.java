/*
 * Carries out the final apply step for a lock screen. It applies the package through
 * LockServiceHelper, records a statistics event, broadcasts a module-list refresh so other screens
 * reload, and closes the detail activity, which it holds only for its context and finish.
 */
package com.baidu.dx.personalize.lock.dxlock;

import android.content.Intent;
import android.view.View;

import com.baidu.dx.personalize.lock.LockServiceHelper;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;

class LockApplyListener implements View.OnClickListener {

    final DXLockDetailActivity activity;
    private final String pkgName;

    LockApplyListener(final DXLockDetailActivity activity, final String pkgName) {
        this.activity = activity;
        this.pkgName = pkgName;
    }

    @Override
    public void onClick(final View view) {
        LockServiceHelper.applyLockTheme(pkgName,
                true);
        // 应用锁屏
        StatisticsAgent
                .onEvent(activity.context,
                        14071304, "");
        // The broadcast is sent before finish, so list screens that receive it reload and show the
        // new choice.
        activity.sendBroadcast(new Intent(
                "nd.panda.module.list.refresh"));
        activity.finish();
    }

}

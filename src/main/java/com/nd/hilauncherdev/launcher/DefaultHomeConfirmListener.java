/*
 * Handles the confirm button of the default-home dialog: it calls AppUtils.resetDefaultLauncher,
 * then tries ResolverHelper.tryChooseDefaultHome and falls back to
 * DefaultHomeManager.showHomeChooser only when that returns false.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.resolver.ResolverHelper;
import com.nd.hilauncherdev.kitset.util.AppUtils;

/**
 * 设置默认桌面的监听器
 */
class DefaultHomeConfirmListener implements DialogInterface.OnClickListener {

    private final Context context;

    DefaultHomeConfirmListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.resetDefaultLauncher(this.context);

        if (!ResolverHelper.tryChooseDefaultHome(this.context))
            DefaultHomeManager.showHomeChooser(this.context);
    }
}

/*
 * Shows a confirm dialog built from the apply listener's manager context, with a generic tip title
 * and the install-failure message. Its one button only dismisses it, and the dialog appears each
 * time run is called.
 */
package com.baidu.dx.personalize.theme.localtheme;

import com.baidu.dx.personalize.R;
import com.nd.hilauncherdev.framework.DialogViewFactory;

/**
 * 主题安装失败提示
 * 
 */
class InstallFailTask implements Runnable {

    final ApplyClickListener holder;

    InstallFailTask(ApplyClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        DialogViewFactory
                .createConfirmDialog(
                        holder.manager.context,
                        holder.manager.context.getString(R.string.common_tip),
                        holder.manager.context
                                .getString(R.string.install_fail),
                        new DismissDialogListener(this), true).show();

    }
}

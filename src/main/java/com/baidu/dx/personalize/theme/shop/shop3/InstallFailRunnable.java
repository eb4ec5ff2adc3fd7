/*
 * Runnable, posted to the main activity's handler, that shows a confirm dialog. The title is the
 * common tip string and the message is the install-failure string, both read through the main
 * activity's context.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import com.baidu.dx.personalize.R;
import com.nd.hilauncherdev.framework.DialogViewFactory;

class InstallFailRunnable implements Runnable {
    final ThemeClickListener listener;
    InstallFailRunnable(ThemeClickListener themeClickListener) {
        this.listener = themeClickListener;
    }

    @Override
    public void run() {
        DialogViewFactory.createConfirmDialog(listener.activity.context, listener.activity.context.getString(R.string.common_tip),
        		listener.activity.context.getString(R.string.install_fail),
        		new InstallFailDismissListener(this), true).show();
    }
}

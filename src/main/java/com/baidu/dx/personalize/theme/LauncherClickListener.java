/*
 * Click handler that opens a launcher activity by a fixed class name inside the captured context's
 * own package.
 */
package com.baidu.dx.personalize.theme;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class LauncherClickListener implements View.OnClickListener {
    private final Context context;

    LauncherClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Intent it = new Intent();
        it.setClassName(context, "com.nd.hilauncherdev.launcher.Launcher");
        // NEW_TASK lets the start succeed when the context is not an Activity.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }
}

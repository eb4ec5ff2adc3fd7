/*
 * Receiver that PandaWidgetPreviewImageView registers for added packages while it is attached.
 * When the added package matches the view's widget package, it reruns loadPreview so the
 * placeholder can be replaced by the real widget.
 */
package com.nd.hilauncherdev.widget.pandawidget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

class PackageAddedReceiver extends HiBroadcastReceiver {
    final PandaWidgetPreviewImageView view;

    PackageAddedReceiver(PandaWidgetPreviewImageView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri uri = intent.getData();
        // Package broadcasts carry a package: URI, so its scheme-specific part is the package
        // name.
        String packageName = uri.getSchemeSpecificPart();

        Log.e("PandaWidgetPreviewImage", "packageName=" + packageName + ", info.pandaWidgetPackage=" +
                view.pandaInfo.pandaWidgetPackage);
        // Case is ignored in the comparison; an empty name never matches.
        if (!StringUtils.isEmpty(packageName) && packageName.equalsIgnoreCase(view.pandaInfo.pandaWidgetPackage))
            view.loadPreview();
    }
}

/*
 * Runnable posted on the preview view's handler when the real widget view can't be built; it shows
 * a toast built from the panda_widget_fetch_error string.
 */
package com.nd.hilauncherdev.widget.pandawidget;

import com.nd.hilauncherdev.kitset.util.ToastNotifications;
import com.wallpaper.locker.app.R;

class FetchErrorTask implements Runnable {
    private final String packageName;
    final PandaWidgetPreviewImageView view;

    FetchErrorTask(PandaWidgetPreviewImageView view, String packageName) {
        this.view = view;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        // The same name fills both format arguments of the string; loadPreview passes the widget
        // name here.
        String text = view.getContext().getString(R.string.panda_widget_fetch_error, packageName, packageName);
        ToastNotifications.showToast(view.getContext(), text);
    }
}

/*
 * Inflater filter that allows only view classes annotated with RemoteViews.RemoteView; for any
 * other class onLoadClass returns false, so inflating it fails.
 */
package com.nd.hilauncherdev.dxwidget;

import android.view.LayoutInflater;
import android.widget.RemoteViews;

class RemoteViewFilter implements LayoutInflater.Filter {
    @Override
    public boolean onLoadClass(Class clazz) {
        return clazz.isAnnotationPresent(RemoteViews.RemoteView.class);
    }
}

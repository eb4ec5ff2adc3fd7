package com.nd.hilauncherdev.launcher.edit;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.animation.Animation;

import com.nd.hilauncherdev.drawer.widget.WidgetItem;
import com.nd.hilauncherdev.launcher.LauncherActivityResultHelper;

/**
 * The system widget has flown to its cell: binds a new widget id to its provider and lets the
 * launcher's widget flow (request 9) configure and place it. Without the bind permission the
 * system is asked first, with the same request code.
 */
class WidgetDropListener extends EditAnimationListener {
    final LauncherEditView editView;
    private final WidgetItem widgetItem;

    WidgetDropListener(LauncherEditView owner, LauncherEditView editView, WidgetItem widgetItem) {
        super(owner);
        this.editView = editView;
        this.widgetItem = widgetItem;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        editView.launcher.dragLayer.removeView(getAnimView());
        editView.setInputEnabled(true);
        int appWidgetId = editView.launcher.getWidgetHost().allocateAppWidgetId();
        ComponentName provider = new ComponentName(widgetItem.getPackageName(), widgetItem.getActivityName());
        Intent intent = new Intent();
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        if (AppWidgetManager.getInstance(editView.launcher).bindAppWidgetIdIfAllowed(appWidgetId, provider)) {
            LauncherActivityResultHelper.handleActivityResult(9, Activity.RESULT_OK, intent, editView.launcher);
        } else {
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_BIND);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, provider);
            editView.launcher.startActivityForResult(intent, 9);
        }
    }
}

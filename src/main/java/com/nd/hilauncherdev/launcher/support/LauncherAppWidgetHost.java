/*
 * AppWidgetHost whose hosted widget views are LauncherAppWidgetHostView instances instead of the
 * platform's default view class.
 */
package com.nd.hilauncherdev.launcher.support;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import com.nd.hilauncherdev.launcher.view.LauncherAppWidgetHostView;

public class LauncherAppWidgetHost extends AppWidgetHost {
	public LauncherAppWidgetHost(Context context, int hostId) {
		super(context, hostId);
	}

	@Override
	protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
		// The widget id and provider info go unused here, because the host binds the widget to the
		// returned view after this call.
		return new LauncherAppWidgetHostView(context);
	}
}

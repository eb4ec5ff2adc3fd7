package com.nd.weather.widget;

import android.content.Context;
import android.content.Intent;

/**
 * What a tap on the weather widget or a weather banner does: open one of the weather screens, or
 * ask for fresh weather.
 */
public final class WidgetActions {

	/** Opens the weather detail screen. */
	public static final int ACTION_WEATHER = 1;
	/** Fetches the weather again and redraws the widget. */
	public static final int ACTION_REFRESH = 2;
	/** Opens the city manager. */
	public static final int ACTION_CITY = 3;
	/** Opens the weather settings. */
	public static final int ACTION_SETTINGS = 4;

	/**
	 * Applies to one startAction only, which clears it.
	 */
	private static String targetClass = null;

	private WidgetActions() {
	}

	/** A screen to open instead of the action's own by the next startAction. */
	public static void setTargetClass(String className) {
		targetClass = className;
	}

	/** Runs a widget's action: a refresh, or the screen the action opens. */
	public static void perform(Context context, int widgetId, int action, int value, int extra) {
		if (action == ACTION_REFRESH) {
			// Starts the refresh service, then redraws the widgets at once with what is stored.
			TimeService.start(context, true);
			WidgetUpdater.refresh(context);
		} else {
			startAction(context, action, value, extra);
		}
	}

	/**
	 * Opens the screen of the action (or the class set before), in a new task since widgets and
	 * banners start it from outside an activity; the source goes along as the "from" extra.
	 */
	public static void startAction(Context context, int action, int from, int flags) {
		String className = targetClass;
		// Cleared before use, so it applies once even when the start below fails.
		targetClass = null;
		if (className == null) {
			switch (action) {
			case ACTION_CITY:
				className = "com.nd.weather.widget.UI.weather.UIWidgetCityMgrAty";
				break;
			case ACTION_SETTINGS:
				className = "com.nd.weather.widget.UI.setting.UISettingActivity";
				break;
			// perform runs a refresh itself and never calls back here, so this cannot loop.
			case ACTION_REFRESH:
				perform(context, 0, action, from, flags);
				return;
			default:
				className = "com.nd.weather.widget.UI.weather.UIWeatherFragmentAty";
				break;
			}
		}
		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), className);
		intent.putExtra("from", from);
		// flags 1 also clears the screens above the target when it is already running.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | (flags == 1 ? Intent.FLAG_ACTIVITY_CLEAR_TOP : 0));
		// A failed start is only logged.
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

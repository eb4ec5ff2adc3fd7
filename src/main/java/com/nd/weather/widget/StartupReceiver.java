/*
 * Reacts to connectivity changes and a weather-request broadcast; each non-null intent first runs
 * WidgetUpdater.init, then StartupGuard may stop it. On a connectivity change the widget
 * refreshes, and with a network available TimeService starts, CalendarLogic is notified and
 * huang_li_last_error_time is removed from calendarWidgetSet.
 */
package com.nd.weather.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import com.nd.hilauncherdev.kitset.util.NetworkUtil;
import com.nd.calendar.logic.CalendarLogic;
import com.nd.calendar.util.DateUtils;

public class StartupReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        // Swaps in the application context, which outlives this receiver call.
        context = context.getApplicationContext();

        WidgetUpdater.init(context);

        if (StartupGuard.isBlocked(context)) {
            return;
        }

        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            WidgetUpdater.refresh(context);

            if (NetworkUtil.isNetworkAvailable(context)) {
                TimeService.start(context, false);

                CalendarLogic.getInstance(context).onNetworkAvailable();
                PreferenceHelper.getSharedPreferences(context, "calendarWidgetSet").edit().remove("huang_li_last_error_time").commit();
            }
        } else if ("nd.pandahome.weather.request".equals(action)) {
            // Worked through the condition below, versions 24 and 100 start TimeService, while 25,
            // 42 and 361 do not.
            int pkgVer = DateUtils.getPackageVersion(context, "com.calendar.UI");
            // only these calendar app versions get the time service started here
            if (pkgVer < 25 || (pkgVer >= 43 && pkgVer < 361)) {
                TimeService.start(context, false);
            }
        }
    }
}

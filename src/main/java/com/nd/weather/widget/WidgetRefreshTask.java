/*
 * Runnable that passes a stored widget id, value and extra to WidgetActions.perform with the
 * action fixed at 2, so the call can be queued and run later.
 */
package com.nd.weather.widget;

import android.content.Context;

final class WidgetRefreshTask implements Runnable {
    private final Context context;
    private final int widgetId;
    private final int action;
    private final int value;
    private final int extra;

    WidgetRefreshTask(Context context, int widgetId, int value, int extra) {
        this.context = context;
        this.widgetId = widgetId;
        this.action = 2;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public final void run() {
        WidgetActions.perform(this.context, this.widgetId, this.action, this.value, this.extra);
    }
}

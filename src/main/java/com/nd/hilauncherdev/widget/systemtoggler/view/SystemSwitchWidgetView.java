package com.nd.hilauncherdev.widget.systemtoggler.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The switch grid as the 4x1 home-screen widget shows it: one row of the five most used
 * switches.
 */
public class SystemSwitchWidgetView extends SystemSwitchGridView {

    public SystemSwitchWidgetView(Context context) {
        super(context);
    }

    public SystemSwitchWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SystemSwitchWidgetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSetup() {
        // One switch per action, in the order they are shown from left to right.
        actionNames = new String[] {
                "com.daldato.dxhome.WIFI_MODE_TRI",
                "com.daldato.dxhome.SETTING_CONN_DATA",
                "com.daldato.dxhome.BLUETOOTH_TRI",
                "com.daldato.dxhome.GPS_TRI",
                "com.daldato.dxhome.SILENCE_MODE_TRI" };
        rowCount = 1;
        // One column per action, so adding an action widens the single row.
        columnCount = actionNames.length;
    }
}

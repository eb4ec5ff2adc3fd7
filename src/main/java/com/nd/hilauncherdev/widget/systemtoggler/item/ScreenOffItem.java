/*
 * Screen-off tile action: enable records a statistics event with the flag as a decimal string,
 * then calls SystemToggler.toggleOneKeyOffScreen. Because disable is not overridden, the empty
 * ToggleItem version applies.
 */
package com.nd.hilauncherdev.widget.systemtoggler.item;

import android.content.Context;

import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

public class ScreenOffItem extends ToggleItem {

    public ScreenOffItem(ShortcutInfo info) {
        super(info);
    }

    @Override
    public void enable(Context context, int flag) {
        StatisticsAgent.onEvent(context, 14070105,
                Integer.toString(flag));
        SystemToggler.toggleOneKeyOffScreen(context);
    }

}

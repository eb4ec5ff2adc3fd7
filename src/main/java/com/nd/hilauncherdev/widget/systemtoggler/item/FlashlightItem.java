/*
 * Flashlight tile action: enable logs a statistics event carrying the flag as a decimal string,
 * then calls SystemToggler.toggleFlashLight with true. There is no disable override, so the
 * inherited empty ToggleItem.disable applies.
 */
package com.nd.hilauncherdev.widget.systemtoggler.item;

import android.content.Context;

import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

public class FlashlightItem extends ToggleItem {

    public FlashlightItem(ShortcutInfo info) {
        super(info);
    }

    @Override
    public void enable(Context context, int flag) {
        StatisticsAgent.onEvent(context, 14070103,
                Integer.toString(flag));
        SystemToggler.toggleFlashLight(context, true);
    }

}

/*
 * Overflow tile: enable starts SystemSwitchActivity through startActivitySafely, using an explicit
 * Intent built from the given Context. With no disable override, disable is the inherited no-op.
 */
package com.nd.hilauncherdev.widget.systemtoggler.item;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.widget.systemtoggler.SystemSwitchActivity;

public class MoreItem extends ToggleItem {

    public MoreItem(ShortcutInfo info) {
        super(info);
    }

    @Override
    public void enable(Context context, int flag) {
        SystemUtil.startActivitySafely(context, new Intent(context, SystemSwitchActivity.class));
    }
}

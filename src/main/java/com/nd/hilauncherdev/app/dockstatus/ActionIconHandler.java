/*
 * Picks a shortcut's icon from its intent action, without doing the work on the calling thread.
 * loadIcon hands the work to an ActionIconLoader through ExecutorUtils.executeSingle and returns
 * at once. The loader later stores the bitmap on the ShortcutInfo and signals the caller's
 * Handler. Callers share one instance obtained from getInstance.
 */
package com.nd.hilauncherdev.app.dockstatus;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.plugin.BaseIconPlugin;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;

public class ActionIconHandler extends BaseIconPlugin {

    private static ActionIconHandler instance;

    private ActionIconHandler() {
    }

    public static ActionIconHandler getInstance() {
        if (instance == null) {
            instance = new ActionIconHandler();
        }
        return instance;
    }

    @Override
    public Bitmap loadIcon(IconStateHolder iconView, Object item, Context context, Handler handler) {
        // A load starts only for a ShortcutInfo that has an intent and is not iconFixed; anything
        // else queues no work.
        if (null != item && item instanceof ShortcutInfo) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) item;

            if (null != shortcutInfo.intent && !shortcutInfo.iconFixed) {
                String action = shortcutInfo.intent.getAction();
                ExecutorUtils.executeSingle(new ActionIconLoader(
                        this, context, action, shortcutInfo, iconView, handler
                ));
            }
        }
        // The caller gets no bitmap here in any case; the new icon is set on the item later, off
        // this call.
        return null;
    }
}

/*
 * Shared icon plugin for shortcuts identified by a component. loadIcon queues a
 * ComponentIconLoader through ExecutorUtils.executeSingle and returns null straight away. The
 * loader later stores the bitmap on the item and notifies the handler.
 */
package com.nd.hilauncherdev.app.dockstatus;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.plugin.BaseIconPlugin;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;

public class ComponentIconHandler extends BaseIconPlugin {

    private static ComponentIconHandler instance;

    private ComponentIconHandler() {
    }

    public static ComponentIconHandler getInstance() {
        if (instance == null) {
            instance = new ComponentIconHandler();
        }
        return instance;
    }

    @Override
    public Bitmap loadIcon(IconStateHolder iconView, Object item, Context context, Handler handler) {
        if (item != null && item instanceof ShortcutInfo) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) item;
            // Items marked iconFixed or lacking a componentName start no load and keep their icon;
            // objects that are not ShortcutInfo are ignored.
            if (!shortcutInfo.iconFixed && (null != shortcutInfo.componentName)) {
                ExecutorUtils.executeSingle(new ComponentIconLoader(
                        this, shortcutInfo, iconView, handler
                ));
            }
        }
        return null;
    }

}

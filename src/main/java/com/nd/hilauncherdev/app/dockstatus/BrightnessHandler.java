/*
 * Handler shared by the brightness content observers; messages with what 1 or 2 both reload the
 * owner's icon view, and other values are ignored.
 */
package com.nd.hilauncherdev.app.dockstatus;

import android.os.Handler;
import android.os.Message;

class BrightnessHandler extends Handler {

    BrightnessHandler(BrightnessIconHandler brightnessIconHandler) {
        this.owner = brightnessIconHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Relies on BrightnessIconHandler.getFilters having set owner.iconView first.
                owner.iconView.reloadIcon();
                break;
            case 2:
                owner.iconView.reloadIcon();
                break;
        }
    }

    final BrightnessIconHandler owner;
}

package com.nd.hilauncherdev.drawer.apphide;

import com.nd.hilauncherdev.drawer.hideapp.HideAppSettings;

/**
 * Encryption state of the hidden apps: 0 no password yet, 1 password set and switched on, 2
 * password set but switched off.
 */
public class EncriptModeHelper {

    /**
     * The password check comes first: with no password the mode is 0, whatever the switch holds.
     */
    public static int getEncryptMode() {
        if (!AppHidePasswordHelper.isPasswordSet()) {
            return 0;
        }
        return HideAppSettings.getInstance().isHideAppEncryptSwitch() ? 1 : 2;
    }
}

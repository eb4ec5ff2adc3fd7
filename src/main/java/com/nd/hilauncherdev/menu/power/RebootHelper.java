/*
 * Reboots the device through the privileged helper shell, following the same pattern as
 * PowerOffHelper. After the root and helper-shell checks pass, it runs three routes in order: an
 * activity-manager reboot request, reboot -n and shutdown -r. The route results are discarded, so
 * reboot returns true whenever the checks pass, and false when they fail or throw.
 */
package com.nd.hilauncherdev.menu.power;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.RootUtil;

public class RebootHelper {

    public static boolean reboot(Context context) {
        try {
            // Each route catches its own exceptions, so only a failure in these checks reaches the
            // catch below.
            if (RootUtil.isRooted() && SuShell.hasSuperShell()) {
                rebootByIntent();
                rebootByRebootCommand();
                rebootByShutdownCommand();

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private static boolean rebootByIntent() {
        // The am binary must be present, or this route is skipped and reports false.
        if (SuShell.commandExists("am")) {
            try {
                String command = "am start -a android.intent.action.REBOOT";
                SuShell.execute(command);
                return true;
            } catch (Exception e) {

                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }

    }

    private static boolean rebootByRebootCommand() {
        // Each route does nothing and returns false when its binary is absent from both
        // /system/bin and /system/xbin.
        if (SuShell.commandExists("reboot")) {
            try {
                String command = "reboot -n";
                SuShell.execute(command);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }

    }

    private static boolean rebootByShutdownCommand() {
        if (SuShell.commandExists("shutdown")) {
            try {
                // This route only runs after the earlier ones have returned, since execute blocks
                // until the shell exits.
                String command = "shutdown -r";
                SuShell.execute(command);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }

    }
}

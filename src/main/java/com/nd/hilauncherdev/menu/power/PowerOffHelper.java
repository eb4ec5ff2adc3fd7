/*
 * Shuts the device down through the launcher's privileged helper shell. powerOff first requires
 * both a rooted device and a working helper shell, then runs five shutdown routes in a fixed
 * order: an activity-manager shutdown request, reboot -p, shutdown, halt and poweroff. Each route
 * runs only if its binary exists in /system/bin or /system/xbin, and each reports its own success
 * as a boolean. powerOff discards those results, so it returns true once the checks pass, even if
 * no route had an effect.
 */
package com.nd.hilauncherdev.menu.power;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.RootUtil;

/**
 * 关机 助手类
 */

public class PowerOffHelper {
  
    public static boolean powerOff(Context context) {
        try {
            // Each route catches its own exceptions, so this catch only sees failures from the two
            // precondition checks, which then give false.
            if (RootUtil.isRooted() && SuShell.hasSuperShell()) {
                // The routes run one after another because SuShell.execute waits for each shell
                // process to exit before returning, so a later route is tried even when an earlier
                // one did nothing.
                powerOffByIntent();
                powerOffByRebootCommand();
                powerOffByShutdownCommand();
                powerOffByHaltCommand();
                powerOffByPoweroffCommand();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The am binary must be present, or this route is skipped and reports false.
     */
    private static boolean powerOffByIntent() {
        if (SuShell.commandExists("am")) {
            try {
                // The command line is piped into the helper shell by SuShell.execute, followed by
                // exit.
                String command = "am start -a android.intent.action.ACTION_REQUEST_SHUTDOWN";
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

    private static boolean powerOffByRebootCommand() {
        // The route is skipped with false when no reboot binary is found in either system
        // directory.
        if (SuShell.commandExists("reboot")) {
            try {
                String command = "reboot -p";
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

    private static boolean powerOffByShutdownCommand() {
        // As with the other routes, false means either that the binary is missing or that execute
        // threw.
        if (SuShell.commandExists("shutdown")) {
            try {
                String command = "shutdown";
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

    private static boolean powerOffByHaltCommand() {
        // The route is skipped with false when no halt binary is found in either system directory.
        if (SuShell.commandExists("halt")) {
            try {
                String command = "halt";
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

    private static boolean powerOffByPoweroffCommand() {
        // This is the last fallback, tried after every other route has already run.
        if (SuShell.commandExists("poweroff")) {
            try {
                String command = "poweroff";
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

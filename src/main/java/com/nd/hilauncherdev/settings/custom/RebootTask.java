/*
 * Background job that restores the original system font from its backup copy, sets mode 555 on it,
 * kills system_server so the framework restarts, and logs the root shell's output.
 */
package com.nd.hilauncherdev.settings.custom;

import android.util.Log;

import com.nd.hilauncherdev.settings.assit.RootShell;

class RebootTask implements Runnable {

    final RebootClickListener listener;
    private final RootShell shell;

    RebootTask(RebootClickListener listener, RootShell shell) {
        this.listener = listener;
        this.shell = shell;
    }

    @Override
    public void run() {
        // Copies the backup that FontInstallTask made on its first install back over the live font
        // file.
        shell.copyFile("/system/fonts/DroidSansFallback.bak",
                "/system/fonts/DroidSansFallback.ttf");
        shell.changeMode("555", "/system/fonts/DroidSansFallback.ttf");
        shell.killProcess("system_server");

        Log.d("pack", shell.readOutput());
    }

}

/*
 * Background job that installs a picked font as the system fallback font through a root shell. It
 * backs up the original font once, copies the picked file over it, sets it readable and executable
 * for all users, and kills system_server so the framework restarts. Any exception clears the
 * owner's current font and closes the progress dialog.
 */
package com.nd.hilauncherdev.settings.custom;

import android.app.ProgressDialog;
import android.util.Log;

import com.nd.hilauncherdev.kitset.util.RootUtil;
import com.nd.hilauncherdev.settings.assit.RootShell;

import java.io.File;

class FontInstallTask implements Runnable {

    final SystemFontStylePreference owner;

    private final String fontPath;

    private final ProgressDialog progressDialog;

    FontInstallTask(SystemFontStylePreference owner, String fontPath, ProgressDialog progressDialog) {
        this.owner = owner;
        this.fontPath = fontPath;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            RootUtil.requestRoot(owner.context, 30000L);
            Process root = RootUtil.getRootProcess();
            final RootShell rootCmd = new RootShell(root);

            File fileBak = new File("/system/fonts/DroidSansFallback.bak");
            // The backup is made only when none exists, so repeated installs keep the first,
            // original font rather than a font installed earlier; RebootTask restores from this
            // file.
            if (!fileBak.exists()) {
                Log.d("pack", "backup original font file...");
                rootCmd.copyFile("/system/fonts/DroidSansFallback.ttf",
                        "/system/fonts/DroidSansFallback.bak");

            }
            rootCmd.copyFile(fontPath, "/system/fonts/DroidSansFallback.ttf");
            rootCmd.changeMode("555", "/system/fonts/DroidSansFallback.ttf");
            rootCmd.killProcess("system_server");

            Log.d("pack", rootCmd.readOutput());
        } catch (Exception ex) {
            // Failures, including no root, close the progress dialog, and the picked font is no
            // longer marked as current.
            System.out.println("exception:" + ex);
            owner.currentFont = null;
            progressDialog.dismiss();
        }

    }

}

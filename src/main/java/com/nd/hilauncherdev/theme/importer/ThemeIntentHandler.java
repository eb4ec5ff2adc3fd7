/*
 * Dispatches a launcher intent by the prefix of its "from" extra. The first prefix carries a theme
 * id, which is imported if needed and applied in the background. "aptpath:" carries an archive
 * path; together with a server theme id extra, it leads to a dialog that installs and applies the
 * archive. "apttheme:" carries an installed theme id and leads to a dialog that applies it. A
 * missing launcher, intent, context or extra, or an unknown prefix, ends the call with no effect.
 */
package com.nd.hilauncherdev.theme.importer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.progress.ActionProgressDialog;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.wallpaper.locker.app.R;

import java.io.File;
import java.util.List;

/**
 * Theme intent handling
 */
public class ThemeIntentHandler extends ThemeIcons {

    public static void handleThemeIntent(Launcher mLauncher, Intent intent) {
        if (mLauncher == null || intent == null)
            return;
        Context context = AppContextHolder.getContext();
        if (context == null)
            return;
        String intentStr = null;
        // Reading an extra can throw while unparcelling data from another app; exceptions and
        // errors are both caught, so a bad intent leaves the value null.
        try {
            intentStr = intent.getStringExtra("from");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        if (StringUtils.isEmpty((CharSequence) intentStr))
            return;
        // indexOf == 0 tests for a prefix and the rest is kept, so prefix plus "abc" yields the id
        // "abc".
        if (intentStr.indexOf("pandatheme:") == 0) {
            String themeId = intentStr.substring("pandatheme:".length());
            ExecutorUtils.runInBackground(new ThemeApplyTask(context, themeId));
        } else if (intentStr.indexOf("aptpath:") == 0) {
            String apt_path = intentStr.substring("aptpath:".length());
            String serverThemeID = null;
            try {
                serverThemeID = intent.getStringExtra("serverThemeID");
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
            // Without a server theme id the archive is not offered, even if the file exists.
            if (StringUtils.isEmpty((CharSequence) serverThemeID))
                return;
            // The dialog is built only for a path that exists, and it is handed the install
            // listener to run.
            if (new File(apt_path).exists()) {
                new ActionProgressDialog(
                        mLauncher,
                        mLauncher.getResources().getString(
                                R.string.apply_theme),
                        mLauncher.getResources().getString(
                                R.string.apply_theme_msg),
                        new ThemeInstallClickListener(apt_path, serverThemeID, context),
                        null);
            }

        } else if (intentStr.indexOf("apttheme:") == 0) {
            String themeId = intentStr.substring("apttheme:".length());
            // An id that is not installed is ignored here, unlike the first prefix, whose task
            // imports before applying.
            if (ThemeManager2.getInstance().isThemeInstalled(context, themeId)) {
                new ActionProgressDialog(
                        mLauncher,
                        mLauncher.getResources().getString(
                                R.string.apply_theme),
                        mLauncher.getResources().getString(
                                R.string.apply_theme_msg),
                        new ThemeApplyClickListener(context, themeId),
                        null);
            }
        }
    }

    /**
     * Imports a theme package in the background, without applying it, when an activity of that
     * package answers the theme action.
     */
    public static void applyThemePackage(String packageName) {
        Context context = AppContextHolder.getContext();
        Intent intent = new Intent("com.nd.android.pandahome.theme");
        // Only a package with an activity for this action is accepted; the loop stops at the first
        // match, so at most one task is queued.
        List<?> apps = context.getPackageManager().queryIntentActivities(intent, 0);
        for (Object app : apps) {
            ResolveInfo ri = (ResolveInfo) app;
            String pkgName = ri.activityInfo.packageName;
            if (packageName.equals(pkgName)) {
                ExecutorUtils.runInBackground(new ThemeApplyBroadcastTask(context, packageName));
                break;
            }
        }
    }
}

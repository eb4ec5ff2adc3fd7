/*
 * Holds one recommended app's identity, APK source and home-screen placement as parsed from the
 * recommend XML, collects validation messages, and builds a launcher intent for the app. validate
 * appends one message per failed rule, and a non-empty errors buffer marks the entry as invalid
 * for the loader.
 */
package com.nd.hilauncherdev.recommend;

import android.content.ComponentName;
import android.content.Intent;

public class RecommendMeta {
    public String packageName;
    public String mainActivity;
    public String appName;
    public String appEnName;
    public String appIcon;
    public String apkPath;
    public String apkPathSrc;
    public int screen;
    public int cellX;
    public int cellY;
    public int spanX;
    public int spanY;
    /**
     * Starts empty and is only appended to, so calling validate twice repeats every message.
     */
    public StringBuffer errors = new StringBuffer();

    public void validate() {
        if (packageName == null || packageName.equals(""))
            errors.append("-<package_name> is required");
        if (mainActivity == null || mainActivity.equals(""))
            errors.append("-<main_activity> is required");
        if (appName == null || appName.equals(""))
            errors.append("-<app_name> is required");
        if (appIcon == null || appIcon.equals(""))
            errors.append("-<app_icon> is required");
        if (apkPath == null || apkPath.equals(""))
            errors.append("-<apk_path> is required");
        // Also fails when apkPathSrc is null.
        if (!this.isApkPathSrcValid())
            errors.append("-<apk_path src> options:local|http|dhttp");
        // Screen is 1-based with five screens allowed; 0, the field default, fails.
        if (screen <= 0 || screen > 5)
            errors.append("-<screen> options:1~5");
        // cellX and cellY have no upper bound here; only negatives are rejected.
        if (cellX < 0)
            errors.append("-<x> value must gt -1");
        if (cellY < 0)
            errors.append("-<y> value must gt -1");
    }

    /**
     * Accepts six exact, case-sensitive values; putting the constant first keeps a null src from
     * throwing.
     */
    public boolean isApkPathSrcValid() {
        return "local".equals(apkPathSrc) || "http".equals(apkPathSrc)
                || "dynamic_http".equals(apkPathSrc) || "forward_http".equals(apkPathSrc)
                || "view_http".equals(apkPathSrc) || "sp_download".equals(apkPathSrc);
    }

    /**
     * Needs packageName and mainActivity set; FLAG_ACTIVITY_NEW_TASK lets the intent be started
     * from a non-activity context.
     */
    public Intent toLaunchIntent() {
        ComponentName componentName = new ComponentName(packageName, mainActivity);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    @Override
    public String toString() {
        StringBuilder bf = new StringBuilder();
        bf.append("RecommendMeta[");
        bf.append("packageName:").append(packageName);
        bf.append(",mainActivity:").append(mainActivity);
        bf.append(",applicationName:").append(appName);
        bf.append(",applicationEnName:").append(appEnName);
        bf.append(",applicationIcon:").append(appIcon);
        bf.append(",apkPath:").append(apkPath);
        bf.append(",apkPathSrc:").append(apkPathSrc);
        bf.append(",screen:").append(screen).append("");
        // cellX and cellY follow screen with no labels or separators, e.g. screen 2, x 3, y 1
        // prints "screen:231".
        bf.append(cellX).append("").append(cellY);
        bf.append(",spanX:").append(spanX);
        bf.append(",spanY:").append(spanY);
        bf.append("]");
        return bf.toString();
    }
}

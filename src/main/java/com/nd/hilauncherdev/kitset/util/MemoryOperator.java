package com.nd.hilauncherdev.kitset.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.List;

/**
 * 内存信息与清理后台进程
 */
public class MemoryOperator {

    private static MemoryOperator instance;

    private final Context context;
    private final ActivityManager am;

    private MemoryOperator(Context context) {
        // Keeps the application context so the singleton never holds an Activity. The given
        // context is used as-is only when it has no application context.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.am = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * The first caller's context is kept for the life of the process. Later context arguments are
     * ignored.
     */
    public static synchronized MemoryOperator getInstance(Context context) {
        if (instance == null) {
            instance = new MemoryOperator(context);
        }
        return instance;
    }

    private ActivityManager.MemoryInfo info() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi;
    }

    /**
     * Computed in int and widened: 1048576 fits, so there is no overflow.
     */
    private static final long MB = 1024 * 1024;

    /** MB */
    public int getAvailableMemory() {
        return (int) (info().availMem / MB);
    }

    public int getAvailMemory() {
        return getAvailableMemory();
    }

    public int getTotalMemory() {
        return (int) (info().totalMem / MB);
    }

    /** {已用, 可用}, MB */
    public int[] getMemoryStatus(Context context) {
        // Used = total − available, both in whole MB (truncated), so the two parts may not sum to
        // getTotalMemory exactly.
        ActivityManager.MemoryInfo mi = info();
        return new int[]{(int) ((mi.totalMem - mi.availMem) / MB), (int) (mi.availMem / MB)};
    }

    /** 结束后台进程 (不含本应用, includeSystem 为 false 时也不含系统应用), 返回释放的 MB */
    public int killBackgroundProcesses(boolean includeSystem) {
        long before = getAvailableMemory();
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo p : list) {
                // Lower importance values are more important. Foreground and visible processes
                // (importance ≤ IMPORTANCE_VISIBLE) are never touched.
                if (p.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE || p.pkgList == null) {
                    continue;
                }
                for (String pkg : p.pkgList) {
                    if (pkg.equals(context.getPackageName()) || (!includeSystem && isSystem(pkg))) {
                        continue;
                    }
                    am.killBackgroundProcesses(pkg);
                }
            }
        }
        // Available memory may fall during the loop, so a negative difference is clamped to 0.
        return (int) Math.max(0, getAvailableMemory() - before);
    }

    private boolean isSystem(String pkg) {
        try {
            // A package that cannot be looked up counts as non-system, so it is still killed when
            // includeSystem is false.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(pkg, 0);
            return (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}

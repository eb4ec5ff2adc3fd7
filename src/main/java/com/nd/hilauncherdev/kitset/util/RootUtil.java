package com.nd.hilauncherdev.kitset.util;

import android.content.Context;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * root 检测与 su 进程
 */
public class RootUtil {

    private static Process rootProcess;

    /** 有 su 可执行文件 */
    public static boolean isRooted() {
        return DeviceUtil.isRooted();
    }

    public static boolean isRootAvailable() {
        return isRooted();
    }

    /** 在 su 里依次执行命令 (每条自带换行), 返回进程 */
    public static Process runCommands(String... commands) throws IOException {
        // Each call starts a new su process. The caller owns it and must end or destroy it.
        Process p = Runtime.getRuntime().exec("su");
        DataOutputStream out = new DataOutputStream(p.getOutputStream());
        for (String c : commands) {
            // Commands are written as-is with nothing added between them. Each one needs its own
            // trailing "\n".
            out.writeBytes(c);
        }
        out.flush();
        return p;
    }

    /** 在 timeout 毫秒内 su 执行 id 成功 */
    public static boolean checkRootAccess(Context context, long timeoutMillis) {
        if (!isRooted()) {
            return false;
        }
        try {
            Process p = runCommands("id\n", "exit\n");
            // Destroys su if it does not finish in time, for example while a root-permission
            // prompt is still open.
            if (!p.waitFor(timeoutMillis, TimeUnit.MILLISECONDS)) {
                p.destroy();
                return false;
            }
            return p.exitValue() == 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static Boolean isRootGranted(Context context) {
        // Blocks up to 10 s, so it should not be called on the UI thread.
        return checkRootAccess(context, 10000L);
    }

    /** 申请 root 并留着 su 进程给 getRootProcess */
    public static boolean requestRoot(Context context, long timeoutMillis) {
        if (!checkRootAccess(context, timeoutMillis)) {
            rootProcess = null;
            return false;
        }
        try {
            // A second su process, separate from the one checkRootAccess used and ended.
            rootProcess = Runtime.getRuntime().exec("su");
            return true;
        } catch (IOException e) {
            rootProcess = null;
            return false;
        }
    }

    public static Process getRootProcess() {
        return rootProcess;
    }

}

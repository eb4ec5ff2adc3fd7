/*
 * Starts plugin activities and services by sending them through host component classes. For an
 * activity, the plugin class is loaded from its dex file and mapped to a host activity class
 * registered for the current process. The intent is then pointed at that host class, with extras
 * carrying the dex path, optimized-dex path, library path and plugin class name. Services go to a
 * host service class given by the caller, and a "stopservice" extra turns the start request into a
 * stop. Process helpers find process names and pids so host classes can be picked per process.
 */
package com.baidu.dynamicloader.plugin;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.baidu.dynamicloader.R;
import com.baidu.dynamicloader.activity.PluginContext;
import com.baidu.dynamicloader.registry.PluginActivityClasses;

public class PluginLauncher {

    public static void startPluginActivity(Context context, String dexPath, String packageName, Intent intent,
            int requestCode, boolean forResult) {

        // PluginUtils derives the plugin class name from the dex path and intent; an empty name
        // means there is nothing to launch, so the call returns silently.
        String classname = PluginUtils.getClassName(dexPath, intent);
        // Only an empty class name is contained in ""
        if ("".contains(classname)) {
            return;
        }

        // The process name is looked up first so that the host classes chosen below belong to this
        // process.
        String processName = getCurrentProcessName(context);

        try {
            Intent i;

            i = buildPluginIntent(context, dexPath, packageName, classname, intent, processName);

            // forResult needs an Activity context, since only an Activity offers
            // startActivityForResult.
            if (forResult) {
                ((Activity) context).startActivityForResult(i, requestCode);
            } else {
                // A receiver or application context (DyanmicWidgetReceiver) needs a new task.
                if (!(context instanceof Activity)) {
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(i);
            }
        } catch (ClassNotFoundException e) {
            // A class that fails to load is shown to the user as a message, and a calling activity
            // is finished.
            e.printStackTrace();
            PluginErrorNotifier.showMessage(context, R.string.plugin_err_coding_wrong);
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    public static Intent buildPluginIntent(Context context, String dexPath, String packageName, String classname,
            Intent intent,
            String processName) throws ClassNotFoundException {
        // loadClass may throw ClassNotFoundException, which is passed up to startPluginActivity.
        PluginContext pluginContext = PluginContext.getInstance(dexPath, PluginUtils.getDexOptPath(context, packageName),
                PluginUtils.getLibPath(context, packageName), null);

        Class<?> pluginClass = pluginContext.loadClass(classname);

        // The plugin class is swapped for a host class here; its real name survives only in the
        // "classname" extra below.
        pluginClass = resolveActivityClass(context, pluginClass, processName, intent);

        Intent i;
        if (intent == null) {
            i = new Intent(context, pluginClass);
        } else {
            // Cloning keeps the caller's action, data and extras and leaves the caller's intent
            // unchanged; setClass then redirects the copy to the host class.
            i = (Intent) intent.clone();
            i.setClass(context, pluginClass);
        }

        // These extras let the host activity rebuild the same PluginContext and load the named
        // plugin class.
        i.putExtra("dexpath", dexPath);
        i.putExtra("dexoptpath", PluginUtils.getDexOptPath(context, packageName));
        i.putExtra("libPath", PluginUtils.getLibPath(context, packageName));
        i.putExtra("classname", classname);
        return i;
    }

    public static ComponentName startPluginService(Class clazz,
            Context context, String dexPath, String packageName, Intent intent) {

        String classname = PluginUtils.getServiceClassName(dexPath, intent);
        if ("".contains(classname)) {
            return null;
        }

        Intent i = new Intent(context, clazz);
        i.putExtra("dexpath", dexPath);
        i.putExtra("dexoptpath", PluginUtils.getDexOptPath(context, packageName));
        i.putExtra("libPath", PluginUtils.getLibPath(context, packageName));
        i.putExtra("pkgname", packageName);
        i.putExtra("classname", classname);
        if (intent != null) {
            // The caller's extras are copied last, so any of them with the same keys overwrite the
            // plugin extras above.
            i.putExtras(intent);
        }

        return context.startService(i);
    }

    public static boolean stopPluginService(Class clazz, Context context, String dexPath, String packageName,
            Intent intent) {
        String classname = PluginUtils.getServiceClassName(dexPath, intent);
        if ("".contains(classname)) {
            return false;
        }

        Intent i = new Intent(context, clazz);
        i.putExtra("dexpath", dexPath);
        i.putExtra("dexoptpath", PluginUtils.getDexOptPath(context, packageName));
        i.putExtra("libPath", PluginUtils.getLibPath(context, packageName));
        i.putExtra("pkgname", packageName);
        i.putExtra("classname", classname);
        // The stop request is delivered through startService so the host service can handle it.
        // The method returns true once the request is sent, not once the service has stopped.
        i.putExtra("stopservice", true);

        context.startService(i);
        return true;
    }

    // Picks the host activity class matching the first known Android base class of the plugin activity
    public static Class resolveActivityClass(Context context, Class pluginClass, String processName, Intent intent) {
        Class result;
        // With no plugin class, the default host activity for the process is used.
        if (pluginClass == null) {
            return PluginActivityClasses.getActivityClass(processName);
        }

        result = PluginActivityClasses.getActivityClass(processName);

        // Walks up from the plugin's direct superclass, and the first framework base class found
        // decides the host. For example, a class extending ListActivity matches at its first step.
        // A chain that reaches android.app.Activity keeps the default host, or takes the dialog
        // host if the intent's "is_dialog" extra is true. A chain that ends without any match also
        // keeps the default.
        while (true) {
            boolean matched = false;

            pluginClass = pluginClass.getSuperclass();
            if (null == pluginClass) {
                break;
            } else if ("android.app.ListActivity".equals(pluginClass.getName())) {
                result = PluginActivityClasses.getListActivityClass(processName);
                matched = true;
            } else if ("android.app.TabActivity".equals(pluginClass.getName())) {
                result = PluginActivityClasses.getTabActivityClass(processName);
                matched = true;
            } else if ("android.app.ActivityGroup".equals(pluginClass.getName())) {
                result = PluginActivityClasses.getActivityGroupClass(processName);
                matched = true;
            } else if ("android.app.Activity".equals(pluginClass.getName())) {
                if (intent != null && intent.getBooleanExtra("is_dialog", false)) {
                    result = PluginActivityClasses.getDialogActivityClass(processName);
                }
                matched = false;
                break;
            }

            if (matched) {
                break;
            }
        }
        return result;
    }

    public static String getCurrentProcessName(Context context) {
        // Matches this process's pid against the running processes. If it is not listed, the
        // package name is returned, which is the name of an app's default process.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return context.getPackageName();
    }

    /**
     * Returns the pid of the first running process whose name matches exactly, or -1 when none
     * does.
     */
    public static int getProcessPid(Context context, String processName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.processName.equals(processName)) {
                return appProcess.pid;
            }
        }
        return -1;
    }
}

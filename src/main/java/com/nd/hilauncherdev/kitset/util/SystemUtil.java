/*
 * Static helpers for starting activities with a user-visible fallback, showing and hiding the soft
 * keyboard, looking up resources, and checking system and app facts. The three start helpers
 * differ. startActivitySafely adds NEW_TASK and catches ActivityNotFoundException and
 * SecurityException. startActivityChecked leaves the flags alone and also catches any other
 * exception. startActivityForResultSafely starts from an Activity with a request code. Failures
 * surface only as a short toast plus a log, never as a return value. hideSoftInputOnTouch installs
 * HideKeyboardOnTouchListener on an activity's decor view.
 */
package com.nd.hilauncherdev.kitset.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.nd.android.pandahome2.R;

import java.util.List;

public class SystemUtil {

    public static void openUrl(Context cxt, String url) {
        try {
            if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets this work from a non-Activity context such as an application context.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cxt.startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startActivitySafely(Context context, Intent intent) {
        // A null context returns silently, since no toast can be shown without one.
        if (context == null) return;

        if (intent == null) {
            showToast(context, R.string.dockbar_null_intent);
        } else {
            // The flag is added to the caller's own intent object, so the caller sees the change
            // afterwards.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                showToast(context, R.string.activity_not_found);
                Log.e("com.nd.hilauncherdev", "Unable to launch. intent=" + intent, e);
            } catch (SecurityException e) {
                showToast(context, R.string.activity_not_found);
                Log.e("SystemUtil", e.getMessage());
            }
        }
    }

    /**
     * No NEW_TASK is added, so a non-Activity context needs the caller to set it. Otherwise the
     * platform throws a runtime exception, which the final catch turns into the same toast.
     */
    public static void startActivityChecked(Context context, Intent intent) {
        if (intent == null) {
            showToast(context, R.string.dockbar_null_intent);
        } else {
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                showToast(context, R.string.activity_not_found);
                Log.e("com.nd.hilauncherdev", "Unable to launch. intent=" + intent, e);
            } catch (SecurityException e) {
                showToast(context, R.string.activity_not_found);
                Log.e("SystemUtil", e.getMessage());
            } catch(Exception e) {
                showToast(context, R.string.activity_not_found);
                e.printStackTrace();
            }
        }
    }

    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        try {
            // The requestCode comes back to this activity's onActivityResult once the started
            // activity finishes.
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e("com.nd.hilauncherdev", e.getMessage());
        } catch (Exception e) {
            Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public static void showSoftInput(View v) {
       if (v != null) {
           final InputMethodManager inputManager =
               (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
           // Only a non-null view is handled; flags 0 requests the default show behaviour.
           inputManager.showSoftInput(v, 0);
       }
    }

    public static void hideSoftInput(View v) {
        if (v != null) {
            final InputMethodManager inputManager =
                (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding uses the view's window token, so the keyboard is dismissed for that whole
            // window.
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static void hideSoftInputOnTouch(Activity activity) {
        final InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View mainView = activity.getWindow().getDecorView();
        // setOnTouchListener replaces any listener already on the decor view, and the new listener
        // consumes every touch it receives.
        mainView.setOnTouchListener(new HideKeyboardOnTouchListener(inputManager));

    }

    public static void showToast(Context context, int stringId) {
        // A stringId of 0, which is what getIdentifier returns for a missing resource, is skipped
        // instead of being looked up.
        if (0 != stringId) {
            CharSequence text = context.getText(stringId);
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static int getResourceId(Context context, String name, String defType) {
        // Returns 0 when no resource of that name and type exists in this app's package.
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }

    /**
     * 判断该 applicationInfo 是不是系统App
     *
     * @param applicationInfo 要判断的 applicationInfo
     * @return true:系统的app,false:不是系统的app
     */
    public static boolean isSystemApp(ApplicationInfo applicationInfo) {
        if (applicationInfo == null) return false;
        return hasSystemFlag(applicationInfo.flags);
    }

    /**
     * 判断该 applicationInfo 是不是系统App
     *
     * @param flag 要判断的 applicationInfo 的 flag
     * @return true:系统的app,false:不是系统的app
     */
    public static boolean hasSystemFlag(int flag){
        // Preinstalled apps that were later updated carry FLAG_UPDATED_SYSTEM_APP, and they count
        // as system apps here as well.
        return ((flag & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0 ||
                (flag & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    public static boolean hasSpeechRecognizer(Context ctx) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        List<ResolveInfo> apps = ctx.getPackageManager().queryIntentActivities(intent, 0);
        // True when at least one installed activity handles the speech recognition intent.
        return apps.size() != 0;
    }

    /**
     *  获取当前进程名
     * @return 进程名称
     */
    public static String getCurrentProcessName(Context context) {
        String currentProcessName = null;
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Scans the running processes for this process's pid. If the pid is not in the list or
            // the lookup throws, null is returned.
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    currentProcessName = appProcess.processName;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentProcessName;
    }

}

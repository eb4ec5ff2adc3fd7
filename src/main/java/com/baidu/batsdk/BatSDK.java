package com.baidu.batsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Base64;
import android.view.View;

import com.baidu.batsdk.core.SyncRecord;
import com.baidu.batsdk.sender.CrashFileStore;
import com.baidu.batsdk.sender.CrashSender;
import com.baidu.batsdk.sender.ReportBuilder;
import com.baidu.batsdk.util.Logger;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

/**
 * 崩溃收集: catches uncaught exceptions into report files, sends the waiting ones, and syncs the
 * app's facts once a day.
 */
public class BatSDK {
    /**
     * Held weakly so a closed activity is not kept in memory by the SDK.
     */
    private static WeakReference<Activity> currentActivity = new WeakReference<Activity>(null);

    public static synchronized void init(Context context, String appKey) {
        // The application context is used so no activity is kept alive by the static field.
        AppConfig.context = context.getApplicationContext();
        AppConfig.appKey = appKey;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second init must not wrap our own catcher again, or each crash would be saved twice.
        if (!(current instanceof CrashCatcher)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashCatcher(current));
        }
        CrashSender.startSendPending(AppConfig.context);
        if (!SyncRecord.isSyncedToday(AppConfig.context)) {
            // The sync runs at most once a day; SyncRecord holds the last day the server took.
            CrashSender.startSync(AppConfig.context);
        }
    }

    public static void setCollectScreenshot(boolean collect) {
        AppConfig.collectScreenshot = collect;
    }

    /** The activity in front, named in a crash report and drawn for its screenshot. */
    public static void onResume(Activity activity) {
        currentActivity = new WeakReference<Activity>(activity);
    }

    public static void onPause(Activity activity) {
        // A late onPause from an older activity must not clear a newer one that has already
        // resumed.
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<Activity>(null);
        }
    }

    /** Writes the report of a crash; returns its file name, or null. */
    static String saveCrash(Thread thread, Throwable error) {
        Activity activity = currentActivity.get();
        // The screenshot is taken first, while the crashed activity can still be drawn.
        String screenshot = AppConfig.collectScreenshot && activity != null ? screenshot(activity) : null;
        long now = System.currentTimeMillis();
        try {
            String report = ReportBuilder.buildCrashJson(AppConfig.context, now, thread, error,
                    activity == null ? null : activity.getClass().getName(), screenshot);
            return CrashFileStore.save(AppConfig.context, report, now);
        } catch (Exception e) {
            Logger.error("build crash report failed, exception is " + e);
            return null;
        }
    }

    private static String screenshot(Activity activity) {
        try {
            View decor = activity.getWindow().getDecorView();
            // A view that has not been laid out has no size, and createBitmap would throw.
            if (decor.getWidth() <= 0 || decor.getHeight() <= 0) {
                return null;
            }
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // JPEG at quality 60 keeps the base64 text in the report small.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            bitmap.recycle();
            // NO_WRAP gives one line with no breaks, for the JSON value.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Throwable t) {
            return null;
        }
    }

    /** Saves the report, then hands the crash on to the handler that was there before. */
    static final class CrashCatcher implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;

        CrashCatcher(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable error) {
            saveCrash(thread, error);
            // previous is null when no default handler was set before init; then the report is
            // only saved.
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        }
    }
}

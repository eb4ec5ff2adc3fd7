/*
 * Handles one uncaught throwable on its own thread: it reports the throwable, saves a crash log,
 * then gives this thread a looper so dialogs can be shown from it. The stack trace text is sorted
 * by substring tests, and each case records a statistics event with its own tag. Depending on the
 * case, the thread exits the process, shows a dialog through CrashHandler, or only records the
 * event. Traces that no built-in rule matches are checked against the remote rules held by
 * ExpConfigManager. Looper.loop at the end keeps the thread serving any dialog that was shown.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.os.Looper;
import android.util.Log;

import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.config.ExpPrefs;
import com.nd.hilauncherdev.kitset.util.CrashReporter;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.wallpaper.locker.app.R;

class CrashAnalyzeThread extends Thread {

    final CrashHandler crashHandler;
    private final Throwable throwable;

    CrashAnalyzeThread(CrashHandler handler, Throwable ex) {
        this.crashHandler = handler;
        this.throwable = ex;
    }

    public void run() {
        try {
            CrashReporter.reportThrowable(this.crashHandler.context, this.throwable, true);
            this.crashHandler.saveCrashLog(this.throwable);

            // Without this looper on the worker thread the dialogs shown below would have no
            // message queue to run on.
            Looper.prepare();

            String stackTrace = CrashHandler.getStackTrace(this.throwable);
            // Branches are tested in the order written and the first match wins, so a trace
            // containing both OutOfMemoryError and moplus is handled as the OOM case.
            if ((stackTrace.contains(CrashHandler.downgradeExceptionTag)) || (stackTrace.contains("Can't downgrade database"))) {
                StatisticsAgent.recordEvent(this.crashHandler.context, 14071537, "DG");
                String tellUsContent = this.crashHandler.context.getString(R.string.frame_viewfactory_err_content_downgrade);
                this.crashHandler.showErrorDialog(tellUsContent, this.throwable);
            } else if (stackTrace.contains("OutOfMemoryError")) {
                StatisticsAgent.recordEvent(this.crashHandler.context, 14071537, "OOM");
                Log.e("CrashHandler", stackTrace);
                // This and the other exitProcess branches end the process with code 1 and show no
                // dialog.
                this.crashHandler.exitProcess(1);
            } else if (stackTrace.contains("View not attached")) {
                // Some cases only record the event: there is no dialog and no exit, and the thread
                // goes straight on to Looper.loop.
                StatisticsAgent.recordEvent(this.crashHandler.context, 14071537, "VNA");
            } else if ((stackTrace.contains("abstract method not implemented")) && (stackTrace.contains("android.app.IWallpaperManagerCallback$Stub"))) {
                StatisticsAgent.recordEvent(this.crashHandler.context, 14071537, "AMNI");
            } else if (stackTrace.contains("moplus")) {
                StatisticsAgent.recordEvent(this.crashHandler.context, 14071537, "MO");
            } else if (stackTrace.contains("Cannot draw recycled")) {
                StatisticsAgent.recordEvent(this.crashHandler.context, 14071537, "CDR");
                Log.e("CrashHandler", stackTrace);
                this.crashHandler.exitProcess(1);
            } else if ((stackTrace.contains("token null is not valid")) || (stackTrace.contains("Unable to add window"))) {
                StatisticsAgent.recordEvent(this.crashHandler.context, 14071537, "TokenN");
            } else if (stackTrace.contains("NotFoundException: Resource ID #0x0")) {
                StatisticsAgent.recordEvent(this.crashHandler.context, 14071537, "NotFE");
                Log.e("CrashHandler", stackTrace);
                this.crashHandler.exitProcess(1);
            } else if (stackTrace.contains("com.qihoo360.contacts.predators")) {
                StatisticsAgent.recordEvent(this.crashHandler.context, 14071537, "360");
                Log.e("CrashHandler", stackTrace);
                this.crashHandler.exitProcess(1);
            } else if (!StringUtils.isEmpty(this.crashHandler.findOffendingPackage(stackTrace))) {
                StatisticsAgent.recordEvent(this.crashHandler.context, 14071537, "ThWid");
                this.crashHandler.showWidgetErrorDialog(this.throwable, this.crashHandler.findOffendingPackage(stackTrace));
            } else {
                // The remotely configured items are consulted only when none of the built-in
                // patterns above matched.
                ExpConfigItem item = ExpConfigManager.getInstance().findMatchingItem(this.crashHandler.context, stackTrace);
                String strActionContent;
                if (item != null) {
                    // The event tag is net followed by the action code, so action 3 gives net3.
                    strActionContent = "net" + item.actionType;
                    StatisticsAgent.recordEvent(this.crashHandler.context, 14071537, strActionContent);
                    // action codes come from the remotely fetched exception config
                    switch (item.actionType) {
                        // An action code outside 0 to 3 records the event and does nothing else.
                        case 0:
                            Log.e("CrashHandler", stackTrace);
                            this.crashHandler.exitProcess(1);
                            break;
                        case 1:
                            this.crashHandler.showTellUsDialog(item.content, this.throwable, 1);
                            Log.e("CrashHandler", stackTrace);
                            break;
                        case 2:
                            Log.e("CrashHandler", stackTrace);
                            break;
                        case 3:
                            this.crashHandler.showUpgradeDialog(this.crashHandler.context.getString(R.string.frame_viewfactory_err_content_upgrade), this.throwable, 3);
                            Log.e("CrashHandler", stackTrace);
                            break;
                    }
                } else {
                    ExpPrefs prefs = ExpPrefs.getInstance(this.crashHandler.context);
                    // When no item matches, the remote config is marked as needing an update.
                    prefs.setNeedUpdate(true);
                    // When checkCrashLoop returns true, both the OTH event and the feedback dialog
                    // are skipped.
                    if (!this.crashHandler.checkCrashLoop()) {
                        strActionContent = "OTH";
                        StatisticsAgent.recordEvent(this.crashHandler.context, 14071537, strActionContent);
                        this.crashHandler.showErrorFeedbackDialog(this.throwable);
                    }
                }
            }
            // Blocks here serving the looper; the outer catch of Throwable stops a failure inside
            // this handling from leaving the thread.
            Looper.loop();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}

package com.nd.hilauncherdev.launcher.crash;

import android.os.Looper;
import android.util.Log;

import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.config.ExpPrefs;
import com.nd.hilauncherdev.kitset.util.CrashReporter;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.wallpaper.locker.app.R;

/**
 * Classifies a crash by searching its stack-trace text. It then records a statistics event and may
 * show a dialog or exit the process.
 */
class CrashAnalyzeThread extends Thread {

    final CrashHandler crashHandler;
    private final Throwable throwable;

    CrashAnalyzeThread(CrashHandler paramCrashHandler, Throwable paramThrowable) {
        this.crashHandler = paramCrashHandler;
        this.throwable = paramThrowable;
    }

    public void run() {
        try {
            // Reporting and saving the log come first, so they still happen when a branch below
            // exits the process.
            CrashReporter.reportThrowable(this.crashHandler.context, this.throwable, true);
            this.crashHandler.saveCrashLog(this.throwable);

            // Dialogs need a Looper on this thread. Looper.loop at the end then blocks here and
            // serves their button callbacks.
            Looper.prepare();

            String str = CrashHandler.getStackTrace(this.throwable);
            // Order matters: a trace takes only the first branch it matches, so the remote config
            // is consulted only for traces no earlier test catches.
            if ((str.contains(CrashHandler.downgradeExceptionTag)) || (str.contains("Can't downgrade database"))) {
                StatisticsAgent.recordEvent(this.crashHandler.context, 14071537, "DG");
                String tellUsContent = this.crashHandler.context.getString(R.string.frame_viewfactory_err_content_downgrade);
                this.crashHandler.showErrorDialog(tellUsContent, this.throwable);
            } else if (str.contains("OutOfMemoryError")) {
                StatisticsAgent.recordEvent(this.crashHandler.context, 14071537, "OOM");
                Log.e("CrashHandler", str);
                this.crashHandler.exitProcess(1);
            } else if (str.contains("View not attached")) {
                // This branch and some below only record an event. They show no dialog and do not
                // exit.
                StatisticsAgent.recordEvent(this.crashHandler.context, 14071537, "VNA");
            } else if ((str.contains("abstract method not implemented")) && (str.contains("android.app.IWallpaperManagerCallback$Stub"))) {
                StatisticsAgent.recordEvent(this.crashHandler.context, 14071537, "AMNI");
            } else if (str.contains("moplus")) {
                StatisticsAgent.recordEvent(this.crashHandler.context, 14071537, "MO");
            } else if (str.contains("Cannot draw recycled")) {
                StatisticsAgent.recordEvent(this.crashHandler.context, 14071537, "CDR");
                Log.e("CrashHandler", str);
                this.crashHandler.exitProcess(1);
            } else if ((str.contains("token null is not valid")) || (str.contains("Unable to add window"))) {
                StatisticsAgent.recordEvent(this.crashHandler.context, 14071537, "TokenN");
            } else if (str.contains("NotFoundException: Resource ID #0x0")) {
                StatisticsAgent.recordEvent(this.crashHandler.context, 14071537, "NotFE");
                Log.e("CrashHandler", str);
                this.crashHandler.exitProcess(1);
            } else if (str.contains("com.qihoo360.contacts.predators")) {
                StatisticsAgent.recordEvent(this.crashHandler.context, 14071537, "360");
                Log.e("CrashHandler", str);
                this.crashHandler.exitProcess(1);
            } else if (!StringUtils.isEmpty(this.crashHandler.findOffendingPackage(str))) {
                StatisticsAgent.recordEvent(this.crashHandler.context, 14071537, "ThWid");
                this.crashHandler.showWidgetErrorDialog(this.throwable, this.crashHandler.findOffendingPackage(str));
            } else {
                ExpConfigItem localExpConfigItem = ExpConfigManager.getInstance().findMatchingItem(this.crashHandler.context, str);
                String strActionContent;
                if (localExpConfigItem != null) {
                    // The event name carries the action code; action 3 is recorded as "net3".
                    strActionContent = "net" + localExpConfigItem.actionType;
                    StatisticsAgent.recordEvent(this.crashHandler.context, 14071537, strActionContent);
                    // action codes come from the remotely fetched exception config
                    switch (localExpConfigItem.actionType) {
                        case 0:
                            Log.e("CrashHandler", str);
                            this.crashHandler.exitProcess(1);
                            break;
                        case 1:
                            this.crashHandler.showTellUsDialog(localExpConfigItem.content, this.throwable, 1);
                            Log.e("CrashHandler", str);
                            break;
                        case 2:
                            Log.e("CrashHandler", str);
                            break;
                        case 3:
                            this.crashHandler.showUpgradeDialog(this.crashHandler.context.getString(R.string.frame_viewfactory_err_content_upgrade), this.throwable, 3);
                            Log.e("CrashHandler", str);
                            break;
                    }
                } else {
                    // No config item matched, so the need-update flag is set for a newer config to
                    // be fetched.
                    ExpPrefs localExpPrefs = ExpPrefs.getInstance(this.crashHandler.context);
                    localExpPrefs.setNeedUpdate(true);
                    // The feedback dialog and its event are skipped when checkCrashLoop returns
                    // true.
                    if (!this.crashHandler.checkCrashLoop()) {
                        strActionContent = "OTH";
                        StatisticsAgent.recordEvent(this.crashHandler.context, 14071537, strActionContent);
                        this.crashHandler.showErrorFeedbackDialog(this.throwable);
                    }
                }
            }
            Looper.loop();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}

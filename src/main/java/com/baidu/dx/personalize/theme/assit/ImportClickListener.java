/*
 * Runs the import of the theme directories the scan queued, as the task of the waiting dialog. It
 * starts a ThemeParseThread, imports every pending directory through ThemeManager2, and waits for
 * the parse thread. It then clears the pending list, optionally reapplies the old theme and posts
 * a completion toast to the importer's handler. A theme-imported broadcast is sent whether or not
 * any step throws.
 */
package com.baidu.dx.personalize.theme.assit;

import android.content.Intent;
import android.view.View;

import com.baidu.dx.personalize.theme.ThemeSwitcher;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.constant.ThemeActions;
import com.nd.hilauncherdev.theme.parse.task.ThemeParseThread;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ImportClickListener implements View.OnClickListener {

    final ImportDialogOkListener dialogListener;

    ImportClickListener(ImportDialogOkListener listener){
        dialogListener = listener;
    }

    @Override
    public void onClick(View view) {
        try {
            // The parse thread is started before the imports and joined after them, so it runs
            // alongside importTheme and the rest of this method waits for it.
            List parseThreads = new ArrayList();
            Thread parseThread = new ThemeParseThread();
            parseThread.start();
            parseThreads.add(parseThread);
            for (Iterator i =  dialogListener.importHandler.themeImporter.pendingThemes.iterator(); i.hasNext();) {
                File dirFile = (File) i.next();
                ThemeManager2.getInstance().importTheme(dialogListener.importHandler.themeImporter.activity, dirFile);
            }
            if ((parseThreads != null) && (parseThreads.size() != 0)) {
                for (Iterator i = parseThreads.iterator(); i.hasNext();) {
                    Thread th = (Thread) i.next();
                    th.join();
                }
            }
            // From here on the importer holds null, not an empty list, in pendingThemes.
            dialogListener.importHandler.themeImporter.pendingThemes = null;

            if (dialogListener.importHandler.themeImporter.autoImport) {
                String installTheme = ThemeSwitcher.getOldThemeId(dialogListener.importHandler.themeImporter.activity);

                // An old theme id equal to the string "0" skips reapplying.
                if (!"0".equals(installTheme)) {
                    ThemeSwitcher.applyTheme(dialogListener.importHandler.themeImporter.activity, installTheme, true, true, false);
                }
            }
            // A posted Runnable runs directly on the handler's thread and does not reach
            // ImportDialogHandler.handleMessage, so this shows the toast without reopening the
            // import dialog.
            dialogListener.importHandler.themeImporter.handler.post(new ShowToastRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Sent from finally so receivers learn the import ended even after a failure.
            Intent intent = new Intent(ThemeActions.ACTION_THEME_IMPORTED);
            dialogListener.importHandler.themeImporter.activity.sendBroadcast(intent);
        }
    }
}

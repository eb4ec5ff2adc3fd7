/*
 * Shows a long toast saying the import finished, using the importer's activity reached through the
 * listener chain; ImportClickListener posts it to the importer's handler.
 */
package com.baidu.dx.personalize.theme.assit;

import android.widget.Toast;

import com.baidu.dx.personalize.R;

class ShowToastRunnable implements Runnable {

    final ImportClickListener importTask;

    ShowToastRunnable(ImportClickListener listener){
        importTask = listener;
    }

    @Override
    public void run() {
        Toast.makeText(importTask.dialogListener.importHandler.themeImporter.activity, R.string.import_exist_theme_completed, Toast.LENGTH_LONG).show();
    }
}

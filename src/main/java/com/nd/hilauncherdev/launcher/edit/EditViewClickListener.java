/*
 * Click listener that sends every click, from any view, to the edit view's onTopButtonClick.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.View;

class EditViewClickListener implements View.OnClickListener {
    final LauncherEditView editView;

    EditViewClickListener(LauncherEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View v) {
        this.editView.onTopButtonClick();
    }
}

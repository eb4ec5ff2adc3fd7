/*
 * Closes the owning theme manager activity when its view is clicked.
 */
package com.baidu.dx.personalize.theme.localtheme;

import android.view.View;

class CloseClickListener implements android.view.View.OnClickListener {
    final LocalThemeManagerActivity manager;

    CloseClickListener(LocalThemeManagerActivity activity) {
        manager = activity;
    }

    public void onClick(View view) {
        manager.finish();
    }
}

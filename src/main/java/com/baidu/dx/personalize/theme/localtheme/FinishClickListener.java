/*
 * Click handler that closes the local theme preview screen by finishing its activity whenever the
 * view is tapped.
 */
package com.baidu.dx.personalize.theme.localtheme;

import android.view.View;

class FinishClickListener implements android.view.View.OnClickListener {
    final LocalThemePreviewActivity activity;

    FinishClickListener(LocalThemePreviewActivity localthemepreviewactivity) {
        activity = localthemepreviewactivity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Click handler for the preview screen that applies the theme whose id was captured at
 * construction, using the preview activity's context for the applier.
 */
package com.baidu.dx.personalize.theme.localtheme;

import android.view.View;

import com.baidu.dx.personalize.theme.ThemeApplier;

class ThemeApplyClickListener implements android.view.View.OnClickListener {
    final LocalThemePreviewActivity activity;
    private final String themeId;

    ThemeApplyClickListener(LocalThemePreviewActivity localthemepreviewactivity, String s) {
        activity = localthemepreviewactivity;
        themeId = s;
    }

    public void onClick(View v) {
        ThemeApplier.apply(activity.context, themeId);
    }
}

package com.nd.hilauncherdev.theme.localtheme;

import android.view.View;

import com.baidu.dx.personalize.theme.ThemeApplier;

/**
 * The preview's apply button: applies the previewed theme.
 */
class ResetFuncConfirmListener implements View.OnClickListener {
    final LocalThemePreviewActivity activity;
    private final String themeId;

    ResetFuncConfirmListener(LocalThemePreviewActivity activity, String themeId) {
        this.activity = activity;
        this.themeId = themeId;
    }

    public void onClick(View v) {
        // The themeId comes from construction, not from what the preview shows at click time.
        ThemeApplier.apply(activity.context, themeId);
    }
}

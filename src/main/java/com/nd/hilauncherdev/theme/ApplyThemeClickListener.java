/*
 * Click handler that applies the theme with the id and scene flag captured at construction,
 * whenever the view it is attached to is clicked.
 */
package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.view.View;

class ApplyThemeClickListener implements View.OnClickListener {

    private final String themeId;
    private final Context context;
    private final boolean applyScene;


    ApplyThemeClickListener(Context context, String themeId, boolean applyScene) {
        this.context = context;
        this.themeId = themeId;
        this.applyScene = applyScene;
    }

    @Override
    public void onClick(View v) {
        // Applies with no dialog, with the theme's show effect cleared and without opening the
        // launcher, since that step belongs to the separate launcher listener.
        ThemeApplier.applyThemeInternal(context, themeId, false, true, false,applyScene);
    }
}

/*
 * Click handler that applies one theme each time its view is clicked, using the context and theme
 * path captured at construction and the same fixed flag values on every call.
 */
package com.baidu.dx.personalize.theme;

import android.content.Context;
import android.view.View;

class ApplyThemeClickListener implements View.OnClickListener {
    private final String themePath;
    private final Context context;

    ApplyThemeClickListener(Context context, String themePath) {
        this.context = context;
        this.themePath = themePath;
    }

    @Override
    public void onClick(View view) {
        ThemeApplier.applyTheme(context, themePath, true, true, false);
    }

}

/*
 * Handles the click of the type-0 delete confirmation on the theme detail screen. It deletes the
 * theme through ThemeManager2 and reports the deletion through OnlineThemeOperateAssit. It then
 * posts a ThemeDeleteRemoveTask to the activity's handler2, which removes the list entry and
 * refreshes the gallery.
 */
package com.baidu.dx.personalize.theme.localmanage;

import android.view.View;

import com.baidu.dx.personalize.theme.dao.ThemeExtras;
import com.baidu.dx.personalize.theme.receiver.OnlineThemeOperateAssit;
import com.nd.hilauncherdev.theme.ThemeManager2;

class ThemeDeleteConfirmListener implements android.view.View.OnClickListener {

    final ThemeDeleteListener parent;

    ThemeDeleteConfirmListener(ThemeDeleteListener themedeletelistener,
                               ThemeExtras themeInfo, int themePosition) {
        parent = themedeletelistener;
        theme = themeInfo;
        position = themePosition;
    }

    @Override
    public void onClick(View view) {
        ThemeManager2.getInstance().deleteTheme(parent.activity.context,
                theme.themeId);
        OnlineThemeOperateAssit.sendDeleteDownlog(theme.themeId);

        // The list update is posted rather than done inline, so it runs after both delete calls
        // have returned, as a separate message on handler2.
        parent.activity.handler2.post(new ThemeDeleteRemoveTask(this,
                position));
    }

    private final ThemeExtras theme;
    private final int position;
}

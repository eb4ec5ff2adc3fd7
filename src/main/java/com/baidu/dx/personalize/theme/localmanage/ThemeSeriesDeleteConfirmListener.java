/*
 * Handles the click of the type-0 delete confirmation on the theme series screen. It deletes the
 * theme through ThemeManager2 and reports the deletion through OnlineThemeOperateAssit. It then
 * posts a ThemeSeriesRemoveTask to handler3, and that task also closes the activity once the list
 * is empty.
 */
package com.baidu.dx.personalize.theme.localmanage;

import android.view.View;

import com.baidu.dx.personalize.theme.dao.ThemeExtras;
import com.baidu.dx.personalize.theme.receiver.OnlineThemeOperateAssit;
import com.nd.hilauncherdev.theme.ThemeManager2;

class ThemeSeriesDeleteConfirmListener implements android.view.View.OnClickListener {


    ThemeSeriesDeleteConfirmListener(ThemeSeriesDeleteListener themeseriesdeletelistener,
                                     ThemeExtras themeInfo, int themePosition) {
        parent = themeseriesdeletelistener;
        theme = themeInfo;
        position = themePosition;
    }

    @Override
    public void onClick(View view) {
        ThemeManager2.getInstance().deleteTheme(parent.activity.context,
                theme.themeId);
        OnlineThemeOperateAssit.sendDeleteDownlog(theme.themeId);
        // Removal is posted to handler3, the series activity's handler, instead of being done
        // here, so it runs after both delete calls have returned.
        parent.activity.handler3.post(new ThemeSeriesRemoveTask(
                this, position));
    }

    final ThemeSeriesDeleteListener parent;
    private final ThemeExtras theme;
    private final int position;
}

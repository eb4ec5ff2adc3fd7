/*
 * Deletes a series once the confirmation's progress dialog runs it: removes the series theme,
 * drops its shop record, broadcasts a theme refresh and closes the detail screen.
 */
package com.baidu.dx.personalize.theme.localtheme;

import android.content.Intent;
import android.view.View;

import com.baidu.dx.personalize.theme.shop.shop3.b.ShopDataStore;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.constant.ThemeActions;

class DeleteSeriesClickListener implements View.OnClickListener{

    final DeleteSeriesDialogListener parent;

    DeleteSeriesClickListener(DeleteSeriesDialogListener listener){
        parent = listener;
    }

    @Override
    public void onClick(View view) {
        ThemeManager2.getInstance().deleteTheme(parent.activity.context,
                parent.activity.seriesId);
        // A failure in the shop store is only printed, so the refresh broadcast and finish still
        // happen.
        try {
            ShopDataStore.getInstance(parent.activity.context)
                    .deleteByNewThemeId(parent.activity.seriesId);
        } catch(Exception e){
            e.printStackTrace();
        }
        parent.activity.sendBroadcast(new Intent(ThemeActions.ACTION_REFRESH_THEMES));
        parent.activity.finish();
    }
}

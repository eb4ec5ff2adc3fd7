/*
 * Opens the new-theme detail screen for one theme when its view is clicked. The theme id, type, id
 * list and position are captured at construction. They are sent as intent extras, together with a
 * ThemeInfo built from the id and ThemeConstants.typeSearch.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.theme2.ThemeConstants;
import com.nd.hilauncherdev.theme2.ThemeInfo;

import java.util.ArrayList;

class ThemeDetailClickListener implements View.OnClickListener {
    private final int position;
    final ThemeShopV2ForRankingView rankingView;
    private final String themeId;
    /**
     * The list passed in is stored by reference, not copied.
     */
    private final ArrayList themeIds;
    private final int type;

    ThemeDetailClickListener(ThemeShopV2ForRankingView rankingView, String themeId, int type, ArrayList themeIds, int position) {
        this.rankingView = rankingView;
        this.themeId = themeId;
        this.type = type;
        this.themeIds = themeIds;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent().setClass(this.rankingView.context, ThemeShopV2ThemeDetailNewActivity.class);
        intent.putExtra("themeid", this.themeId);
        intent.putExtra("type", this.type);
        intent.putStringArrayListExtra("listViewThemeIDs", this.themeIds);
        // Extras are matched by exact key string, so a renamed key here also needs the reading
        // side changed.
        intent.putExtra("curThemePostion", this.position);
        intent.putExtra("extra_entry", new ThemeInfo(this.themeId, ThemeConstants.typeSearch));
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, which is not added here.
        this.rankingView.context.startActivity(intent);
    }
}

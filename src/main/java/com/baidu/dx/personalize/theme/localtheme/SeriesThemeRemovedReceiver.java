/*
 * Keeps the series detail screen in step with theme deletions: on ACTION_THEME_DELETED it removes
 * the first card whose SeriesItem id matches the "themeid" extra, moves the day mark back if the
 * last card went, and once no cards remain deletes the whole series, broadcasts a refresh and
 * closes the screen.
 */
package com.baidu.dx.personalize.theme.localtheme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.shop3.b.ShopDataStore;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.constant.ThemeActions;

class SeriesThemeRemovedReceiver extends BroadcastReceiver{

    final LocalThemeSeriesDetailActivity activity;

    SeriesThemeRemovedReceiver(LocalThemeSeriesDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null && intent.getAction() != null){
            if(ThemeActions.ACTION_THEME_DELETED.equals(intent.getAction())){
                String themeId = intent.getStringExtra("themeid");
                // A missing or empty id, or a gallery not yet built, leaves the broadcast without
                // effect.
                if(!TextUtils.isEmpty(themeId)){
                    if(activity.cascadeView == null){
                        return;
                    }
                    try {
                        for(int i=0; i<activity.cascadeView.getChildCount(); i++){
                            SeriesItem item = (SeriesItem)activity.cascadeView.getChildAt(i).getTag();
                            if(themeId.equals(item.themeId)){
                                activity.cascadeView.removeViewAt(i);
                                if(activity.cascadeView.getChildCount() > 0){
                                    // i equals the new count only when the removed card was last;
                                    // e.g. removing index 2 of 3 leaves 2 cards, so currentIndex
                                    // becomes 1 and the mark reads day 2, while removing an
                                    // earlier card leaves currentIndex unchanged.
                                    if(i == activity.cascadeView.getChildCount()){
                                        activity.currentIndex = activity.cascadeView.getChildCount()-1;
                                        activity.markView.setText(activity.seriesInfo.markText + activity.getString(R.string.theme_series_mark_day, activity.currentIndex+1));
                                    }
                                }
                                // Stops after the first matching card, so one broadcast removes at
                                // most one card.
                                break;
                            }
                        }

                    } catch(Exception e){
                        // Errors while scanning, such as a tag that is not a SeriesItem, are
                        // printed and the emptiness check below still runs.
                        e.printStackTrace();
                    }
                    // An emptied series is deleted the same way DeleteSeriesClickListener deletes
                    // it.
                    if(activity.cascadeView.getChildCount() <= 0){
                        ThemeManager2.getInstance().deleteTheme(activity.context, activity.seriesId);
                        try {
                            ShopDataStore.getInstance(
                                    activity.context).deleteByNewThemeId(activity.seriesId);
                        } catch(Exception e){
                            e.printStackTrace();
                        }
                        activity.sendBroadcast(new Intent(ThemeActions.ACTION_REFRESH_THEMES));
                        activity.finish();
                    }
                }
            }
        }
    }
}

/*
 * Tracks the gallery selection in the online preview: the selected entry becomes the activity's
 * current item, and the header title and buttons are refreshed for it.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.WallpaperItem;

class OnlineItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final MyPhoneOnlineImagePreviewActivity activity;

    OnlineItemSelectedListener(MyPhoneOnlineImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Positions at or past the end of wallpaperList are ignored, which leaves the previous
        // current item in place.
        if (position < activity.wallpaperList.size()) {
            activity.currentItem = (WallpaperItem) activity.wallpaperList.get(position);
            activity.headerView.setTitle(activity.getTitleText());
            activity.refreshButtons();
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {

    }

}

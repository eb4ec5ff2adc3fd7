/*
 * Opens MyPhoneLocalImagePreviewActivity for one wallpaper of the one-key list. It passes the full
 * item list, the tapped index and the id list, and sets optionOneKeyFlag to true.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class PreviewClickListener implements View.OnClickListener {

    final WallPaperOneKeyListView listView;
    private final int position;
    private final ArrayList itemIds;

    /**
     * 单击打开壁纸预览
     * @param view
     */
    @Override
    public void onClick(View view) {

        ArrayList list = (new ArrayList());
        list.addAll(listView.items);
        Intent intent;
        // A negative position launches nothing. Otherwise the preview gets the whole item list and
        // starts at the tapped index, so it can page through the other wallpapers.
        if (position >= 0) {
            intent = new Intent(listView.context, MyPhoneLocalImagePreviewActivity.class);
            intent.putParcelableArrayListExtra("listResult", listView.items);
            intent.putExtra("currentImageIndex", position);
            intent.putExtra("listItemIDs", itemIds);
            intent.putExtra("optionOneKeyFlag", true);
            // The launch needs FLAG_ACTIVITY_NEW_TASK when context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            listView.context.startActivity(intent);
        }
    }
    PreviewClickListener(WallPaperOneKeyListView view, int position, ArrayList itemIds) {
        listView = view;
        this.position = position;
        this.itemIds = itemIds;
    }
}

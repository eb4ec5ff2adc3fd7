/*
 * Opens the online image preview for a tapped cell, passing the list view's item type, its whole
 * item list, the tapped index and the id list as intent extras.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

/**
 * 点击事件
 */
   class OnlineImageClickListener implements View.OnClickListener {

        private final int position;

        private final ArrayList itemIds;

		final WallPaperListView listView;
		OnlineImageClickListener(final WallPaperListView listView, final int position, final ArrayList itemIds) {
			super();
			this.listView = listView;
			this.position = position;
			this.itemIds = itemIds;
		}

		@Override
		public void onClick(final View v) {
			final Intent it = new Intent(this.listView.context, MyPhoneOnlineImagePreviewActivity.class);
            it.putExtra("type", this.listView.itemType);
            // The list is sent unfiltered, so position indexes it directly; its items must be
            // Parcelable for this extra.
            it.putParcelableArrayListExtra("listResult", this.listView.items);
            it.putExtra("currentImageIndex", this.position);
            it.putExtra("listItemIDs", this.itemIds);
            // NEW_TASK lets startActivity work from a context that is not an Activity.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.listView.context.startActivity(it);
		}
    }

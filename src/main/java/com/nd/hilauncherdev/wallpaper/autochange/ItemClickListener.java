package com.nd.hilauncherdev.wallpaper.autochange;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.WallpaperItem;

import java.util.ArrayList;
import java.util.List;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final SelectWallpaperActivity activity;

    ItemClickListener(SelectWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        WallpaperItem wp = (WallpaperItem) activity.gridAdapter.getItem(position);
        if (wp != null) {
            // Position 0 is a special cell that resets the selection instead of toggling one
            // wallpaper.
            if (position == 0) {
                ((WallpaperThumbView) view).toggle();
                activity.resetSelection();

            } else {
                // Leaving select-all: every wallpaper except the tapped one becomes an explicit
                // selection.
                if (WallpaperAutoChanger.getInstance().isAllSelected()) {
                    List newSelection = new ArrayList();
                    // Starts at 1 to skip the special first cell; items are matched by checksum,
                    // the thumbnail path.
                    for (int i = 1; i < activity.gridAdapter.getCount(); i++) {
                        WallpaperItem item = (WallpaperItem) activity.gridAdapter.getItem(i);
                        if (item != null && item.checksum != null && item.checksum.equals(wp.checksum)) {
                            continue;
                        } else {
                            newSelection.add(item.url);
                        }
                    }
                    WallpaperAutoChanger.getInstance().setSelection(newSelection);
                    WallpaperAutoChanger.getInstance().setAllSelected(activity, false);
                    // Stops the select-all checkbox listener from acting on the setChecked call
                    // below.
                    activity.selectionEnabled = false;
                } else {
                    // A false result means all were selected, which also blocks the listener for
                    // the next checkbox change.
                    activity.selectionEnabled = WallpaperAutoChanger.getInstance().toggleSelection(wp.url, activity.gridAdapter.getCount() - 1);
                }
                activity.selectAllBox.setChecked(WallpaperAutoChanger.getInstance().isAllSelected());
                ((WallpaperThumbView) view).toggle();
                activity.updateSelectionState();
            }
        }
    }
}

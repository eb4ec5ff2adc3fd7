/*
 * Grid tap handler that updates the singleton's selection and the tapped thumbnail. With
 * select-all on, a tap turns the selection into an explicit list of every other wallpaper URL.
 * Otherwise the tap toggles one URL, and toggleSelection may switch select-all on once the list is
 * full. In both cases the checkbox, the thumbnail and the count text are then refreshed.
 */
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
        WallpaperItem wp = (WallpaperItem) activity.adapter.getItem(position);
        if (wp != null) {
            // Position 0 is the online-wallpaper cell: it opens the personalize tab instead of toggling one
            // wallpaper.
            if (position == 0) {
                ((WallpaperThumbView) view).toggleSelected();
                activity.openPersonalize();

            } else {
                if (WallpaperAutoChanger.getInstance().isAllSelected()) {
                    // The loop starts at 1 to skip the online cell. The item whose checksum equals
                    // the tapped one is left out, so the tapped wallpaper ends up deselected.
                    List newSelection = new ArrayList();
                    for (int i = 1; i < activity.adapter.getCount(); i++) {
                        WallpaperItem item = (WallpaperItem) activity.adapter.getItem(i);
                        if (item != null && item.checksum != null && item.checksum.equals(wp.checksum)) {
                            continue;
                        } else {
                            newSelection.add(item.url);
                        }
                    }
                    WallpaperAutoChanger.getInstance().setSelection(newSelection);
                    WallpaperAutoChanger.getInstance().setAllSelected(activity, false);
                    // With autoSelect false, SelectAllCheckedListener ignores the setChecked call
                    // below instead of clearing the new selection.
                    activity.autoSelect = false;
                } else {
                    // The limit is the adapter count minus the online cell; for example, 5 cells
                    // give a limit of 4. toggleSelection returns false when an add reaches that
                    // limit, so the checkbox update below is not handled as a user toggle.
                    activity.autoSelect = WallpaperAutoChanger.getInstance().toggleSelection(wp.url, activity.adapter.getCount() - 1);
                }
                activity.selectAllCheckBox.setChecked(WallpaperAutoChanger.getInstance().isAllSelected());
                ((WallpaperThumbView) view).toggleSelected();
                activity.updateChoosedInfo();
            }
        }
    }
}

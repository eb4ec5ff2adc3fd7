/*
 * Select-all checkbox handler that applies a user toggle to the singleton and to the thumbnails on
 * screen. When autoSelect is false the change came from code, so it is skipped once and autoSelect
 * is set back to true.
 */
package com.nd.hilauncherdev.wallpaper.autochange;

import android.widget.CompoundButton;

class SelectAllCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SelectWallpaperActivity activity;
    SelectAllCheckedListener(SelectWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (activity.autoSelect) {
            WallpaperAutoChanger.getInstance().setAllSelected(activity, checked);

            if (!checked) {
                // Unchecking also clears the explicit list and, through ClearSelectionTask, its
                // stored copy, so nothing remains selected.
                WallpaperAutoChanger.getInstance().clearSelection();
            }

            // The first visible child is always unchecked and the others follow the new state.
            // Only children that are laid out are changed here, so notifyDataSetChanged updates
            // the rest.
            WallpaperThumbView wv = (WallpaperThumbView) activity.gridView.getChildAt(0);
            if (wv != null) {
                wv.setChecked(false);
            }
            for (int i = 1; i < activity.gridView.getChildCount(); i++) {
                wv = (WallpaperThumbView) activity.gridView.getChildAt(i);
                wv.setChecked(checked);
            }
            activity.updateChoosedInfo();

            activity.adapter.notifyDataSetChanged();
        } else {
            activity.autoSelect = true;
        }

    }
}

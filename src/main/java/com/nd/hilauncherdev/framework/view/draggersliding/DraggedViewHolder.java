/*
 * Pairs a view with its ShortcutInfo. setView can replace the view, while the item info stays as
 * it was given at construction.
 */
package com.nd.hilauncherdev.framework.view.draggersliding;

import android.view.View;

import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

public class DraggedViewHolder {
    private View view;
    private ShortcutInfo itemInfo;

    public DraggedViewHolder(View view, ShortcutInfo itemInfo) {
        this.view = view;
        this.itemInfo = itemInfo;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public ShortcutInfo getItemInfo() {
        return itemInfo;
    }

}

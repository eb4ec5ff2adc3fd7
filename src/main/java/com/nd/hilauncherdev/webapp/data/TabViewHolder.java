/*
 * Per-row cache of tab item views, plus the category id and name that getView rebinds each time it
 * reuses the row.
 */
package com.nd.hilauncherdev.webapp.data;

import android.widget.ImageView;
import android.widget.TextView;

class TabViewHolder {

    final WebAppTabAdapter owner;

    TabViewHolder(WebAppTabAdapter owner) {
        this.owner = owner;
    }

    public ImageView icon;
    public TextView title;
    public TextView state;
    public int catId;
    public String catName;
}

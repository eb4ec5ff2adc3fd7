/*
 * Per-row cache of the icon, title and state views, stored as the row view's tag.
 */
package com.nd.hilauncherdev.webapp.data;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

    final WebAppAdapter owner;

    ViewHolder(WebAppAdapter owner) {
        this.owner = owner;
    }

    public ImageView icon;
    public TextView title;
    public TextView state;
}

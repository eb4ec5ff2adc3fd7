/*
 * Holds a list row's icon and title views, plus a link to its adapter.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.widget.ImageView;
import android.widget.TextView;

class MoveDeskItemViewHolder {
    final MoveDeskItemAdapter adapter;
    public ImageView icon;
    public TextView title;
    
    MoveDeskItemViewHolder(MoveDeskItemAdapter adapter) {
        this.adapter = adapter;
    }
}

/*
 * Holds a list row's text view and icon view.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.widget.ImageView;
import android.widget.TextView;

class ListItemHolder {
    TextView text;
    ImageView icon;
}

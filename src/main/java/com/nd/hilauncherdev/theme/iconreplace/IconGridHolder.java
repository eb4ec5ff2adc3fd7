package com.nd.hilauncherdev.theme.iconreplace;

import android.widget.ImageView;

/**
 * View holder for an icon in the theme preview grid.
 */
class IconGridHolder {

    final IconGridAdapter adapter;

    ImageView thumb;


    /**
     * Holds the single ImageView of one icon cell for reuse.
     */
    IconGridHolder(IconGridAdapter adapter) {
        this.adapter = adapter;
    }
}

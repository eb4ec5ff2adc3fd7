package com.nd.hilauncherdev.theme.iconreplace;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for an item of the theme grid.
 */
class ThemeGridHolder {

    final ThemeGridAdapter adapter;

    ImageView thumb;
    TextView name;


    /**
     * Holds the views of one grid cell so getView avoids findViewById on recycled cells.
     */
    ThemeGridHolder(ThemeGridAdapter adapter) {

        this.adapter = adapter;
    }
}

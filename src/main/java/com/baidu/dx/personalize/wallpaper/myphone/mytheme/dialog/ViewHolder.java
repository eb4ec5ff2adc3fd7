/*
 * Holds the text and icon views of one inflated dialog row for reuse by SelectAdapter.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.dialog;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

    final SelectAdapter adapter;
    public TextView descView;
    public ImageView iconView;

    ViewHolder(SelectAdapter selectAdapter) {
        this.adapter = selectAdapter;
    }
}

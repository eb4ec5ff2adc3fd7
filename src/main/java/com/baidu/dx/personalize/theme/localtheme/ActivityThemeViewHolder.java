/*
 * Caches the child views of one local-theme grid cell, kept as the cell's tag, so the adapter's
 * getView can reuse them without repeated lookups.
 */
package com.baidu.dx.personalize.theme.localtheme;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder，用于缓存控件
 *
 */
class ActivityThemeViewHolder {
    final LocalThemeManagerActivity activity;
    ImageView thumbBg;
    ImageView thumb;
    ImageView usingMark;
    ImageView upgradeMark;
    ImageView seriesMask;
    TextView nameText;

    ActivityThemeViewHolder(LocalThemeManagerActivity localthememanagertwo) {
        activity = localthememanagertwo;
    }
}

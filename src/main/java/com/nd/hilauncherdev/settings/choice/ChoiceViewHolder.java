/*
 * Caches a row's title and radio views for reuse by ChoiceAdapter's getView, and keeps a reference
 * to its adapter.
 */
package com.nd.hilauncherdev.settings.choice;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 选择菜单view holder
 */
public final class ChoiceViewHolder {
    public TextView titleView;
    public ImageView radioView;

    final ChoiceAdapter adapter;

    public ChoiceViewHolder(ChoiceAdapter choiceAdapter) {
        this.adapter = choiceAdapter;
    }
}

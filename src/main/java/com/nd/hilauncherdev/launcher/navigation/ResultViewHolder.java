/*
 * Caches the views of one search result row so that a recycled row is rebound without repeated
 * view lookups.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder for search result rows.
 */
class ResultViewHolder {
    TextView labelView;
    TextView subLabelView;
    ImageView iconView;
    View leftDivider;
    ImageView dividerImage;
    View rightDivider;
    ImageView leftImage;
    ImageView rightImage;
    /**
     * Holds the item currently bound to the row, which async icon callbacks compare against.
     */
    Object item;
}

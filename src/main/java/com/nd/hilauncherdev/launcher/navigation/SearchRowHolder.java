/*
 * Caches one search row's views and the item they display, with the same fields as
 * LocalSearchRowHolder.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class SearchRowHolder {

    TextView titleText;

    TextView subtitleText;

    ImageView iconImage;

    View leftDividerLayout;

    ImageView dividerImage;

    View rightDividerLayout;

    ImageView leftImage;

    ImageView rightImage;

    Object itemTag;
}

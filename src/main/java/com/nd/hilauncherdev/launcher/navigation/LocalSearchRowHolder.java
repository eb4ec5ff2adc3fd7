/*
 * Holds the views of one local result row, looked up once on inflation, plus itemTag, the
 * SearchItem the row currently shows.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class LocalSearchRowHolder {
   ImageView dividerImage;
   ImageView iconImage;
   View leftDividerLayout;
   ImageView leftImage;
   View rightDividerLayout;
   ImageView rightImage;
   TextView subtitleText;
   TextView titleText;
   Object itemTag;
}

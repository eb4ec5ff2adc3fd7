package com.nd.hilauncherdev.widget.baidu;

import android.widget.ImageView;
import android.widget.TextView;

class ListItemHolder {
    TextView label;
    ImageView icon;
}

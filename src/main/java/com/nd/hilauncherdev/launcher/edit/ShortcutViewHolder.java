/*
 * Holder stored in a recycled row's tag by ShortcutAdapter, holding that row's icon and label
 * views.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.widget.ImageView;
import android.widget.TextView;

class ShortcutViewHolder {
    ImageView icon;
    TextView label;
    final PickShortcutActivity activity;

    ShortcutViewHolder(PickShortcutActivity activity) {
        this.activity = activity;
    }
}

/*
 * Handles taps in the font list. It reads the row's font path from the holder that FontListAdapter
 * stored as the row's tag. Unless that font is already current, it shows a restart prompt whose
 * confirm button installs the font.
 */
package com.nd.hilauncherdev.settings.custom;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.wallpaper.locker.app.R;

class FontItemClickListener implements AdapterView.OnItemClickListener {

    final SystemFontStylePreference owner;

    FontItemClickListener(SystemFontStylePreference owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FontItemHolder item = (FontItemHolder) view.getTag();
        String fontPath = item.fontPath;

        // Tapping the current font does nothing. equals is called on the row's path, so a null
        // currentFont simply counts as different.
        if(!fontPath.equals(owner.currentFont)) {
            DialogViewFactory
                    .createCustomViewDialog(owner.context, -1,
                            owner.context.getString(R.string.common_tip),
                            "要应用新设置的字体需要重启手机，是否现在就重启？", null,
                            "立即重启", "取消", new FontConfirmClickListener(this, item), null)
                    .show();

        }
    }

}

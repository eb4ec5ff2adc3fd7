/*
 * Keeps the icon size dialog's size value and label in step with its seek bar; only progress
 * changes are handled.
 */
package com.nd.hilauncherdev.settings.custom;

import android.widget.SeekBar;

import com.wallpaper.locker.app.R;

class TextSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final IconSizeDialog owner;

    TextSizeSeekBarListener(final IconSizeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is an offset from minSize: progress 18 gives a size of 48.
        owner.iconSize = owner.minSize + progress;
        // When the size equals the bare number of the app_icon_size dimension, the label adds the
        // default-button text in parentheses after the number.
        if (owner.iconSize == DimensionUtils.getDimensionValue(owner.context, R.dimen.app_icon_size)) {
            owner.sizeLabel.setText(owner.iconSize + "(" + owner.getContext().getResources().getString(R.string.common_button_default) + ")");
        } else {
            owner.sizeLabel.setText(owner.iconSize + "");
        }
    }

}

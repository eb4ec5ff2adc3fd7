/*
 * Keeps the picker's color field and hex text in step: each color change from the picker view is
 * stored, then shown as hex text.
 */
package com.nd.hilauncherdev.settings.custom;

import com.nd.hilauncherdev.kitset.util.StringUtils;

class ColorSelectListener implements ColorChangeListener {

	final ColorPickerDialog dialog;

	ColorSelectListener(ColorPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onColorChanged(int color) {
		dialog.color = color;
		dialog.hexInput.setText(StringUtils.colorToHex(dialog.color));
	}

}

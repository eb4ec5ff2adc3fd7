/*
 * Spins the 2x1 rotate image while counting the percentage text and the progress bar toward the
 * new value.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

class Widget2x1RotateAnimation extends RotateAnimation {

	final CleanerWidget2x1 widget;

	public Widget2x1RotateAnimation(CleanerWidget2x1 widget, float fromDegrees,
			float toDegrees, int pivotXType, float pivotXValue, int pivotYType,
			float pivotYValue) {
		super(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType,
				pivotYValue);
		this.widget = widget;
	}

	protected void applyTransformation(float interpolatedTime,
			Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		// With previousPercent -90 and currentPercent 75, the value is -90 at t = 0, near 0 at t =
		// 0.55, and 75 at t = 1. Through Math.abs, text and bar count down from 90 to 0, then up
		// to 75.
		int percent = (int) ((widget.currentPercent - widget.previousPercent) * interpolatedTime + widget.previousPercent);
		// 显示文字
		widget.percentText.setText(Math.abs(percent) + "%");
		// 2x1模式
		widget.progressImg.setPercent(Math.abs(percent));
		widget.progressImg.invalidate();
	}
}

/*
 * Spins the 1x1 circle while counting the shown percentage from releasePercent toward
 * percentValue.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

class Widget1x1RotateAnimation extends RotateAnimation {

	final CleanerWidget1x1 widget;

	public Widget1x1RotateAnimation(CleanerWidget1x1 widget, float fromDegrees,
			float toDegrees, int pivotXType, float pivotXValue, int pivotYType,
			float pivotYValue) {
		super(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType,
				pivotYValue);
		this.widget = widget;
	}

	protected void applyTransformation(float interpolatedTime,
			Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		// Linear blend over the animation: releasePercent 60 and percentValue 40 give 50 at t =
		// 0.5. Math.abs keeps the text non-negative.
		int percent = (int) ((widget.percentValue - widget.releasePercent) * interpolatedTime + widget.releasePercent);
		widget.percentText.setText(Math.abs(percent) + "%");
		// In theme mode the value also goes into the widget's label, followed by a redraw.
		if (widget.themeMode) {
			widget.label = Math.abs(percent) + "%";
			widget.invalidate();
		}
	}
}

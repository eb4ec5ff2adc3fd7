/*
 * Runs on refreshHandler with drawables loaded by refreshDrawables. It picks the circle color and
 * text color from the used-memory percentage, then sets the rotate and bar images, the percent
 * text and the bar fill.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ColorUtils;

class Widget2x1UpdateViewsTask implements Runnable {

	final CleanerWidget2x1 widget;
	private final Drawable greenDrawable;
	private final Drawable yellowDrawable;
	private final Drawable redDrawable;
	private final Drawable blueDrawable;
	private final Drawable processDrawable;

	Widget2x1UpdateViewsTask(CleanerWidget2x1 widget, Drawable greenDrawable,
			Drawable yellowDrawable, Drawable redDrawable,
			Drawable blueDrawable, Drawable progressDrawable) {
		this.widget = widget;
		this.greenDrawable = greenDrawable;
		this.yellowDrawable = yellowDrawable;
		this.redDrawable = redDrawable;
		this.blueDrawable = blueDrawable;
		this.processDrawable = progressDrawable;
	}

	@Override
	public void run() {
		// Below 50 selects green, 50 to 74 selects yellow, and 75 or more selects red; e.g. 62
		// gives yellow and 75 gives red.
		int percent = widget.getPercent();
		// 绿色圈(剩余内存多)
		if (percent < 50) {
			widget.circleImg.setImageDrawable(greenDrawable);
			widget.percentText.setTextColor(ColorUtils
					.parseColor(""));
		}
		// 黄色圈(剩余内存中等)
		else if (percent >= 50 && percent < 75) {
			widget.circleImg.setImageDrawable(yellowDrawable);
			widget.percentText.setTextColor(ColorUtils
					.parseColor(""));
		}
		// 红色(剩余内存少)
		else {
			widget.circleImg.setImageDrawable(redDrawable);
			widget.percentText.setTextColor(ColorUtils
					.parseColor(""));
		}
		// The rotate and bar images are set whatever the percent.
		widget.circleRotateImg.setImageDrawable(blueDrawable);
		// After this the rotate image is hidden; Widget2x1AnimationListener shows it only while
		// the spin runs.
		widget.progressImg.setImageDrawable(processDrawable);
		// 2x1(旋转图片)
		widget.circleRotateImg.setVisibility(View.INVISIBLE);
		// 显示文字
		String percentText = new StringBuilder(String.valueOf(widget.getPercent()))
				.append(String.valueOf("%")).toString();
		// Text reads getPercent, e.g. "62%". The bar below gets the same value, so text and fill
		// agree.
		widget.percentText.setText(percentText);

		// 2x1模式
		widget.progressImg.setPercent(widget.getPercent());
	}
}

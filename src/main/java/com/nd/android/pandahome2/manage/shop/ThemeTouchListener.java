/*
 * Touch handler for the splash image. When the item defines a hit area, only touches inside that
 * area, scaled to the view, open the item's link through openUri. With no area, any touch opens
 * it. It always returns false, so the event is not consumed.
 */
package com.nd.android.pandahome2.manage.shop;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.online.model.item.WidgetInfo;

class ThemeTouchListener implements View.OnTouchListener {
	final ApplyBackgroundTask task;
	private final WidgetInfo entry;
	private final View view;

	ThemeTouchListener(ApplyBackgroundTask task, WidgetInfo entry, View view) {
		this.task = task;
		this.entry = entry;
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		boolean inside = true;
		if (this.entry.bounds != null) {
			// the touch area is given for a 720x1200 layout and scaled to the view
			Rect rect = new Rect(this.entry.bounds);
			float scaleX = this.view.getWidth() / 720.0F;
			float scaleY = this.view.getHeight() / 1200.0F;
			// Example: a 1080x1800 view gives a scale of 1.5 on both axes, so a left edge of 100
			// becomes 150; the int casts truncate.
			rect.left = (int) (scaleX * rect.left);
			rect.right = (int) (scaleX * rect.right);
			rect.top = (int) (scaleY * rect.top);
			rect.bottom = (int) (scaleY * rect.bottom);
			inside = rect.contains((int) x, (int) y);
		}
		if (inside) {
			ThemeShopMainActivity activity = this.task.activity;
			Context context = this.task.activity.getApplicationContext();
			String uri = this.task.activity.resolveSegment(this.entry);
			int index = this.entry.index;
			activity.openUri(context, uri, index);
		}
		return false;
	}
}

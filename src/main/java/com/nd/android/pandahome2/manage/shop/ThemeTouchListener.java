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

	ThemeTouchListener(ApplyBackgroundTask task0, WidgetInfo entry0, View view) {
		this.task = task0;
		this.entry = entry0;
		this.view = view;
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		float f1 = paramMotionEvent.getX();
		float f2 = paramMotionEvent.getY();
		boolean i = true;
		if (this.entry.bounds != null) {
			// the touch area is given for a 720x1200 layout and scaled to the view
			Rect localRect = new Rect(this.entry.bounds);
			float f3 = this.view.getWidth() / 720.0F;
			float f4 = this.view.getHeight() / 1200.0F;
			localRect.left = (int) (f3 * localRect.left);
			localRect.right = (int) (f3 * localRect.right);
			localRect.top = (int) (f4 * localRect.top);
			localRect.bottom = (int) (f4 * localRect.bottom);
			i = localRect.contains((int) f1, (int) f2);
		}
		if (i) {
			ThemeShopMainActivity localThemeShopMainActivity = this.task.activity;
			Context localContext = this.task.activity.getApplicationContext();
			String str = this.task.activity.resolveSegment(this.entry);
			int j = this.entry.index;
			localThemeShopMainActivity.openUri(localContext, str, j);
		}
		return false;
	}
}

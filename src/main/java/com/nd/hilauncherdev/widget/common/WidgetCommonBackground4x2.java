/*
 * The 4x2 twin of the 4x1 background view. It reloads widget_background4x2 after inflation and on
 * each theme change while attached, through a cached executor and Background4x2Loader, and it
 * clears the background callback on detach.
 */
package com.nd.hilauncherdev.widget.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.theme.importer.ThemeChangeListener;
import com.nd.hilauncherdev.theme.importer.ThemeChangeNotifier;

/**
 * 小部件皮肤
 */
public class WidgetCommonBackground4x2 extends LinearLayout implements ThemeChangeListener {

	Handler handler;

	public WidgetCommonBackground4x2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		ThemeChangeNotifier.getInstance().addListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		ThemeChangeNotifier.getInstance().removeListener(this);

		Drawable background = getBackground();
		if (background != null) {
			background.setCallback(null);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		onThemeChanged();
	}

	@Override
	public void onThemeChanged() {

		// Before attachment there is no view handler, so the fallback Handler binds to the calling
		// thread's looper, where the loaded drawable is applied.
		handler = getHandler();
		if (handler == null) {
			handler = new Handler();
		}

		ExecutorUtils.executeCached(new Background4x2Loader(this));
	}
}

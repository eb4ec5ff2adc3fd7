/*
 * A LinearLayout whose background follows the theme. It loads once right after inflation and again
 * on every theme change notification, each time handing the fetch to a cached executor through
 * Background4x1Loader. It listens for theme changes only while attached, and on detach it clears
 * its background drawable's callback.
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
public class WidgetCommonBackground4x1 extends LinearLayout implements ThemeChangeListener {
	
	/**
	 * Handler the loader posts its result to; onThemeChanged sets it before queuing the loader.
	 */
	Handler handler;

	public WidgetCommonBackground4x1(Context context) {
		super(context);
	}

	public WidgetCommonBackground4x1(Context context, AttributeSet attrs) {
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
		
        // getHandler returns null before attachment, as when called from onFinishInflate. In that
        // case the new Handler binds to the calling thread's looper, and the applier runs there.
        handler = getHandler();
        if (handler == null) {
        	handler = new Handler();
        }
        
        ExecutorUtils.executeCached(new Background4x1Loader(this));
	}
}

/*
 * Looks up four widget drawables by name from ThemeManager2 inside run. It then posts a
 * ThemeDrawableApplier to the widget's handler, so the drawables are applied on that handler's
 * thread rather than on the thread that loaded them.
 */
package com.nd.hilauncherdev.widget.taobao;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.theme.ThemeManager2;

class ThemeDrawableLoader implements Runnable {
	
	final TaobaoWidget widget;
	
	ThemeDrawableLoader(TaobaoWidget widget){
		this.widget = widget;
	}
	
	@Override
	public void run() {
        final Drawable wantenDrawable = ThemeManager2.getInstance().getDrawable("widget_taobao_logo");
        final Drawable bg = ThemeManager2.getInstance().getDrawable("widget_taobao_charge");
        final Drawable btnwiFiDrawable = ThemeManager2.getInstance().getDrawable("widget_taobao_lott");
        final Drawable searchbgDrawable = ThemeManager2.getInstance().getDrawable("widget_search_input_bg");
        widget.handler.post(new ThemeDrawableApplier(this, wantenDrawable, bg, btnwiFiDrawable, searchbgDrawable));
	}

}

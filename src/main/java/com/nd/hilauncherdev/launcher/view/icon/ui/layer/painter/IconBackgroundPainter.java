/*
 * Stretches the launcher-wide default background bitmap over the text rectangle, choosing between
 * two pooled paints depending on whether a background tint is set. Nothing is drawn when there is
 * no default background.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.layer.painter;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.nd.hilauncherdev.kitset.util.PaintPool;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.layer.IconMaskLayer;

/**
 * 绘制图标背景
 */
public class IconBackgroundPainter extends IconMaskLayer {

	private static IconBackgroundPainter instance;
	
	public static IconBackgroundPainter getInstance(){
		if(instance == null){
			instance = new IconBackgroundPainter();
		}
		return instance;
	}
	
	private IconBackgroundPainter(){}
	
	@Override
	public void draw(Canvas canvas, IconStateHolder state, LauncherIconData data, Rect iconRect, Rect textRect, boolean isFolder, boolean drawHint) {
		// A null source rect scales the whole bitmap into textRect. A null backgroundTint selects
		// the full-alpha bitmap paint; otherwise the DstOver paint is used.
		if (null != LauncherApp.defaultBackground)
			canvas.drawBitmap(LauncherApp.defaultBackground, null, textRect, (null == LauncherApp.backgroundTint) ? PaintPool.getBitmapPaint(255) : PaintPool.getDstOverPaint(255));
	}

}

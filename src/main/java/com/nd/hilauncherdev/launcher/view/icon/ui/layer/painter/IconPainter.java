/*
 * Draws the icon bitmap into the icon rectangle and, for folders under certain visibility
 * conditions, a hint bitmap into the text rectangle. Both draws go through drawTinted, which
 * applies a red tint while the state reports a visible badge.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.layer.painter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

import com.nd.hilauncherdev.kitset.util.PaintPool;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.layer.IconMaskLayer;

/**
 * 绘制图标
 */
public class IconPainter extends IconMaskLayer {
	
	private static IconPainter instance;
	
	public static IconPainter getInstance(){
		if(instance == null){
			instance = new IconPainter();
		}
		return instance;
	}
	
	private IconPainter(){}
	
	@Override
	public void draw(Canvas canvas, IconStateHolder state, LauncherIconData data, Rect iconRect, Rect textRect, boolean isFolder, boolean drawHint) {
		// A null icon skips both draws, including the folder hint.
		Bitmap icon = data.getIcon();
		if(icon != null){
			drawTinted(state, canvas, icon, null, iconRect, data.iconPaint);
			// The hint needs all five conditions: drawHint set, a hint bitmap present, the icon
			// shown, the label hidden, and a folder.
			if (drawHint && null != LauncherApp.hintBitmap && state.getIconVisible() && !state.getLabelVisible() && isFolder)
				drawTinted(state, canvas, LauncherApp.hintBitmap, null, textRect, data.iconPaint);
		}
	}
	
	/**
	 * When a badge is visible, this swaps the red tint filter and default alpha into the same
	 * paint, draws, then restores the saved filter and alpha. The paint is data.iconPaint, shared
	 * with other draws, so skipping the restore would leave later draws tinted.
	 */
	private void drawTinted(IconStateHolder state, Canvas canvas, Bitmap drawable, Rect src, Rect dst, Paint paint) {
		if (!state.getBadgeVisible())
			canvas.drawBitmap(drawable, src, dst, paint);
		else {
			ColorFilter filter = paint.getColorFilter();
			int alpha = paint.getAlpha();
			paint.setColorFilter(PaintPool.getRedTintFilter());
			paint.setAlpha(PaintPool.getDefaultAlpha());
			canvas.drawBitmap(drawable, src, dst, paint);
			paint.setColorFilter(filter);
			paint.setAlpha(alpha);
		}
	}
	
}

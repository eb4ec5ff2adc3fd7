package com.nd.hilauncherdev.launcher.view.icon.ui.layer.painter;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.nd.hilauncherdev.kitset.util.PaintPool;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.layer.IconMaskLayer;

/**
 * 绘制图标前景(主题的图标罩层)
 */
public class IconFrontgroundPainter extends IconMaskLayer {

	private static IconFrontgroundPainter instance;

	/**
	 * The painter holds no state, so one shared instance serves every icon view.
	 */
	public static IconFrontgroundPainter getInstance(){
		if(instance == null){
			instance = new IconFrontgroundPainter();
		}
		return instance;
	}

	/**
	 * Private, so getInstance is the only way to get a painter.
	 */
	private IconFrontgroundPainter(){}

	/**
	 * Uses only the canvas and iconRect. A null source rect draws the whole cover bitmap.
	 */
	@Override
	public void draw(Canvas canvas, IconStateHolder state, LauncherIconData data, Rect iconRect, Rect textRect, boolean isFolder, boolean drawHint) {
		// The theme's cover bitmap, when it has one, is stretched over the icon area.
		if (null != LauncherApp.iconCover)
			canvas.drawBitmap(LauncherApp.iconCover, null, iconRect, PaintPool.getBitmapPaint(255));
	}

}

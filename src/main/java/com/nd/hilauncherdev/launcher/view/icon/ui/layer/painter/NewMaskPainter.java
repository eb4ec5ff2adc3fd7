/*
 * Draws the red update dot from IconBitmapCache at the top right of the centred icon; the last
 * boolean argument is not read.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.layer.painter;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.nd.hilauncherdev.launcher.view.icon.ui.IconBitmapCache;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.layer.IconMaskLayer;

/**
 * 新的功能蒙版绘制
 */
public class NewMaskPainter extends IconMaskLayer {

	private static NewMaskPainter instance;
	
	public static NewMaskPainter getInstance(){
		if (instance == null)
			instance = new NewMaskPainter();
		return instance;
	}
	
	private NewMaskPainter(){}
	
	@Override
	public void draw(final Canvas canvas, final IconStateHolder state, final LauncherIconData data, final Rect iconRect, final Rect textRect, final boolean isFolder, final boolean showNewFlag) {
		// The x is the centred icon's right edge minus dotSize. For example, width 100, icon width
		// 60 and dotSize 10 give (100 + 60) / 2 - 10 = 70; y is dotPadding.
		canvas.drawBitmap(IconBitmapCache.getInstance().getUpdateRedDot(), (data.width + iconRect.width()) / 2 - data.style.dotSize, data.style.dotPadding, null);
	}

}

/*
 * Draws the new-install flag bitmap from IconBitmapCache in the top right corner of the icon cell,
 * ignoring the icon and text rectangles.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.layer.painter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.nd.hilauncherdev.launcher.view.icon.ui.IconBitmapCache;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.layer.IconMaskLayer;

/**
 * 绘制新安装
 */
public class NewInstallPainter extends IconMaskLayer {

	private static NewInstallPainter instance;
	
	public static NewInstallPainter getInstance(){
		if (instance == null)
			instance = new NewInstallPainter();
		return instance;
	}
	
	private NewInstallPainter(){}
	
	@Override
	public void draw(final Canvas canvas, final IconStateHolder state, final LauncherIconData data, final Rect iconRect, final Rect textRect, final boolean isFolder, final boolean drawHint) {
		final Bitmap bitmap = IconBitmapCache.getInstance().getNewInstalledFlag();
		// The flag's right edge meets data.width and its top sits at dotPadding; for example,
		// width 100 and a 20-pixel-wide flag put it at x 80.
		canvas.drawBitmap(bitmap, data.width - bitmap.getWidth(), data.style.dotPadding, null);
	}

}

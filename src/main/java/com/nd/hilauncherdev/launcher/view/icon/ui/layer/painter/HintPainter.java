/*
 * Paints a numeric notice badge near the top right of the icon when the icon data has a non-zero
 * count. It uses a shared background bitmap from IconBitmapCache and centres the number on it.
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
 * 绘制提示
 */
public class HintPainter extends IconMaskLayer {

	private static HintPainter instance;
	
	public static HintPainter getInstance(){
		if(instance == null){
			instance = new HintPainter();
		}
		return instance;
	}
	
	private HintPainter(){}
	
	@Override
	public void draw(Canvas canvas, IconStateHolder state, LauncherIconData data, Rect iconRect, Rect textRect, boolean isFolder, boolean drawHint) {
		// A zero count draws nothing; any other value, negative included, is drawn as its decimal
		// text.
		if (data.spacing != 0){
			final Bitmap noticeBase = IconBitmapCache.getInstance().getNoticeBackground();
			// The badge starts dotPadding above the icon's top, clamped to 0 so it never begins
			// above the canvas.
			final int top = Math.max(0, iconRect.top - data.style.dotPadding);
			// The badge's x is 80% across the centred icon minus dotPadding, but no further right
			// than textRect.right minus the badge width. For example, width 100, icon width 60 and
			// dotPadding 4 give 20 + 48 - 4 = 64.
			final int left = Math.min((int) ((data.width - iconRect.width()) / 2 + iconRect.width() * 0.8f - data.style.dotPadding), textRect.right - noticeBase.getWidth());

			canvas.drawBitmap(noticeBase, left, top, null);
			String spacing =  String.valueOf(data.spacing);
			// The measured string width centres the text horizontally; the baseline is the badge's
			// middle plus a third of the text size.
			canvas.drawText(spacing, left + (noticeBase.getWidth() - data.style.textPaint.measureText(spacing + "")) / 2f, top + noticeBase.getHeight() / 2 + data.style.textPaint.getTextSize() / 3, data.style.textPaint);
		}
	}

}

/*
 * Sets up the canvas before the other layers paint. It installs a shared draw filter that adds
 * bitmap filtering and anti-aliasing, then scales the canvas by the icon's current scale.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.layer.painter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.layer.IconMaskLayer;

/**
 * 绘制前的准备
 */
public class PreparePainter extends IconMaskLayer {

	private static PreparePainter instance;
	
	public static PreparePainter getInstance(){
		if(instance == null){
			instance = new PreparePainter();
		}
		return instance;
	}
	
	private PreparePainter(){}
	
	@Override
	public void draw(Canvas canvas, IconStateHolder state, LauncherIconData data, Rect iconRect,
			Rect textRect, boolean isFolder, boolean drawHint) {
        // The filter and scale stay on the canvas for later draws, so this layer has to run before
        // the layers it should affect.
        canvas.setDrawFilter(SmoothDrawFilter.getFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        float scale = data.getIconScale(state);
        // Scaling is skipped at 1.0 and -1.0. Other values pivot on the top centre, so the content
        // shrinks or grows toward the top middle of the cell.
        if (scale != 1.0f && scale != -1.0f) {
            canvas.scale(scale, scale, data.width / 2, 0);
        }
	}

}

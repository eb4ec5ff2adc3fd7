/*
 * Draws the title horizontally centred below the icon, using the shadow paint while the icon is
 * selected.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.layer.painter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.layer.IconMaskLayer;

/**
 * 文字绘制器
 */
public class TextPainter extends IconMaskLayer {

	private static TextPainter instance;
	
	public static TextPainter getInstance(){
		if(instance == null){
			instance = new TextPainter();
		}
		return instance;
	}
	
	private TextPainter(){}
	
	@Override
	public void draw(Canvas canvas, IconStateHolder state, LauncherIconData data, Rect iconRect, Rect textRect, boolean isFolder, boolean drawHint) {
        if (!StringUtils.isEmpty(data.title)){
            int joomlth = data.getTextWidth();
            // Centred start x; for example, width 100 and text width 60 give 20.
            int left = (data.width - joomlth) / 2;

            final Paint paint = data.selected ? data.textShadowPaint : data.textPaint;
            // drawText takes a baseline, so textHeight is added to put the text under the icon
            // bottom plus the label offset. Folders measure from the layout's icon area instead.
            int top = iconRect.bottom+data.textHeight+data.getLabelOffset(state);
            if(isFolder){
            	top = data.layout.iconArea.bounds.bottom + data.textHeight+data.getLabelOffset(state);
            }
            canvas.drawText(data.title.toString(), left, top, paint);
        }
	}

}

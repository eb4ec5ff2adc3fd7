/*
 * Draws a rounded box behind a non-empty title, sized to the text plus padding and kept within the
 * cell. It then clears the shadow layers on the icon and text paints, so later draws with them
 * have no shadow.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.layer.painter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.layer.IconMaskLayer;

/**
 *  文字背景绘制
 */
public class TextBackgroundPainter extends IconMaskLayer {

	private static TextBackgroundPainter instance;
	
	public static TextBackgroundPainter getInstance(){
		if(instance == null){
			instance = new TextBackgroundPainter();
		}
		return instance;
	}
	
	private TextBackgroundPainter(){}
	
	@Override
	public void draw(Canvas canvas, IconStateHolder state,
			LauncherIconData data, Rect iconRect, Rect textRect,
			boolean isFolder, boolean drawHint) {
        if (!StringUtils.isEmpty(data.getTitle())){
            int joomlth = data.getTextWidth();

            // 文本背景
            int bgLeft = (data.width - joomlth) / 2 - data.style.minPadding;
            // bgLeft is the text's left edge less minPadding, floored at 0.
            if (bgLeft < 0)
                bgLeft = 0;
            int inset = Math.abs(bgLeft - ((data.width - joomlth) / 2));
            // The inset is how far bgLeft sits left of the text, so the box extends equally past
            // both ends before being capped at data.width. For example, width 100, text 60 and
            // minPadding 6 give bgLeft 14, inset 6 and bgRight 86; with text 96, bgLeft -4 becomes
            // 0 and bgRight 100.
            int bgRight = joomlth + bgLeft + inset + inset;
            if (bgRight >= data.width)
                bgRight = data.width;

            // This RectF belongs to the style and is overwritten on every call.
            final RectF rect = data.style.rectBounds;
            int top = iconRect.bottom+data.getLabelOffset(state)+data.style.outlineWidth;
            // Folders place the box below the layout's icon area instead of below iconRect.
            if(isFolder){
            	top = data.layout.iconArea.bounds.bottom + data.getLabelOffset(state)+ data.style.outlineWidth;
            }
            rect.set(bgLeft, top, bgRight, top + data.textHeight + data.style.outlineWidth);
            canvas.drawRoundRect(rect, 8.0f, 8.0f, data.shadowPaint);
            // 文本
            data.textShadowPaint.clearShadowLayer();
            data.iconPaint.clearShadowLayer();
            data.textPaint.clearShadowLayer();
        }
	}

}

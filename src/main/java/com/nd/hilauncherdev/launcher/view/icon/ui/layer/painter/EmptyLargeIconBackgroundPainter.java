/*
 * Layer for the large-icon background phase whose draw does nothing. That phase adds no pixels but
 * still yields a non-null layer. Its single instance is created on the first getInstance call and
 * then reused.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.layer.painter;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.layer.IconMaskLayer;

/**
 * 空大图标背景绘制
 */
public class EmptyLargeIconBackgroundPainter extends IconMaskLayer {

	private static EmptyLargeIconBackgroundPainter instance;
	
	public static EmptyLargeIconBackgroundPainter getInstance(){
		if(instance == null){
			instance = new EmptyLargeIconBackgroundPainter();
		}
		return instance;
	}
	
	private EmptyLargeIconBackgroundPainter(){}
	
	@Override
	public void draw(Canvas canvas, IconStateHolder state, LauncherIconData data, Rect iconRect, Rect textRect, boolean isFolder, boolean drawHint) {
		// do nothing
	}

}

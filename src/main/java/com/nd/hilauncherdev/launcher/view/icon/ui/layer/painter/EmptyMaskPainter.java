/*
 * Layer for the icon-mask phase whose draw leaves the canvas unchanged, so that phase still yields
 * a real layer object. The single instance is created on the first getInstance call.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.layer.painter;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.layer.IconMaskLayer;

/**
 * 空绘制遮罩器
 */
public class EmptyMaskPainter extends IconMaskLayer {

	private static EmptyMaskPainter instance;
	
	public static EmptyMaskPainter getInstance(){
		if(instance == null){
			instance = new EmptyMaskPainter();
		}
		return instance;
	}
	
	private EmptyMaskPainter(){}
	
	@Override
	public void draw(Canvas canvas, IconStateHolder state, LauncherIconData data, Rect iconRect, Rect textRect, boolean isFolder, boolean drawHint) {
		// do nothing
	}

}

/*
 * Holds one shared PaintFlagsDrawFilter. The first getFilter call fixes its clear and set bits,
 * and later calls return that object whatever bits they pass.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.layer.painter;

import android.graphics.PaintFlagsDrawFilter;

/**
 * 锯齿抗锯齿绘制
 */
public class SmoothDrawFilter extends PaintFlagsDrawFilter {

	private static SmoothDrawFilter instance;
	
	public static PaintFlagsDrawFilter getFilter(int clearBits, int setBits){
		if(instance == null){
			instance = new SmoothDrawFilter(clearBits, setBits);
		}
		return instance;
	}
	
	private SmoothDrawFilter(int clearBits, int setBits) {
		super(clearBits, setBits);
	}
	
}

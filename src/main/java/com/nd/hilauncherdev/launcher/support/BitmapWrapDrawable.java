/*
 * Wraps one Bitmap as a Drawable that draws it unscaled at the canvas origin and reports the
 * bitmap's pixel size as both its intrinsic and its minimum size. A null bitmap gives a drawable
 * that draws nothing and measures 0 by 0.
 */
package com.nd.hilauncherdev.launcher.support;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class BitmapWrapDrawable extends Drawable {
    private Bitmap bitmap;
    private int intrinsicWidth;
    private int intrinsicHeight;
    
    public BitmapWrapDrawable(Bitmap b){
    	bitmap = b;
    	// The size is read once here, and the four size getters return these cached values.
    	if(bitmap != null){
    		this.intrinsicWidth = bitmap.getWidth();
    		this.intrinsicHeight = bitmap.getHeight();
    	}else{
    		this.intrinsicWidth = 0;
    		this.intrinsicHeight = 0;
    	}
    }

    @Override
    public void draw(Canvas canvas) {
    	 if (bitmap != null) {
    		 // Draws at (0,0) without scaling and ignores the drawable's bounds, so placement
    		 // comes only from the canvas transform.
    		 canvas.drawBitmap(bitmap, 0, 0, null);
    	 }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    public int getMinimumWidth() {
        return intrinsicWidth;
    }

    @Override
    public int getMinimumHeight() {
        return intrinsicHeight;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}

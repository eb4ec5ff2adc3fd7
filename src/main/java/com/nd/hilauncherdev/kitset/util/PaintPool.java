/*
 * Hands out lazily built, shared Paint objects and a color filter, each created on first request
 * and kept in a static field. Because every caller of a getter gets the same instance, the alpha
 * passed in is reapplied on each call and stays in effect for other callers until the next call.
 */
package com.nd.hilauncherdev.kitset.util;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;

public final class PaintPool {

    private static Paint sharedPaint = new Paint();
    
    private static Paint dstInPaint;
    private static Paint dstOverPaint;
    private static Paint bitmapPaint;
    private static Paint ditherPaint;
    private static Paint clearPaint;
    private static PorterDuffColorFilter redTintFilter;

    /**
     * 带透明度的Xfermode.DST_IN画笔
     */
    public final static Paint getDstInPaint(int mAlpha) {
    	// Alpha is reset each time because an earlier caller may have left a different value on
    	// this shared paint.
    	if (dstInPaint != null) {
			dstInPaint.setAlpha(mAlpha);
		} else {
			dstInPaint = new Paint();
			dstInPaint.setAlpha(mAlpha);
			dstInPaint.setFilterBitmap(true);
			dstInPaint.setAntiAlias(true);
			// DST_IN keeps the destination pixels scaled by the source's alpha, so drawing with
			// this paint masks what is already on the canvas.
			dstInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		}
    	return dstInPaint;
    }
    
    /**
     * 带透明度的Xfermode.DST_OVER画笔
     */
    public final static Paint getDstOverPaint(int mAlpha) {
    	if (dstOverPaint != null) {
			dstOverPaint.setAlpha(mAlpha);
		} else {
			dstOverPaint = new Paint();
			dstOverPaint.setAlpha(mAlpha);
			dstOverPaint.setFilterBitmap(true);
			dstOverPaint.setAntiAlias(true);
			dstOverPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
		}
    	return dstOverPaint;
    }
    
    /**
     * 通过Paint提高画质
     */
    public final static Paint getBitmapPaint(int mAlpha) {
    	if (bitmapPaint != null) {
    		bitmapPaint.setAlpha(mAlpha);
		} else {
			bitmapPaint = new Paint();
			bitmapPaint.setAlpha(mAlpha);
			bitmapPaint.setFilterBitmap(true);
			bitmapPaint.setAntiAlias(true);
		}
    	return bitmapPaint;
    }

    /**
     * 通过Paint提高画质
     */
    public final static Paint newAntiAliasPaint() {
        // Unlike the getters, this returns a new Paint on each call, so callers may change it
        // freely.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        return paint;
    }

    public final static Paint getDitherPaint() {
    	if (null != ditherPaint) return ditherPaint;
        ditherPaint = new Paint();
        ditherPaint.setAntiAlias(true);
        ditherPaint.setDither(true);
        return ditherPaint;
    }

    public final static Paint getClearPaint() {
    	if (null != clearPaint) return clearPaint;
        clearPaint = new Paint();
        // CLEAR zeroes every pixel it draws over, so drawing with this paint erases those pixels.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        return clearPaint;
    }
    
    public static int getDefaultAlpha(){
    	return 120;
    }

    public static PorterDuffColorFilter getRedTintFilter(){
        if(null != redTintFilter) return redTintFilter;
        // The filter is built once and every caller shares it.
        redTintFilter = new PorterDuffColorFilter(Color.parseColor("#A5" + "FF0000"), PorterDuff.Mode.SRC_ATOP);
        return redTintFilter;
    }
    
}

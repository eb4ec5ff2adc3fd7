/*
 * An ImageView that draws its image rotated about its centre by an angle that starts at 60 degrees
 * and grows by 60 with each advanceRotation call from CircleRotateAnimation; the caller must
 * invalidate for the new angle to appear.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class WallpaperWidgetCircileView extends ImageView {

    private final String TAG = WallpaperWidgetCircileView.class.toString();

    public WallpaperWidgetCircileView(Context context) {
        super(context);
    }

    public WallpaperWidgetCircileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int rotation = 60;

    @Override
    protected void onDraw(Canvas canvas) {
        // Rotating the canvas before the image is drawn turns the whole image; angles beyond 360
        // look the same as their remainder.
        canvas.rotate(rotation, getWidth() / 2, getHeight() / 2);
        super.onDraw(canvas);
    }

    public void advanceRotation() {
        rotation += 60;
    }

}

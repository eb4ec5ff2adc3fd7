/*
 * Draws a bar image along the left or right edge of the drag layer, chosen by mode (0 none, 1
 * left, 2 right), and passes overlay drawing on to a WallpaperScroller. Each bar is decoded from
 * resources the first time it is drawn, and the reference is dropped on hide. Changing mode
 * invalidates the drag layer so the next draw shows the change. setDragLayer must be called before
 * a bar is shown, and setCallbacks before drawOverlay.
 */
package com.nd.hilauncherdev.launcher.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.launcher.screens.DragLayer;

public class ScreenEdgeIndicator
{
  WallpaperScroller callbacks;
  private DragLayer dragLayer;
  Rect bounds = new Rect();
  Paint paint = new Paint();
  int mode = 0;
  Bitmap leftBar;
  Bitmap rightBar;

	public void setDragLayer(DragLayer dragLayer) {
		this.dragLayer = dragLayer;
	}

	public void drawOverlay(Canvas canvas) {
		this.callbacks.drawOverlayBitmap(canvas);
	}

	public void draw(Canvas canvas) {
		drawBars(canvas);
	}

	public void hide() {
		setMode(0);
	}

	public void showLeftBar() {
		setMode(1);
	}

	public void showRightBar() {
		setMode(2);
	}

  private void setMode(int mode)
  {
    int oldMode = this.mode;
    this.mode = mode;

    // Hiding drops both bitmaps, so they are decoded again the next time a bar is shown.
    if (this.mode == 0) {
      this.leftBar = null;
      this.rightBar = null;
    }
    // The layer is invalidated only on a real change, so repeated show calls do not force redraws.
    if (oldMode != this.mode)
      this.dragLayer.invalidate();
  }

	private void drawBars(Canvas canvas) {
		if (mode != 0) {
			// Any non-zero mode other than 1 draws the right bar.
			if (mode == 1) {
				if (this.leftBar == null)
					this.leftBar = BitmapFactory.decodeResource(
							this.dragLayer.getResources(),
							R.drawable.move_to_left_screen_bar_bg);
				// setTranslate overwrites this copy of the matrix, so concat adds only a
				// translation; for the left bar that is (0,0) and leaves the canvas unchanged.
				Matrix m = canvas.getMatrix();
				if (this.leftBar != null) {
					// The bar is stretched to the full drag-layer height at its own width.
					this.bounds.left = 0;
					this.bounds.top = 0;
					this.bounds.bottom = this.dragLayer.getHeight();
					this.bounds.right = this.leftBar.getWidth();

					canvas.save();
					m.setTranslate(0.0F, 0.0F);
					canvas.concat(m);
					canvas.drawBitmap(this.leftBar, null, this.bounds,
							this.paint);
					canvas.restore();
				}
			} else {
				if (this.rightBar == null)
					this.rightBar = BitmapFactory.decodeResource(
							this.dragLayer.getResources(),
							R.drawable.move_to_right_screen_bar_bg);
				Matrix m = canvas.getMatrix();
				if (this.rightBar != null) {
					this.bounds.left = 0;
					this.bounds.top = 0;
					this.bounds.bottom = this.dragLayer.getHeight();
					this.bounds.right = this.rightBar.getWidth();

					canvas.save();
					// Shifts the bar so its right side meets the layer's right edge; e.g. a width
					// of 720 and a bar of 24 give x = 696.
					m.setTranslate(
							this.dragLayer.getWidth()
									- this.rightBar.getWidth(), 0.0F);
					canvas.concat(m);
					canvas.drawBitmap(this.rightBar, null, this.bounds,
							this.paint);
					canvas.restore();
				}
			}
		}
	}

	public void setCallbacks(WallpaperScroller callbacks) {
		this.callbacks = callbacks;
	}
}

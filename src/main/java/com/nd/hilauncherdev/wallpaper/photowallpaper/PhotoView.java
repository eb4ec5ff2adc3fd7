/*
 * Shows an image that can be dragged with one finger and pinch-zoomed with two, inside the
 * rectangle given by ImageBounds. Each gesture starts from a snapshot of the image matrix taken on
 * touch down. The total movement or distance ratio is applied to that snapshot, then the
 * translation is clamped so the image edges never pull inside the bounds. setBounds, the image
 * size setters and setBaseMatrix are needed before touches arrive, because every event reads the
 * bounds and the size drives the edge clamps.
 */
package com.nd.hilauncherdev.wallpaper.photowallpaper;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {

	private PointF lastTouch = new PointF();

	private Matrix currentMatrix = new Matrix();
	private Matrix startMatrix = new Matrix();

	/**
	 * 0 is idle, 1 is dragging, 2 is pinching.
	 */
	private int touchMode = 0;
	private float startDistance = 0f;
	private PointF zoomCenter;
	private float minScale = 0.5f;// 允许缩小最大0.5倍
	private float zoomStep = 0.01f;

	private ImageBounds bounds;

	/**
	 * 图片原始宽度
	 */
	private int imageWidth;
	/**
	 * 图片原始高度
	 */
	private int imageHeight;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhotoView(Context context) {
		super(context);
	}

	public void setBounds(ImageBounds bounds) {
		this.bounds = bounds;
		// Reads the unscaled width from the bounds, so setBounds must receive a non-null value.
		this.zoomStep = 1.0f/bounds.getWidth();
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}
	
	public void setBaseMatrix(Matrix matrix) {
		float[] f = new float[9];
		matrix.getValues(f);
		// The base scale becomes the zoom floor and eight times it the ceiling, e.g. 0.5 gives a
		// range of 0.5 to 4; the matrix appears only on the next touch.
		this.minScale = f[Matrix.MSCALE_X];
		currentMatrix.set(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches outside the scaled bounds end any gesture and are consumed without moving the
		// image.
		if (event.getX() < bounds.getLeft() || event.getX() > bounds.getRight()
				|| event.getY() < bounds.getTop()
				|| event.getY() > bounds.getBottom()) {
			touchMode = 0;
			return true;
		}

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			touchMode = 1;
			startMatrix.set(getImageMatrix());
			lastTouch.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startDistance = spacing(event);// 获取两个手指的间距
			// Two fingers closer than 10 px give an unreliable ratio, so the zoom start is not
			// recorded and the gesture does not become a zoom.
			if (startDistance > 10f) {
				// 如果距离足够大的话
				touchMode = 2;
				zoomCenter = midPoint(event);// 获取事件中点
				startMatrix.set(getImageMatrix());
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == 1) {
				// The delta runs from the down point and is applied to the snapshot, so the image
				// tracks the finger exactly rather than summing small steps.
				float dX = event.getX() - lastTouch.x;
				float dY = event.getY() - lastTouch.y;
				currentMatrix.set(startMatrix);
				currentMatrix.postTranslate(dX, dY);
			} else if (touchMode == 2) {
				float newDist = spacing(event);
				if (Math.abs(newDist) > 10) {
					// The ratio of current to starting finger distance is clamped so the result
					// stays between floor and eight times floor; e.g. floor 0.5, start scale 3,
					// ratio 2 gives 6 > 4, so the ratio becomes 4/3 and the scale lands on 4.
					float scale = newDist / startDistance;
					if (scale != 1.0) {
						float[] f = new float[9];
						startMatrix.getValues(f);
						// Already at the limit in the pinch direction, the matrix is left alone;
						// the edge clamp below still runs.
						if ((scale < 1.0 && f[Matrix.MSCALE_X] == minScale)
								|| (scale > 1.0 && f[Matrix.MSCALE_X] == minScale * 8)) {
							break;
						}
						if (f[Matrix.MSCALE_X] * scale < minScale) {
							scale = minScale / f[Matrix.MSCALE_X];
						} else if (f[Matrix.MSCALE_X] * scale > minScale * 8) {
							scale = minScale * 8 / f[Matrix.MSCALE_X];
						}
						currentMatrix.set(startMatrix);
						currentMatrix.postScale(scale, scale,
								zoomCenter.x, zoomCenter.y);
					}

				}
			}
			break;
		case MotionEvent.ACTION_UP:
			touchMode = 0;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting one of two fingers ends the zoom, and the remaining finger does not drag
			// until a new touch down.
			touchMode = 0;
			break;
		default:
			break;
		}
		// {scaleX, 0, translateX,
		// 0, scaleY, translateY,
		// 0, 0, 1}

		if (bounds != null) {
			float[] f = new float[9];
			currentMatrix.getValues(f);

			// 左
			if (f[Matrix.MTRANS_X] > bounds.getLeft()) {
				f[Matrix.MTRANS_X] = bounds.getLeft();
			}

			// 右
			if (f[Matrix.MTRANS_X] + imageWidth * f[Matrix.MSCALE_X] < bounds
					.getRight()) {
				f[Matrix.MTRANS_X] = (bounds.getRight()
						- imageWidth * f[Matrix.MSCALE_X]);
			}

			// 上
			if (f[Matrix.MTRANS_Y] > bounds.getTop()) {
				f[Matrix.MTRANS_Y] = bounds.getTop();
			}

			// 下
			if (f[Matrix.MTRANS_Y] + imageHeight * f[Matrix.MSCALE_Y] < bounds
					.getBottom()) {
				f[Matrix.MTRANS_Y] = (bounds.getBottom()
						- imageHeight * f[Matrix.MSCALE_Y]);
			}

			currentMatrix.setValues(f);
		}

		setImageMatrix(currentMatrix);
		return true;
	}

	/**
	 * 获取当前两点间距
	 */
	private static float spacing(MotionEvent event) {
		// With one pointer the spacing is 0, which fails the 10 px check, so no zoom starts.
		if (event.getPointerCount() < 2)
			return 0;
		float x = event.getX(1) - event.getX(0);
		float y = event.getY(1) - event.getY(0);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * 计算两点的中点
	 */
	private static PointF midPoint(MotionEvent event) {
		if (event.getPointerCount() < 2)
			return new PointF(0, 0);
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		return new PointF(x / 2, y / 2);
	}
}

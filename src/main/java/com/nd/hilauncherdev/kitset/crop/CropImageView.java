/*
 * Image view that draws CropRegion overlays and lets touches move or resize them. On layout, zoom
 * and pan each region's matrix follows the image matrix, so regions stay on the same pixels. Touch
 * handling depends on the hosting CropImageActivity, which must be the view's context. Its saving
 * flag turns touches off, and its selectionMode switches between choosing a region and dragging
 * one. After a region is released, the view pans so the region stays inside its edges.
 */
package com.nd.hilauncherdev.kitset.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 
 *</br> 
 * @Description: 裁剪图片
 */
class CropImageView extends ImageViewTouchBase {

	/**
	 * Crop regions drawn over the image
	 */
	ArrayList cropRegions = new ArrayList();
	/**
	 * Region being dragged between a down and an up event, otherwise null.
	 */
	CropRegion activeRegion = null;
	
	/**
	 * hitTest code captured on down and passed to resize on each move.
	 */
	int activeHandle;
	/**
	 * Last touch point. It is reset after each move so resize receives per-event deltas.
	 */
	float touchStartX;
	float touchStartY;
	private Context context;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Regions are resynced to the image matrix only while a bitmap is displayed.
		if(bitmapDisplayed.getBitmap() != null) {
			for(Iterator i = cropRegions.iterator(); i.hasNext();) {
				CropRegion region = (CropRegion)i.next();
				region.matrix.set(getImageMatrix());
				region.update();
				if(region.needsRecenter) {
					fitRegion(region);
				}   
			}
		}

	}

	@Override
	protected void zoomToPoint(float scale, float x, float y) {
		super.zoomToPoint(scale, x, y);
		for(Iterator i = cropRegions.iterator(); i.hasNext();) {
			CropRegion region = (CropRegion)i.next();
			region.matrix.set(getImageMatrix());
			region.update();
		}

	}

	@Override
	protected void panBy(float dx, float dy) {
		// The region matrices are shifted by the same delta rather than copied from the image
		// matrix.
		super.panBy(dx, dy);
		for(int index = 0; index < cropRegions.size(); ++index) {
			CropRegion region = (CropRegion)cropRegions.get(index);
			region.matrix.postTranslate(dx, dy);
			region.update();   
		}

	}

	/**
	 * First clears every selection, then selects only the first region under the touch, if it is
	 * not already active.
	 */
	private void selectRegion(MotionEvent e) {
		for(int index = 0; index < cropRegions.size(); ++index) {
			CropRegion region = (CropRegion)cropRegions.get(index);
			region.setSelected(false);
			region.update();
		}

		for(int index = 0; index < cropRegions.size(); ++index) {
			CropRegion region = (CropRegion)cropRegions.get(index);
			boolean hit = (region.hitTest(e.getX(), e.getY()) != 1);
			if(hit) {
				if(!region.isActive()) {
					region.setSelected(true);
					region.update();
				}
				break;
			}
		}

		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The cast fails unless the view sits in a CropImageActivity. While it saves, touches are
		// refused by returning false.
		final CropImageActivity cropActivity = (CropImageActivity) context;
		if(!cropActivity.saving) {		//判断是否已经在保存图片
			switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN :
					if(cropActivity.selectionMode) {
						selectRegion(event);
					} else { 
						for(int i = 0; i < cropRegions.size(); ++i) {
							CropRegion region = (CropRegion)cropRegions.get(i);
							int edge = region.hitTest(event.getX(), event.getY());
							// 1: outside the region, 32: inside (move)
							if(edge != 1) {
								activeHandle = edge;
								activeRegion = region;
								touchStartX = event.getX();
								touchStartY = event.getY();
								// Code 32 means inside the region, so the whole region moves. Any
								// other edge code grows it.
								activeRegion.setDragMode(edge == 32 ? DragMode.Move : DragMode.Grow);
								break;
							}
						}
					}   
					break;
	
				case MotionEvent.ACTION_MOVE :
					if(cropActivity.selectionMode) {
						selectRegion(event);
					} else {
						if(activeRegion != null) {
							activeRegion.resize(activeHandle, event.getX() - touchStartX, event.getY() - touchStartY);
							touchStartX = event.getX();
							touchStartY = event.getY();
							clampRegion(activeRegion);
						}   
					}
					break;

				case MotionEvent.ACTION_UP :
					if(cropActivity.selectionMode) {
						for(int index = 0; index < cropRegions.size(); ++index) {
							
							CropRegion region = (CropRegion)cropRegions.get(index);
	
							// The first active region becomes the activity's selectedRegion, the
							// others are deactivated, and selection ends. The method returns
							// before the recentring below.
							if(region.isActive()) {
								cropActivity.selectedRegion = region;
	
								for(int deactivate = 0; deactivate < cropRegions.size(); ++deactivate) {
									if(deactivate != index) {
										((CropRegion)cropRegions.get(deactivate)).setActive(false);
									}
								}
	
								fitRegion(region);
	
								cropActivity.selectionMode = false;
	
								return true;
							}   
						}
					} else {
						if(activeRegion != null) {
							fitRegion(activeRegion);
							activeRegion.setDragMode(DragMode.None);
						}
					}   
					activeRegion = null;
					break;
			}   
	
			switch(event.getAction()) {
				case MotionEvent.ACTION_UP :
					center(true, true);
					break;
	
				case MotionEvent.ACTION_MOVE :
					// During a move the image is recentred only while it is unzoomed.
					if(getScale() == 1) {
						center(true, true);
					}   
					break;
			}   
	
			return true;
		}
		return false;
	}

	/**
	 * Pans so an edge of the region lying outside the view edges comes back in, with the left and
	 * top edges winning over right and bottom. Example: view left 0 and region left -30 pan right
	 * by 30. View right 720 and region right 750 pan by -30.
	 */
	private void clampRegion(CropRegion region) {
		Rect zoom = region.bounds;

		int panDeltaX1 = Math.max(0, left - zoom.left);
		int panDeltaX2 = Math.min(0, right - zoom.right);

		int panDeltaY1 = Math.max(0, top - zoom.top);
		int panDeltaY2 = Math.min(0, bottom - zoom.bottom);

		if(panDeltaX1 != 0) {
			panDeltaX2 = panDeltaX1;
		}   

		if(panDeltaY1 != 0) {
			panDeltaY2 = panDeltaY1;
		}   

		if(panDeltaX2 != 0 || panDeltaY2 != 0) {
			panByAndUpdate(panDeltaX2, panDeltaY2);
		}   
	}

	private void fitRegion(CropRegion region) {
		Rect bounds = region.bounds;
			
		float targetWidth = bounds.width();
		float targetHeight = bounds.height();

		// zoom that would fit the region in the view with padding; it is not applied
		Math.max(1.0F, Math.min(this.getWidth() / targetWidth * 0.6F, this.getHeight() / targetHeight * 0.6F) * getScale());

		clampRegion(region);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Drawing is skipped only for a bitmap that is already recycled.
		if(!(getDrawable() instanceof BitmapDrawable) || ((BitmapDrawable)getDrawable()).getBitmap() == null || !((BitmapDrawable)getDrawable()).getBitmap().isRecycled()) {  
			super.onDraw(canvas);
			for(int i = 0; i < cropRegions.size(); ++i) {
				((CropRegion)cropRegions.get(i)).draw(canvas);
			}
		}
	}

	public void addRegion(CropRegion cropRegion) {
		cropRegions.add(cropRegion);
		invalidate();
	}

	public void removeRegion(CropRegion region) {
		cropRegions.remove(region);
		invalidate();
	}
}

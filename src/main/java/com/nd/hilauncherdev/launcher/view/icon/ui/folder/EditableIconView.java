/*
 * A launcher icon view that, in edit mode, draws a state badge and an overlay, and can also draw a
 * new-install flag and a label marker. It turns a held press that began outside the badge into a
 * long click on its sliding view. Each bitmap is decoded from resources on demand and held through
 * a WeakReference, so every draw checks it and decodes it again if it was cleared or recycled.
 * When a bitmap's show condition is off, it is recycled and its reference dropped. The touch
 * handling shares pendingLongPress and longPressFired with LongPressTask, which runs 150 ms after
 * a down event.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.folder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.config.DockbarManager;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 可编辑状态的icon
 * 提供了用户编辑状态下的基本请求增加了编辑图表提示的基本功能
 * 
 *
 */
public class EditableIconView extends View {

	/**
	 * Normal badge for touches outside the badge, highlight badge for touches that began inside
	 * it; the overlay is drawn by drawOverlay.
	 */
	protected WeakReference normalBitmapRef;
	protected WeakReference highlightBitmapRef;
	protected WeakReference overlayBitmapRef;
	
	private WeakReference newFlagBitmapRef;	//NEW标志
	private WeakReference labelBitmapRef;	//标签设置
	
	private boolean showNewFlag = false;	//是否显示新装应用标志
	private boolean showLabel = false;		//是否显示应用标签设置
	
	protected boolean editMode = false;		//编辑状态开关
	
	/**
	 * Hit area of the badge, built from the badge bitmap size on the first drawStateBitmap after
	 * it is emptied and emptied again by drawOverlay.
	 */
	protected Rect touchBounds = new Rect();//检测Rect
	/**
	 * Only the left and top edges move out by this amount; for example, with a left padding of 10
	 * and a 40 px badge, left is 7 and right is 50.
	 */
	private int boundsPadding = 3;
	protected boolean touchInside = false;	//事件是否在View中
	private boolean touchReleasedInside = false;	//事件是否在View中弹起
	protected boolean pressed = false;		//事件开关
	
	protected boolean installing = false;
	
	protected boolean hidden = false;		
	
	protected boolean disabled = false;		//是否禁止
	
	CommonSlidingView slidingView;			//Icon所属的滑动视图
	
	/**
	 * Delay in milliseconds from ACTION_DOWN to the long-press check.
	 */
	private final long longPressDelay = 150;//长按时间
	
	/**
	 * The up/cancel branch and LongPressTask change these flags while holding the pendingLongPress
	 * monitor.
	 */
	AtomicBoolean pendingLongPress = new AtomicBoolean(false);
	AtomicBoolean longPressFired = new AtomicBoolean(false);

	private Paint paint = new Paint();
	
	public EditableIconView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
	}
	
	public EditableIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public EditableIconView(Context context) {
		super(context);
	}

	/**
	 * Created while the view is constructed, so it posts to that thread's looper, where both
	 * delayed tasks then run.
	 */
	private Handler handler = new Handler();
	/**
	 * A single task instance is reused, so removeCallbacks on up or cancel removes exactly the one
	 * posted on down.
	 */
	private Runnable longPressTask = new LongPressTask(this);
	
	/**
	 * 设置所属滑动窗口
	 * 
	 * @param slidingView
	 */
	public void setSlidingView(CommonSlidingView slidingView) {
		this.slidingView = slidingView;
	}
	
	/**
	 * 设置是否显示新装的应用标志
	 * 
	 * @param showNewFlag
	 */
	public void setShowNewFlag(boolean showNewFlag) {
		this.showNewFlag = showNewFlag;
		// postInvalidate allows this to be called from a thread other than the UI thread.
		postInvalidate();
	}
    
    /**
     * 画新装的应用标志
     * 
     * @param canvas
     */
    protected void drawNewFlag(Canvas canvas){
        if (this.showNewFlag) {
            if (newFlagBitmapRef == null//
                    || newFlagBitmapRef.get() == null //
                    || ((Bitmap) newFlagBitmapRef.get()).isRecycled()) {
                Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.new_installed_flag);
                newFlagBitmapRef = new WeakReference(bitmap);
            }
            // The flag sits flush with the right edge, 20 dp down; for example, a 200 px wide view
            // with a 30 px flag draws it at x = 170.
            float x = getWidth() - ((Bitmap)newFlagBitmapRef.get()).getWidth();
            float y = (float)ScreenUtil.dipToPx(getContext(), 20f);
            canvas.drawBitmap((Bitmap)newFlagBitmapRef.get(), x, y, null);
        } else {
            // Hiding the flag recycles its bitmap, so showing it again decodes a fresh one.
            if (newFlagBitmapRef != null && newFlagBitmapRef.get() != null) {
                ((Bitmap)newFlagBitmapRef.get()).recycle();
                newFlagBitmapRef.clear();
            }
            newFlagBitmapRef = null;
        }
    }
    
    /**
     * 画编辑标签
     * 
     * @param canvas
     */
    protected void drawLabel(Canvas canvas) {
        if (this.showLabel) {
            if (labelBitmapRef == null//
                    || labelBitmapRef.get() == null //
                    || ((Bitmap) labelBitmapRef.get()).isRecycled()) {
                Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.new_label_red);
                labelBitmapRef = new WeakReference(bitmap);
            }
            // The label marker goes in the top-right corner at y = 0.
            float x = getWidth() - ((Bitmap)labelBitmapRef.get()).getWidth();
            float y = 0.0f;
            canvas.drawBitmap((Bitmap)labelBitmapRef.get(), x, y, null);
        } else {
        	
			if (labelBitmapRef != null && labelBitmapRef.get() != null) {
				((Bitmap) labelBitmapRef.get()).recycle();
				labelBitmapRef.clear();
			}
            
            labelBitmapRef = null;
        }
    }
	
	/**
	 * 处理高亮状态
	 * 
	 * @param canvas
	 */
    protected void drawStateBitmap(Canvas canvas, float density, float cellsize, int id1, int id2){
		// The badge shows only in edit mode for an item that is not installing, hidden or
		// disabled; otherwise both cached badge bitmaps are recycled.
		if (this.editMode && !this.installing && !this.hidden && !this.disabled) {
			Bitmap stateBitmap;
			// id1 is decoded for the normal badge and id2 for the highlight used while the touch
			// began inside the bounds.
			if (!this.touchInside) {
				if (normalBitmapRef == null//
						|| normalBitmapRef.get() == null//
						|| ((Bitmap) normalBitmapRef.get()).isRecycled()) {
					Bitmap bmap = BitmapFactory.decodeResource(
							getContext().getResources(), id1);
					normalBitmapRef = new WeakReference(bmap);
				}
				stateBitmap = (Bitmap) normalBitmapRef.get();
			} else {
				if (highlightBitmapRef == null//
						|| highlightBitmapRef.get() == null//
						|| ((Bitmap) highlightBitmapRef.get()).isRecycled()) {
					Bitmap bmap = BitmapFactory.decodeResource(
							getContext().getResources(), id2);
					highlightBitmapRef = new WeakReference(bmap);
				}
				stateBitmap = (Bitmap) highlightBitmapRef.get();
			}
            
			// A press that started outside the badge dims it to alpha 155 out of 255.
			if (pressed && !touchInside) {
				paint.setAlpha(155);
			} else {
				paint.setAlpha(255);
			}
            
			canvas.drawBitmap(stateBitmap, (float)this.getPaddingLeft(), (float)this.getPaddingTop(), this.paint);
            
			// Bounds are rebuilt only when empty; drawOverlay empties them whenever it draws,
			// which forces a rebuild on the next call here.
			if (touchBounds.isEmpty()) {
				this.touchBounds.top = getPaddingTop() - boundsPadding;
				this.touchBounds.left = getPaddingLeft() - boundsPadding;
				this.touchBounds.right = touchBounds.left + stateBitmap.getWidth() + boundsPadding;
				this.touchBounds.bottom = touchBounds.top + stateBitmap.getHeight() + boundsPadding;
			}
		} else {
            
			if (normalBitmapRef != null && normalBitmapRef.get() != null) {
				((Bitmap) normalBitmapRef.get()).recycle();
			}
			normalBitmapRef = null;
            
			if (highlightBitmapRef != null && highlightBitmapRef.get() != null) {
				((Bitmap) highlightBitmapRef.get()).recycle();
			}
			
			highlightBitmapRef = null;
		}
	}
    
	/**
	 * 
	 * 画遮图
	 * 
	 * @param canvas
	 * @param density
	 * @param cellsize
	 * @param id1
	 */
	protected void drawOverlay(Canvas canvas, float density, float cellsize, int id1, Paint paint){
        if (this.editMode) {
            if (overlayBitmapRef == null//
                    || overlayBitmapRef.get() == null //
                    || ((Bitmap) overlayBitmapRef.get()).isRecycled()) {
                Bitmap bmap = BitmapFactory.decodeResource(getContext().getResources(), id1);
                overlayBitmapRef = new WeakReference(bmap);
            }
            canvas.drawBitmap((Bitmap)overlayBitmapRef.get(), (float)this.getPaddingLeft(), (float)this.getPaddingTop(), paint);
            
            // Until the next drawStateBitmap rebuilds the bounds, isInsideBounds returns false for
            // every point.
            touchBounds.setEmpty();
        } else {
            if (overlayBitmapRef != null && overlayBitmapRef.get() != null) {
                ((Bitmap)overlayBitmapRef.get()).recycle();
            }
            overlayBitmapRef = null;
        }
	}
    
	/**
	 * An empty Rect contains no point, so before the first badge draw every touch counts as
	 * outside the badge.
	 */
	private boolean isInsideBounds(int x, int y) {
		return touchBounds != null && touchBounds.contains(x, y);
	}
	
	///////////////////////事件处理区////////////////////////////////
	
	/**
	 * 设置编辑状态
	 * 
	 * @param editMode
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		if (this.editMode) {
			// Edit mode removes the selector background, and leaving edit mode restores it.
			setBackgroundResource(0);
		} else {
			setBackgroundResource(R.drawable.icon_bg_selector);
		}
		postInvalidate();
	}
	
	@Override
	public void setSelected(boolean flag) {
        // Deselecting in edit mode keeps the background empty; every other case, including
        // selecting in edit mode, restores the selector.
        if (this.editMode && !flag) {
            setBackgroundResource(0);
        } else {
            setBackgroundResource(R.drawable.icon_bg_selector);
        }
        super.setSelected(flag);
    }
	
	/**
	 * 事件处理
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean res = true;
        // Outside edit mode, touches go to the standard View handling unchanged.
        if (!this.editMode) {
            res = super.onTouchEvent(event);
        } else {
            
            int x = (int) event.getX();
            int y = (int) event.getY();
            
            switch (event.getAction()) {
            
            case MotionEvent.ACTION_DOWN:
            {
                // 设置长安触发器
                pendingLongPress.set(true);
                // A down event arms the long press and records whether it began on the badge,
                // which decides the highlight and whether the long press may call onLongClick; the
                // task is then posted for 150 ms later.
                longPressFired.set(false);
                pressed = true;
                touchReleasedInside = false;
                touchInside = isInsideBounds(x, y);
                invalidate();
                // 发送执行任务
                handler.postDelayed(longPressTask, longPressDelay);
                res = super.onTouchEvent(event);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            {
                // Holding the monitor LongPressTask uses means the task either finished before
                // this block or will find pendingLongPress cleared.
                synchronized (this.pendingLongPress) {
                    pendingLongPress.set(false);
                    pressed = false;
                    touchInside = false;
                    touchReleasedInside = isInsideBounds(x, y);
                    // Cancels the pending long-press check, then posts a redraw 50 ms later so the
                    // badge returns to full alpha.
                    handler.removeCallbacks(longPressTask);
                    
                    // 延迟刷新
                    handler.postDelayed(new InvalidateTask(this), 50);

                    // Once the long press has fired, the up event returns true without reaching
                    // View, so no click follows.
                    if (longPressFired.get()) {
                        return res;
                    }
                }
                
                res = super.onTouchEvent(event);
                break;
            }
            default:
                res = super.onTouchEvent(event);
                break;
            }
        }
		return res;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// installState 1 marks the item as installing, and DockbarManager decides whether it is
		// hidden; both suppress the badge in drawStateBitmap, and both are set only when the tag
		// is a ShortcutInfo.
		Object obj = getTag();
		if (obj != null && obj instanceof ShortcutInfo) {
			ShortcutInfo info = (ShortcutInfo) obj;
			installing = info.installState == 1;
			hidden = DockbarManager.getInstance().isHidden((ItemInfo) info);
		}
	}
	

}

/*
 * Runs drag-and-drop over the workspace's cell layouts. It checks whether an item fits, tracks the
 * nearest target cell as the drag moves, schedules delayed rearranging, detects hovering over a
 * mergeable view and places or moves the item when the drag leaves. onDragEnter caches the target
 * layout, which onDragOver refreshes on each move; onDragExit performs the drop, and
 * clearDragState then puts back children still flagged as moving. mState, mCurrentView, mLastCell
 * and the delayed runner persist across onDragOver calls and are reset by onDragEnd, clearHover
 * and cancelPreview. tryMergeItem, placeFromDrawer and onDropToScreenItem are empty or return
 * false here, so merging, drawer placement and item insertion only happen in a subclass that
 * overrides them.
 */
package com.nd.hilauncherdev.launcher.drag;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.DragListener;
import com.nd.hilauncherdev.kitset.util.ToastNotifications;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.config.ScreenMetrics;
import com.nd.hilauncherdev.launcher.drag.layer.DragLayerManager;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.screens.TouchTarget;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseMagicDockbar;
import com.nd.hilauncherdev.launcher.screens.preview.PreviewScreenInfo;
import com.nd.hilauncherdev.launcher.support.CellLayoutHelper;
import com.nd.hilauncherdev.launcher.view.DragView;

import java.util.ArrayList;

public class WorkspaceDragController implements DragController2 {

	/**
	 * Drag layer, asked whether a source is the workspace or the dock and which view is the
	 * current drop target.
	 */
	public DragController mDragLayer;
	protected ScreenViewGroup mScreenGroup;
	protected BaseLauncher mLauncher;
	protected Context mContext;
	protected CellLayout mCurrentLayout;
	/**
	 * Item dragged from the workspace, with its view, screen and span; null after resetTarget, and
	 * spans then default to 1x1.
	 */
	protected TouchTarget mDragInfo;

	// 0: normal, 1: hovering over a mergeable view
	protected int mState = 0;
	/**
	 * Distance from a cell centre, 0.65 of the icon size, within which hovering over a mergeable
	 * view starts merge state.
	 */
	protected float mDropThreshold;
	/**
	 * View under the drag centre at the last check; while mState is 1 it is the view being hovered
	 * for a merge.
	 */
	protected View mCurrentView;

	/**
	 * Reused output arrays: mTargetCell holds the latest nearest-cell result, mPreviewCell the
	 * result of prepareScreenDrop, which can be null when no vacant area exists.
	 */
	protected int[] mTargetCell, mPreviewCell;
	/**
	 * Centre of the drag view, recorded on each drag-over.
	 */
	protected int[] mDragPosition;
	
	// animation
	protected static long ANIMATION_DURATION = 400;
	/**
	 * Delay before a scheduled rearrange runs; the constructor resets it to ANIMATION_DURATION.
	 */
	protected static long mDuration = ANIMATION_DURATION;
	
    /**
     * Compared with the target cell before a rearrange is scheduled; -1 means no previous target,
     * and clearHover restores it.
     */
    protected int mLastTargetX = -1;
    protected int mLastTargetY = -1;
    /**
     * Runs a RearrangeTask after a delay; no new task is scheduled while one is pending.
     */
    protected final LayoutEvent mDelayedRunner = new LayoutEvent();
    /**
     * Cell for which tryDropSpan last ran, so the span is recomputed only when the cell changes or
     * mNeedsUpdate is set.
     */
    protected int[] mLastCell = {
            -1, -1
    };
    /**
     * When true, the next drag-over recomputes the span drop even on an unchanged cell; that call
     * clears it.
     */
    public boolean mNeedsUpdate = true;
    /**
     * Enables the span-drop pass; when off, a 1x1 drag over an empty or 1x1 cell makes the
     * rearrange task contract out.
     */
    public static boolean sAnimateEnabled = true;

    /** When set, a drop onto a full dock page does not replace one of its items. */
    public static boolean replaceDisabled = false;
    
    //preview screen
    protected DragListener mPreviewView = null;
    /**
     * Set by isTargetOverlapping and reported by isHovering.
     */
    protected boolean mIsHovering = false;
    // enable
    protected boolean mEnabled = true;
    
    /**
     * Hit rectangle of the cell last chosen by onDropToScreenLayout, returned by getDropRect.
     */
    protected Rect mHitRect = new Rect();

	/**
	 * Takes the launcher, drag layer and context from the screen group. item may be null:
	 * getSpanFor then yields 1x1 and the drag-over path treats the dragged view as absent.
	 */
	public WorkspaceDragController(ScreenViewGroup dropTarget, TouchTarget item) {
		this.mScreenGroup = dropTarget;
		this.mLauncher = dropTarget.getLauncher();
		this.mDragLayer = dropTarget.getDragLayer();
		this.mContext = mLauncher;
		mDragInfo = item;

		mState = 0;
		mDropThreshold = ScreenMetrics.getIconSize(mContext) * 0.65f;
		mDuration = ANIMATION_DURATION;
	}

	/**
	 * Accepts when the layout under the drag has a vacant area for the dragged item's span.
	 * Preview-screen items are always refused, and workspace drags in edit mode are always
	 * accepted. Past those checks, dragInfo must be an ItemInfo.
	 */
	@Override
	public boolean acceptDrag(DragSource dragSrc, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		if (dragInfo instanceof PreviewScreenInfo) {
			return false;
		}

		if (mDragLayer.isScreenSource(dragSrc) && mLauncher.isInEditMode()) {

			return true;
		}

		final CellLayout currentLayout = mScreenGroup.getDragTargetLayout();
		if (currentLayout == null) {
			return false;
		}
		
        // foldercreate is passed to updateOccupancy for the dragged view before the vacancy
        // search.
        boolean foldercreate = false;
        int[] testSpan = getSpanFor(dragInfo);

        View v = mDragInfo == null ? null : mDragInfo.view;

        if (mScreenGroup.cannotMergeItem((ItemInfo) dragInfo)) {
            foldercreate = false;
        } else if (dragSrc instanceof BaseMagicDockbar
                || mDragLayer.isScreenSource(dragSrc)) {
            // For workspace or dock drags, the 1x1 cell under the drag centre is checked for a
            // mergeable view; folders being dragged never merge.
            final int[] touchXY = dragView.getCenter();
            mTargetCell = mScreenGroup.findNearestCell(touchXY[0], touchXY[1], 1, 1, currentLayout,
                    mTargetCell);
            View dropOverView = currentLayout.getChildAtCell(mTargetCell[0],
                    mTargetCell[1]);

            if ((dropOverView instanceof DragListener)
                    && !mScreenGroup.cannotMergeTag(dropOverView.getTag())
                    && !mScreenGroup.cannotMergeView(dropOverView)
                    && (dragInfo instanceof FolderInfo == false)) {
                foldercreate = true;
            }
        } else {
            // Drags from any other source set foldercreate only when they carry a shortcut.
            foldercreate = (dragInfo instanceof ShortcutInfo);
        }

        if (foldercreate) {
            currentLayout.updateOccupancy(v, true);
        } else {
            currentLayout.updateOccupancy(v, false);
        }

        int[] vacantPosition = currentLayout.findVacantCell(testSpan[0],
                testSpan[1], v, false);

        return vacantPosition != null;
	}

	/**
	 * Refreshes hover and caches the target layout; onDragOver does nothing until this has cached
	 * a non-null layout.
	 */
	@Override
	public void onDragEnter(DragSource dragSrc, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		mScreenGroup.updateHover();
		mCurrentLayout = mScreenGroup.getDragTargetLayout();
	}

	/**
	 * On each move, finds the nearest cell for the item's span and lets hover and merge handling
	 * go first. It then schedules a delayed rearrange and, with animation on, updates the span
	 * drop once per new cell. Last, it shows or hides the preview.
	 */
	@Override
	public void onDragOver(DragSource dragSrc, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		if (mCurrentLayout == null) {
			return;
		}
		// 编辑模式的, 便不能drop了
		if (mDragLayer.isScreenSource(dragSrc) && mLauncher.isInEditMode()) {
			return;
		}

		mDragPosition = dragView.getCenter();

		mCurrentLayout = mScreenGroup.getDragTargetLayout();

		// dragInfo must be an ItemInfo; its span sizes the cell search and the drop test.
		final ItemInfo item = (ItemInfo) dragInfo;
		int minSpanX = item.spanX;
		int minSpanY = item.spanY;

		this.mTargetCell = mScreenGroup.findNearestCell(mDragPosition[0], mDragPosition[1],
				minSpanX, minSpanY, mCurrentLayout,
				mTargetCell);
		int targetCellX = mTargetCell[0];
		int targetCellY = mTargetCell[1];

		//放置位置的view
		View dropOverView = mCurrentLayout.getChildAtCell(mTargetCell[0],
				mTargetCell[1]);

		if (dropOverView != null) {
			mScreenGroup.detachView(dropOverView);
		}

		// True means a merge state was entered or left, or the view was not near enough, so the
		// rest of this move is skipped.
		if (this.isTargetOverlapping(dragSrc, x, y, xOffset, yOffset, dragView, dragInfo, dropOverView)) {
			return;
		}

		if(isDragFolderMode()){
		    return;
		}

		boolean spring = false;
		
		final View v = (mDragInfo == null) ? null : mDragInfo.view;

		boolean canDrop = mCurrentLayout.tryDropAt(mDragPosition[0],
				mDragPosition[1], minSpanX, minSpanY, v, mTargetCell);

        // Schedules only if the item fits, no merge is active, no task is pending, the cell
        // differs from the last target and the layout has no drag target of its own.
        if (canDrop && mState != 1 && !mDelayedRunner.isPending()
                && (mLastTargetX != targetCellX || mLastTargetY != targetCellY)
                && !mCurrentLayout.hasDragTarget()) {
            spring = true;

            // Example: with animation off, a 1x1 item over an empty cell or a 1x1 item gives
            // contractOut true; over a 2x2 item it is false.
            boolean contractOut = !sAnimateEnabled
                    && isEmptyCellView(dropOverView)
                    && minSpanX == 1 && minSpanY == 1;
            RearrangeTask r = new RearrangeTask(this, mDragPosition,
                    minSpanX, minSpanY, minSpanX, minSpanY, dragView, v, contractOut);
            mDelayedRunner.setTask(r);
            mDelayedRunner.schedule(mDuration);
        }

        boolean resize = false;
        if (sAnimateEnabled) {
            // A new cell forces a recompute; on the same cell it runs only if mNeedsUpdate was set
            // from outside.
            if (mNeedsUpdate || mLastCell[0] != targetCellX || mLastCell[1] != targetCellY) {
                mLastCell[0] = targetCellX;
                mLastCell[1] = targetCellY;
                mNeedsUpdate = true;
            }
            if (mNeedsUpdate) {
                // Span passed as start and end: a 2x1 item at cell (3,1) gives x 3 to 5 and y 1 to
                // 2.
                resize = mCurrentLayout.tryDropSpan(targetCellX, targetCellX + minSpanX, targetCellY, targetCellY + minSpanY, spring);
                mNeedsUpdate = false;
            }

        }
        
        // The preview appears after a newly scheduled rearrange that caused no resize and no drag
        // is in progress; it hides when the span drop resized.
        if(mScreenGroup.isPreviewEnabled() && !mCurrentLayout.hasDragTarget()) {
            if(spring && !resize && !mCurrentLayout.isDragInProgress()){
                mScreenGroup.showPreview();
            }else{
                if(resize) {
                    mScreenGroup.hidePreview();
                }
            }
        }
		
	}

	/**
	 * True for a null view, a view without an ItemInfo tag or a 1x1 item; false only for
	 * multi-cell items.
	 */
	private boolean isEmptyCellView(View dropOverView) {
		boolean result = true;
		if (dropOverView != null && dropOverView.getTag() != null && dropOverView.getTag() instanceof ItemInfo) {
			ItemInfo info = (ItemInfo) dropOverView.getTag();
			if (!(info.spanX == 1 && info.spanY == 1)) {
				result = false;
			}
		}
		return result;
	}

    /**
     * Blocks hover handling for any view while the preview is enabled.
     */
    public boolean isViewBlocked(View overView) {
        return mScreenGroup.isPreviewEnabled();
     }
    
    /**
     * Always false here, so a view that cannot merge never counts as hovered.
     */
    public boolean isDropTargetView(View overView) {
        return false;
    }

	/**
	 * Updates hover and the merge state mState for the view under the drag. It returns true when
	 * the caller should stop handling this move: a non-mergeable view with the drag centre away
	 * from its middle, entering merge state, or leaving it. Folder drags, and layouts with a drag
	 * target or a drag in progress, never stop the caller.
	 */
	public boolean isTargetOverlapping(DragSource dragSrc, int x, int y,
			int xOffset, int yOffset, DragView dragView, Object dragInfo,
			View overView) {
	    if (mCurrentLayout.hasDragTarget() || mCurrentLayout.isDragInProgress() || dragInfo instanceof FolderInfo){
	        mIsHovering = false;
	        return false;
	    }

        if(isViewBlocked(overView)){
            return false;
        }

	    
		//支持合并文件夹，快捷方式和promt
		boolean simpleView = ( dragInfo instanceof ShortcutInfo || dragView.getContentView() instanceof DragListener) && overView instanceof DragListener;
		
		if(overView != null && overView.getVisibility() == View.VISIBLE ){
		    int[] xy = dragView.getCenter();
		    if(mScreenGroup.isPreviewEnabled()) {
                CellLayoutHelper.clearBounds(xy);
		    }
		    // simpleView holds only for a shortcut, or mergeable drag content, over a mergeable
		    // view; anything else gets the vertical distance test below.
		    if(!simpleView){
		        if(isDropTargetView(overView)){
		            mIsHovering = true; 
		        }else{
		            mIsHovering = false;
		        }
		        int[] overViewCoords = new int[2];
		        overView.getLocationInWindow(overViewCoords);
		        // Example: for a view 100 px high at window y 200, the centre is 250 and the
		        // half-band 40, so only drag centres with y between 210 and 290 return false.
		        float width = 0.4f * overView.getHeight();
		        float center =  overViewCoords[1]  + overView.getHeight()/2 ;
		        boolean result = Math.abs(xy[1] -  center) < width;
		        return !result;
		    }else{
		        mPreviewView = (DragListener)overView;
		    }
		    
		    mIsHovering = true; 
			// view与视图中心的距离
			float dist = mCurrentLayout.getDragDistance(xy[0], xy[1], mTargetCell);
			// Enters merge state when the view is not already the drag layer's drop target, the
			// drag centre is within mDropThreshold of the cell, no merge is active and dragging is
			// enabled; clearHover first cancels any pending rearrange.
			if (overView != mDragLayer.getCurrentDropTarget()
					&& dist < mDropThreshold // 在view范围內
					&& mState != 1 // 不再预览界面
					&& mEnabled) {
			    clearHover();

			    mScreenGroup.showPreview();
			    mScreenGroup.getCurrentCellLayout().clearHoverRect();

                ((DragListener)overView).onDragStart(dragView);
                
				DragLayerManager.getInstance().reset();
				mState = 1;
				mCurrentView = overView;
				return true;
			} else if (dist >= mDropThreshold && mState == 1) {
				if(mCurrentView != null && overView instanceof DragListener) {
					mScreenGroup.showPreview();
					((DragListener)mCurrentView).onDragEnd(dragView);
				}
				mState = 0;
				mCurrentView = (overView != null && overView.getVisibility() == View.VISIBLE) ? overView : null;
				return true;
			}
		} else {
		    mIsHovering = false;
		}

		// Moving from the hovered view to another view, or to none, also ends merge state.
		if (mState == 1 && mCurrentView != null
				&& overView != mCurrentView) {
			if( dragInfo instanceof ShortcutInfo || dragView.getContentView() instanceof DragListener) {
				mScreenGroup.showPreview();
				((DragListener)mCurrentView).onDragEnd(dragView);
			}
			
			mState = 0;
			mCurrentView = (overView != null && overView.getVisibility() == View.VISIBLE) ? overView : null;
			return true;
		}

		mCurrentView = (overView != null && overView.getVisibility() == View.VISIBLE) ? overView : null;
		return false;
	}

	/**
	 * Performs the drop as the drag leaves. Workspace drags move the existing view within the
	 * layout; other drags insert the item, or several items in folder mode, and dock drags in
	 * folder mode are then reported removed. clearDragState runs last in every case.
	 */
	@Override
	public void onDragExit(DragSource dragSrc, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		final CellLayout layout = mScreenGroup.getDragTargetLayout();
		if (dragSrc instanceof ScreenViewGroup) {
			if (mDragInfo != null) {
				onDropToScreenLayout(layout, x, y, xOffset, yOffset, dragView,
						dragInfo);
			}
		} else {
			if (isDragFolderMode()) {
			    
                ArrayList fromItems = mLauncher.getDragController().getItems();
                onDragInsertItems(x - xOffset, y - yOffset,  dragInfo,layout, dragView, fromItems);
                
                fromItems.clear();
                if(mDragLayer.isDockSource(dragSrc)) {
                    onDragItemRemoved(dragSrc);
                }
			}else{
			    onDragInsert(x - xOffset, y - yOffset,  dragInfo,layout, dragView);
			}
		}
		
		clearDragState();
	}

    /**
     * False here, so onDragExit takes the single-item insert path and onDragOver does not stop
     * early.
     */
    public boolean isDragFolderMode(){
        return false;
    }
    public void onDragItemRemoved(DragSource dragSrc){
        
    }
	/**
	 * Moves the dragged workspace view into layout. If the 1x1 cell under the drag is free, it
	 * returns without moving. Otherwise merge, then drawer placement, are tried, then the nearest
	 * vacant area for the item's span, with a toast when none exists.
	 */
	public void onDropToScreenLayout(final CellLayout layout, int x, int y,
			int xOffset, int yOffset, DragView dragView, Object dragInfo) {
		final int[] xy = dragView.getCenter();
		this.mTargetCell = mScreenGroup.findNearestCell(xy[0], xy[1], 1, 1, layout, mTargetCell);

		boolean isFreeTargetRange = mScreenGroup.isCellFree(layout, mTargetCell);
		if (isFreeTargetRange) {
			return;
		}
		final View target = layout.getChildAtCell(mTargetCell[0],
				mTargetCell[1]);
		// 优先合并文件夹或者插入快捷方式
		if (tryMergeItem(dragInfo, layout, target, dragView, mTargetCell, false, null)) {
			return;
		}

		if (placeFromDrawer(dragView, dragInfo, layout, mTargetCell, false,null)) {
			return;
		}

		// Needs mDragInfo set; onDragExit checks this before calling.
		final View cell = mDragInfo.view;
		this.mTargetCell = mScreenGroup.findNearestVacantArea(x - xOffset, y - yOffset,
				mDragInfo.spanX, mDragInfo.spanY, cell, layout, mTargetCell);
		if (mTargetCell == null) {
			Toast.makeText(mContext, R.string.spring_add_app_from_drawer_reset,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Stores the chosen cell's hit rectangle for getDropRect.
		mHitRect = mScreenGroup.computeHitRect(mTargetCell, null);
		
		final CellLayout oldLayout = mScreenGroup.getCurrentScreen() != mDragInfo.screen ? 
			(CellLayout) mScreenGroup.getChildAt(mDragInfo.screen) : null;
		int[] pos = layout.assignViewCell(cell, mTargetCell);
		layout.moveViewToLayout(cell, pos, oldLayout);
	}
	
	/**
	 * Inserts an item that did not come from the workspace. With a drag view, merge and drawer
	 * placement at the 1x1 cell under its centre come first. Otherwise, or if both decline, the
	 * item goes to the nearest vacant area around (x, y), or a toast reports no room; onDragExit
	 * passes x and y with the touch offset already removed.
	 */
	public void onDragInsert(int x, int y, Object dragInfo, CellLayout caller, DragView dragView) {
	    if (dragView != null) {
            final int[] xy = dragView.getCenter();
            this.mTargetCell = mScreenGroup.findNearestCell(xy[0], xy[1], 1, 1, caller,mTargetCell);
            
            final View cell = caller.getChildAtCell(mTargetCell[0], mTargetCell[1]);
            // 优先合并文件夹或者插入快捷方式
            if (tryMergeItem(dragInfo, caller, cell, dragView, mTargetCell, true,null)) {
                return;
            }

            if (placeFromDrawer(dragView, dragInfo, caller, mTargetCell, true, null)) {
                return;
            }
        }

	    final ItemInfo item = (ItemInfo) dragInfo;
        final int[] cells = mScreenGroup.findNearestVacantArea(x, y, item.spanX, item.spanY, null, caller, null);

        if (cells == null) {
            Toast.makeText(mContext, R.string.spring_add_app_from_drawer_reset,Toast.LENGTH_SHORT).show();
        } else{
            onDropToScreenItem(caller, dragInfo, cells);
        }
    }

    public void onDragInsertItems(int x, int y, Object dragInfo, CellLayout caller, DragView dragView, ArrayList items) {
    }

    /**
     * Always false here, so callers go on to drawer placement.
     */
    public boolean tryMergeItem(Object dragInfo, CellLayout caller, View cell, DragView dragView, int[] position, boolean add,ArrayList realItems){
        return false;
    }

    /**
     * Always false here, so callers fall back to the nearest vacant area.
     */
    public boolean  placeFromDrawer(DragView dragView, Object dragInfo, CellLayout caller, int[] position, boolean add, ArrayList realItems){
        return false;
    }

	/**
	 * The span comes from the dragged workspace item; dragInfo is ignored, and with no workspace
	 * item the span is 1x1.
	 */
	public int[] getSpanFor(Object dragInfo) {
		int[] span = new int[2]; 
		
		span[0] = mDragInfo == null ? 1 : mDragInfo.spanX;
		span[1] = mDragInfo == null ? 1 : mDragInfo.spanY;
		
		return span;
	}

	/**
	 * Moves each child of the current screen still flagged as moving back to its stored cellX and
	 * cellY, first stopping its animation unless it has a free position. It then ends drag mode
	 * and finishes the layout.
	 */
	public void clearDragState() {
		final CellLayout layout = mScreenGroup.getCurrentCellLayout();
		// 重置原来所有的位置. 
		for (int i = 0, count = layout.getChildCount(); i < count; i++) {
			final View child = layout.getChildAt(i);
			final CellLayout.LayoutParams params = 
					(CellLayout.LayoutParams) child.getLayoutParams();
			
			if (params.isMoving) {
				if(!params.isFreePosition)
					child.clearAnimation();
				
				final int originCells[] = new int[] {
						params.cellX,
						params.cellY
				};
				layout.moveViewToLayout(child, originCells, null); 
			} 
		}
		
		layout.setDragActive(false);
		mScreenGroup.finishLayout();
	}

	/**
	 * Ends drag feedback on the last current view if it is mergeable and neither freely positioned
	 * nor moving. It then resets the drag layer manager and forgets the layout and view. Workspace
	 * drags in edit mode skip all of this and keep the cached state.
	 */
	@Override
	public void onDragEnd(DragSource dragSrc, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object info) {
	    mScreenGroup.updateHover();
	    if(mDragLayer.isScreenSource(dragSrc) && mLauncher.isInEditMode()){

	    } else {
			
			if ((info instanceof ShortcutInfo || dragView.getContentView() instanceof DragListener)
					&& mCurrentView != null
					&& mCurrentView instanceof DragListener) {
				final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) mCurrentView.getLayoutParams();
				if(!lp.isFreePosition && !lp.isMoving) {
					((DragListener) mCurrentView).onDragEnd(dragView);
				}
			}
	
	        DragLayerManager.getInstance().reset();
	        mCurrentLayout = null;
	        mCurrentView = null;
	    }
	}

	/**
	 * Drops dragInfo on the screen with that index, at the vacant 1x1 cell nearest the live drag
	 * position. Returns false with a toast when no cell is free or placement throws.
	 */
	@Override
	public boolean onDropToScreen(int screen, Object dragInfo) {
		final CellLayout layout = (CellLayout) mScreenGroup.getChildAt(screen);
		
		prepareScreenDrop(layout, (ItemInfo) dragInfo);
		if (mPreviewCell == null) {
			ToastNotifications.showShortToast(mContext, R.string.folder_drag_out_error);
			return false;
		} else {
	        try {
                onDropToScreenItem(layout, dragInfo, mPreviewCell);
            }catch (Exception e) {
                ToastNotifications.showShortToast(mContext, R.string.message_preview_fail_drag_to_screen);
                e.printStackTrace();
                return false;
			}
		}
		return true;
	}
		
	/**
	 * Forces the item itself to 1x1 before searching. The search from the drag view centre only
	 * fills mPreviewCell as an out array. The vacant search from the touch point minus the touch
	 * offset then replaces it and can leave it null.
	 */
	public void prepareScreenDrop(CellLayout layout, ItemInfo info) {
		info.spanX = 1;
		info.spanY = 1;
		final DragController controller = mLauncher.dragController;
		final DragView dragView = controller.getDragView();
		final int[] touchXY = controller.getDragPosition();
		final int[] xy = dragView.getCenter();
		final int touchX = (int) controller.getTouchOffsetX();
		final int touchY = (int) controller.getTouchOffsetY();
		
		mPreviewCell = this.mScreenGroup.findNearestCell(xy[0], xy[1], 
				1, 1, 
				layout, mPreviewCell);
		mPreviewCell = mScreenGroup.findNearestVacantArea(
                touchXY[0] - touchX,
                touchXY[1] - touchY, 
				1, 1, 
				null,
				layout, 
				mPreviewCell);
	}

	@Override
	public void onDragItemAdded(View cell, FolderInfo folder, ArrayList items) {
	}

	/**
	 * Delegates to onDropToScreenItem, which is empty here.
	 */
	@Override
	public void placeItem(CellLayout cell, Object item, int[] position) {
		onDropToScreenItem(cell,item,position);
	}
	
	/**
	 * Empty here; onDragInsert, onDropToScreen and placeItem all end in this call.
	 */
	public void onDropToScreenItem(CellLayout layout, Object dragInfo, int pos[]) {
	    
	}

	/**
	 * Moves the dragged workspace view to cell on screen i, moving it from its original screen's
	 * layout when i differs. Returns false only for a null cell, and needs mDragInfo set.
	 */
	@Override
	public boolean moveViewToScreen(int i, int[] cell) {
		if(cell == null) {
			return false;
		} else {
			mScreenGroup.prepareDrag();
			final View child = mDragInfo.view;
			final CellLayout targetLayout = (CellLayout) mScreenGroup.getChildAt(i);
			if(i != mDragInfo.screen) {
				((CellLayout) mScreenGroup.getChildAt(mDragInfo.screen)).removeView(child);
				targetLayout.addView(child);
			}
			
			targetLayout.moveViewToLayout(child, targetLayout.assignViewCell(child, cell), null);
			return true;
		}
	}

	@Override
	public void onDropItemsToScreen(int screen, Object dragInfo, ArrayList items) {
		
	}

	@Override
	public int[] getTargetCell() {
		return mTargetCell;
	}
	
	@Override
	public Rect getDropRect() {
		return mHitRect;
	}

	/**
	 * Forgets the dragged workspace item, so spans fall back to 1x1 and onDragExit skips the move
	 * for workspace sources.
	 */
	@Override
	public void resetTarget() {
		mDragInfo = null;
	}

    @Override
    public void setDragEnabled(boolean enabled) {
        mEnabled = enabled;
    }
    
    /**
     * True only once a mergeable view has been hovered and that view reports dragging enabled.
     */
    @Override
    public boolean hasPreview() {
        return mPreviewView != null && mPreviewView.isDragEnabled();
    }
    

    /**
     * Leaves merge state by ending the hovered view's feedback with a null drag view. Errors are
     * printed and swallowed, and if that call throws, mState stays 1.
     */
    @Override
    public void cancelPreview() {
        try {
            if(mState == 1 && mCurrentView != null &&mCurrentView instanceof DragListener) {
                mScreenGroup.showPreview();
                ((DragListener)mCurrentView).onDragEnd(null);
                
                mState = 0;
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }
    
	/**
	 * Checks for a vacant area of the dragged workspace item's span in the layout under the drag;
	 * false when there is no such layout.
	 */
	@Override
	public boolean canPlaceItem(Object dragInfo) {
	    int[] span = getSpanFor(dragInfo);
	    final CellLayout layout = mScreenGroup.getDragTargetLayout();
	    if(layout != null) {
	        return layout.isCellVacant(span[0], span[1], null, false);
	    } else {
	        return false;
	    }
	}
	
	/**
	 * Cancels any pending rearrange and forgets the last target, so the next move can schedule
	 * again.
	 */
	@Override
	public void clearHover() {
	    mDelayedRunner.reset();
	    mLastTargetX = -1;
	    mLastTargetY = -1;
	}
	
	@Override
	public boolean isHovering() {
	    return mIsHovering;
	}
	
	@Override
	public void setNeedsUpdate(boolean needsUpdate) {
	    mNeedsUpdate = needsUpdate;
	}
}

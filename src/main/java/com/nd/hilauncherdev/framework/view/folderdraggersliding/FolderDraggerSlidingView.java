/*
 * Abstract paged drag view in which subclasses decide what a drop does, while this class routes
 * drops and keeps pages filled. acceptDrop can refuse drops that land on an item, and the slot
 * preview step picks folder handling or page handling from the target view's tag. On a drop in a
 * slot, the result of endSlotDrag chooses one of three paths: shifting views across pages, default
 * handling, or a plain reset of the drag position. The shifting path takes the dragged view out,
 * pulls each later page's first item back one page, inserts at the target, then removes or
 * re-indexes a trailing page that has emptied.
 */
package com.nd.hilauncherdev.framework.view.folderdraggersliding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggerLayout;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggerSlidingView;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.view.DragView;

/**
 * 可托拽的文件夹分页视图
 */
public abstract class FolderDraggerSlidingView extends DraggerSlidingView {

	public FolderDraggerSlidingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FolderDraggerSlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FolderDraggerSlidingView(Context context) {
		super(context);
	}

	@Override
	protected void initChildViews(Context context) {
		super.initChildViews(context);

		// Runs after the superclass init so this value wins over any tolerance set there. 20dp is
		// converted to pixels for the screen density and applied to both axes.
		toleranceX = toleranceY = ScreenUtil.dipToPx(context, 20.0F);
	}

	@Override
	public boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
		// A null result means the drop point is over empty space and not over an item, so only a
		// drop onto an item can be refused here.
		final View targetView = findTargetView(x, y, xOffset, yOffset, dragView);

		// 放到某一项上且控制器不允许时，不接受拖放
		if (!dragController.isDropOnItemEnabled() && targetView != null) {
			return false;
		}

		return super.acceptDrop(source, x, y, xOffset, yOffset, dragView, dragInfo);
	}

	@Override
	protected void onSlotPreview(View view, View targetView, DragView dragView) {
		// When the dragged item is itself a slide-enabled controller, the default preview is kept
		// and no folder or page hook runs. The later branch reads targetView's tag, so targetView
		// must be non-null on that path.
		if (dragInfo instanceof SlidingController && ((SlidingController) dragInfo).isSlideEnabled()) {
			super.onSlotPreview(view, targetView, dragView);
			return;
		}

		Object tag = targetView.getTag();
		if ((tag instanceof SlidingController) && ((SlidingController) tag).isSlideEnabled()) {
			dropIntoFolder(view, targetView, dragView);
		} else {
			dropOntoPage(view, targetView, dragView);
		}
	}

	protected abstract void dropOntoPage(View view, View targetView, DragView dragView);

	protected abstract void dropIntoFolder(View view, View targetView, DragView dragView);

	@Override
	protected void handleDropInSlot(View view, View targetView, DragView dragView, int xOffset, int yOffset) {
		// Dropping onto empty space never goes through endSlotDrag and is left to the superclass.
		if (targetView == null) {
			super.handleDropInSlot(view, targetView, dragView, xOffset, yOffset);
			return;
		}

		final int currentPage = getCurrentIndex();
		final SlidingPage currentPageModel = getPageAt(currentPage);
		final int[] range = getPageRange(currentPageModel);
		// range[1] is treated as exclusive. For example, a range of {0, 3} gives 2 as the last
		// page index.
		final int lastPage = range[1] - 1;
		// endSlotDrag is called before any view moves, so the subclass sees the layout as it stood
		// before the drop.
		final int result = endSlotDrag(view, targetView, dragView);

		// 0: 放入槽位并在各页间移动视图
		if (result == 0) {
			// currentPage2, an inherited field, picks the source page. currentPage1 is only
			// another name for srcPage.
			final DraggerLayout srcPage = (DraggerLayout) getChildAt(currentPage2);
			final DraggerLayout destPage = (DraggerLayout) getChildAt(currentPage);
			final DraggerLayout currentPage1 = srcPage;

            // Taking the dragged view off its page frees one slot, and the loop below fills that
            // slot by shifting items back.
            currentPage1.removeView(view);
            
			//移动视图
            for (int index = lastPage; index > currentPage2; index--) {
				final DraggerLayout prevPage = (DraggerLayout) getChildAt(index - 1);
				final DraggerLayout nextPage = (DraggerLayout) getChildAt(index);
				final View firstItem = nextPage.getChildAt(0);
				nextPage.removeView(firstItem);
				
				// On the destination page, when it comes after the source, room is made for
				// targetView against the page's last child, offset by pageWidth.
				if (currentPage2 < currentPage && index == currentPage) {
					// 当前页插入点
					nextPage.insertView(nextPage.getChildAt(nextPage.getChildCount() - 1), targetView, true, pageWidth);
				} else if (index == lastPage && nextPage.getChildCount() == 0) {
					// 最后一页已无图标
					//do nothing
				} else {
					nextPage.placeChildren(targetView);
				}
				
				// The item taken from the next page is appended to the end of the previous page,
				// which closes the gap left there.
				prevPage.addView(firstItem);
			}

            // When the source and destination are the same page, the last page inserts with no
            // shift. Any other page shifts against its last child because a later page holds the
            // overflow.
            if (currentPage2 == currentPage) {
                if (currentPage == lastPage) {
                    currentPage1.insertView(null, targetView, false, 0);
                } else {
                    // 不是最后一页
                    currentPage1.insertView(currentPage1.getChildAt(currentPage1.getChildCount() - 1), targetView, true, pageWidth);
                }
            } else {
            	destPage.insertView(null, targetView, false, 0);
                // After giving up a view the source page may be empty, and it is only re-laid out
                // when it still has children.
                if (srcPage.getChildCount() != 0) {
                    srcPage.placeChildren(targetView);
                }
            }
            
            //处理页数调整
    		final int[] newRange = getPageRange(currentPageModel);
    		// The page count shrank. If child layouts exist past this model's range, the start
    		// index moves back instead. Otherwise the last layout is removed: for example, a range
    		// going from {0,3} to {0,2} with 3 children removes page 2 and snaps from page 2 back
    		// to page 1.
    		if(newRange[1] < range[1]){
    			if(range[1] != getChildCount()){
    				setLayoutStartIndex(newRange[1]);
    			}else{
    				removePageLayout(range[1] - 1);
    				if(getCurrentIndex() > newRange[1] - 1){
    					snapToPage(newRange[1] - 1);
    				}
    			}
    		}
			
            // -1 clears the source page and slot so the next drag does not act on stale positions.
            currentPage2 = -1;
            currentSlot = -1;
			
            return;
		} 
		
		// 1: 交给默认处理
		if (result == 1) {
			super.handleDropInSlot(view, targetView, dragView, xOffset, yOffset);
			return;
		} 
		
		// Any result other than 0 or 1 reaches this point and only resets the drag position,
		// without moving any views.
		currentPage2 = -1;
		currentSlot = -1;
    }

	@Override
	public void onSlotReleased(View view, View targetView, DragView dragView) {
		dropAsItem(view, targetView, dragView);
	}

	protected abstract void dropAsItem(View view, View targetView, DragView dragView);

	/**
	 * 结束槽位拖拽，返回0时在各页间移动视图，返回1时交给默认处理，其他值只重置拖拽位置
	 * 
	 * @param view
	 * @param targetView
	 * @param dragView
	 */
	protected abstract int endSlotDrag(View view, View targetView, DragView dragView);

}

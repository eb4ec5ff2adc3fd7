/*
 * Shows a folder's items over pages of a draggable sliding view and handles dragging one or
 * several of them inside the folder or out to other targets. createItemView builds one cell per
 * item and marks cells whose items are held in dragItems. onDragOver decides merge mode,
 * bindItemView reorders the page and saves the order, and onDragEnd re-adds preset cells and sends
 * the dropped items to the delete zone, the dock or the drag handler before trimming the current
 * page. setLauncher, setDragHandler and setFolderInfo have to run before a drag ends, because
 * onDragEnd dereferences launcher, dragHandler and folderInfo.
 */
package com.nd.hilauncherdev.folder.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.hilauncherdev.app.view.FolderAppTextView;
import com.nd.hilauncherdev.drawer.hideapp.DrawerAppFinder;
import com.nd.hilauncherdev.drawer.holder.AppUpgradeManager;
import com.nd.hilauncherdev.drawer.holder.RecommendHelper;
import com.nd.hilauncherdev.drawer.item.DrawerFolder;
import com.nd.hilauncherdev.drawer.item.DrawerItem;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.drawer.view.DrawerPreviewCell;
import com.nd.hilauncherdev.folder.popup.FolderItemListUtil;
import com.nd.hilauncherdev.folder.popup.FolderPopupController;
import com.nd.hilauncherdev.framework.ItemActionCallback;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLayout;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidePosition;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggedViewHolder;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggerSlidingView;
import com.nd.hilauncherdev.launcher.DeleteZoneTextView;
import com.nd.hilauncherdev.launcher.DragDropHandler;
import com.nd.hilauncherdev.launcher.CellFinder;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.MagicDockbar;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 文件夹多屏展示
 *
 */
public class FolderSlidingView extends DraggerSlidingView {
	private FolderInfo folderInfo;

	private LayoutInflater inflater;

	private Launcher launcher;
	
	/**
	 * When true, onDragEnd still rebinds and refreshes but returns before handling any drop
	 * target.
	 */
	boolean ignoreDrop;

	private boolean isOpened = false;

	/**
	 * Last value given to obtainPageLayout: setVisibility stores 0 when shown and 1 otherwise, and
	 * updateLoopForward returns it.
	 */
	private int pageState = 0;

	private ItemActionCallback dragHandler;
	
	/**
	 * Item index from setFolderInfo, -1 for none; applyPendingPage divides it by the page size to
	 * choose a page, and createItemView selects the cell whose index equals it.
	 */
	private int targetPage = -1;

	private View selectedView;

	/**
	 * Holders of the items dragged together; findHolder only searches it when it has two or more
	 * entries. Entry 0 is the anchor that applyPendingPage animates, and entries from 1 on are the
	 * companions that bindItemView moves.
	 */
	private ArrayList dragItems = new ArrayList();	

	/**
	 * Rebuilt from scratch by onDragEnd and updateDropItems on each call.
	 */
	private ArrayList dropItems = new ArrayList();

	/**
	 * True while a multi-item drag is being gathered at the anchor's slot; set by onDragOver and
	 * cleared by applyPendingPage and closeExcept.
	 */
	private boolean mergeMode = false;

	private boolean pendingFlag = false;

	/**
	 * Posted 700 ms after a drag leaves this view; removed when the drag re-enters or ends, or
	 * through cancelCloseTask.
	 */
	private Runnable closeTask = new FolderSettleRunnable(this);

	/**
	 * Placeholder item for the add cell; createItemView recognises it by identity, not by equals.
	 */
	private ShortcutInfo addInfo = new ShortcutInfo();

	private boolean dragStarted = false;

	private boolean showBadge = false;

	/**
	 * Preset recommendation cells, kept so onDragEnd can add them back onto pages that have free
	 * space.
	 */
	private List boxedViews = new ArrayList();

	private View addItemView;

	private boolean showMarked = false;

	/** Set when the folder's items were reordered or removed, so the popup lays itself out again. */
	private boolean dataChanged = false;

	public FolderSlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);

		// The add icon is decoded once here and shared by every add cell built from addInfo.
		addInfo.icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.folder_add_icon);
		addInfo.itemType = 1;
		addInfo.customIcon = true;
		addInfo.removable = false;
	}

	/**
	 * Inflates a boxed cell for the item at index on the page; the page's items must be
	 * ShortcutInfo or the cast fails.
	 */
	@Override
	public View createItemView(SlidingPage page, int index) {
		View view = inflater.inflate(R.layout.folder_application_boxed, this, false);
		FolderAppTextView itemView = (FolderAppTextView)view.findViewById(R.id.item_view);

		ShortcutInfo item = (ShortcutInfo)page.getItems().get(index);
		//检测是否为可更新APP的folder item
		if (item instanceof DrawerItem && ((DrawerItem)item).type == 6) {
			// The inflated boxed cell is discarded and replaced by a folder cell that holds the
			// items returned by the upgrade manager.
			DrawerFolder newfolder = new DrawerFolder();
			newfolder.container = item.container;
			newfolder.title = item.title;
			List uppackage = AppUpgradeManager.getInstance().getUpgradeItems(mContext, true);
			if (uppackage != null) {
				newfolder.clearItems();
				newfolder.addItems(uppackage);
				uppackage.clear();
			}
			FolderIconTextView newitemView = (FolderIconTextView)inflater.inflate(R.layout.drawer_folder_boxed, this, false);

			view = newitemView;
			//更新应用更新folder的文字
			newitemView.setTitle(newfolder.title);
			newitemView.setTag(newfolder);
			newitemView.setShowLabel(false);

			newitemView.setFolderInfo(newfolder);
			newitemView.launcher = launcher;
			newfolder.bindView(newitemView);
			newitemView.setEditMode(false);
			//有拖拽中的item时使用图标滤镜
			if (dragItems != null && dragItems.size() > 0) {
				newitemView.setUseColorFilter(true);
			} else {
				newitemView.setUseColorFilter(false);
			}

		} else {
			itemView.setTitle(item.title);
			itemView.setTag(item);
			itemView.setIcon(item.icon);
			itemView.setNewFlag(item.newFlag);
			itemView.setShowBadge(showBadge);
			itemView.setShowMarked(showMarked);

			ImageView choosedIcon = (ImageView)view.findViewById(R.id.item_choosed_icon);
			choosedIcon.setVisibility(View.INVISIBLE);

			// The selected cell is remembered so resetLayout can clear its selection on the next
			// intercepted touch.
			if (index == targetPage) {
				view.setSelected(true);
				selectedView = view;
			}
	
			// In merge mode a companion cell is bound to its holder and hidden while it travels
			// with the drag. Otherwise, during a multi-item drag it stays visible and shows its
			// chosen mark.
			if (mergeMode) {
				DraggedViewHolder holder = this.findHolder(item);
				if (holder != null) {
					holder.setView(view);
					view.setVisibility(View.INVISIBLE);
				}
			} else {
				if (dragItems != null && dragItems.size() > 0) {
					DraggedViewHolder holder = this.findHolder(item);
					if (holder != null) {
						holder.setView(view);
						choosedIcon.setVisibility(View.VISIBLE);
					}
				}
			}

			// The add cell is kept so onDragEnd can append it to the last page again.
			if (item == addInfo) {
				addItemView = view;
				addItemView.setVisibility(View.VISIBLE);
			}
			view.setTag(item);
			//清除已添加过的应用
			if (RecommendHelper.isPresetEntry(item)) {
				// Removing first keeps one boxed cell per preset item, matched with equals, when
				// the same item's cell is rebuilt.
				this.removeBoxedView(item);
				boxedViews.add(view);
			}
		}			

		return view;
	}

	@Override
	public void onDragOver(final DragSource source, final int x, final int y,
			final int xOffset, final int yOffset, final DragView dragView, Object dragInfo) {
		// Merge needs more than one dragged item and the dragged info must be one of them; a
		// single drag always takes the normal path through the superclass.
		if (dragInfo instanceof ShortcutInfo && dragItems != null && dragItems.size() > 1 && this.findHolder((ShortcutInfo)dragInfo) != null) {
			mergeMode = true;
		} else {
			mergeMode = false;
		}

		if (mergeMode) {
			SlidePosition slide = (SlidePosition) draggedView.getTag(R.id.common_view_holder);
			// If the anchor still sits at its start index there is nothing to merge. Otherwise the
			// drag controller is blocked, and in both cases the superclass drag-over is skipped
			// for this event.
			if (slide.startIndex == currentPage.getItems().indexOf(slide.slideState)) {
				mergeMode = false;
			} else {
				((DragDropHandler) dragController).setBlocked(true);
			}
		} else {
			super.onDragOver(source, x, y, xOffset, yOffset, dragView, dragInfo);
		}

	}

	@Override
	public void bindItemView(SlidingPage page, SlidePosition slide) {
		// Runs only in merge mode or when the anchor has moved from its start index; otherwise it
		// just turns off the drag fade.
		if (mergeMode || slide.startIndex != currentPage.getItems().indexOf(slide.slideState)) {
			Collections.sort(page.getItems(), new SlidingItemComparator(this));

			List list = page.getItems();

			int end = list.indexOf(slide.slideState);
			if (end != -1 && (slide.slideState instanceof ShortcutInfo)) {
				ShortcutInfo draggedInfo = (ShortcutInfo)slide.slideState;
				DraggedViewHolder holder = this.findHolder(draggedInfo);
				if (holder != null) {
					// Takes the companions out and puts them back right after the anchor, in
					// dragItems order. Example: [A,B,X,C,Y] with anchor X and companions B,Y
					// becomes [A,X,C], then B goes to indexOf(X)+1 = 2 and Y to 1+2 = 3, giving
					// [A,X,B,Y,C].
					for (int i = 1; i < dragItems.size(); ++i) {
						ShortcutInfo info = ((DraggedViewHolder)dragItems.get(i)).getItemInfo();
						FolderItemListUtil.removeItem(list, info);
					}

					for (int i = 1; i < dragItems.size(); ++i) {
						ShortcutInfo info = ((DraggedViewHolder)dragItems.get(i)).getItemInfo();
						int index = list.indexOf(slide.slideState) + i;
						list.add(index, info);
					}

					// Slide amounts are renumbered to match the new list positions.
					for (int i = 0; i < list.size(); ++i) {
						SlidingController item = (SlidingController) list.get(i);
						item.setSlideAmount(i);
					}
				}
			}

			// The new order is saved, and dataChanged tells the popup to lay itself out again.
			DrawerAppFinder.saveItemOrder(mContext, page.getItems());
			dataChanged = true;

			// The FolderSlideRunnable is posted after dropDelay, on the view's handler.
			if (mergeMode) {
				// 当拖拽2个以上的icon，并合并到当前指针处时，改变Dropping的位置。
				handler.postDelayed(new FolderSlideRunnable(this), dropDelay);
			}

		} else {
			((DragDropHandler) dragController).setFadeEnabled(false);
		}
	}

	@Override
	public void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
		super.onDragExit(source, x, y, xOffset, yOffset, dragView, dragInfo);
		// With the task removed again in onDragEnter, a drag that leaves and comes back within 700
		// ms never runs closeTask.
		dragStarted = true;
		handler.postDelayed(closeTask, 700);
	}

    @Override
    public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView,
            Object dragInfo) {
    	super.onDragEnter(source, x, y, xOffset, yOffset, dragView, dragInfo);
    	dragStarted = true;
        if (closeTask != null)
            handler.removeCallbacks(closeTask);
    }

	/**
	 * showBadge and showMarked are read by createItemView, so this must run before the cells are
	 * built to take effect on them.
	 */
	void setFolderInfo(FolderInfo info, int target) {
		folderInfo = info;
		targetPage = target;

		//检查是否需要显示NEW角标
		if (info instanceof DrawerFolder && ((DrawerFolder)info).getType() == 6) {
			showBadge = true;
		} else if (RecommendHelper.isKitsetFolder(mContext, info) || RecommendHelper.isGameFolder(mContext, info)) {
			showBadge = true;
		} else if (RecommendHelper.hasFolderTag(mContext, info)) {
			showBadge = true;
		} else {
			showBadge = false;
		}

		// showMarked is set only for kit set or game folders; the type 6 and tag cases turn on the
		// badge alone.
		if (RecommendHelper.isKitsetFolder(mContext, info) || RecommendHelper.isGameFolder(mContext, info)) {
			this.showMarked = true;
		} else {
			this.showMarked = false;
		}
	}

	public void setDragHandler(ItemActionCallback listener) {
	    dragHandler = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Any touch reaching this view clears the selected cell before normal intercepting.
		resetLayout();
		return super.onInterceptTouchEvent(event);
	}

	public void closeAll() {
		closeExcept(null, true, true);
	}

	/**
	 * For each dragged holder whose view is a boxed cell other than except and still has a slide
	 * position, hides its chosen mark if resetICon and turns off its layer if needAnim. dragItems
	 * is always emptied, so findHolder returns null from then on.
	 */
	public void closeExcept(View except, boolean resetICon, boolean needAnim) {
		// 恢复已被拖拽过的icons;
		mergeMode = false;
		for (Iterator iterIcons = dragItems.iterator(); iterIcons.hasNext();) {
			DraggedViewHolder holder = (DraggedViewHolder) iterIcons.next();
			View view = holder.getView();
			if(view==null) continue;
			if (view != except && view instanceof FolderBoxedViewGroup) {
				ImageView choosedIcon = (ImageView)view.findViewById(R.id.item_choosed_icon);
				SlidePosition state = (SlidePosition) view.getTag(R.id.common_view_holder);
				if (state != null) {
					if (resetICon) choosedIcon.setVisibility(View.INVISIBLE);
					if (needAnim) ((FolderBoxedViewGroup) view).setLayerEnabled(false);
					view.postInvalidate();
				}
			}
		}
		dragItems.clear();
	}

	/**
	 * Resets to page 0, drops the page layouts and removes all child views.
	 */
	public void clearChildren() {
		setCurrentIndex(0);
		scrollTo(0, 0);
		pageLayouts.clear();
		removeAllViews();
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Showing stores page state 0; hiding also clears the background and stores 1.
		if (visibility == View.VISIBLE) {
			obtainPageLayout(0);
		} else {
			hideBackground();
			obtainPageLayout(1);
		}
	}

	@Override
	public void onDragEnd(View target, boolean success) {
		hideBackground();
		
		// 重新添加推荐内容
		if (!boxedViews.isEmpty()) {
			FolderView folderView = launcher.getFolderView().getFolderView();
			
			int row = folderView.getMaxRows();
			int column = folderView.getColumnCount();
			int pageSize = row * column;
			
			int index = 0;
			for (int i = 0; i <= getFolderPageCount() - 1; i++) {
				CommonLayout pageLayout = getPageLayout(i);
				if (pageLayout.getChildCount() < pageSize) {
					for (int j = index; j < boxedViews.size(); j++) {
						View addView = (View)boxedViews.get(j);
						if (pageLayout.indexOfChild(addView) == -1) {
							pageLayout.addView(addView);
						}
						index = j + 1;
						if (pageLayout.getChildCount() >= pageSize) {
							break;
						}
					}
				}			
			}

		}

		// With folder style 2, the add cell goes back on the last page unless the folder is
		// anchored.
		if (LauncherSettings.getInstance().getFolderStyle() == 2) {
			setDragStarted(true);
			if (! this.isFolderAnchored(this.folderInfo)) {
				if (this.addItemView != null) {			
					CommonLayout pageLayout = getPageLayout(getFolderPageCount() - 1);
					pageLayout.addView(addItemView);
				}
			}
		}

		refreshDrawer();

		if (closeTask != null) {
			handler.removeCallbacks(closeTask);
		}

		SlidePosition slide;
		ShortcutInfo info = (ShortcutInfo) dragInfo;
		// A successful drop on this view rebinds the current page, which saves the new order.
		if (success && target == this) {
			slide = (SlidePosition) draggedView.getTag(R.id.common_view_holder);
			bindItemView(currentPage, slide);
		}

		// Drops that are ignored or failed, or that land on a FolderSlidingView or a preview cell,
		// need nothing more.
		if (ignoreDrop || !success || target instanceof FolderSlidingView || target instanceof DrawerPreviewCell) {
			return;
		}

		// Delete zone mode 0 only leaves edit mode and keeps the item in the folder.
		if (target instanceof DeleteZoneTextView && ((DeleteZoneTextView) target).getMode() == 0) {
			if (launcher.isInEditMode()) {
				launcher.onEditModeExit();
			}
			return;
		}

        if (target instanceof MagicDockbar) {
            MagicDockbar farTarget = (MagicDockbar)target;
            launcher.onEditModeExit();
            // The item leaves the folder unless the dock reports this view as its source; the
            // folder icon is redrawn only while more than one item remains and the proxy is not
            // tagged with a CellFinder.
            if (!farTarget.isFolderSlidingSource(this)) {
                FolderItemListUtil.removeItemFromFolder(folderInfo, info);
                folderInfo.refreshIcon();
            }
			if (folderInfo.getItemCount() > 1) {
				if (folderInfo.getProxyView() == null || !(folderInfo.getProxyView().getTag() instanceof CellFinder)) {
					folderInfo.folderIcon.invalidate();
				}
			}
			return;
		}

		// Drop set: every dragged item if the dropped info belongs to a multi-item drag, otherwise
		// just that item.
		this.dropItems.clear();
        if (this.findHolder(info) != null) {
            for (Iterator iter = this.dragItems.iterator(); iter.hasNext();) {
                DraggedViewHolder holder = (DraggedViewHolder)iter.next();
                ShortcutInfo item = holder.getItemInfo();
                dropItems.add(item);
            }
        } else {
            dropItems.add(info);
        }

        // When this view is hidden, the drag handler receives the target and the items as they
        // are.
        if (this.getVisibility() != VISIBLE) {
			dragHandler.onItemViewBound(target, folderInfo, dropItems);
		} else if (this.dragInfo != null && this.dragInfo instanceof ShortcutInfo) {
			// Leaves edit mode when at most one item would stay, e.g. 5 contents with 4 dragged
			// gives 4 >= 4; with 3 dragged it only clears the drag selection.
			if (folderInfo.contents.size() <= 2 || (this.findHolder(info) != null && dragItems.size() >= folderInfo.contents.size() - 1)) {
				launcher.onEditModeExit();
			} else {
				this.closeAll();
			}

			if (target instanceof DeleteZoneTextView) {
				if (folderInfo.getItemCount() > 0 && dropItems != null) {
					// 既然是删除,那么只能一个,就不做循环处理了
					Object o = dropItems.get(0);
					// 删除掉folder里面的那个对象
					FolderItemListUtil.removeItemFromFolder(folderInfo, (ShortcutInfo) o);
					// 如果<=1了，本类会自动删掉自己
					if (folderInfo.contents.size() > 1) {
						folderInfo.updateContents();
					}
					// 如果只有1个，那么，经过上面的updateContents()处理后，仍然剩1个，但是还要单独重新处理一次UI的显示
					folderInfo.refreshIcon();
				}

				// 从正文界面删除
				List list = this.currentPage.getItems();
				if (this.draggedView != null) {
					this.draggedView.setTag(R.id.common_view_holder, null);
				}
				// The dragged view's slide tag is cleared first so invalidateLayout does not treat it
				// as still placed.
				for (ShortcutInfo resolveInfo : (ArrayList<ShortcutInfo>) dropItems) {
					FolderItemListUtil.removeItem(list, resolveInfo);
				}
				this.invalidateLayout();
			} else if (dragHandler.onItemsAccepted(folderInfo, dropItems)) {
				List list = this.currentPage.getItems();
				if (this.draggedView != null) {
					this.draggedView.setTag(R.id.common_view_holder, null);
				}

				for (ShortcutInfo resolveInfo : (ArrayList<ShortcutInfo>) dropItems) {
					FolderItemListUtil.removeItem(list, resolveInfo);
				}
				this.invalidateLayout();
			}
		}
	}

	public void resetLayout() {
		if (this.selectedView != null) {
			this.selectedView.setSelected(false);
			this.selectedView = null;
		}
	}

	/**
	 * Does nothing when the state is unchanged. Closing also clears the drag selection, and in
	 * popup mode 2 any running animation is cleared on each bound cell of every page.
	 */
	public void setOpened(boolean opened) {
        if (this.isOpened == opened) {
            return;
        }
        this.isOpened = opened;
        if (!this.isOpened) {
            this.closeAll();
        }
        FolderPopupController fpc = launcher.getFolderView();
        if (fpc != null && fpc.getMode() == 2) {
            int pageCount = getChildCount();
            for (int i = 0; i < pageCount; i++) {
                ViewGroup pageView = (ViewGroup) getChildAt(i);
                int itemCount = pageView.getChildCount();
                for (int j = 0; j < itemCount; j++) {
                    View child = pageView.getChildAt(j);
                    ViewGroup animationLayout = (ViewGroup) child.findViewById(R.id.animation_layout);
                    if ((SlidePosition) child.getTag(R.id.common_view_holder) != null) {
                        animationLayout.clearAnimation();
                    }
                }
            }
        }
    }

	private void refreshDrawer() {
		FolderPopupController fpc = launcher.getFolderView();
		// The drawer toolbar is refreshed only in popup mode 2 and while the drawer view exists
		// and is shown.
		if (fpc.getMode() != 2) {
			return;
		}

		if (launcher.getDrawerView() == null || !((View) launcher.getDrawerView()).isShown()) {
			return;
		}

		((DrawerMainView)launcher.getDrawerView()).showToolbarDelayed(false, true, 0);
	}

	public void setLauncher(Launcher launcher) {
		this.launcher = launcher;
	}

	public int updateLoopForward() {
		return pageState;
	}

	public int obtainPageLayout(int page) {
		this.pageState = page;
		return page;
	}
	
	/**
	 * Stores the page state and moves the folder view to the same page.
	 */
	void applyPage(int pageTarget) {
		obtainPageLayout(pageTarget);

		this.launcher.getFolderView().getFolderView().setCurrentPage(pageTarget);
	}
	
	/**
	 * Builds the same item set as onDragEnd, then reports it as cancelled before selected. Callers
	 * may rely on that order.
	 */
	final void updateDropItems() {
		this.dropItems.clear();
        // Same drop set rule as in onDragEnd, built from the drag info field.
        if (this.findHolder((ShortcutInfo)dragInfo) != null) {
            for (Iterator iter = this.dragItems.iterator(); iter.hasNext();) {
                DraggedViewHolder holder = (DraggedViewHolder)iter.next();
                ShortcutInfo info = holder.getItemInfo();
                dropItems.add(info);
            }
        } else {
            dropItems.add(dragInfo);
        }
        dragHandler.onItemsCancelled(folderInfo, dropItems);
        dragHandler.onItemsSelected(folderInfo, dropItems);
	}

	@Override
	protected void applyPendingPage() {
		// apply target page
		if (targetPage != -1) {
            // targetPage is an item index, so it becomes a page by dividing by the size of page 0;
            // e.g. 3 rows × 4 columns with target 13 gives page 1.
            SlidingPage pageLayout = this.getPageAt(0);
            int column = pageLayout.getColumns();
            int row = pageLayout.getRows();
            int pageSize = row * column;
            int currentPage = targetPage / pageSize;
            scrollToPage(currentPage);
		}

		super.applyPendingPage();

        // A pending merge ends here by animating the anchor's view, entry 0 of dragItems, back
        // onto the current page.
        if (mergeMode) {
            mergeMode = false;

            ((DragDropHandler) dragController).animateBackTo(getCurrentIndex(), ((DraggedViewHolder) dragItems.get(0)).getView(), this);
        }
	}

	public void scrollToPage(int page) {
		setCurrentIndex(page);
        // Pages sit side by side, so page n starts at x = pageWidth × n; the indicator is updated
        // only if one is set.
        scrollTo(pageWidth * page, 0);
        if (pageIndicator != null) {
            pageIndicator.select(page);
        }
	}

	public View getDraggedView() {
		return this.draggedView;
	}

	public DraggedViewHolder findHolder(ShortcutInfo resolveInfo) {
		// A single-item drag never has a holder; matching is by identity with the holder's item.
		if (dragItems == null || dragItems.size() <= 1)
			return null;

		Iterator item = this.dragItems.iterator();
		while (item.hasNext()) {
			DraggedViewHolder holder = (DraggedViewHolder) item.next();
			if (holder.getItemInfo() == resolveInfo) { return holder; }
		}
		return null;
	}

	public ArrayList getDragItems() {
		return dragItems;
	}

	public boolean isMerging() {
		return mergeMode;
	}

	public boolean isPendingFlag() {
		return pendingFlag;
	}

	public void setPendingFlag(boolean pendingFlag) {
		this.pendingFlag = pendingFlag;
	}

	public void cancelCloseTask() {
		if (closeTask != null) {
			handler.removeCallbacks(closeTask);
		}
	}

	public boolean isDrawerMode() {
        // True only when the drag handler is a DrawerMainView; null gives false.
        return this.dragHandler != null && (this.dragHandler instanceof DrawerMainView);
    }
	
	public void showBackground() {
		setBackgroundResource(R.drawable.folder_fullscreen_content_bg);
	}
	
	public void hideBackground() {
		setBackgroundResource(0);
	}

	public int getFolderPageCount() {
		return getPageCount();
	}

	public ShortcutInfo getAddInfo() {
		return addInfo;
	}

	public View getAddView() {
		return addItemView;
	}

	/**
	 * 是否固定在屏幕上的folder
	 */
    public boolean isFolderAnchored(FolderInfo folderInfo) {
        // 判断代理的Tag或id
        if (folderInfo.getProxyView() != null && folderInfo.getProxyView().getTag() instanceof CellFinder
                || this.folderInfo.id == 2029
                || this.folderInfo.id == 2030) {
            // True when the given folder's proxy is tagged with a CellFinder, or when this view's
            // own folder id, not the argument's, is 2029 or 2030.
            return true;
        } else {
            return false;
        }
    }

	public boolean isDataChanged() {
		return dataChanged;
	}

	public void setDataChanged(boolean changed) {
		this.dataChanged = changed;
	}

	public CommonLightbar getIndicator() {
		return pageIndicator;
	}

	public boolean isDragStarted() {
		return dragStarted;
	}


	public void setDragStarted(boolean started) {
		this.dragStarted = started;
	}

	public List getBoxedViews() {
		return boxedViews;
	}

	public void removeBoxedView(ShortcutInfo info) {
		// Removes every boxed cell whose tag equals info, through the iterator, so removing while
		// iterating is allowed.
		for (Iterator iter = boxedViews.iterator(); iter.hasNext();) {
			View view = (View)iter.next();
			Object tag = view.getTag();
			if (tag instanceof ShortcutInfo) {
				ShortcutInfo item = (ShortcutInfo)tag;
				if (item.equals(info))
					iter.remove();
			}
		}
	}

}

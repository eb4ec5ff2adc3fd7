/*
 * Lays out drawer apps and folders across sliding pages and turns drags into reorders, folder
 * merges and new folders, saving each change through DrawerAppFinder. The drag framework calls the
 * overridden createItemView, endSlotDrag, drop methods, onDragOver, onDragEnd and bindItemView; on
 * top of them this class keeps a multi-selection in selectedItems so several chosen apps can move
 * or merge together. Callers queue work with setPendingPage, setPendingPosition, setPendingItem
 * and scrollToPageState, and applyPendingPage acts on it. The multiDragging flag and selectedItems
 * are read by most drag callbacks, and setSelectionOn resets them together.
 */
package com.nd.hilauncherdev.drawer.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.hilauncherdev.app.view.AppDrawerIconMaskTextView;
import com.nd.hilauncherdev.app.view.Refreshable;
import com.nd.hilauncherdev.drawer.classify.ServiceState;
import com.nd.hilauncherdev.drawer.hideapp.DrawerAppFinder;
import com.nd.hilauncherdev.drawer.hideapp.DrawerAppManager;
import com.nd.hilauncherdev.drawer.item.DrawerFolder;
import com.nd.hilauncherdev.drawer.item.DrawerItem;
import com.nd.hilauncherdev.drawer.view.searchbox.model.TaggedPosition;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.framework.DragListener;
import com.nd.hilauncherdev.framework.effect.TransitionConfig;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidePosition;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.framework.view.a.CommonDialog;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggedViewHolder;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggerLayout;
import com.nd.hilauncherdev.framework.view.draggersliding.DrawerLayout;
import com.nd.hilauncherdev.framework.view.draggersliding.page.FlaggedDraggerSliding;
import com.nd.hilauncherdev.framework.view.folderdraggersliding.FolderDraggerSlidingView;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.launcher.DragDropHandler;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.drag.DragScroller;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.settings.LauncherPreferenceBase;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.EditableIconView;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 抽屉页
 * 
 */
public class DrawerSlidingView extends FolderDraggerSlidingView implements DragScroller {
	
	Context appContext;
	private LayoutInflater layoutInflater;
	private Launcher launcher;
	private Refreshable iconCallback;
	private DrawerMainView drawerMainView;
	
	/**
	 * Sentinel -999 means no page is queued; applyPendingPage scrolls the drawer to the queued
	 * index and then puts the sentinel back.
	 */
	private int pendingPage = -999;
	private SlidingController pendingItem;
	private TaggedPosition pendingPosition;
	private FolderInfo pendingFolder;
	
	/**
	 * The one view highlighted by setSelectedView, as scrollToItem does; it is separate from the
	 * multi-selection held in selectedItems.
	 */
	private View selectedView = null;
	private CommonDialog dialog;
	/**
	 * While true, touch events are consumed here and never reach the superclass.
	 */
	boolean interceptTouch = false;
	boolean isDrawer;
	
	/**
	 * Multi-selection of app icons. findSelectedItem with isFirst true treats a single entry as no
	 * multi-selection, so one chosen icon still drags on its own.
	 */
	private ArrayList<DraggedViewHolder> selectedItems = new ArrayList<DraggedViewHolder>(); 
	/**
	 * Set in applyPendingPage when a multi-item drag starts, read by bindItemView to keep fading
	 * on, and cleared by onDropCompleted.
	 */
	private boolean multiSelectPending = false;
	
	/**
	 * Separate from super.currentPage, which is a SlidingPage; setVisibility sets this int to 0
	 * when shown and 1 otherwise.
	 */
	private int currentPage = 0;
	
	/**
	 * Action queued by scrollToPageState: 2 starts a drag of the controller's pending data, 3
	 * scrolls to pendingItem; applyPendingPage resets it to 0 afterwards.
	 */
	private int pendingAction = 0;
	/**
	 * Set when a drag ends with the item at a new index while the view is shown, so
	 * applyPendingPage realigns the scroll to the current page.
	 */
	private boolean pendingScroll = false;
	/**
	 * True while the dragged app belongs to a selection of two or more; createItemView then keeps
	 * the selected icons invisible.
	 */
	private boolean multiDragging = false;
	private boolean pendingFlag = false;
	private List tempItems = new ArrayList();
	
	/**
	 * isFolderMode is true only for 4, and isNormalMode only for values other than 0 and 4.
	 */
	private int drawerMode = 0;
	
	/**
	 * Turns on anti-aliasing and bitmap filtering for everything this group draws.
	 */
	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
	
	public DrawerSlidingView(Context context) { 
		super(context); 
	} 

	public DrawerSlidingView(Context context, AttributeSet attrs, int defStyle) { 
		super(context, attrs, defStyle); 
	} 
	
	public DrawerSlidingView(Context context, AttributeSet attrs) { 
		super(context, attrs); 
	}

	/**
	 * Every page layout is a DrawerLayout with its layer enabled; removePageLayout disables it
	 * again before removal.
	 */
	@Override
	protected DraggerLayout createDraggerLayout() {
		return createDrawerLayout();
	}
	@Override
	protected void initChildViews(Context context) {
		super.initChildViews(context);
		appContext = context;
		layoutInflater = LayoutInflater.from(appContext);
		isDrawer = true;
		// The drawer pages go through the slide effect chosen in the drawer settings.
		effectEnabled = true;
	}
	
	/**
	 * The filter is set before the children draw so each icon is drawn through it.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.setDrawFilter(drawFilter);
		super.dispatchDraw(canvas);
	}
	
	/**
	 * Builds an icon only for the page tagged "app" and returns null for any other page. Items
	 * that report slide disabled become app icons; the rest are cast to FolderInfo and shown as
	 * folders. Because each call makes a fresh view, a selected item's DraggedViewHolder is
	 * pointed at the new view here; during a multi-drag the selected icons stay invisible,
	 * otherwise they are marked as chosen.
	 */
	@Override
	public View createItemView(SlidingPage page, int index) {
		EditableIconView view = null;
		if ("app".equals((String) page.getTag())) {
			SlidingController item = (SlidingController) page.getItems().get(index);
			// 普通的应用程序
			if (!item.isSlideEnabled()) {
				AppDrawerIconMaskTextView icon = (AppDrawerIconMaskTextView) layoutInflater.inflate(R.layout.drawer_application_boxed, this, false);
				view = icon;
				 
				ShortcutInfo info = (ShortcutInfo) item; 
				icon.setTitle(info.title);
				icon.setTag(info);
				icon.setIconBitmap(info.iconBitmap);
				icon.setBadgeBitmap(info.badgeBitmap);
				icon.setCallback(iconCallback);
				icon.setSlidingView(this);
				// The new flag is shown only for a component DrawerAppManager reports as newly
				// installed; a null componentName gets no flag.
				if (info.componentName != null && DrawerAppManager.getInstance().isNewInstalled(info.componentName.getPackageName(), info.componentName.getClassName())) {
					icon.setShowNewFlag(true);
				} else {
					icon.setShowNewFlag(false);
				}
				icon.setDragEnabled(false);
				// Edit mode is switched on only in select mode; otherwise the icon keeps its
				// default.
				if (selectMode) {
					icon.setEditMode(true);
				}
				
				if (multiDragging == true) {
					// isFirst is true here, so the item is found only when two or more are
					// selected, the same condition under which multiDragging is set.
					DraggedViewHolder holder =  findSelectedItem(info);
					if (holder != null) {
						holder.setView(view);
						icon.setVisibility(INVISIBLE);
					}
				} else if (selectedItems != null && selectedItems.size() > 0) {
					// isFirst is false, so even a single chosen icon is marked chosen again on the
					// new view.
					DraggedViewHolder holder =  findSelectedItem(info, false);
					if (holder != null) {
						holder.setView(view);
						icon.setChosen(true);
					}
				}
				
			}
			// 文件夹
			else {
				FolderInfo info = (FolderInfo) item; 
				FolderIconTextView icon = (FolderIconTextView) layoutInflater.inflate(R.layout.drawer_folder_boxed, this, false);
				view = icon;
				icon.setTitle(info.title);
				icon.setTag(info);
				icon.setShowLabel(false);
				
				icon.setFolderInfo(info);
				icon.launcher = this.launcher;
				
				icon.setSlidingView(this);
				
				info.bindView(icon);
				if (isFolderMode()) {
					// Counts come from ServiceState.folderCounts keyed by folder title; a folder
					// with no positive count keeps its existing count setting.
					Integer count = (Integer) ServiceState.folderCounts.get(info.title);
					if (count != null && count.intValue() > 0) {
						icon.setOverrideCount(count.intValue());
						info.showCount = true;
					}
				} else {
					icon.setOverrideCount(-1);
					info.showCount = false;
				}
				// Folder icons are tinted whenever any app is selected, matching what
				// setFolderIconsMode applies to views already on screen.
				if (selectedItems != null && selectedItems.size() > 0 ) {
					icon.setUseColorFilter(true);
				} else {
					icon.setUseColorFilter(false);
				}
			} 
		}
		
		return view;
	}
    /**
     * 删除文件夹提示框
     * @param folderInfo 要删除的文件夹
     */
	public void showDeleteFolderDialog(final FolderInfo folderInfo, final SlidingPage page) {
		boolean encript = folderInfo.encrypted;
		//普通文件夹
		String message = launcher.getString(R.string.drawer_delete_folder_tips);
		if(folderInfo.getItemCount() == 0) {
			message = launcher.getString(R.string.drawer_delete_empty_folder_tips);
		}
		
		//加密文件夹
		if(encript) {
			message = launcher.getString(R.string.drawer_delete_encript_folder_tips);
			if(folderInfo.getItemCount() == 0) {
				message = launcher.getString(R.string.drawer_delete_empty_encript_folder_tips);
			}
		}
		// Kept in the dialog field so setVisibility can dismiss it when the drawer hides.
		dialog = DialogViewFactory.createSimpleDialog(appContext, appContext.getText(R.string.drawer_delete_folder_tips_title), message, new DeleteConfirmListener(this, folderInfo, page));
		dialog.show();
	}
	
	/**
	 * 删除APP提示
	 * 
	 * @param appInfo
	 *            要删除的应用
	 */
	public void showRemoveAppDialog(List list, ShortcutInfo appInfo, SlidingPage page) {
		// 判断程序是否已安装
		if (PackageUtil.isPackageInstalled(appContext, appInfo.componentName.getPackageName())) {
			// An installed package goes to the uninstall flow; only a missing one gets the dialog,
			// whose DeleteClickListener receives the list, page and app. appInfo.componentName
			// must not be null here.
			PackageUtil.uninstallApp(launcher, appInfo.componentName.getPackageName());
		} else {
			dialog = DialogViewFactory.createSimpleDialog(appContext, appContext.getText(R.string.drawer_delete_not_found_app_tips_title),
					appContext.getText(R.string.drawer_delete_not_found_app_tips),
					new DeleteClickListener(this, page, appInfo, list));
			dialog.show();
		}
	}

    //删除文件夹进度dialog
    ProgressDialog progressDialog;

	/**
	 * Decides the outcome of dropping the dragged icon onto a slot: 1 for a plain reorder, 0 when
	 * one app joins a folder or a new folder is made, 2 when several selected apps merge into a
	 * folder. sourceItem is read from the target view's tag and targetItem from draggedView, so
	 * targetItem is the item being dragged. A failed folder save restores both items' indexes and
	 * returns 1.
	 */
	@Override
	protected int endSlotDrag(final View source, final View target,
			final DragView dragView) {
		final SlidePosition startPosition = (SlidePosition) target.getTag(R.id.common_view_holder);
		final SlidingController sourceItem = startPosition.slideState;
		final SlidingController targetItem = ((SlidePosition) draggedView.getTag(R.id.common_view_holder)).slideState;
		int state;
		// 当前拖动的是文件夹，或者只需要排序不需要合并
		if (targetItem.isSlideEnabled()) {
			// A dragged item that reports slide enabled, which createItemView shows as a folder,
			// only reorders.
			state = 1;
		} else if (super.currentPage instanceof FlaggedDraggerSliding && !((FlaggedDraggerSliding) super.currentPage).isAllowFolder()) {
			// a page that allows no folders only reorders
			state = 1;
		} else if (sourceItem instanceof DrawerItem && targetItem instanceof DrawerItem
				&& !((DrawerItem) sourceItem).canAddTo((DrawerItem) targetItem)) {
			// When canAddTo refuses the pair the drop also falls back to a reorder.
			state = 1;
		} else {
			// 把应用程序添加到文件夹当中
			if (sourceItem.isSlideEnabled() && (selectedItems == null || selectedItems.size() <= 1 || findSelectedItem((ShortcutInfo)targetItem) == null)) {
				// Single-app merge: taken when the slot holds a folder and the dragged app is not
				// part of a selection of two or more.
				FolderInfo folderInfo = (FolderInfo) sourceItem;
				ShortcutInfo appInfo = (ShortcutInfo) targetItem;
				folderInfo.items.add(appInfo);
				// The app's index in the folder list goes to setSlideAmount, e.g. a folder already
				// holding 3 apps gives the new one 3.
				targetItem.setSlideAmount(folderInfo.items.indexOf(targetItem));
				appInfo.containerId = folderInfo.id;
				// The app leaves the page list and moveItemsToFolder writes its new container, so
				// page and database agree.
				super.currentPage.getItems().remove(targetItem);
				List<ItemInfo> fromItems = new ArrayList<ItemInfo>();
				fromItems.add(appInfo);
				DrawerAppFinder.moveItemsToFolder(appContext, folderInfo.id, fromItems);
				fromItems.clear();
				StatisticsAgent.onEvent(mContext, 14071010, "");
				// 文件夹变化中
				state = 0;
			} else if (sourceItem.isSlideEnabled() && selectedItems != null && selectedItems.size() > 1) {
				// 多个选中的应用合并到文件夹
				List pages = super.currentPage.getItems();
				List<ItemInfo> fromItems = new ArrayList<ItemInfo>();
				FolderInfo folderInfo = (FolderInfo) sourceItem;
				ShortcutInfo appInfo = null;
				// Every selected app, not only the dragged one, is appended to the folder in
				// selection order and removed from the page.
				for (int i = 0; i < selectedItems.size(); i++) {
					appInfo = selectedItems.get(i).getItemInfo();
					folderInfo.items.add(appInfo);
					appInfo.setSlideAmount(folderInfo.items.indexOf(appInfo));
					appInfo.containerId = folderInfo.id;
					pages.remove(appInfo);
					fromItems.add(appInfo);
				}
				
				DrawerAppFinder.moveItemsToFolder(appContext, folderInfo.id, fromItems);
				fromItems.clear();
				
				// The range is captured before the merge is reported and handed to
				// onPageRangeChanged together with the page.
				SlidingPage curPage = getPageAt(getCurrentIndex());
				int[] range = getPageRange(curPage);
				
				((DraggerLayout)getChildAt(startPage)).removeView(source);

				// Remembered so applyPendingPage scrolls to the folder that received the apps.
				pendingFolder = folderInfo;
				onPageRangeChanged(curPage, range);
				// The merged apps are no longer on the page, so the selection is dropped.
				clearSelectedItems();
				
				state = 2;
			}else {
				// 创建新的文件夹
				DrawerFolder folderInfo = new DrawerFolder();
				// Type 5 and flags 0 are the values given to each folder created here.
				folderInfo.type = 5;
				folderInfo.title = appContext.getText(R.string.folder_name);
				// The folder takes the position of sourceItem, the item under the drop.
				folderInfo.position = sourceItem.getProgress();
				folderInfo.flags = 0L;
				folderInfo.items.add((ShortcutInfo) targetItem);
				folderInfo.items.add((ShortcutInfo) sourceItem);
				// Both indexes are saved before the folder indexes overwrite them, so a failed
				// save can put them back.
				final int targetIndex = targetItem.getProgress();   //目标图标的位置
				final int sourceIndex = sourceItem.getProgress();   //源图标的位置

				targetItem.setSlideAmount(folderInfo.items.indexOf(targetItem));
				sourceItem.setSlideAmount(folderInfo.items.indexOf(sourceItem));

				// 把新的文件夹保存到数据库
				long id = DrawerAppFinder.saveFolder(appContext, folderInfo);
				// saveFolder returns -1 on failure; the page list has not been touched yet, so
				// restoring the two indexes is enough.
				if(id == -1L) {
					//保存到数据库错误
					targetItem.setSlideAmount(targetIndex);		 //恢复目标图标的位置
					sourceItem.setSlideAmount(sourceIndex);      //恢复源图标的位置
					return 1;
				}
				((ShortcutInfo) targetItem).containerId = id;
				((ShortcutInfo) sourceItem).containerId = id;

				List pages = super.currentPage.getItems();
				// The folder is inserted at sourceItem's index before both apps are removed, so it
				// takes that slot: [A,B,C] with source B and dragged C becomes [A,F,B,C], then
				// [A,F].
				pages.add(pages.indexOf(sourceItem), folderInfo);
				pages.remove(targetItem);
				pages.remove(sourceItem);
				StatisticsAgent.onEvent(mContext, 14071010, "");
				state = 0;
			}
			// After any merge, a grouped drop target hands onDragEnd to its inner item_view when
			// that view listens for drags.
			if (target instanceof ViewGroup) {
				View itemView = target.findViewById(R.id.item_view);
				if (itemView != null && itemView instanceof DragListener) {
					((DragListener) itemView).onDragEnd(dragView);
				}
			}
		}
		return state;
	}

	/**
	 * Hover feedback while over a target: skipped when the target item's canAddTo refuses the
	 * dragged item, otherwise the target view gets onDragMove.
	 */
	@Override
	protected void dropIntoFolder(View start, View target,
			DragView dragView) {
		SlidePosition startPosition = (SlidePosition) start.getTag(R.id.common_view_holder);
		SlidePosition targetPosition = (SlidePosition) target.getTag(R.id.common_view_holder);
		if ((startPosition.slideState instanceof DrawerItem && targetPosition.slideState instanceof DrawerItem
				&& !((DrawerItem) targetPosition.slideState).canAddTo((DrawerItem) startPosition.slideState))) {
			return;
		}

		if (target != null && target instanceof DragListener) {
			((DragListener) target).onDragMove(dragView);
		}
	}
	
	/**
	 * Gives hover feedback only when the dragged item is not in a multi-selection, the target is
	 * not selected at all, and canAddTo allows the pair.
	 */
	@Override
	protected void dropOntoPage(View start, View target,
			DragView dragView) {
		SlidePosition startPosition = (SlidePosition) start.getTag(R.id.common_view_holder);
		SlidePosition targetPosition = (SlidePosition) target.getTag(R.id.common_view_holder);
		if (findSelectedItem((ShortcutInfo)startPosition.slideState) == null && findSelectedItem((ShortcutInfo)targetPosition.slideState, false) == null) {
			if (!(startPosition.slideState instanceof DrawerItem 
					&& targetPosition.slideState instanceof DrawerItem 
					&& !((DrawerItem) targetPosition.slideState).canAddTo((DrawerItem) startPosition.slideState))) {
	
				if (target != null && target instanceof DragListener) {
					((DragListener) target).onDragMove(dragView);
				}
			}
		}
	}

	/**
	 * For a dragged app icon, does nothing if either end is selected or canAddTo refuses;
	 * otherwise the target listener gets onDragEnd.
	 */
	@Override
	protected void dropAsItem(final View start, View target,
	DragView dragView) {
		SlidePosition startPosition = (SlidePosition) start.getTag(R.id.common_view_holder);
		SlidePosition targetPosition = (SlidePosition) target.getTag(R.id.common_view_holder);
		if ((start instanceof AppDrawerIconMaskTextView) && (targetPosition.slideState instanceof ShortcutInfo) && ( findSelectedItem((ShortcutInfo) targetPosition.slideState, false) != null
				|| findSelectedItem((ShortcutInfo) startPosition.slideState) != null)) {
			return;
		} 
		
		if (targetPosition.slideState instanceof DrawerItem && startPosition.slideState instanceof DrawerItem
				&& !((DrawerItem) targetPosition.slideState).canAddTo((DrawerItem) startPosition.slideState)) {
			return;
		} 
		
		if (target != null && target instanceof DragListener && start instanceof AppDrawerIconMaskTextView) {
			((DragListener) target).onDragEnd(dragView);
		}
	}

	/**
	 * Finishes a drop: multi-selection fading is no longer pending, folder tint goes off and the
	 * toolbar hides.
	 */
	public void onDropCompleted(final View target, int x, int y,
			Object dragInfo, ArrayList list) {
		multiSelectPending = false;
		setFolderIconsMode(false);
		drawerMainView.hideToolbar(true); 
	}
	
	/**
	 * multiDragging is decided first because both branches depend on it. During a multi-drag,
	 * hovering a folder in slot mode falls back to the superclass handling and ends the
	 * multi-drag; an item still at its start index also ends it; otherwise the drag controller is
	 * blocked.
	 */
	@Override
	public void onDragOver(DragSource source, int x, int y, int dx, int dy, DragView dragView, Object dragInfo) {
		if (dragInfo instanceof ShortcutInfo && selectedItems != null && selectedItems.size() > 1 && findSelectedItem((ShortcutInfo)dragInfo) != null) {
			multiDragging = true;
		} else {
			multiDragging = false;
		}
		
		View view = findTargetView(x, y, dx, dy, dragView);
		
		if (multiDragging) {
			final SlidePosition position = (SlidePosition) draggedView.getTag(R.id.common_view_holder);
			
			if (view != null && view instanceof FolderIconTextView && inSlotMode) {
				super.onDragOver(source, x, y, dx, dy, dragView, dragInfo);
				multiDragging = false;
			} else if (position.startIndex == super.currentPage.getItems().indexOf(position.slideState)) {
				multiDragging = false;
			} else {
				((DragDropHandler)dragController).setBlocked(true);
			}
		} else {
			// 判断要覆盖的位置是否已经在选择列表中
			if (view != null) {
				// 已选择的不处理item事件
				SlidePosition position = (SlidePosition) view.getTag(R.id.common_view_holder);
				// Hovering over an app that is already chosen does nothing, so selected icons are
				// not shifted by the drag.
				if (position.slideState instanceof ShortcutInfo && findSelectedItem((ShortcutInfo)position.slideState, false) != null) {
					return;
				}
			}
			super.onDragOver(source, x, y, dx, dy, dragView, dragInfo);
		}
	}
	
	/**
	 * With flag true and this view as target, the page is rebound through bindItemView. Any other
	 * end clears multiDragging and sets pendingScroll if the item now sits at a new index. A false
	 * flag onto the workspace also shows the out-of-space toast, and every false flag turns fading
	 * off.
	 */
	@Override
	public void onDragEnd(View target, boolean flag) {
		final SlidePosition position = (SlidePosition) draggedView.getTag(R.id.common_view_holder);
		if (flag) {
			if (target == this) {
				bindItemView(super.currentPage, position);
			} else {
				if (multiDragging) {
					multiDragging = false;
				}
				if (super.currentPage.getItems().indexOf(position.slideState) != -1 && position.startIndex != super.currentPage.getItems().indexOf(position.slideState)) {
					// isShown limits the later scroll fix to times when the drawer is on screen.
					pendingScroll = isShown();
				}
				((DragDropHandler)dragController).setDragging(false);
			}
		} else {
			if (target == launcher.getWorkspace()) {
				Toast.makeText(mContext, mContext.getString(R.string.out_of_space), Toast.LENGTH_SHORT).show();
			}
			// 恢复原有的位置
			if (multiDragging) {
				multiDragging = false;
			} 
			if (super.currentPage.getItems().indexOf(position.slideState) != -1 && position.startIndex != super.currentPage.getItems().indexOf(position.slideState)) {
				pendingScroll = isShown();
			}
			((DragDropHandler)dragController).setDragging(false);
			((DragDropHandler)dragController).setFadeEnabled(false);
		}
		
		// Leaving screen preview can leave an empty last screen; it is removed only when the
		// preference marks it pending and its cell layout has no children.
		if (launcher.isInScreenPreview()) {
    		launcher.resetToHome();
            // Empty screen should removed.
            if (LauncherPreferenceBase.getInstance().isEmptyScreenPending()) {
            	Workspace workspace = (Workspace) launcher.workspace;
            	int screenIndex = workspace.getChildCount() - 1;
            	if (workspace.getCellLayoutAt(screenIndex) != null && workspace.getCellLayoutAt(screenIndex).getChildCount() == 0) {
            		workspace.removeScreen(screenIndex);
            		LauncherPreferenceBase.getInstance().setEmptyScreenPending(false);
            	}
            }
    	}
		
		// Folder tint follows whether any selection survived the drag.
		if (selectedItems == null || selectedItems.size() == 0) {
			setFolderIconsMode(false);
		} else {
			setFolderIconsMode(true);
		}
		// Clearing draggedView makes isDragging false; the drag items held by the controller are
		// cleared as well.
		draggedView = null;
		DragDropHandler dragHandler = (DragDropHandler) launcher.getDragController();
		if (dragHandler.getDragItems() != null) {
			dragHandler.getDragItems().clear();
		}
		// Back stays blocked and the toolbar comes back after 500 ms.
		drawerMainView.setBackBlocked(true);
		drawerMainView.showToolbarDelayed(true, true, 500L);
	}
	
	/**
	 * If no multi-drag ran and the dragged item never left its start index, only the fade setting
	 * changes. Otherwise, on the app page, items are sorted, the other selected apps are pulled
	 * out and reinserted right after the dragged one, every item is renumbered by index, and the
	 * order is saved.
	 */
	@Override
	public void bindItemView(SlidingPage addedPage, SlidePosition position) {
		if ((!multiDragging && position.startIndex == super.currentPage.getItems()
				.indexOf(position.slideState))) {
			if (multiSelectPending) {
					((DragDropHandler) dragController).setFadeEnabled(true);
			} else {
				((DragDropHandler) dragController).setFadeEnabled(false);
			}
		} else {
			if ("app".equals(addedPage.getTag())) {
				Collections.sort(addedPage.getItems(), new SlidingItemComparator(this));
				List pages = addedPage.getItems();
				if (pages.indexOf(position.slideState) != -1) {
					if (position.slideState instanceof ShortcutInfo && 
							findSelectedItem((ShortcutInfo)position.slideState) != null) {
						// With selection [P,Q,R] and P dragged, [P,X,Q,Y,R] becomes [P,X,Y]; Q
						// then goes to index 1 and R to index 2, giving [P,Q,R,X,Y].
						for (int i = 1; i < selectedItems.size(); i++) {
							pages.remove(selectedItems.get(i).getItemInfo());
						}
						ShortcutInfo selected = null;
						for (int i = 1; i < selectedItems.size(); i++) {
							selected = selectedItems.get(i).getItemInfo();
							pages.add(pages.indexOf(position.slideState) + i, selected);
						}
						// Renumbering keeps each item's slide amount equal to its list index.
						for (int i = 0; i < pages.size(); i++) {
							((SlidingController)pages.get(i)).setSlideAmount(i);
						}
					} 
				} else if (position.slideState instanceof ShortcutInfo && findSelectedItem((ShortcutInfo) position.slideState, false) != null) {
					// 不在添加的页面，取消所有勾选
					clearSelectedItems(); 
				}
				// The page order is saved whether or not a selection was regrouped.
				DrawerAppFinder.updateItems(appContext, addedPage
						.getItems());
				StatisticsAgent.onEvent(mContext, 14071011);
				if (multiDragging) {
					handler.postDelayed(new ReloadRunnable(this), 200L);
				}
			}
		}
	}
	
	public void setLauncher(Launcher launcher) {
		this.launcher = launcher;
	}
	
	public void setCurrentPage(int index) {
		currentPage = index;
	}
	
	public void clearSelectedItems() {
		setSelectionOn(null, true, true);
	}
	
	/**
	 * Resets every selected app icon except view: cleanUp removes the chosen mark, cleanDown
	 * removes dimming. The list is then emptied and folder tint turned off; multiDragging is
	 * cleared too, since it depends on the selection.
	 */
	public void setSelectionOn(final View view, boolean cleanUp, boolean cleanDown) {
		View temp = null;
		multiDragging = false;
		for (DraggedViewHolder holder : selectedItems) {
			temp = holder.getView();
			if (temp != null && temp != view && temp instanceof AppDrawerIconMaskTextView) {
				if (cleanUp) {
					((AppDrawerIconMaskTextView) temp).setChosen(false);
				}
				if (cleanDown) {
					((AppDrawerIconMaskTextView) temp).setDimmed(false);
				}
				
				temp.postInvalidate();
			}
		}
		
		selectedItems.clear();
		setFolderIconsMode(false);
	}
	
	public void clearSelection() {
		// pendingFolder is reset only here, so a folder scroll queued by a multi-merge is dropped
		// once a highlighted view is cleared.
		if (selectedView != null) {
			selectedView.setSelected(false);
			selectedView = null;
			pendingFolder = null;
		}
	}
	
	public void setSelectedView(View view) {
		// Choosing the same view again does nothing; a different one first unhighlights the old
		// one.
		if (selectedView != view) {
			clearSelection();
			selectedView = view;
			selectedView.setSelected(true);
			selectedView.invalidate();
		}
	}
	
	public void setDrawerMode(int mode) {
		drawerMode = mode;
	}
	
	public boolean isNormalMode() {
		return drawerMode != 0 && drawerMode != 4; 
	}
	
	public boolean isFolderMode() {
		return drawerMode == 4;
	}
	 
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Hiding the view also dismisses a delete dialog that is still showing.
		if (visibility == View.VISIBLE) {
			setCurrentPage(0);
		} else {
			setCurrentPage(1);
			// 强行关闭弹出框
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}
	
	/**
	 * Runs queued work. Action 2 starts a drag of the controller's pending data, becoming a
	 * multi-drag when two or more apps are selected; action 3 scrolls to pendingItem. Then exactly
	 * one scroll target applies, in this order: queued page, scroll realign, search result,
	 * pending folder, else tryScrollToComponent. Finally a leftover multi-drag animates back and a
	 * page that is not ready gets a reload posted.
	 */
	@Override
	protected void applyPendingPage() {
		super.applyPendingPage();
		
		if (pendingAction == 2) {
			// The drag starts from the page now shown.
			startPage = currentPage2 = getCurrentIndex();
			Object dragInfo = dragController.getPendingData();
			
			if (dragInfo != null) {
				// Each selected icon whose item differs from this.dragInfo is dimmed, and the
				// controller receives the whole selection as drag items.
				if (selectedItems != null && selectedItems.size() > 1) {
					multiDragging = true;
					setFolderIconsMode(false);
					ShortcutInfo appInfo;
					for (DraggedViewHolder holder : selectedItems) {
						appInfo = holder.getItemInfo();
						AppDrawerIconMaskTextView dView = (AppDrawerIconMaskTextView)holder.getView();
						if (appInfo != this.dragInfo) {
							dView.setDimmed(true);
						}
					}
					
					((DragDropHandler)dragController).setDragItems(selectedItems);
					multiSelectPending = true;
				}
				this.dragInfo = dragInfo;
				// findViewForItem also hides the found view and makes it the controller's
				// highlighted view.
				draggedView = findViewForItem(this.dragInfo);
			}
			
			dragController.addDragSource((DragSource) this);
			launcher.getFolderView().close();
			
		} else if (pendingAction == 3) { 
			scrollToItem(pendingItem, findPageByData("app"));
		}
		
		if (pendingPage != -999) {
			((DrawerMainView)launcher.getDrawerView()).scrollToIndex(pendingPage);
			DrawerAppManager.getInstance().clearNeedToFindLatestApp();
			pendingPage = -999;
		} else if (getCurrentIndex() * getPageWidth() != getScrollX() && pendingScroll) {
			((DrawerMainView)launcher.getDrawerView()).scrollToIndex(getCurrentIndex());
			pendingScroll = false;
		} else if (pendingPosition != null) {
			((DrawerMainView)launcher.getDrawerView()).onResultSelected(pendingPosition);
			pendingPosition = null;
		} else if (pendingFolder != null) {
			scrollToItem(pendingFolder, findPageByData("app"));
		} else {
			((DrawerMainView)launcher.getDrawerView()).tryScrollToComponent();
		}
		
		// A multi-drag flag still set outside a drag start is cleared and the group animates back
		// to the first selected view.
		if (multiDragging && pendingAction != 2) {
			multiDragging = false;
			((DragDropHandler)dragController).animateBackTo(getCurrentIndex(), 
					selectedItems.get(0).getView(),
					this);
		}
		
		pendingAction = 0;
		// A page that is not ready gets ReloadAndRefreshRunnable posted 500 ms later.
		if (!isPageReady()) {
			handler.postDelayed(new ReloadAndRefreshRunnable(this), 500L);
		}
	}
	
	/**
	 * Fewer than three pages counts as ready; otherwise the third page must be tagged "myPhone".
	 * It is ready when the last page layout and that page's items are both empty, or when the
	 * layout's first child shows an item still in the page's items; a layout with no views but
	 * items, or with a stale view, is not ready.
	 */
	private boolean isPageReady() {
		if (pageList == null || pageList.size() < 3) {
			return true;
		}
		
		final SlidingPage page = (SlidingPage) pageList.get(2);
		if (!"myPhone".equals((String) page.getTag())) {
			return false;
		}
		
		final DraggerLayout dragLayout = (DraggerLayout)getChildAt(this.getChildCount() - 1);
		List items = page.getItems();
		final View itemView = dragLayout.getChildAt(0);
		if (itemView == null && (items == null || items.size() == 0)) {
			return true;
		} else if (itemView == null && items.size() > 0) {
			return false;
		} else {
			final SlidePosition position = (SlidePosition) itemView.getTag(R.id.common_view_holder);
			if (page.getItems().indexOf(position.slideState) >= 0) {
				return true;
			}
		}
		
		return false;
	}
	
	public void setPendingPage(int page) {
		pendingPage = page;
	}
	
	public void setPendingPosition(TaggedPosition position) {
		this.pendingPosition = position;
	}
	
	/**
	 * Returns null if item is not on the app page; otherwise sets lastIndex, and the first child
	 * whose item_view tag equals item sets startSlot and currentSlot, becomes the highlighted and
	 * drag content view, and is hidden with GONE.
	 */
	private View findViewForItem(Object item) {
		int childCount = this.getChildCount();
		SlidingPage page = findPageByData("app");
		List items = page.getItems();
		if (items.contains(item)) {
			lastIndex = items.indexOf(item);
		} else {
			return null;
		}
		
		for (int i = 0; i < childCount; i++) {
			final ViewGroup dragLayout = (ViewGroup)getChildAt(i);
			int childCount2 = dragLayout.getChildCount();
			for (int j = 0; j < childCount2; j++) {
				View result = dragLayout.getChildAt(j);
				// Each page child is expected to contain an item_view.
				final Object tag = result.findViewById(R.id.item_view).getTag();
				if (tag != null && tag.equals(item)) {
					startSlot = j;
					currentSlot = j;
					dragController.setHighlightedView(result);
					if (dragController.getDragView() != null) {
						dragController.getDragView().setContentView(result);
					}
					result.setVisibility(View.GONE);
					return result;
				}
			}
			
		}
		
		return null;
	}
	
	/**
	 * Only actions 2 and 3 are acted on by applyPendingPage; invalidateLayout follows the
	 * queueing.
	 */
	public void scrollToPageState(int action) {
		pendingAction = action;
		invalidateLayout();
	}
	
	@Override
	public boolean acceptDrop(DragSource source, int x, int y,
			int xOffset, int yOffset, DragView dragView, Object dragInfo) {
		// Drops from any other FolderSlidingView are accepted without the superclass check.
		if (source != this && source instanceof FolderSlidingView) {
			return true;
		}
		
		return super.acceptDrop(source, x, y, xOffset, yOffset, dragView, dragInfo);
	}
	
	public void setIconCallback(Refreshable callback) {
		this.iconCallback = callback;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Each event intercepted while the flag is set posts another ResetFlagRunnable after 500
		// ms.
		if (interceptTouch) {
			handler.postDelayed(new ResetFlagRunnable(this), 500L);
			return true;
		} else {
		// 要拖动时取消选择
			clearSelection();
			return super.onInterceptTouchEvent(ev);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (interceptTouch) {
			return true;
		} else {
			return super.onTouchEvent(ev);
		}
	}
	
	/**
	 * Jumps without animation: page 2 with a page width of 720 scrolls to x 1440, and the
	 * superclass current SlidingPage follows the index.
	 */
	public void scrollToPage(int page) {
		setCurrentIndex(page);
		scrollTo(pageWidth * page, 0);
		super.currentPage = getPageAt(page);
	}
	
	/**
	 * The progress dialog is made once and reused; the delete itself runs as MoveTask on
	 * ExecutorUtils' single executor.
	 */
	void deleteFolderAsync(final FolderInfo folderInfo, final SlidingPage removePage) {
		if (null == progressDialog) {
	        progressDialog = new ProgressDialog(appContext);
	        progressDialog.setMessage(appContext.getText(R.string.drawer_delete_dialog_message));
	        progressDialog.setIndeterminate(true);
        }
		progressDialog.show();
		ExecutorUtils.executeSingle(new MoveTask(this, removePage, folderInfo));
	}
	
	protected DrawerLayout createDrawerLayout() {
		DrawerLayout result = new DrawerLayout(getContext(), this);
		result.enableLayer();
		return result;
	}
	
	/**
	 * Pairs with createDrawerLayout: the layer is disabled before the page is removed.
	 */
	@Override
	protected void removePageLayout(int page) {
			((DrawerLayout) getChildAt(page)).disableLayer();
		super.removePageLayout(page);
	}
	
	public void setPendingItem(SlidingController item) {
		pendingItem = item;
	}
	
	/**
	 * Highlights item whether it sits on the page or inside a folder. The page index is the range
	 * start plus i divided by slots per page: 4 rows, 5 columns, range start 1 and i = 45 give 1 +
	 * 2 = 3, slot 45 % 20 = 5. A top-level item gets an animated snapToPage; a folder, or an item
	 * inside one, jumps with scrollToPage and highlights the folder.
	 */
	public void scrollToItem(SlidingController item, SlidingPage page)  {
		clearSelection();
		List items = page.getItems();
		boolean find = false;
		int selectSlidingIndex = 0, selectIndex = 0, selectParentSlidingIndex = 0;
		FolderInfo selectedFolder = null;
		ItemInfo info = null;
		
		for (int i = 0; i < items.size(); i++) {
			info = (ItemInfo) items.get(i);
			if (info instanceof FolderInfo) {
				ItemInfo subInfo = null;
				FolderInfo folder = (FolderInfo) info;
				// 选中的项目为文件夹
				if (item instanceof FolderInfo && ((FolderInfo)item).id == folder.id) {
					find = true;
					selectSlidingIndex = getPageRange(page)[0] + i / (page.getRows() * page.getColumns());
					selectParentSlidingIndex = i;
					selectedFolder = folder;
					break;
				}
				for (int j = 0; j < folder.items.size(); j++) {
					subInfo = (ItemInfo) folder.items.get(j);
					if (subInfo == item) {
						selectSlidingIndex = getPageRange(page)[0] + i / (page.getRows() * page.getColumns());
						find = true;
						selectedFolder = folder;
						selectIndex = j;
						selectParentSlidingIndex = i;
						break;
					}
				}
			} else if (info == item) {
				find = true;
				selectSlidingIndex = getPageRange(page)[0] + i / (page.getRows() * page.getColumns());
				selectIndex = i;
				break;
			}
		}
		
		if (find) {
			DraggerLayout dLayout = (DraggerLayout)getChildAt(selectSlidingIndex);
			if (selectedFolder == null) {
				snapToPage(selectSlidingIndex);
				setSelectedView(dLayout.getChildAt(selectIndex % (page.getRows() * page.getColumns())));
			} else {
				scrollToPage(selectSlidingIndex);
				setSelectedView(dLayout.getChildAt(selectParentSlidingIndex % (page.getRows() * page.getColumns())));
			}
		}
	}
	
	/**
	 * Any running scroll is aborted and pendingIndex reset, then the index is clamped into the
	 * page's range, e.g. range {3, 6} turns 7 into 5 and 1 into 3. After the jump both indicators
	 * and the scroll observer are updated.
	 */
	@Override
	public void setCurrentPage(SlidingPage slidingPage) {
		if (slidingPage == null) {
			return;
		}

		if (!scroller.isFinished()) {
			scroller.abortAnimation();
			pendingIndex = -999;
		}
		clearPendingPage();
		super.currentPage = slidingPage;
		// 边界检查
		if (getCurrentIndex() >= getPageRange(super.currentPage)[1]) {
			setCurrentIndex(getPageRange(super.currentPage)[1] - 1);
		} else if (getCurrentIndex() < getPageRange(super.currentPage)[0]) {
			setCurrentIndex(getPageRange(super.currentPage)[0]);
		}

		// 跳转到当前目标
		scrollToPage(getCurrentIndex());
		scrollTo(getCurrentIndex() * pageWidth, getScrollY());
		if (this.pageIndicator != null) {
			this.pageIndicator.select(getCurrentIndex());
		}
		if (this.secondaryIndicator != null) {
			this.secondaryIndicator.setCount(super.currentPage.getPageCount(), getCurrentIndex()
					- getPageRange(super.currentPage)[0]);
		}
		if (this.scrollObserver != null) {
			this.scrollObserver.onScroll(getCurrentIndex() * pageWidth);
		}
	} 
	
	/**
	 * Adds or removes one app; adding is refused once the selection holds as many items as a page
	 * has slots, e.g. 4 rows by 5 columns caps it at 20. Returns whether anything changed and
	 * updates folder tint.
	 */
	public boolean toggleSelection(SlidingPage page, AppDrawerIconMaskTextView icon, ShortcutInfo dragInfo) {
		boolean changed = false;
		boolean found = false;
		for (DraggedViewHolder holder : selectedItems) {
			found = false;
			if (holder.getItemInfo() == dragInfo) {
				found = true;
				changed = true;
				selectedItems.remove(holder);
				if (icon != null) {
					icon.setChosen(false);
				}
				// Breaking right after remove matters: going on with the for-each after a removal
				// could make its iterator throw ConcurrentModificationException.
				break;
			}
		}
		
		int limit = page.getColumns() * page.getRows();
		if (!found && selectedItems.size() < limit) {
			DraggedViewHolder holder = new DraggedViewHolder(icon, dragInfo);
			selectedItems.add(holder);
			if (icon != null) {
				icon.setChosen(true);
			}
			changed = true;
		}
		if (icon != null) {
			icon.postInvalidate();
		}
		
		if (selectedItems == null || selectedItems.size() == 0) {
			setFolderIconsMode(false);
		} else {
			setFolderIconsMode(true); 
		}
		
		return changed;
	}
	
	/**
	 * Touches only pages in the app page's range and only their FolderIconTextView children.
	 */
	public void setFolderIconsMode(boolean colorFilter) {
		SlidingPage appPage = findPageByData("app");
		int[] range = getPageRange(appPage);
		for (int i = range[0]; i < range[1]; i++) {
			DraggerLayout dLayout = (DraggerLayout)getChildAt(i);
			for (int j = 0; j < dLayout.getChildCount(); j++) {
				if (dLayout.getChildAt(j) instanceof FolderIconTextView) {
					FolderIconTextView icon = (FolderIconTextView)dLayout.getChildAt(j);
					icon.setUseColorFilter(colorFilter);
					icon.invalidate();
				}
			}
		}
	}
 	
	public DraggedViewHolder findSelectedItem(ShortcutInfo dragInfo) {
		return findSelectedItem(dragInfo, true);
	}
	
	/**
	 * isFirst true returns null whenever just one item is selected; items are matched by
	 * reference, not equals.
	 */
	public DraggedViewHolder findSelectedItem(ShortcutInfo dragInfo, boolean isFirst) {
		if (selectedItems == null || selectedItems.size() == 0) {
			return null;
		} else {
			if (isFirst && selectedItems.size() == 1) {
				return null;
			} else {
				for (DraggedViewHolder holder : selectedItems) {
					if (holder.getItemInfo() == dragInfo) {
						return holder;
					}
				}
			}
		}
		
		return null;
	}
	
	@Override
	protected void layoutPages() {
		super.layoutPages();
		clearDrawingCaches();
	}
	
	/**
	 * Runs only for sub-transition types 12 to 14, then drops the drawing cache of each folder
	 * view on every page.
	 */
	void clearDrawingCaches() {
		int transitionCode = TransitionConfig.getSubTransitionType();
		if (transitionCode < 12 || transitionCode > 14) {
			return;
		}

		final int childCount = getChildCount();
		for (int index = 0; index < childCount; index++) {
			DrawerLayout page = (DrawerLayout) getChildAt(index);
			final int itemCount = page.getChildCount();
			for(int i = 0; i < itemCount; i++) {
				final View item = page.getChildAt(i);
				if (isFolderItem(item)) {
					if (item.getDrawingCache() != null) {
						item.destroyDrawingCache();
					}
				}
			}
		}
	}

	private boolean isFolderItem(View item) {
		if(item == null) {
			return false;
		}
		// Every non-null child is expected to carry a SlidePosition tag.
		final SlidePosition itemPosition = (SlidePosition)item.getTag(R.id.common_view_holder);
		return itemPosition.slideState instanceof FolderInfo;
	}
	
	public boolean isMultiDragging() {
		return multiDragging;
	}

	public void setMultiDragging(boolean multiDragging) {
		this.multiDragging = multiDragging;
	}

	public boolean isPendingFlag() {
		return pendingFlag;
	}

	public void setPendingFlag(boolean pendingFlag) {
		this.pendingFlag = pendingFlag;
	}

	public ArrayList<DraggedViewHolder> getSelectedItems() {
		return selectedItems;
	}

	void setDrawerMainView(DrawerMainView mainView) {
		this.drawerMainView = mainView;
	}
	
	/**
	 * Reused by scrollLeft and scrollRight to read this view's screen position without allocating
	 * on each call.
	 */
	int[] location = new int[2]; 
	/**
	 * When the drag view's top is below this view's bottom edge on screen, the edge scroll goes to
	 * onPauseController instead of turning the page; a view at y 100 with height 800 hands off
	 * once the top passes 900. With no drag view it always goes back a page.
	 */
	@Override
	public void scrollLeft() {
		DragDropHandler handler = (DragDropHandler) launcher.getDragController();
		DragView dragView = handler.getDragView();
		if(dragView != null) {
			final int dragViewTop = dragView.getBounds().top;
			this.getLocationOnScreen(location);
			if(dragViewTop > location[1] + this.getHeight()) {
				drawerMainView.onPauseController();
			} else {
				scrollToPreviousPage();
			}
		} else {
			scrollToPreviousPage();
		}
	}	
	
	/**
	 * Mirrors scrollLeft, calling onResumeController below the view and scrollToNextPage
	 * otherwise.
	 */
	@Override
	public void scrollRight() {
		DragDropHandler handler = (DragDropHandler) launcher.getDragController();
		DragView dragView = handler.getDragView();
		if(dragView != null) {
			final int dragViewTop = dragView.getBounds().top;
			this.getLocationOnScreen(location);
			if(dragViewTop > location[1] + this.getHeight()) {
				drawerMainView.onResumeController();
			} else {
				scrollToNextPage();
			}
		} else {
			scrollToNextPage();
		}
	}
	
	public void setInterceptTouch(boolean value) {
		interceptTouch = value;
	}

	private boolean selectMode = false;
	private int displayMode = 0;
	private boolean slideEnabled = true;

	/** 隐藏应用模式：点击图标为选择而不是启动 */
	public void setHideAppMode(boolean hideAppMode) {
		selectMode = hideAppMode;
		// Clearing the selection and invalidating the layout lets icons created afterwards in
		// createItemView pick up the new edit mode.
		clearSelectedItems();
		invalidateLayout();
	}

	public boolean isSelectMode() {
		return selectMode;
	}

	/** 0 为显示应用列表，其他值为抽屉内容被其他界面（如分类进度）替代 */
	public void setDisplayMode(int mode) {
		displayMode = mode;
	}

	/**
	 * True whenever displayMode is not 0.
	 */
	public boolean isAtEnd() {
		return displayMode != 0;
	}

	/** 抽屉标签锁定设置 */
	public void setSlideEnabled(boolean enabled) {
		slideEnabled = enabled;
	}

	/**
	 * draggedView is set when a drag starts in applyPendingPage and cleared at the end of
	 * onDragEnd.
	 */
	public boolean isDragging() {
		return draggedView != null;
	}

	public boolean isAnimating() {
		return !scroller.isFinished();
	}

	/** 数据变化后重建所有页面 */
	public void reload() {
		removeAllPages();
		invalidateLayout();
	}

	public void refreshLayout() {
		invalidateLayout();
	}


}

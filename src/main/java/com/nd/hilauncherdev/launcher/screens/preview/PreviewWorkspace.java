package com.nd.hilauncherdev.launcher.screens.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidePosition;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggerLayout;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggerSlidingView;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览屏幕
 * 
 */
public class PreviewWorkspace extends DraggerSlidingView {

	private ArrayList cellViews = new ArrayList();

	private int pageType = 0;

	private Context context;
	private BaseLauncher launcher;

	private PreviewController controller;
	private int mode;

	/**
	 * 拖动产生的页面
	 */
	private int dragSourceIndex = -1;

	/**
	 * 拖动结束后是否使当前背景等于高亮
	 */
	private boolean restoreHighlight = false;
	private View draggedView2;
	private LayoutInflater inflater;

	public PreviewWorkspace(Context paramContext) {
		this(paramContext, null);
	}

	public PreviewWorkspace(Context context, AttributeSet set) {
		this(context, set, 0);
	}

	public PreviewWorkspace(Context context, AttributeSet set, int paramInt) {
		super(context, set, paramInt);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.setLoopEnabled(false);
	}

	public void obtainPageLayout(int paramInt) {
		this.mode = paramInt;
	}

	public void setLauncher(BaseLauncher paramLauncher) {
		this.launcher = paramLauncher;
	}

	public void setController(PreviewController controller) {
		this.controller = controller;
	}

	public int getPageType() {
		return this.pageType;
	}

	public int isPageVisible(int paramInt) {
		// Stores the page type and returns it unchanged; 0 means the preview is visible and 1
		// means it is not, as set by setVisibility.
		this.pageType = paramInt;
		return paramInt;
	}

	/**
	 * Keeps pageType in step with visibility: VISIBLE gives 0, and both INVISIBLE and GONE give 1.
	 */
	@Override
	public void setVisibility(int paramInt) {
		super.setVisibility(paramInt);
		if (paramInt == View.VISIBLE)
			isPageVisible(0);
		else
			isPageVisible(1);
	}

	/**
	 * Runs after a drag ends in a new slot and mirrors the move onto the real workspace. It only
	 * does this when a drag source is recorded and the drop index differs from it.
	 */
	@Override
	public void bindItemView(SlidingPage paramSlidingPage,
			SlidePosition paramSlidePosition) {
		if ((-1 != this.dragSourceIndex)
				&& (this.dragSourceIndex != paramSlidePosition.startIndex)) {
			// The screen move, the reorder and the save must all happen before the home and
			// current indices are adjusted, because those indices are read back from the workspace
			// afterwards.
			this.launcher.getWorkspace().moveScreen(this.dragSourceIndex,
					paramSlidePosition.startIndex);
			this.launcher.getWorkspace().reorderScreens(this.dragSourceIndex,
					paramSlidePosition.startIndex);
			this.launcher.getWorkspace().saveScreenOrder();
			int m = this.launcher.getWorkspace().getHomeScreen();
			if (this.dragSourceIndex == m) {
				setHomeScreen(paramSlidePosition.startIndex);
			} else if (((m >= this.dragSourceIndex) && (m <= paramSlidePosition.startIndex))
					|| ((m <= this.dragSourceIndex) && (m >= paramSlidePosition.startIndex))) {
				if (this.dragSourceIndex > paramSlidePosition.startIndex) {
					setHomeScreen(1 + this.launcher.getWorkspace()
							.getHomeScreen());
				} else if (this.dragSourceIndex < paramSlidePosition.startIndex) {
					setHomeScreen(-1 + this.launcher.getWorkspace()
							.getHomeScreen());
				}
			}
			int n = this.launcher.getWorkspace().getCurrentScreen();
			if (this.dragSourceIndex == this.launcher.getWorkspace()
					.getCurrentScreen()) {
				this.launcher.getWorkspace().setCurrentScreen(paramSlidePosition.startIndex);
			} else if (((n >= this.dragSourceIndex) && (n <= paramSlidePosition.startIndex))
					|| ((n <= this.dragSourceIndex) && (n >= paramSlidePosition.startIndex))) {
				if (this.dragSourceIndex > paramSlidePosition.startIndex)
					this.launcher.getWorkspace().setCurrentScreen(1 + this.launcher
							.getWorkspace().getCurrentScreen());
				else if (this.dragSourceIndex < paramSlidePosition.startIndex)
					this.launcher.getWorkspace().setCurrentScreen(-1 + this.launcher
							.getWorkspace().getCurrentScreen());
			}
		}
	}

	/**
	 * Drops every cached page layout and child view so the next layout pass rebuilds the cells
	 * from the page items.
	 */
	public void getFirstVisibleIndex() {
		this.pageLayouts.clear();
		this.removeAllViews();
		invalidateLayout();
	}

	/**
	 * Builds one cell. The last item, when its type is 1, is the "add screen" cell; every other
	 * item is a real screen preview.
	 */
	@Override
	public View createItemView(SlidingPage paramSlidingPage, int paramInt) {
		PreviewScreenInfo localPreviewScreenInfo = (PreviewScreenInfo) paramSlidingPage
				.getItems().get(paramInt);
		PreviewCellView localPreviewCellView = (PreviewCellView) this.inflater
				.inflate(R.layout.preview_cell_item, null, false);
		// mode holds the value passed to obtainPageLayout. In mode 1 each cell is registered as a
		// drag listener and kept in cellViews so getLastVisibleIndex can unregister it.
		if (this.mode == 1) {
			this.launcher.getDragController().addDragListener(
					localPreviewCellView);
			this.cellViews.add(localPreviewCellView);
		}
		localPreviewCellView.setController(this.controller);
		PreviewImageView localPreviewImageView = (PreviewImageView) localPreviewCellView
				.findViewById(R.id.screen_preview);
		View localView = localPreviewCellView.findViewById(R.id.screen_bg);
		ImageButton homeButton = (ImageButton) localPreviewCellView
				.findViewById(R.id.home_btn);
		ImageButton deleteButton = (ImageButton) localPreviewCellView
				.findViewById(R.id.del_btn);
		if ((-1 + paramSlidingPage.getItems().size() != paramInt)
				|| (localPreviewScreenInfo.getType() != 1)) {
			if (this.mode == 1) {
				homeButton.setVisibility(View.INVISIBLE);
				deleteButton.setVisibility(View.INVISIBLE);
			}

			// When sEnabled is false, a screen that still has children cannot be deleted from
			// here, so its delete button is hidden.
			if (!(BaseLauncher.sEnabled) && this.launcher.getWorkspace().getCellLayoutAt(paramInt).getChildCount() > 0)
				deleteButton.setVisibility(View.INVISIBLE);

			localView.setBackgroundResource(R.drawable.preview_border);
			localPreviewImageView.setCellLayout(this.launcher.getWorkspace()
					.getCellLayoutAt(paramInt));

			int i = this.launcher.getWorkspace().getCurrentScreen();
			if (paramInt == i)
				localView.setBackgroundResource(R.drawable.preview_border_light);

			homeButton
					.setImageResource(R.drawable.preview_home_btn_selector);
			int j = this.launcher.getWorkspace().getHomeScreen();
			if (paramInt == j) {

				homeButton
						.setImageResource(R.drawable.preview_home_btn_light);
			}

			deleteButton
					.setImageResource(R.drawable.preview_del_btn_selector);
			homeButton
					.setOnClickListener(new HomeButtonClickListener(this));
			deleteButton
					.setOnClickListener(new DeleteButtonClickListener(this));
			localPreviewCellView.setCurrentScreen(paramInt);
			localPreviewCellView.setTag(localPreviewScreenInfo);
		} else {
			localView.setBackgroundResource(R.drawable.preview_border_selector);
			ImageView localImageView = (ImageView) localPreviewCellView
					.findViewById(R.id.screen_add);
			localImageView
					.setImageResource(R.drawable.preview_add_btn);
			localPreviewCellView.setCurrentScreen(paramInt);
			localPreviewCellView.setSelectorMode(true);
			localPreviewCellView.setTag(localPreviewScreenInfo);
		}
		return localPreviewCellView;
	}

	/**
	 * Unregisters the drag listeners added in mode 1. cellViews is never cleared here, so it keeps
	 * growing across rebuilds.
	 */
	public void getLastVisibleIndex() {
		if (this.mode == 1) {
			for (int i = 0; i < this.cellViews.size(); i++)
				this.launcher.getDragController()
						.removeDragListener(
								(PreviewCellView) this.cellViews.get(i));
		}
	}

	@Override
	public void onDragEnd(View paramView, boolean paramBoolean) {
		// The add-screen cell is re-added 500 ms after the drop, and only while there is still
		// room for another screen. startDrag removes it when a drag begins.
		if (this.launcher.getWorkspace().getChildCount() < ScreenViewGroup.MAX_SCREEN_COUNT
				&& this.getHandler() != null) {
			this.getHandler().postDelayed(new ShowAddCellTask(this), 500L);// 添加新屏
		}

		if (this.draggedView2 != null) {
			View localView = this.draggedView2
					.findViewById(R.id.screen_bg);
			// restoreHighlight is set when the dragged cell was the current screen, so the drop
			// puts back its highlighted border instead of the plain one.
			if (this.restoreHighlight) {
				localView.setBackgroundResource(R.drawable.preview_border_light);
				this.restoreHighlight = false;
			} else {
				localView.setBackgroundResource(R.drawable.preview_border);
			}
		}
		super.onDragEnd(paramView, paramBoolean);
	}

	/**
	 * The pending add cell is removed first, so the dragged cell cannot be dropped beyond the last
	 * real screen.
	 */
	@Override
	public void startDrag(View paramView, int paramInt1, int paramInt2,
			Object paramObject) {
		if (this.launcher.getWorkspace().getChildCount() < ScreenViewGroup.MAX_SCREEN_COUNT) {
			restorePendingPage();// 有拖动的时候，移除添加新屏的页
		}

		this.draggedView2 = paramView;
		paramView.findViewById(R.id.screen_bg)
				.setBackgroundResource(R.drawable.preview_border_drag);

		if (paramInt1 == this.launcher.getWorkspace().getCurrentScreen())
			this.restoreHighlight = true;

		super.startDrag(paramView, paramInt1, paramInt2, paramObject);
		// The source index is recorded after super.startDrag, and bindItemView reads it when the
		// drop lands.
		this.dragSourceIndex = paramInt1;
	}

	/**
	 * Appends a new real screen at the end. The pending add cell is taken off first, and it is put
	 * back only if the item count stays below MAX_SCREEN_COUNT.
	 */
	public void resetLayout() {
		if (LauncherApp.canEditScreens(this.getContext())) {
			restorePendingPage();
			PreviewScreenInfo screenInfo = new PreviewScreenInfo();
			// Once the add cell is removed, the item count equals the index of the new screen.
			// With 3 screens, the new one gets index 3.
			int i = getPageAt(0).getItems().size();
			screenInfo.setSlideAmount(i);
			screenInfo.setType(0);
			PreviewCellView cellView = (PreviewCellView) this.inflater
					.inflate(R.layout.preview_cell_item, null, false);
			View background = cellView
					.findViewById(R.id.screen_bg);
			cellView.setCurrentScreen(i);
			cellView.setController(this.controller);
			ImageButton homeButton = (ImageButton) cellView
					.findViewById(R.id.home_btn);
			ImageButton deleteButton = (ImageButton) cellView
					.findViewById(R.id.del_btn);
			background.setBackgroundResource(R.drawable.preview_border);
			homeButton
					.setImageResource(R.drawable.preview_home_btn_selector);
			deleteButton
					.setImageResource(R.drawable.preview_del_btn_selector);
			homeButton.setOnClickListener(new NewCellHomeClickListener(
					this));
			deleteButton
					.setOnClickListener(new NewCellDeleteClickListener(this));
			cellView.setTag(screenInfo);
			getPageAt(0).getItems().add(screenInfo);
			getFirstVisibleIndex();
			((Workspace) this.launcher.getWorkspace()).getDragHelper().addScreen();
			if (getPageAt(0).getItems().size() < ScreenViewGroup.MAX_SCREEN_COUNT)
				savePendingPage();
		}
	}

	/**
	 * Highlights the cell at position k within each layout. Add cells and untagged views are
	 * skipped. The index counts positions per layout, not across all layouts.
	 */
	private void highlightCell(int paramInt) {
		int i = getChildCount();
		for (int j = 0; j < i; j++) {
			DraggerLayout localDraggerLayout = (DraggerLayout) getChildAt(j);
			for (int k = 0;; k++) {
				if (k >= localDraggerLayout.getChildCount())
					break;
				View localPreviewCellView = localDraggerLayout
						.getChildAt(k);
				View localView = localPreviewCellView
						.findViewById(R.id.screen_bg);
				PreviewScreenInfo localPreviewScreenInfo = (PreviewScreenInfo) localPreviewCellView
						.getTag();
				if ((localPreviewScreenInfo == null)
						|| (localPreviewScreenInfo.getType() == 1))
					continue;
				if (k == paramInt)
					localView
							.setBackgroundResource(R.drawable.preview_border_light);
				else
					localView.setBackgroundResource(R.drawable.preview_border);
			}
		}
	}

	/**
	 * Marks the home button on the cell whose stored screen index matches, then saves that screen
	 * as the workspace home screen.
	 */
	final void setHomeScreen(int paramInt) {
		int i = getChildCount();
		for (int j = 0; j < i; j++) {
			DraggerLayout localDraggerLayout = (DraggerLayout) getChildAt(j);
			for (int k = 0; k < localDraggerLayout.getChildCount(); k++) {
				View localView = localDraggerLayout.getChildAt(k);
				PreviewScreenInfo localPreviewScreenInfo = (PreviewScreenInfo) localView
						.getTag();
				if ((localPreviewScreenInfo == null)
						|| (localPreviewScreenInfo.getType() == 1))
					continue;
				ImageButton homeButton = (ImageButton) localView
						.findViewById(R.id.home_btn);
				if (localPreviewScreenInfo.getProgress() == paramInt)
					homeButton
							.setImageResource(R.drawable.preview_home_btn_light);
				else
					homeButton
							.setImageResource(R.drawable.preview_home_btn_selector);

			}
		}
		this.launcher.getWorkspace().setHomeScreen(paramInt);
	}

	void deleteScreen(int paramInt) {
		// The item count includes the add cell, so a count of 2 means only one real screen is
		// left, and it cannot be deleted.
		if (getPageAt(0).getItems().size() == 2) {
			Toast.makeText(this.launcher,
					R.string.message_preview_cannot_delete_screen, 0).show();
		} else {
			CellLayout localCellLayout = (CellLayout) this.launcher
					.getWorkspace().getChildAt(paramInt);
			// A screen with items first goes through a check: any protected item blocks the delete
			// with a notice; otherwise the user must confirm. An empty screen is removed at once.
			if (localCellLayout.getChildCount() > 0) {
				for (int i = 0;; i++) {
					if (i >= localCellLayout.getChildCount())
						break;
					if (!this.launcher.getWorkspace().isProtectedItem(
							localCellLayout.getChildAt(i))) {
						continue;
					}
					DialogViewFactory.createConfirmDialog(
							context,
							context.getString(R.string.common_tip),
							context.getString(R.string.message_preview_delete_screen_not_allow),
							new DeleteNotAllowedListener(this), true).show();
					return;
				}
				DialogViewFactory.createSimpleDialog(
						context,
						context.getString(R.string.common_tip),
						context.getString(R.string.message_preview_delete_screen),
						new ConfirmDeleteListener(this, paramInt)).show();
			} else {
				removeScreen(paramInt);
			}
		}
	}

	/**
	 * Removes a screen's item and, when there is only one page, its view directly. The current and
	 * home indices are then pulled back by one if they came after it, and reset to 0 if they go
	 * out of range.
	 */
	final void removeScreen(int paramInt) {
		getPageAt(0).getItems().remove(paramInt);
		boolean isClick = false;
		// With a single page, the view is removed in place and the remaining cells are shifted
		// over, so no full rebuild is needed (isClick).
		if (getChildCount() == 1) {
			isClick = true;
			DraggerLayout localDraggerLayout = (DraggerLayout) getChildAt(0);
			View localView = localDraggerLayout.getChildAt(paramInt);
			localDraggerLayout.removeView(localView);
			View localView2 = localDraggerLayout
					.getChildAt(-1 + localDraggerLayout.getChildCount());
			localDraggerLayout.insertView(localView, localView2, true,
					ScreenUtil.getScreenWidth(this.context));
		}
		int m = this.launcher.getWorkspace().getCurrentScreen();
		int n = this.launcher.getWorkspace().getHomeScreen();
		if (paramInt < m)
			m--;
		if (paramInt < n)
			n--;
		// The check uses the child count before notifyScreenRemoved, so a count of 5 minus 1 gives
		// 4; any index of 4 or more falls back to 0.
		if (-1 + this.launcher.getWorkspace().getChildCount() <= m)
			m = 0;
		if (-1 + this.launcher.getWorkspace().getChildCount() <= n)
			n = 0;
		highlightCell(m);
		this.launcher.getWorkspace().setCurrentScreen(m);
		setHomeScreen(n);
		// The add cell is put back when the last item is not already one. Otherwise the layout is
		// rebuilt, unless the in-place path already ran.
		if (((PreviewScreenInfo) getPageAt(0).getItems().get(
				-1 + getPageAt(0).getItems().size())).getType() != 1
				&& getChildCount() == 1)
			savePendingPage();
		else if (!isClick)
			getFirstVisibleIndex();
		((Workspace) this.launcher.getWorkspace()).getDragHelper().removeScreen(paramInt);
		this.launcher.getWorkspace().notifyScreenRemoved(paramInt);
	}

	/**
	 * Appends the add-screen cell, which has type 1, as the last item, then rebuilds the layout.
	 */
	final void savePendingPage() {
		PreviewScreenInfo localPreviewScreenInfo = new PreviewScreenInfo();
		localPreviewScreenInfo.setSlideAmount(getPageAt(0).getItems().size());
		localPreviewScreenInfo.setType(1);
		PreviewCellView localPreviewCellView = (PreviewCellView) this.inflater
				.inflate(R.layout.preview_cell_item, null, false);
		localPreviewCellView.findViewById(R.id.screen_bg)
				.setBackgroundResource(R.drawable.preview_border_selector);
		ImageView localImageView = (ImageView) localPreviewCellView
				.findViewById(R.id.screen_add);
		localImageView.setImageResource(R.drawable.preview_add_btn);
		localPreviewCellView.setController(this.controller);
		localPreviewCellView.setCurrentScreen(getPageAt(0).getItems().size());
		localPreviewCellView.setSelectorMode(true);
		localPreviewCellView.setTag(localPreviewScreenInfo);
		getPageAt(0).getItems().add(localPreviewScreenInfo);
		getFirstVisibleIndex();
	}

	/**
	 * Removes the last item and the last view of the last layout, on the assumption that both are
	 * the add cell. Errors are only printed.
	 */
	private void restorePendingPage() {
		try {
			int i = -1 + getChildCount();
			if (i >= 0) {
				DraggerLayout localDraggerLayout = (DraggerLayout) getChildAt(i);
				List localList = getPageAt(0).getItems();
				View localView = localDraggerLayout.getChildAt(-1 + localDraggerLayout
						.getChildCount());
				localList.remove(-1 + localList.size());
				localDraggerLayout.removeView(localView);
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

}

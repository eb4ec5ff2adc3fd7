/*
 * Draggable single-page grid shown in preview mode, with one cell view per launcher screen and an
 * optional add cell at the end. createItemView builds each cell and wires its home and delete
 * buttons. A long-press drag records its source index in startDrag, and bindItemView, given the
 * drop position, moves the launcher screen and shifts the home and current indices to match. The
 * add cell is taken out while a drag runs and posted back when it ends, through restorePendingPage
 * and savePendingPage. Deletion goes through deleteScreen, which may ask for confirmation, and
 * then removeScreen, which keeps items, highlight and launcher state in step.
 */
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

	/**
	 * Cell views registered as drag listeners in mode 1, kept so getLastVisibleIndex can
	 * unregister them.
	 */
	private ArrayList cellViews = new ArrayList();

	/**
	 * 0 while visible and 1 otherwise, set through setVisibility and isPageVisible.
	 */
	private int pageType = 0;

	private Context context;
	private BaseLauncher launcher;

	private PreviewController controller;
	/**
	 * Value from obtainPageLayout, which PreviewController passes the target screen; only mode 1
	 * changes how cells are created.
	 */
	private int mode;

	/**
	 * 拖动产生的页面
	 */
	private int dragSourceIndex = -1;

	/**
	 * 拖动结束后是否使当前背景等于高亮
	 */
	private boolean restoreHighlight = false;
	/**
	 * Cell view being dragged, whose border onDragEnd restores.
	 */
	private View draggedView2;
	private LayoutInflater inflater;

	public PreviewWorkspace(Context context) {
		this(context, null);
	}

	public PreviewWorkspace(Context context, AttributeSet set) {
		this(context, set, 0);
	}

	public PreviewWorkspace(Context context, AttributeSet set, int defStyle) {
		super(context, set, defStyle);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.setLoopEnabled(false);
	}

	public void obtainPageLayout(int pageMode) {
		this.mode = pageMode;
	}

	public void setLauncher(BaseLauncher baseLauncher) {
		this.launcher = baseLauncher;
	}

	public void setController(PreviewController controller) {
		this.controller = controller;
	}

	public int getPageType() {
		return this.pageType;
	}

	/**
	 * Stores type as pageType and returns the same value.
	 */
	public int isPageVisible(int type) {
		this.pageType = type;
		return type;
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility == View.VISIBLE)
			isPageVisible(0);
		else
			isPageVisible(1);
	}

	/**
	 * Called with the drop position after a drag. Home and current screen follow the move: the
	 * dragged screen takes the new index, and one lying between source and target inclusive shifts
	 * by one toward the source. Dragging 0 to 3 with home 2 gives home 1, and dragging 3 to 0 with
	 * home 1 gives home 2.
	 */
	@Override
	public void bindItemView(SlidingPage page,
			SlidePosition position) {
		if ((-1 != this.dragSourceIndex)
				&& (this.dragSourceIndex != position.startIndex)) {
			this.launcher.getWorkspace().moveScreen(this.dragSourceIndex,
					position.startIndex);
			this.launcher.getWorkspace().reorderScreens(this.dragSourceIndex,
					position.startIndex);
			this.launcher.getWorkspace().saveScreenOrder();
			int m = this.launcher.getWorkspace().getHomeScreen();
			if (this.dragSourceIndex == m) {
				setHomeScreen(position.startIndex);
			} else if (((m >= this.dragSourceIndex) && (m <= position.startIndex))
					|| ((m <= this.dragSourceIndex) && (m >= position.startIndex))) {
				if (this.dragSourceIndex > position.startIndex) {
					setHomeScreen(1 + this.launcher.getWorkspace()
							.getHomeScreen());
				} else if (this.dragSourceIndex < position.startIndex) {
					setHomeScreen(-1 + this.launcher.getWorkspace()
							.getHomeScreen());
				}
			}
			int n = this.launcher.getWorkspace().getCurrentScreen();
			if (this.dragSourceIndex == this.launcher.getWorkspace()
					.getCurrentScreen()) {
				this.launcher.getWorkspace().setCurrentScreen(position.startIndex);
			} else if (((n >= this.dragSourceIndex) && (n <= position.startIndex))
					|| ((n <= this.dragSourceIndex) && (n >= position.startIndex))) {
				if (this.dragSourceIndex > position.startIndex)
					this.launcher.getWorkspace().setCurrentScreen(1 + this.launcher
							.getWorkspace().getCurrentScreen());
				else if (this.dragSourceIndex < position.startIndex)
					this.launcher.getWorkspace().setCurrentScreen(-1 + this.launcher
							.getWorkspace().getCurrentScreen());
			}
		}
	}

	/**
	 * Clears the cached page layouts and all child views, then requests a new layout so each cell
	 * view is recreated from the items.
	 */
	public void getFirstVisibleIndex() {
		this.pageLayouts.clear();
		this.removeAllViews();
		invalidateLayout();
	}

	/**
	 * A cell is the add cell only when it is the last item and has type 1; every other cell gets
	 * the screen preview, a border and both buttons.
	 */
	@Override
	public View createItemView(SlidingPage page, int position) {
		PreviewScreenInfo screenInfo = (PreviewScreenInfo) page
				.getItems().get(position);
		PreviewCellView cellView = (PreviewCellView) this.inflater
				.inflate(R.layout.preview_cell_item, null, false);
		if (this.mode == 1) {
			this.launcher.getDragController().addDragListener(
					cellView);
			this.cellViews.add(cellView);
		}
		cellView.setController(this.controller);
		PreviewImageView previewImageView = (PreviewImageView) cellView
				.findViewById(R.id.screen_preview);
		View background = cellView.findViewById(R.id.screen_bg);
		ImageButton homeButton = (ImageButton) cellView
				.findViewById(R.id.home_btn);
		ImageButton deleteButton = (ImageButton) cellView
				.findViewById(R.id.del_btn);
		if ((-1 + page.getItems().size() != position)
				|| (screenInfo.getType() != 1)) {
			// In mode 1 both buttons are hidden.
			if (this.mode == 1) {
				homeButton.setVisibility(View.INVISIBLE);
				deleteButton.setVisibility(View.INVISIBLE);
			}

			// Unless BaseLauncher.sEnabled is set, a screen that still holds items shows no delete
			// button.
			if (!(BaseLauncher.sEnabled) && this.launcher.getWorkspace().getCellLayoutAt(position).getChildCount() > 0)
				deleteButton.setVisibility(View.INVISIBLE);

			background.setBackgroundResource(R.drawable.preview_border);
			previewImageView.setCellLayout(this.launcher.getWorkspace()
					.getCellLayoutAt(position));

			// The launcher's current screen gets the light border, and the home screen gets the
			// light home icon.
			int i = this.launcher.getWorkspace().getCurrentScreen();
			if (position == i)
				background.setBackgroundResource(R.drawable.preview_border_light);

			homeButton
					.setImageResource(R.drawable.preview_home_btn_selector);
			int j = this.launcher.getWorkspace().getHomeScreen();
			if (position == j) {

				homeButton
						.setImageResource(R.drawable.preview_home_btn_light);
			}

			deleteButton
					.setImageResource(R.drawable.preview_del_btn_selector);
			homeButton
					.setOnClickListener(new HomeButtonClickListener(this));
			deleteButton
					.setOnClickListener(new DeleteButtonClickListener(this));
			cellView.setCurrentScreen(position);
			cellView.setTag(screenInfo);
		} else {
			background.setBackgroundResource(R.drawable.preview_border_selector);
			ImageView addImage = (ImageView) cellView
					.findViewById(R.id.screen_add);
			addImage
					.setImageResource(R.drawable.preview_add_btn);
			cellView.setCurrentScreen(position);
			cellView.setSelectorMode(true);
			cellView.setTag(screenInfo);
		}
		return cellView;
	}

	/**
	 * Unregisters the cell views held in cellViews, a list that only mode 1 fills.
	 */
	public void getLastVisibleIndex() {
		if (this.mode == 1) {
			for (int i = 0; i < this.cellViews.size(); i++)
				this.launcher.getDragController()
						.removeDragListener(
								(PreviewCellView) this.cellViews.get(i));
		}
	}

	/**
	 * Below the screen limit, the add cell removed in startDrag is appended again 500 ms later
	 * through ShowAddCellTask; with no handler, as when the view is not attached, nothing is
	 * posted.
	 */
	@Override
	public void onDragEnd(View view, boolean success) {
		if (this.launcher.getWorkspace().getChildCount() < ScreenViewGroup.MAX_SCREEN_COUNT
				&& this.getHandler() != null) {
			this.getHandler().postDelayed(new ShowAddCellTask(this), 500L);// 添加新屏
		}

		if (this.draggedView2 != null) {
			View background = this.draggedView2
					.findViewById(R.id.screen_bg);
			// The dragged cell gets the light border back if it was the current screen when the
			// drag began.
			if (this.restoreHighlight) {
				background.setBackgroundResource(R.drawable.preview_border_light);
				this.restoreHighlight = false;
			} else {
				background.setBackgroundResource(R.drawable.preview_border);
			}
		}
		super.onDragEnd(view, success);
	}

	/**
	 * dragSourceIndex is set after super.startDrag from the pressed cell's item index, and
	 * bindItemView later compares it with the drop position.
	 */
	@Override
	public void startDrag(View view, int index, int positionInScreen,
			Object info) {
		if (this.launcher.getWorkspace().getChildCount() < ScreenViewGroup.MAX_SCREEN_COUNT) {
			restorePendingPage();// 有拖动的时候，移除添加新屏的页
		}

		this.draggedView2 = view;
		view.findViewById(R.id.screen_bg)
				.setBackgroundResource(R.drawable.preview_border_drag);

		if (index == this.launcher.getWorkspace().getCurrentScreen())
			this.restoreHighlight = true;

		super.startDrag(view, index, positionInScreen, info);
		this.dragSourceIndex = index;
	}

	/**
	 * Adds a screen from the add cell. With 3 screens plus the add cell (4 items),
	 * restorePendingPage leaves 3 and the new type 0 info gets index 3, making 4 items again. The
	 * drag helper then adds a launcher screen, and if 4 is still under MAX_SCREEN_COUNT, a new add
	 * cell follows at index 4.
	 */
	public void resetLayout() {
		if (LauncherApp.canEditScreens(this.getContext())) {
			restorePendingPage();
			PreviewScreenInfo screenInfo = new PreviewScreenInfo();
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
	 * Gives the light border to the cell at child position screen within each layout and the plain
	 * border to the rest, skipping the add cell and untagged views.
	 */
	private void highlightCell(int screen) {
		int i = getChildCount();
		for (int j = 0; j < i; j++) {
			DraggerLayout layout = (DraggerLayout) getChildAt(j);
			for (int k = 0;; k++) {
				if (k >= layout.getChildCount())
					break;
				View cellView = layout
						.getChildAt(k);
				View background = cellView
						.findViewById(R.id.screen_bg);
				PreviewScreenInfo screenInfo = (PreviewScreenInfo) cellView
						.getTag();
				if ((screenInfo == null)
						|| (screenInfo.getType() == 1))
					continue;
				if (k == screen)
					background
							.setBackgroundResource(R.drawable.preview_border_light);
				else
					background.setBackgroundResource(R.drawable.preview_border);
			}
		}
	}

	/**
	 * Lights the home icon of the cell whose stored index equals screen, resets the others, then
	 * makes that screen the launcher's home screen.
	 */
	final void setHomeScreen(int screen) {
		int i = getChildCount();
		for (int j = 0; j < i; j++) {
			DraggerLayout layout = (DraggerLayout) getChildAt(j);
			for (int k = 0; k < layout.getChildCount(); k++) {
				View cellView = layout.getChildAt(k);
				PreviewScreenInfo screenInfo = (PreviewScreenInfo) cellView
						.getTag();
				if ((screenInfo == null)
						|| (screenInfo.getType() == 1))
					continue;
				ImageButton homeButton = (ImageButton) cellView
						.findViewById(R.id.home_btn);
				if (screenInfo.getProgress() == screen)
					homeButton
							.setImageResource(R.drawable.preview_home_btn_light);
				else
					homeButton
							.setImageResource(R.drawable.preview_home_btn_selector);

			}
		}
		this.launcher.getWorkspace().setHomeScreen(screen);
	}

	/**
	 * Refuses with a short toast when the page holds exactly two items. For a screen with items,
	 * the first protected item found opens a not-allowed dialog and ends the call; if none is
	 * found, a confirmation dialog with ConfirmDeleteListener is shown. An empty screen is removed
	 * at once.
	 */
	void deleteScreen(int screen) {
		if (getPageAt(0).getItems().size() == 2) {
			Toast.makeText(this.launcher,
					R.string.message_preview_cannot_delete_screen, 0).show();
		} else {
			CellLayout cellLayout = (CellLayout) this.launcher
					.getWorkspace().getChildAt(screen);
			if (cellLayout.getChildCount() > 0) {
				for (int i = 0;; i++) {
					if (i >= cellLayout.getChildCount())
						break;
					if (!this.launcher.getWorkspace().isProtectedItem(
							cellLayout.getChildAt(i))) {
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
						new ConfirmDeleteListener(this, screen)).show();
			} else {
				removeScreen(screen);
			}
		}
	}

	/**
	 * Removes the item, then re-indexes the current and home screens: each drops by one when it
	 * lies after the removed screen, and falls back to 0 when it reaches the workspace child count
	 * minus one. With 5 screens, current 3 and screen 1 removed, current becomes 2; with current 4
	 * and screen 4 removed, it becomes 0.
	 */
	final void removeScreen(int screen) {
		getPageAt(0).getItems().remove(screen);
		boolean isClick = false;
		// With a single layout, the removed cell's view is taken out and passed to insertView with
		// the last child and the screen width, and isClick records that this path ran, so the
		// rebuild in the else branch below is skipped.
		if (getChildCount() == 1) {
			isClick = true;
			DraggerLayout layout = (DraggerLayout) getChildAt(0);
			View cellView = layout.getChildAt(screen);
			layout.removeView(cellView);
			View lastView = layout
					.getChildAt(-1 + layout.getChildCount());
			layout.insertView(cellView, lastView, true,
					ScreenUtil.getScreenWidth(this.context));
		}
		int m = this.launcher.getWorkspace().getCurrentScreen();
		int n = this.launcher.getWorkspace().getHomeScreen();
		if (screen < m)
			m--;
		if (screen < n)
			n--;
		if (-1 + this.launcher.getWorkspace().getChildCount() <= m)
			m = 0;
		if (-1 + this.launcher.getWorkspace().getChildCount() <= n)
			n = 0;
		highlightCell(m);
		this.launcher.getWorkspace().setCurrentScreen(m);
		setHomeScreen(n);
		// If the last item is no longer the add cell on a single layout, an add cell is appended;
		// otherwise all views are rebuilt, unless the single-layout path ran.
		if (((PreviewScreenInfo) getPageAt(0).getItems().get(
				-1 + getPageAt(0).getItems().size())).getType() != 1
				&& getChildCount() == 1)
			savePendingPage();
		else if (!isClick)
			getFirstVisibleIndex();
		((Workspace) this.launcher.getWorkspace()).getDragHelper().removeScreen(screen);
		this.launcher.getWorkspace().notifyScreenRemoved(screen);
	}

	/**
	 * Appends a type 1 add cell whose index is the item count before the add (3 items give index
	 * 3), then rebuilds the views.
	 */
	final void savePendingPage() {
		PreviewScreenInfo screenInfo = new PreviewScreenInfo();
		screenInfo.setSlideAmount(getPageAt(0).getItems().size());
		screenInfo.setType(1);
		PreviewCellView cellView = (PreviewCellView) this.inflater
				.inflate(R.layout.preview_cell_item, null, false);
		cellView.findViewById(R.id.screen_bg)
				.setBackgroundResource(R.drawable.preview_border_selector);
		ImageView addImage = (ImageView) cellView
				.findViewById(R.id.screen_add);
		addImage.setImageResource(R.drawable.preview_add_btn);
		cellView.setController(this.controller);
		cellView.setCurrentScreen(getPageAt(0).getItems().size());
		cellView.setSelectorMode(true);
		cellView.setTag(screenInfo);
		getPageAt(0).getItems().add(screenInfo);
		getFirstVisibleIndex();
	}

	/**
	 * Callers use this to take away the add cell: it removes the last item and the last child of
	 * the last layout, and any exception, such as on an empty list, is printed and ignored.
	 */
	private void restorePendingPage() {
		try {
			int i = -1 + getChildCount();
			if (i >= 0) {
				DraggerLayout layout = (DraggerLayout) getChildAt(i);
				List items = getPageAt(0).getItems();
				View lastView = layout.getChildAt(-1 + layout
						.getChildCount());
				items.remove(-1 + items.size());
				layout.removeView(lastView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

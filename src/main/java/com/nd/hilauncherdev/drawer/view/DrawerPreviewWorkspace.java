/*
 * Sliding strip of workspace screen previews shown in the drawer. Each page position gets a
 * DrawerPreviewCell inflated from a layout. The cell is bound to the host controller, tinted by
 * whether its screen is full, and given the matching CellLayout to draw. Every created cell is
 * registered as a drag listener and tracked in cellViews, and so is this view on the first
 * creation; clearCellViews can then unregister them all. setCurrentPage must run before pages are
 * created, because createItemView uses the drag handler and launcher it stores.
 */
package com.nd.hilauncherdev.drawer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.launcher.DragDropHandler;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.drag.DragListener;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.preview.PreviewImageView;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.wallpaper.locker.app.R;

import java.util.LinkedList;

public class DrawerPreviewWorkspace extends CommonSlidingView implements DragListener {
	
	private DrawerController host;
	private Launcher launcher;
	private DragDropHandler dragController;

	/**
	 * Drag listeners registered by this view, in registration order; emptied by clearCellViews.
	 */
	private LinkedList cellViews = new LinkedList();
	/**
	 * True once this view has registered itself. clearCellViews resets it so the next build
	 * registers the view again.
	 */
	private boolean bound = false;
	private LayoutInflater inflater;
	
	private int[] scrollLocation;
	private Bitmap previewBitmap = null;
	private Rect visibleRect = null;

	public DrawerPreviewWorkspace(Context context) {
		super(context);
		scrollLocation = new int[2];
	}

	public DrawerPreviewWorkspace(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scrollLocation = new int[2];
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	public DrawerPreviewWorkspace(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public void setCurrentPage(DrawerController drawer){
		this.host = drawer;
		this.dragController = drawer.getDragDropHandler();
		this.launcher = drawer.getLauncher();
	}
	
	/**
	 * When the workspace has more screens than DrawerController.previewPageSize, edgeSize becomes
	 * a third of pageWidth (for example, 240 for a 720 px page); otherwise it is 0.
	 */
	@Override
	protected void onMeasure(int wSpec, int hSpec) {
		super.onMeasure(wSpec, hSpec);
		if ((launcher != null)
				&& (launcher.getWorkspace().getChildCount() > DrawerController.previewPageSize)) {
			edgeSize = pageWidth / 3;
		} else {
			edgeSize = 0;
		}
	}
	
	@Override
	protected void initChildViews(Context context) {
	}
	
	@Override
	public View createItemView(SlidingPage item, int position) {
		if (!bound) {
			bound = true;
			dragController.addDragListener(this);
			cellViews.add(this);
		}
		
		DrawerPreviewCell layout = (DrawerPreviewCell) inflater.inflate(R.layout.drawer_preview_cell, null);
		layout.cellIndex = position;
		layout.bind(host);

		// The full check uses a 1 by 1 span at this screen position to choose between the full and
		// normal selector.
		if (this.host.isScreenFull(position, 1, 1)) {
			layout.setBackgroundResource(R.drawable.drawer_workspace_preview_cell_full_selector);
		} else {
			layout.setBackgroundResource(R.drawable.drawer_workspace_preview_cell_selector);
		}
		dragController.addDragListener(layout);
		cellViews.add(layout);
		
		PreviewImageView preview = (PreviewImageView) layout.findViewById(R.id.screen_preview);
		CellLayout rs = launcher.getWorkspace().getCellLayout(position);
		preview.setCellLayout(rs);
		
		return layout;
	}

	/**
	 * Call this before rebuilding the pages; otherwise the old cells stay registered with the drag
	 * handler.
	 */
	public void clearCellViews() {
		if (!cellViews.isEmpty()) {
			for (int i = 0; i < cellViews.size(); ++i) {
				dragController.removeDragListener((DragListener) cellViews.get(i));
			}
			cellViews.clear();
		}
		bound = false;
	}

	/**
	 * Takes the first entry of pageList as the current page, sets the index, and scrolls to that
	 * screen's left edge. For example, screen 2 with a 720 px page width scrolls to x = 1440.
	 */
	public void obtainPageLayout(int currentScreen) {

		currentPage = (SlidingPage) pageList.get(0);
		setCurrentIndex(currentScreen);
		scrollTo(currentScreen * pageWidth, 0);
	}

	@Override
	public boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo) {
		// The strip itself refuses drops; the DrawerPreviewCell listeners, which accept every
		// drop, take them instead.
		return false;
	}
	
	@Override
	public int getTargetIndex() {
		return 0;
	}

	@Override
	public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo) {
		
	}

	@Override
	public void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo) {
		
	}

	@Override
	public void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo) {
		
	}

	@Override
	public void onDrop(DragSource source, int x, int y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo) {
		
	}
}

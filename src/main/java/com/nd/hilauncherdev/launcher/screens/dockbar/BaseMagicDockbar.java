package com.nd.hilauncherdev.launcher.screens.dockbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.ViewUtils;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.config.ScreenMetrics;
import com.nd.hilauncherdev.launcher.settings.SettingsPreference;
import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.drag.DragListener;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.drag.LayoutEvent;
import com.nd.hilauncherdev.launcher.drag.WorkspaceDragController;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.screens.preview.PreviewWorkspace;
import com.nd.hilauncherdev.launcher.support.AppCache;
import com.nd.hilauncherdev.launcher.support.ItemViewFactory;
import com.nd.hilauncherdev.launcher.view.BaseDeleteZoneTextView;
import com.nd.hilauncherdev.launcher.view.DragLayerView;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.DockbarCell;
import com.nd.hilauncherdev.theme.importer.ThemeChangeListener;
import com.nd.hilauncherdev.theme.importer.ThemeChangeNotifier;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseMagicDockbar extends DockbarSlidingView implements
		View.OnLongClickListener, DragSource, DragListener, ThemeChangeListener {
	/**
	 * Static, and so shared by every instance, as dragState is: page count, starting page and the
	 * item limit per page. The dock opens on its main page 0 (the one a one-page dock keeps); pages
	 * 1 and 2 hold the first-run layout's switch shortcuts.
	 */
	public static int cellCount = 3;
	public static int defaultPage = 0;
	public static int maxCellsPerPage = 5;
	/**
	 * Set through setLauncher; most drag callbacks dereference it, so it has to be set before any
	 * drag reaches the dock.
	 */
	protected BaseLauncher launcher;
	/**
	 * Set through setDragController; used to start drags, register item views as drop targets and
	 * query drop locks.
	 */
	protected DragController dragController;
	/** Current reorder animation state (-1 when idle). */
	public static int dragState = -1;
	/**
	 * Drawn behind the dock item that a special or full-dock drop would replace; cleared again
	 * when the pointer moves to another cell.
	 */
	private Drawable highlightBackground = null;
	protected View longClickedView;
	/**
	 * Only checked for null in updateItems, which does nothing without it.
	 */
	AppCache appCache;
	/**
	 * Holds the one scheduled CellLayoutAnimator; while isPending is true, onDragOver schedules no
	 * new animation, and onDragExit cancels it through endDragLayout.
	 */
	private final LayoutEvent layoutEvent = new LayoutEvent();

	private boolean atBottom = true;

	/**
	 * Cells of one dock page (the dock's column count).
	 */
	public static final int MAX_CELL_COUNT = 5;
	/**
	 * Column or insertion slot currently targeted by drag feedback, or -1 when none; the meaning
	 * depends on dragState.
	 */
	int highlightIndex = -1;
	/**
	 * Slot chosen when dragState first became 1; onDragExit reuses it for the closing animation if
	 * the pointer leaves while still in state 1.
	 */
	int savedIndex = -1;
	/**
	 * While true, onDragOver schedules no reorder animation; endDragLayout and resetDragState
	 * clear it.
	 */
	public boolean isDropPending = false;
	/**
	 * Set while an item view is animating between dock and workspace (animateIntoSlot,
	 * settlePendingView); it blocks replaceMode and folder hover checks and tells onDragExit to
	 * cancel that animation.
	 */
	public boolean layoutPending = false;
	private boolean suspended = false;
	/**
	 * Workspace screen, cell and on-screen position the replaced dock item animates to in replace
	 * mode; resetDragState returns them to -1 and null.
	 */
	private int targetScreen = -1;
	private int targetCellX = -1;
	private int targetCellY = -1;
	private int[] targetPosition = null;
	/**
	 * Layer view of the most recent animateIntoSlot run, whose animation onDragExit clears when
	 * the drag leaves mid-flight.
	 */
	DragLayerView dragLayer = null;
	/**
	 * Initialised from computeDockEnabled in the constructor, which returns false unless
	 * overridden.
	 */
	private boolean dockEnabled;
	/**
	 * Drag view of a drag from outside the dock, remembered in onDragOver and cleared in onDrop;
	 * finishPendingDrop uses it to decide whether highlight backgrounds need clearing.
	 */
	protected DragView dragView;
	/**
	 * Set when onDragExit cancels a running replace animation.
	 */
	boolean needsRelayout = false;
	View placeholderView;
	/**
	 * Gate for scheduleRearrange: a rearrange is posted only when this is true, and posting clears
	 * it.
	 */
	private boolean needsRefresh = false;
	Handler uiHandler = new Handler();
	/**
	 * Dock item currently being moved out to the workspace in replace mode; placeholderView pairs
	 * with it, and both must be non-null for settlePendingView and finishPendingDrop to act.
	 */
	private View pendingView;
	/** A cell shift animation runs (CellLayoutAnimator). */
	boolean cellAnimating;
	/** The drop from the dock onto the workspace was cancelled while its animation ran. */
	boolean dropCanceled;
	/** The workspace view made for the item dropped from the dock. */
	View droppedView;
	/**
	 * 1 while the dragged shortcut hovers close enough to folderHoverView for the folder's drag
	 * feedback to show, 0 otherwise.
	 */
	protected int folderHoverState = 0;
	private View folderHoverView;

	public BaseMagicDockbar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Order matters: currentPage is set before pages are added, the pages exist before the
	 * onInitViews hook runs, and only then is the view registered as a theme listener.
	 */
	public BaseMagicDockbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.currentPage = this.lastPage = defaultPage;
		this.highlightBackground = context.getResources().getDrawable(
				R.drawable.dockbar_replace_background);
		this.appCache = LauncherApp.getAppCache();
		// computeDockEnabled runs inside the superclass-chain constructor, so an override runs
		// before the subclass's own field initialisers.
		this.dockEnabled = this.computeDockEnabled();
		this.addCellLayouts(context);
		this.onInitViews();
		// The notifier keeps a reference to this view from here on.
		ThemeChangeNotifier.getInstance().addListener(this);
	}

	/**
	 * Inflates the same page layout cellCount times with no parent, so addView supplies the layout
	 * params; the view's own context is used for inflation.
	 */
	private void addCellLayouts(Context context) {
		for (int i = 0; i < cellCount; ++i) {
			this.addView((DockbarCellLayout) View.inflate(this.getContext(),
					R.layout.maindock_celllayout, (ViewGroup) null));
		}

	}

	public void setDragController(DragController controller) {
		this.dragController = controller;
	}

	@Override
	protected void onInitialize(Context context) {
	}

	/**
	 * Called with the drop target and whether the drop succeeded. On failure the long-clicked view
	 * is shown again at its column and a rearrange is scheduled; on success gaps are closed and,
	 * unless the target handled the item itself, the dragged view is removed from the dock.
	 */
	@Override
	public void setHighlighted(View target, boolean success) {
		// Workspace feedback and all drag state are cleared before any column is changed, so later
		// lookups see plain layout params.
		this.prepareWorkspaceForDrag();
		this.resetDragState((DragView) null);
		if (!success) {
			// Pushes the views after the long-clicked one right by one column so the returning
			// view gets its column back.
			this.shiftForLongClick();
			this.needsRefresh = true;
			this.scheduleRearrange();
		} else {
			this.compactCells();
			if (target instanceof BaseDeleteZoneTextView
					&& this.longClickedView != null) {
				Object tag = this.longClickedView.getTag();
				// Delete zone in mode 0, or a special item: the dock keeps its views, and only
				// columns that two views now share are separated.
				if (((BaseDeleteZoneTextView) target).getMode() == 0
						|| this.isSpecialItem(tag)) {
					int childCount =
							((DockbarCellLayout) this.getChildAt(this.currentPage))
									.getChildCount();

					// findViewAtCell(i, false) returns a view only when two or more views share
					// column i; that view moves to the next empty column to its right, or else the
					// nearest empty one to its left. Example: columns 0,1,1,3 with 4 children; at
					// i=1 column 2 is empty, so one view moves to 2.
					for (int i = 0; i < childCount; ++i) {
						View view = this.findViewAtCell(i, false);
						if (view != null) {
							DockbarCellLayout.LayoutParams params =
									(DockbarCellLayout.LayoutParams) view
											.getLayoutParams();
							boolean moved = false;

							for (int next = i + 1; next < childCount; ++next) {
								if (this.getCellView(next) == null) {
									params.column = next;
									moved = true;
									break;
								}
							}

							if (!moved) {
								for (int previous = i - 1; previous >= 0; --previous) {
									if (this.getCellView(previous) == null) {
										params.column = previous;
										break;
									}
								}
							}
						}
					}

					// Returns with longClickedView still set.
					return;
				}
			}

			// The dragged view leaves the dock here when the workspace could not take it as a
			// normal move (drag locked, target not a ScreenViewGroup, or cell-span mode); a drop
			// back onto the dock keeps it.
			if (this.launcher.getWorkspace().isDragLocked()
					|| !(target instanceof ScreenViewGroup)
					|| LauncherApp.isCellSpanMode()) {
				if (!(target instanceof BaseMagicDockbar)) {
					this.removeAndCompact(this.longClickedView);
					this.dragController.notifyDragEnded();
				}

				this.longClickedView = null;
			}

		}
	}

	/**
	 * Closes gaps on the current page: for each empty column the first view found at a higher
	 * column is pulled down and saved through placeItemAt. findViewByCell also counts hidden
	 * views, so a hidden view still holds its column.
	 */
	private void compactCells() {
		DockbarCellLayout layout =
				(DockbarCellLayout) this.getChildAt(this.currentPage);
		int childCount = layout.getChildCount();

		for (int i = 0; i < childCount; ++i) {
			if (this.findViewByCell(i) == null) {
				// The bound lets the search reach column childCount, which a view can hold while a
				// gap exists. Example: 3 children at columns 0,1,3; at i=2 the view at 3 moves to
				// 2.
				for (int next = i + 1; next < childCount + 1; ++next) {
					View view = this.findViewByCell(next);
					if (view != null) {
						DockbarCellLayout.LayoutParams params =
								(DockbarCellLayout.LayoutParams) view
										.getLayoutParams();
						params.column = i;
						this.placeItemAt((ItemInfo) view.getTag(),
								params.column);
						break;
					}
				}
			}
		}

	}

	/**
	 * Skipped while the screen preview is showing.
	 */
	private void prepareWorkspaceForDrag() {
		if (!this.launcher.isInScreenPreview()) {
			this.launcher.getWorkspace().clearDragFeedback();
			this.launcher.getWorkspace().getCurrentCellLayout().onDragEnd();
		}
	}

	/**
	 * Falls back to page 0 if the current page is missing. Gaps are closed before the view is
	 * removed; getCellView only matches VISIBLE children, so an invisible child's column counts as
	 * free.
	 */
	private void removeAndCompact(View removed) {
		DockbarCellLayout layout =
				(DockbarCellLayout) this.getChildAt(this.currentPage);
		if (layout == null) {
			layout = (DockbarCellLayout) this.getChildAt(0);
		}

		int childCount = layout.getChildCount();

		for (int i = 0; i < childCount; ++i) {
			if (this.getCellView(i) == null) {
				for (int next = i + 1; next < childCount + 1; ++next) {
					View view = this.getCellView(next);
					if (view != null) {
						((DockbarCellLayout.LayoutParams) view.getLayoutParams()).column =
								i;
						break;
					}
				}
			}
		}

		layout.removeView(removed);
		int remaining = layout.getChildCount();

		for (int i = 0; i < remaining; ++i) {
			View child = layout.getChildAt(i);
			DockbarCellLayout.LayoutParams params =
					(DockbarCellLayout.LayoutParams) child.getLayoutParams();
			ItemInfo info = (ItemInfo) child.getTag();
			// Stored cellX is a column index in normal mode and a pixel offset in cell-span mode;
			// only changed values are written to the database.
			int cellX = this.cellToPixels(params.column);
			if (cellX != info.cellX) {
				info.cellX = cellX;
				BaseLauncherModel.updateItemInDatabase(this.getContext(), info);
			}
		}

	}

	/**
	 * Appends the item after the last column of the current page and saves it in the dock
	 * (a new item is added to the favorites first).
	 */
	public void addItem(ItemInfo item) {
		// The view is made before any database write, so an unsupported item type leaves nothing
		// behind.
		View view = this.createViewFor(item);
		if (view == null) {
			return;
		}
		// An item with id -1 is inserted with container -101 before it is placed.
		if (item.id == -1) {
			item.container = -101L;
			BaseLauncherModel.addItemToDatabase(this.getContext(), item, false);
		}
		// With compact columns the child count is the first free column; for example 3 children at
		// columns 0 to 2 give column 3.
		int column = ((DockbarCellLayout) this.getChildAt(this.currentPage)).getChildCount();
		this.placeItemAt(item, column);
		this.addDockView(view, this.currentPage, column, true);
	}

	/**
	 * Removes the view, then moves every view to its right one column left and saves each.
	 * Example: removing column 1 from 0,1,2,3 turns 2 into 1 and 3 into 2.
	 */
	public void removeDockView(View view) {
		DockbarCellLayout layout =
				(DockbarCellLayout) this.getChildAt(this.currentPage);
		if (layout == null) {
			layout = (DockbarCellLayout) this.getChildAt(0);
		}

		int removedColumn =
				((DockbarCellLayout.LayoutParams) view.getLayoutParams()).column;
		layout.removeView(view);
		int childCount = layout.getChildCount();

		for (int i = 0; i < childCount; ++i) {
			View child = layout.getChildAt(i);
			DockbarCellLayout.LayoutParams params =
					(DockbarCellLayout.LayoutParams) child.getLayoutParams();
			if (params.column > removedColumn) {
				--params.column;
				ItemInfo info = (ItemInfo) child.getTag();
				info.cellX = this.cellToPixels(params.column);
				BaseLauncherModel.updateItemInDatabase(this.getContext(), info);
			}
		}

	}

	/**
	 * One RemoveMatchingItemsRunnable per page, posted to run later on the UI thread with the page
	 * index.
	 */
	public void removeItemsForPackage(String packageName) {
		int childCount = this.getChildCount();

		for (int i = 0; i < childCount; ++i) {
			DockbarCellLayout layout = (DockbarCellLayout) this.getChildAt(i);
			this.post(new RemoveMatchingItemsRunnable(this, layout, packageName, i));
		}

	}

	/**
	 * Same gap closing as compactCells but for any page; findViewAt only sees VISIBLE children, so
	 * hidden ones count as gaps. Each moved item is saved with container -101 and its new cellX.
	 */
	public void compactPage(int page) {
		int childCount =
				((DockbarCellLayout) this.getChildAt(page)).getChildCount();

		for (int i = 0; i < childCount; ++i) {
			if (this.findViewAt(i, page) == null) {
				for (int next = i + 1; next < childCount + 1; ++next) {
					View view = this.findViewAt(next, page);
					if (view != null) {
						DockbarCellLayout.LayoutParams params =
								(DockbarCellLayout.LayoutParams) view
										.getLayoutParams();
						params.column = i;
						ItemInfo info = (ItemInfo) view.getTag();
						info.cellX = this.cellToPixels(params.column);
						BaseLauncherModel.moveItemInDatabase(this.getContext(), info, -101L);
						break;
					}
				}
			}
		}

	}

	/**
	 * Returns null for item types other than ShortcutInfo and FolderInfo.
	 */
	private View createViewFor(Object item) {
		View view = null;
		if (item instanceof ShortcutInfo) {
			view =
					ItemViewFactory.createShortcutView(this.launcher, (ShortcutInfo) item);
		} else if (item instanceof FolderInfo) {
			view = ItemViewFactory.createFolderView(this.launcher, (FolderInfo) item);
		}

		return view;
	}

	/**
	 * Drags over the dock are ignored while the screen preview shows or the workspace is not
	 * VISIBLE.
	 */
	private boolean isDragBlocked() {
		return this.launcher.isInScreenPreview()
				|| this.launcher.getWorkspace().getVisibility() != View.VISIBLE;
	}

	/**
	 * True when the dock cannot take the item in place: it is neither shortcut nor folder, dock
	 * drops are locked, or the launcher is in edit mode. acceptDrop then rejects with a toast and
	 * onDragOver and onDragExit give no feedback.
	 */
	protected boolean isDirectDrop(DragSource source, Object dragInfo) {
		return !(dragInfo instanceof ShortcutInfo) && !(dragInfo instanceof FolderInfo)
				|| this.dragController.isDockbarDropLocked() || this.launcher.isInEditMode();
	}

	/**
	 * Three paths: a full-dock drop swaps the item under x with the dragged item, a special source
	 * replaces the item under x, and otherwise the item is inserted at the chosen column with the
	 * rest shifted right; a folder under the pointer can take a shortcut instead.
	 */
	@Override
	public void onDrop(DragSource source, int x, int y, int xOffset,
						   int yOffset, DragView dragView, Object dragInfo) {
		if (!this.isDragBlocked()) {
			this.prepareWorkspaceForDrag();
			this.dragView = null;
			int index = 0;
			DockbarCellLayout layout =
					(DockbarCellLayout) this.getChildAt(this.currentPage);
			if (layout != null) {
				int childCount = layout.getChildCount();
				if (this.isFullDockDrop(source)) {
					ItemInfo item = (ItemInfo) dragInfo;
					int cell;
					if (childCount > 0) {
						cell = this.cellIndexAt(x);
						View replaced = this.getCellView(cell);
						if (replaced != null) {
							ItemInfo replacedInfo = (ItemInfo) replaced.getTag();
							// The replaced item takes the dragged item's screen and cells before
							// placeItemAt below overwrites them, so this step must come first.
							replacedInfo.screen = item.screen;
							replacedInfo.cellX = item.cellX;
							replacedInfo.cellY = item.cellY;
							this.launcher.workspace.addInScreen(this.createViewFor(replacedInfo),
									replacedInfo.screen, replacedInfo.cellX, replacedInfo.cellY, 1, 1);
							// The replaced item goes to the workspace with container -100, and its
							// dock view is removed without a relayout pass.
							BaseLauncherModel.moveItemInDatabase(this.getContext(), replacedInfo, -100L);
							layout.removeViewInLayout(replaced);
						}
					} else {
						cell = 0;
					}

					this.addDockView(this.createViewFor(item), this.currentPage, cell, true);
					this.placeItemAt(item, cell);
				} else {
					ItemInfo item = (ItemInfo) dragInfo;
					boolean isFolder = false;
					long folderId = 0L;
					// An item whose container is -1 is copied first; for a folder the original id
					// is kept so persistFolderChildren can move its contents to the copy.
					if (item.container == -1L) {
						item = item.copy();
						item.container = -1L;
						isFolder = item instanceof FolderInfo;
						folderId = item.id;
					}

					if (this.isSpecialSource(source)) {
						if (childCount > 0) {
							index = this.cellIndexAt(x);
							View existing = this.getCellView(index);
							if (existing != null) {
								// A fixed item under the pointer cannot be replaced: its highlight
								// is cleared and a toast is shown instead of dropping.
								if (this.launcher.workspace
										.isFixedItem((ItemInfo) existing.getTag())) {
									View highlighted = this.getCellView(this.highlightIndex);
									if (highlighted != null) {
										highlighted.setBackgroundResource(0);
										highlighted.setBackgroundDrawable((Drawable) null);
									}

									this.highlightIndex = -1;
									Toast.makeText(this.getContext(),
											R.string.spring_add_app_from_drawer_reset,
											0).show();
									return;
								}

								if (existing instanceof FolderIconTextView
										&& this.tryAddToFolder(source, dragView, item, existing)) {
									this.resetDragState(dragView);
									return;
								}

								// The replaced item is deleted from the database, not moved to the
								// workspace, on this path.
								BaseLauncherModel.deleteItemFromDatabase(this.getContext(),
										(ItemInfo) existing.getTag());
								layout.removeViewInLayout(existing);
							}
						}

						this.addDockView(this.createViewFor(item),
								this.currentPage, index, true);
						item.container = -1L;
						this.placeItemAt(item, index);
						if (isFolder) {
							this.persistFolderChildren(item, folderId);
						}
					} else {
						int cell;
						if (childCount != 0) {
							// States 1 and 2 are set by onDragOver when a foreign item has opened
							// an insertion gap, so the slot under x is used; otherwise the column
							// under x is used, or the first empty column if a non-folder holds it.
							if (dragState != 1 && dragState != 2) {
								cell = this.cellIndexAt(x);
								View occupant = this.getCellView(cell);
								if (occupant != null
										&& !(occupant instanceof FolderIconTextView)) {
									for (int i = 0; i < childCount; ++i) {
										if (this.getCellView(i) == null) {
											cell = i;
											break;
										}
									}
								}
							} else {
								int slotCount = childCount + 1;
								// Example: 4 children and a usable width of 400 give 5 slots of
								// 80, so x=170 with no left inset picks slot 2.
								cell = this.slotIndexAt(x);
							}
						} else {
							cell = 0;
						}

						View target = this.getCellView(cell);
						if (!this.tryAddToFolder(source, dragView, dragInfo, target)) {
							if (target != null) {
								for (int i = 0; i < childCount; ++i) {
									DockbarCellLayout.LayoutParams params =
											(DockbarCellLayout.LayoutParams) layout
													.getChildAt(i)
													.getLayoutParams();
									// Opens column cell by shifting it and everything after it
									// right. Example: cell 1 with columns 0,1,2 becomes 0,2,3.
									if (params.column >= cell) {
										++params.column;
									}
								}
							}

							// A view left over from replace mode is removed from the layout so it
							// no longer holds a column.
							if (this.pendingView != null) {
								layout.removeViewInLayout(this.pendingView);
								this.pendingView = null;
								this.placeholderView = null;
							}

							// A drag from the dock reuses its own view, so only that view's column
							// changes and no new view is made below.
							if (source instanceof BaseMagicDockbar) {
								((DockbarCellLayout.LayoutParams) dragView
										.getContentView().getLayoutParams()).column = cell;
							}

							int newCount = layout.getChildCount();

							// Writes every changed column back to the database before the dropped
							// item itself is placed.
							for (int i = 0; i < newCount; ++i) {
								View child = layout.getChildAt(i);
								DockbarCellLayout.LayoutParams params =
										(DockbarCellLayout.LayoutParams) child
												.getLayoutParams();
								ItemInfo info = (ItemInfo) child.getTag();
								int cellX = this.cellToPixels(params.column);
								if (cellX != info.cellX) {
									info.cellX = cellX;
									BaseLauncherModel.updateItemInDatabase(this.getContext(), info);
								}
							}

							if (!(source instanceof BaseMagicDockbar)) {
								View view = this.createViewFor(item);
								if (view != null) {
									this.addDockView(view, this.currentPage, cell, true);
								}
							}

							this.placeItemAt(item, cell);
							if (isFolder) {
								this.persistFolderChildren(item, folderId);
							}

							this.resetDragState(dragView);
							return;
						}

						this.resetDragState(dragView);
					}
				}
			}
		}

	}

	/**
	 * Calls the onFolderUpdated hook, then points each content item at the folder's id and sets
	 * its screen to its position (3 contents get screens 0, 1, 2), saving all in one batch.
	 */
	private void persistFolderChildren(ItemInfo item, long folderId) {
		FolderInfo folder = (FolderInfo) item;
		this.onFolderUpdated(folder, folderId);
		ArrayList children = new ArrayList();

		for (int i = 0; i < folder.contents.size(); ++i) {
			ShortcutInfo child = folder.contents.get(i);
			child.container = item.id;
			child.screen = i;
			children.add(child);
		}

		BaseLauncherModel.updateItemsInDatabase(this.launcher, children);
	}

	/**
	 * Adds a non-fixed shortcut to a folder icon that accepts it and returns true; otherwise
	 * leaves everything unchanged and returns false.
	 */
	private boolean tryAddToFolder(DragSource source, DragView dragView, Object dragInfo,
								   View target) {
		boolean added = false;
		if (!this.launcher.workspace.isFixedItem((ItemInfo) dragInfo)
				&& target instanceof FolderIconTextView
				&& dragInfo instanceof ShortcutInfo) {
			FolderIconTextView folderView = (FolderIconTextView) target;
			if (folderView.canAcceptDrop(dragInfo)) {
				// This is the framework DragListener, not the launcher.drag one this class
				// implements.
				if (target instanceof com.nd.hilauncherdev.framework.DragListener) {
					((com.nd.hilauncherdev.framework.DragListener) target).onDragStart(dragView);
				}

				// The dragged content view is detached from its parent unless the controller keeps
				// the source view.
				if (!this.dragController.keepsSourceView(source)) {
					((ViewGroup) dragView.getContentView().getParent())
							.removeView(dragView.getContentView());
				}

				folderView.addItem((ShortcutInfo) dragInfo);
				this.onItemAddedToFolder(folderView);
				added = true;
			}
		}

		return added;
	}

	/**
	 * Always places the item on currentPage, row 0, span 1x1, then saves it with container -101.
	 * In cell-span mode cellX becomes a pixel offset and the spans come from
	 * DockbarCellLayoutConfig; for example column 2 with cell width 80 gives cellX 160.
	 */
	void placeItemAt(ItemInfo item, int column) {
		item.screen = this.currentPage;
		item.cellX = column;
		item.cellY = 0;
		item.spanX = 1;
		item.spanY = 1;
		if (LauncherApp.isCellSpanMode()) {
			int[] span = DockbarCellLayoutConfig.getCellSpan(1, 1);
			item.cellX = this.cellWidth() * column;
			item.cellY = 0;
			item.spanX = span[0];
			item.spanY = span[1];
		}

		BaseLauncherModel.moveItemInDatabase(this.getContext(), item, -101L);
	}

	/**
	 * Posts one UpdateItemsRunnable per page; does nothing if the list or the app cache is null.
	 */
	public void updateItems(List items) {
		if (items != null && this.appCache != null) {
			int childCount = this.getChildCount();

			for (int i = 0; i < childCount; ++i) {
				DockbarCellLayout layout = (DockbarCellLayout) this.getChildAt(i);
				this.post(new UpdateItemsRunnable(this, layout, items));
			}

		}
	}

	/**
	 * Left empty; all feedback starts in onDragOver.
	 */
	@Override
	public void onDragEnter(DragSource source, int x, int y, int xOffset,
							int yOffset, DragView dragView, Object dragInfo) {
	}

	/**
	 * Gives live feedback: folder hover, reorder animations for dock items, an insertion gap for
	 * foreign items on a non-full page, or, in replaceMode, moving the item under the pointer out
	 * toward the workspace.
	 */
	@Override
	public void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset,
					   DragView dragView, Object dragInfo) {
		if (!this.isDragBlocked()) {
			this.prepareWorkspaceForDrag();
			this.setSuspended(false);
			if (!(source instanceof BaseMagicDockbar)) {
				this.dragView = dragView;
			}

			// handleHoverOverCell consumes special sources and full-dock drops, so replaceMode
			// below is only reached when WorkspaceDragController.replaceDisabled is set.
			if (!this.isDirectDrop(source, dragInfo)
					&& !this.handleHoverOverCell(source, x, dragView, dragInfo)) {
				ScreenViewGroup workspace = this.launcher.workspace;
				CellLayout cellLayout = workspace.getCurrentCellLayout();
				boolean replaceMode =
						!(source instanceof BaseMagicDockbar)
								&& ((ViewGroup) this
								.getChildAt(this.currentPage)).getChildCount() == maxCellsPerPage
								&& !this.layoutPending && !cellLayout.hasDragTarget()
								&& !cellLayout.isDragInProgress()
								&& !cellLayout.isDragInProgress();
				// Folder hover feedback takes precedence over reordering unless replaceMode
				// applies.
				if (!this.checkFolderHover(x, dragView, dragInfo) || replaceMode) {
					if (source instanceof BaseMagicDockbar) {
						if (!this.layoutEvent.isPending() && !this.isDropPending
								&& this.folderHoverState != 1) {
							int cell = this.cellIndexAt(x);
							DockbarCellLayout layout =
									(DockbarCellLayout) this.getChildAt(this.currentPage);
							// State 3 means the dock item had left the dock; re-entering schedules
							// animator mode 4 at the column under x.
							if (dragState == 3) {
								CellLayoutAnimator animator = new CellLayoutAnimator(this, 4, layout,
										cell, -1);
								this.layoutEvent.setTask(animator);
								this.layoutEvent.schedule(200L);
								this.highlightIndex = cell;
								dragState = 4;
							} else if (this.getCellView(cell) != null
									&& (this.highlightIndex != cell
									|| dragState != 0 && dragState != 4)) {
								// The dragged view's column is the vacated one, but in states 0
								// and 4 the last highlighted column is; if that column is taken,
								// the first empty column is used instead.
								int from = ((DockbarCellLayout.LayoutParams) dragView
										.getContentView().getLayoutParams()).column;
								if (dragState != -1 || cell != from) {
									if (dragState == 0 || dragState == 4) {
										from = this.highlightIndex;
									}

									int vacant = this.getCellView(from) != null
											? this.findFreeSlot(dragView) : from;
									CellLayoutAnimator animator =
											new CellLayoutAnimator(this, 0, layout, cell,
													vacant);
									this.layoutEvent.setTask(animator);
									this.layoutEvent.schedule(200L);
									this.highlightIndex = cell;
									dragState = 0;
								}
							}
						}
					} else {
						this.needsRefresh = true;
						if (replaceMode) {
							View view = this.getCellView(this.cellIndexAt(x));
							if (view != null) {
								// The target screen is fixed once per drag: the dragged workspace
								// item's screen, or the current screen when an origin cell exists.
								if (this.targetScreen < 0) {
									if (source instanceof ScreenViewGroup) {
										this.targetScreen =
												((ItemInfo) dragView.getContentView().getTag()).screen;
									} else if (this.getOriginCell() != null) {
										this.targetScreen = workspace.getCurrentScreen();
									}
								}

								if (source instanceof ScreenViewGroup) {
									// Recomputed when the remembered cell has since been filled,
									// using the dragged view's cell and on-screen position.
									if (this.targetCellX < 0
											|| cellLayout.getChildAtCell(this.targetCellX,
											this.targetCellY) != null) {
										View sourceView = dragView.getContentView();
										CellLayout.LayoutParams params =
												(CellLayout.LayoutParams) sourceView.getLayoutParams();
										this.targetCellX = params.cellX;
										this.targetCellY = params.cellY;
										this.targetPosition = new int[2];
										sourceView.getLocationOnScreen(this.targetPosition);
									}
								} else if (this.targetCellX < 0) {
									int[] origin = this.getOriginCell();
									if (origin != null) {
										this.targetCellX = origin[0];
										this.targetCellY = origin[1];
										// Pixel position of the origin cell. Example: origin
										// (2,1), cell 100x120, gaps 10 and 20, layout top 50 gives
										// (220, 190).
										this.targetPosition =
												new int[]{
														this.targetCellX * (cellLayout.getCellWidth() + cellLayout.getCellGapX()),
														this.targetCellY * (cellLayout.getCellHeight() + cellLayout.getCellGapY())
																+ workspace.getCellLayoutTop()};
									}
								}

								if (this.targetPosition != null) {
									int[] position = new int[]{this.targetPosition[0],
											this.targetPosition[1]};
									if (this.targetPosition != null
											&& this.targetScreen != workspace.getCurrentScreen()) {
										if (source instanceof ScreenViewGroup) {
											int left = this.targetPosition[0];
											position[0] = (this.targetScreen - workspace.getCurrentScreen())
													* this.getWidth() + left;
										} else {
											int[] origin = this.getOriginCell();
											if (origin != null) {
												this.targetScreen = workspace.getCurrentScreen();
												this.targetCellX = origin[0];
												this.targetCellY = origin[1];
												position = new int[2];
												position[0] = this.targetCellX
														* (cellLayout.getCellWidth() + cellLayout.getCellGapX());
												position[1] = workspace.getCellLayoutTop()
														+ (cellLayout.getCellGapY() + cellLayout.getCellHeight())
														* this.targetCellY;
												this.targetPosition[0] = position[0];
												this.targetPosition[1] = position[1];
											} else {
												position = null;
												this.targetPosition = null;
											}
										}
									}

									if (this.targetScreen >= 0
											&& this.targetCellX >= 0
											&& position != null) {
										// Only one dock item moves out at a time; if another is
										// already pending, settlePendingView must finish it before
										// the new one starts. Folders that would take the shortcut
										// stay put.
										if (this.pendingView == null
												&& !this.isFolderDropTarget(view, dragInfo)) {
											this.pendingView = view;
											this.animateIntoSlot(this.pendingView,
													position[0], position[1]);
										} else if (this.placeholderView != null
												&& this.settlePendingView()
												&& !this.isFolderDropTarget(view, dragInfo)) {
											this.pendingView = view;
											this.animateIntoSlot(this.pendingView,
													position[0], position[1]);
										}
									}
								}
							}
						} else if (((ViewGroup) this.getChildAt(this.currentPage)).getChildCount() < maxCellsPerPage
								&& !this.layoutEvent.isPending() && !this.isDropPending
								&& this.folderHoverState != 1) {
							DockbarCellLayout layout =
									(DockbarCellLayout) this.getChildAt(this.currentPage);
							int slot = this.slotIndexAt(x);
							// State -1 or 5 means the gap is not open yet: mode 1 opens it at the
							// slot and remembers that slot; otherwise mode 2 moves the open gap
							// from the previous slot.
							if (dragState != -1 && dragState != 5) {
								if (this.highlightIndex != slot
										|| dragState != 2 && dragState != 1) {
									int previous = this.highlightIndex;
									this.highlightIndex = slot;
									dragState = 2;
									CellLayoutAnimator animator = new CellLayoutAnimator(
											this, 2, layout, slot, previous);
									this.layoutEvent.setTask(animator);
									this.layoutEvent.schedule(200L);
								}
							} else if (this.highlightIndex != slot || dragState != 1) {
								this.savedIndex = slot;
								this.highlightIndex = slot;
								dragState = 1;
								CellLayoutAnimator animator = new CellLayoutAnimator(
										this, 1, layout, slot, -1);
								this.layoutEvent.setTask(animator);
								this.layoutEvent.schedule(200L);
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Replacement feedback for special or full-dock drops: the replaceable item under x gets the
	 * highlight background and the previously highlighted one is cleared. Returns false only when
	 * neither case applies, which lets onDragOver take its normal paths.
	 */
	private boolean handleHoverOverCell(DragSource source, int x,
										DragView dragView, Object dragInfo) {
		boolean handled;
		if (!this.isSpecialSource(source) && !this.isFullDockDrop(source)) {
			handled = false;
		} else {
			int cell = this.cellIndexAt(x);
			View view = this.getCellView(cell);
			// Only non-fixed plain dock cells, or folders when a folder is dragged, get the
			// replace highlight; a folder that could take the item gets folder hover instead.
			if (view != null
					&& !this.launcher.workspace.isFixedItem((ItemInfo) view.getTag())
					&& (view instanceof DockbarCell || view instanceof FolderIconTextView
					&& dragView.getContentView() instanceof FolderIconTextView)) {
				view.setBackgroundResource(0);
				view.setBackgroundDrawable(this.highlightBackground);
			} else if (view instanceof FolderIconTextView) {
				this.checkFolderHover(x, dragView, dragInfo);
			}

			if (this.highlightIndex != cell) {
				View previous = this.getCellView(this.highlightIndex);
				if (previous != null) {
					previous.setBackgroundResource(0);
					previous.setBackgroundDrawable((Drawable) null);
				}

				// Leaving a hovered folder ends its drag feedback.
				if (previous instanceof FolderIconTextView
						&& this.folderHoverState == 1) {
					((FolderIconTextView) previous).onDragEnd(dragView);
					this.folderHoverState = 0;
				}

				this.highlightIndex = cell;
			}

			handled = true;
		}

		return handled;
	}

	/**
	 * Tracks whether the dragged shortcut is close enough to a folder under x. Returns true when
	 * hover state changed or is held, false when no folder is hovered.
	 */
	private boolean checkFolderHover(int x, DragView dragView, Object dragInfo) {
		View view = this.getCellView(this.cellIndexAt(x));
		if (view != null && !this.layoutPending) {
			DockbarCellLayout.LayoutParams params =
					(DockbarCellLayout.LayoutParams) view.getLayoutParams();
			if (dragInfo instanceof ShortcutInfo
					&& view instanceof FolderIconTextView
					&& !this.launcher.workspace.isFixedItem((ItemInfo) dragInfo)
					&& !params.skipLayout) {
				int[] dragLocation = dragView.getCenter();
				int[] center = new int[2];
				view.getLocationOnScreen(center);
				center[0] += view.getWidth() / 2;
				center[1] += view.getHeight() / 2;
				double dx = Math.pow(dragLocation[0] - center[0], 2.0D);
				float distance =
						(float) Math.sqrt(Math.pow(dragLocation[1] - center[1], 2.0D) + dx);
				if (((ViewGroup) this.getChildAt(this.currentPage)).getChildCount() == 0) {
					return false;
				}

				// Hover starts below half an icon size from the folder's centre. Example: icon 96
				// gives 48; an offset of (30, 40) is 50 away, so no hover.
				float threshold = 0.5F * ScreenMetrics.getIconSize(this.getContext());
				if (this.folderHoverState != 1 && distance < threshold) {
					((FolderIconTextView) view).onDragMove(dragView);
					this.folderHoverState = 1;
					this.folderHoverView = view;
					return true;
				}

				if (this.folderHoverState == 1
						&& distance >= threshold
						&& this.folderHoverView != null) {
					((FolderIconTextView) this.folderHoverView).onDragEnd(dragView);
					this.folderHoverState = 0;
					this.folderHoverView = view;
					return true;
				}
			}

			// Moving to another view ends hover on the previous folder.
			if (this.folderHoverState == 1 && this.folderHoverView != null
					&& view != this.folderHoverView) {
				((FolderIconTextView) this.folderHoverView).onDragEnd(dragView);
				this.folderHoverState = 0;
				this.folderHoverView = view;
				return true;
			}
		} else if (this.folderHoverState == 1 && this.folderHoverView != null) {
			((FolderIconTextView) this.folderHoverView).onDragEnd(dragView);
			this.folderHoverState = 0;
			this.folderHoverView = view;
			return true;
		}

		return this.folderHoverState == 1;
	}

	private boolean isFolderDropTarget(View view, Object dragInfo) {
		return view instanceof FolderIconTextView
				&& dragInfo instanceof ShortcutInfo
				&& !this.launcher.workspace.isFixedItem((ItemInfo) dragInfo);
	}

	/**
	 * First column with no VISIBLE view on the current page, or the dragged view's own column if
	 * none is empty.
	 */
	private int findFreeSlot(DragView dragView) {
		int childCount = ((ViewGroup) this.getChildAt(this.currentPage)).getChildCount();

		for (int i = 0; i < childCount; ++i) {
			if (this.getCellView(i) == null) {
				return i;
			}
		}

		return
				((DockbarCellLayout.LayoutParams) dragView.getContentView().getLayoutParams()).column;
	}

	/**
	 * Maps x to an insertion slot among childCount + 1 equal slots; x outside every slot, as
	 * inside the insets, returns 0.
	 */
	private int slotIndexAt(int x) {
		ViewGroup layout = (ViewGroup) this.getChildAt(this.currentPage);
		int slotCount = layout.getChildCount();
		if (slotCount == 0) {
			return 0;
		} else {
			// one extra slot for the item being inserted
			++slotCount;
			int slotWidth = this.usableWidth(layout) / slotCount;

			for (int i = 0; i < slotCount; ++i) {
				if (x >= slotWidth * i
						+ DockbarCellLayoutConfig.getInsetLeft()
						&& x <= (i + 1) * slotWidth
						+ DockbarCellLayoutConfig.getInsetLeft()) {
					return i;
				}
			}

			return 0;
		}
	}

	/**
	 * Maps x to one of childCount equal cells after the left inset. Example: 4 children, usable
	 * width 400, inset 20 give cells 100 wide, so x=250 is cell 2. Both ends are inclusive, so a
	 * boundary x goes to the lower index; outside all cells gives 0.
	 */
	private int cellIndexAt(int x) {
		ViewGroup layout = (ViewGroup) this.getChildAt(this.currentPage);
		int childCount = layout.getChildCount();
		if (childCount == 0) {
			return 0;
		} else {
			int cellWidth = this.usableWidth(layout) / childCount;

			for (int i = 0; i < childCount; ++i) {
				if (x >= cellWidth * i
						+ DockbarCellLayoutConfig.getInsetLeft()
						&& x <= (i + 1) * cellWidth
						+ DockbarCellLayoutConfig.getInsetLeft()) {
					return i;
				}
			}

			return 0;
		}
	}

	/**
	 * Width of one existing cell, or the full usable width on an empty page.
	 */
	private int slotWidth() {
		ViewGroup layout = (ViewGroup) this.getChildAt(this.currentPage);
		int childCount = layout.getChildCount();
		return childCount == 0 ? this.usableWidth(layout)
				: this.usableWidth(layout) / childCount;
	}

	public int cellToPixels(int column) {
		return LauncherApp.isCellSpanMode() ? column * this.cellWidth() : column;
	}

	private int cellWidth() {
		return DockbarCellLayoutConfig.getCellWidth();
	}

	private int cellHeight() {
		return DockbarCellLayoutConfig.getCellHeight();
	}

	public View getCellView(int column) {
		return this.findViewAt(column, this.currentPage);
	}

	/**
	 * Returns the first VISIBLE child in the given page whose column matches, or null; hidden
	 * children are skipped.
	 */
	public View findViewAt(int column, int page) {
		DockbarCellLayout layout =
				(DockbarCellLayout) this.getChildAt(page);
		if (layout != null) {
			for (int i = 0; i < layout.getChildCount(); ++i) {
				View child = layout.getChildAt(i);
				if (child.getVisibility() == 0 && ((DockbarCellLayout.LayoutParams) child
						.getLayoutParams()).column == column) {
					return child;
				}
			}
		}

		return null;
	}

	/**
	 * Unlike getCellView, this matches hidden children too.
	 */
	public View findViewByCell(int column) {
		DockbarCellLayout layout =
				(DockbarCellLayout) this.getChildAt(this.currentPage);
		if (layout != null) {
			for (int i = 0; i < layout.getChildCount(); ++i) {
				View child = layout.getChildAt(i);
				if (((DockbarCellLayout.LayoutParams) child.getLayoutParams()).column == column) {
					return child;
				}
			}
		}

		return null;
	}

	/**
	 * Every child visited is made VISIBLE as a side effect, including those before the match.
	 */
	public View findViewExcluding(int column, View excluded) {
		DockbarCellLayout layout =
				(DockbarCellLayout) this.getChildAt(this.currentPage);

		for (int i = 0; i < layout.getChildCount(); ++i) {
			View child = layout.getChildAt(i);
			child.setVisibility(View.VISIBLE);
			if (excluded == null || child != excluded) {
				DockbarCellLayout.LayoutParams params =
						(DockbarCellLayout.LayoutParams) child.getLayoutParams();
				if (params.column == column) {
					return child;
				}
			}
		}

		return null;
	}

	/**
	 * With visibleOnly false all children are compared; hidden matches still count toward the two
	 * needed but only a VISIBLE one is returned.
	 */
	public View findViewAtCell(int column, boolean visibleOnly) {
		DockbarCellLayout layout =
				(DockbarCellLayout) this.getChildAt(this.currentPage);
		ArrayList matches = new ArrayList();

		for (int i = 0; i < layout.getChildCount(); ++i) {
			View child = layout.getChildAt(i);
			if (!visibleOnly || child.getVisibility() == 0) {
				if (((DockbarCellLayout.LayoutParams) child
						.getLayoutParams()).column == column) {
					matches.add(child);
				}

				// only report a cell that is shared by more than one view
				if (matches.size() >= 2) {
					Iterator iterator = matches.iterator();

					do {
						if (!iterator.hasNext()) {
							break;
						}

						View match = (View) iterator.next();
						if (match.getVisibility() == 0) {
							return match;
						}
					} while (true);
				}
			}
		}

		return null;
	}

	/**
	 * In cell-span mode the column becomes a pixel offset and the span is the pixel cell size;
	 * otherwise the span is 1x1.
	 */
	public void addDockView(View view, int page, int column, boolean animate) {
		if (!LauncherApp.isCellSpanMode()) {
			this.addDockView(view, page, column, 0, 1, 1, animate);
		} else {
			this.addDockView(view, page, column * this.cellWidth(), 0,
					this.cellWidth(), this.cellHeight(), animate);
		}
	}

	/**
	 * A page outside the range is logged and the view is not added. Added views become drop
	 * targets if they listen for drags, and long clicks on them start dock drags.
	 */
	public void addDockView(View view, int page, int cellX, int cellY, int spanX,
							int spanY, boolean animate) {
		if (page >= 0 && page < this.getChildCount()) {
			((DockbarCellLayout) this.getChildAt(page))
					.addCellView(view, cellX, cellY, spanX, spanY);
			if (view instanceof DragListener) {
				this.dragController.addDropTarget((DragListener) view);
			}

			view.setOnLongClickListener(this);
			if (animate) {
				Animation animation =
						AnimationUtils.loadAnimation(this.getContext(),
								R.anim.workspace_app_enter);
				view.startAnimation(animation);
			}

		} else {
			Log.e("com.nd.hilauncherdev",
					"dockbar: The page must be >= 0 and < " + this
							.getChildCount() + " (was " + page
							+ "); skipping child");
		}
	}

	/**
	 * Undoes drag feedback when the pointer leaves, unless suspended: ends folder hover, cancels
	 * or reverses reorder animations, and settles or cancels a replace-mode move.
	 */
	@Override
	public void onDragExit(DragSource source, int x, int y, int xOffset,
						   int yOffset, DragView dragView, Object dragInfo) {
		if (!this.isDirectDrop(source, dragInfo)) {
			if (!this.isSuspended()) {
				if (this.folderHoverState == 1
						&& this.folderHoverView != null
						&& this.folderHoverView instanceof FolderIconTextView) {
					((FolderIconTextView) this.folderHoverView)
							.onDragEnd(dragView);
					this.folderHoverState = 0;
					this.folderHoverView = null;
				}

				if (!this.isSpecialSource(source) && !this.isFullDockDrop(source)) {
					if (!(source instanceof BaseMagicDockbar)) {
						this.needsRefresh = true;
					}

					DockbarCellLayout layout =
							(DockbarCellLayout) this.getChildAt(this.currentPage);
					if (!(source instanceof BaseMagicDockbar)
							&& layout.getChildCount() == maxCellsPerPage) {
						// A replace animation still running is cancelled and its dock item shown
						// again; otherwise a finished move is settled.
						if (this.layoutPending) {
							if (this.dragLayer != null) {
								this.needsRelayout = true;
								this.dragLayer.clearAnimation();
								this.targetCellX = -1;
								this.layoutPending = false;
							}

							if (this.pendingView != null) {
								this.pendingView.setVisibility(View.VISIBLE);
							}

							this.pendingView = null;
							this.highlightIndex = -1;
						} else {
							this.settlePendingView();
						}

						return;
					}

					// A scheduled animation that has not run yet is cancelled and the layout
					// snapped; state 3 marks a dock item outside, 5 a foreign item outside.
					if (this.layoutEvent.isPending()) {
						if (dragState == 1 || dragState == 2
								|| dragState == 0 || dragState == 4) {
							this.endDragLayout();
							if (source instanceof BaseMagicDockbar) {
								dragState = 3;
							} else {
								dragState = 5;
							}
						}
					} else {
						CellLayoutAnimator animator;
						if (source instanceof BaseMagicDockbar) {
							int cell = this.cellIndexAt(x);
							// Before any animation the dragged view's own column is used.
							if (dragState == -1) {
								cell =
										((DockbarCellLayout.LayoutParams) dragView
												.getContentView().getLayoutParams()).column;
							}

							if (dragState == 3) {
								return;
							}

							animator = new CellLayoutAnimator(this, 3, layout,
									cell, cell);
							this.layoutEvent.setTask(animator);
							this.layoutEvent.schedule(20L);
							dragState = 3;
						} else {
							int slot = this.slotIndexAt(x);
							if (slot == this.highlightIndex
									&& dragState == 5) {
								return;
							}

							// In state 1 the gap was opened at savedIndex, so it is closed there.
							if (dragState == 1) {
								slot = this.savedIndex;
							}

							animator = new CellLayoutAnimator(this, 5, layout,
									slot, slot);
							this.layoutEvent.setTask(animator);
							this.layoutEvent.schedule(20L);
							dragState = 5;
						}
					}

					// Special sources and full-dock drops only had a highlight background to
					// clear.
					this.highlightIndex = -1;
				} else {
					View highlighted = this.getCellView(this.highlightIndex);
					if (highlighted != null) {
						highlighted.setBackgroundResource(0);
						highlighted.setBackgroundDrawable((Drawable) null);
						this.highlightIndex = -1;
					}
				}

			}
		}
	}

	/**
	 * Accepted by default. Full-dock drops and shortcuts over a folder that can take them are
	 * accepted; on a full page the drop is rejected with a toast unless some child is not VISIBLE.
	 */
	@Override
	public boolean acceptDrop(DragSource source, int x, int y, int xOffset,
							  int yOffset, DragView dragView, Object dragInfo) {
		boolean accept = true;
		if (this.isDragBlocked()) {
			accept = false;
		} else if (this.isDirectDrop(source, dragInfo)) {
			this.prepareWorkspaceForDrag();
			Toast.makeText(this.getContext(), R.string.dockbar_allow, Toast.LENGTH_SHORT).show();
			accept = false;
		} else if (!this.isFullDockDrop(source)
				&& (!(dragInfo instanceof ShortcutInfo)
				|| this.launcher.workspace.isFixedItem((ItemInfo) dragInfo)
				|| !(this.getCellView(this.cellIndexAt(x)) instanceof FolderIconTextView))) {
			DockbarCellLayout layout =
					(DockbarCellLayout) this.getChildAt(this.currentPage);
			int childCount = layout.getChildCount();
			// For special sources the full-page check only applies when the controller does not
			// keep the source view and there is no origin cell.
			if ((!this.isSpecialSource(source)
					|| !this.dragController.keepsSourceView(source) && this.getOriginCell() == null)
					&& childCount == maxCellsPerPage) {
				boolean hasHiddenChild = false;

				for (int i = 0; i < childCount; ++i) {
					if (layout.getChildAt(i).getVisibility() != 0) {
						hasHiddenChild = true;
					}
				}

				if (!hasHiddenChild) {
					this.prepareWorkspaceForDrag();
					Toast.makeText(
							this.getContext(),
							R.string.spring_add_app_from_drawer_reset, 0)
							.show();
					accept = false;
				}

				return accept;
			}
		}

		return accept;
	}

	/**
	 * Remembers the view for setHighlighted and starts the drag with this dock as source;
	 * returning true consumes the long click.
	 */
	@Override
	public boolean onLongClick(View view) {
		this.longClickedView = view;
		this.dragController.startDrag(view, this);
		return true;
	}

	@Override
	public int getTargetIndex() {
		// Returns 1 while the dock is not VISIBLE and 0 otherwise.
		return this.getVisibility() != View.VISIBLE ? 1 : 0;
	}

	public void setLauncher(BaseLauncher launcher) {
		this.launcher = launcher;
	}

	/**
	 * Only acts when the dock switch setting is on and the dock is not yet VISIBLE; the animated
	 * path hands the end of the animation to DockbarShowListener.
	 */
	public void showDockbar(boolean animate) {
		if (SettingsPreference.getInstance().isDockSwitch()
				&& this.getVisibility() != View.VISIBLE) {
			if (animate) {
				Animation animation =
						AnimationUtils.loadAnimation(this.getContext(),
								R.anim.push_bottom_in);
				animation.setAnimationListener(new DockbarShowListener(this));
				this.startAnimation(animation);
			} else {
				this.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Only acts while VISIBLE; the animated path hands the end of the animation to
	 * DockbarHideListener.
	 */
	public void hideDockbar(boolean animate) {
		if (this.getVisibility() == View.VISIBLE) {
			if (animate) {
				Animation animation =
						AnimationUtils.loadAnimation(this.getContext(),
								R.anim.push_bottom_out);
				animation.setAnimationListener(new DockbarHideListener(this));
				this.startAnimation(animation);
			} else {
				this.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * VISIBLE requests are ignored while the dock switch setting is off; hiding always goes
	 * through.
	 */
	@Override
	public void setVisibility(int visibility) {
		if (SettingsPreference.getInstance().isDockSwitch()
				|| visibility != View.VISIBLE) {
			super.setVisibility(visibility);
		}
	}

	/**
	 * Hook called after tryAddToFolder has added a shortcut to a folder.
	 */
	protected void onItemAddedToFolder(FolderIconTextView folderView) {
	}

	/**
	 * Hook called by persistFolderChildren before the folder's contents are saved.
	 */
	protected void onFolderUpdated(FolderInfo folder, long folderId) {
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Draw tracing only runs when the view is attached, shown and the launcher's trace flag is
		// on.
		if (ViewUtils.isAttached(this) && ViewUtils.isShownOnScreen(this)
				&& LauncherApp.traceDrawEnabled) {
			ViewUtils.traceDraw(this);
		}

	}

	/**
	 * Whether the dock sits at the bottom edge (the launcher adds the bottom gap then).
	 */
	public boolean isBottom() {
		return this.atBottom;
	}

	public void setBottom(boolean bottom) {
		this.atBottom = bottom;
	}

	/**
	 * The padding lives in static DockbarCellLayoutConfig, so every page is refreshed.
	 */
	public void setDockTopPadding(int padding) {
		DockbarCellLayoutConfig.setTopPadding(padding);
		this.refreshCells();
	}

	public void refreshCells() {
		int childCount = this.getChildCount();

		for (int i = 0; i < childCount; ++i) {
			DockbarCellLayout layout =
					(DockbarCellLayout) this.getChildAt(i);
			layout.refreshCellPositions();
			layout.requestLayout();
		}

	}

	public boolean isDockEnabled() {
		return this.dockEnabled;
	}

	public void setDockEnabled(boolean enabled) {
		this.dockEnabled = enabled;
	}

	/**
	 * While true, onDragExit does nothing; onDragOver and resetDragState clear it.
	 */
	public boolean isSuspended() {
		return this.suspended;
	}

	public boolean computeDockEnabled() {
		return false;
	}

	public void setSuspended(boolean suspended) {
		this.suspended = suspended;
	}

	/**
	 * Returns null here, which turns off the origin-cell paths in onDragOver and acceptDrop unless
	 * overridden.
	 */
	public int[] getOriginCell() {
		return null;
	}

	/**
	 * Completes a pending replace-mode move at once: the dock item becomes visible, the
	 * placeholder is removed, the item is saved at its column and re-added to the page on
	 * info.screen, and a rearrange is scheduled. Then any folder hover ends and, with a foreign
	 * drag on a full page, every highlight is cleared.
	 */
	public void finishPendingDrop() {
		if (this.pendingView != null && this.placeholderView != null) {
			View placeholder = this.placeholderView;
			View pending = this.pendingView;
			pending.setVisibility(View.VISIBLE);
			placeholder.setVisibility(View.INVISIBLE);
			if (placeholder.getParent() != null) {
				((ViewGroup) placeholder.getParent()).removeView(placeholder);
			}

			DockbarCellLayout.LayoutParams params =
					(DockbarCellLayout.LayoutParams) pending.getLayoutParams();
			ItemInfo info = (ItemInfo) pending.getTag();
			this.placeItemAt(info, params.column);
			this.placeholderView = null;
			this.pendingView = null;
			DockbarCellLayout layout =
					(DockbarCellLayout) this.getChildAt(info.screen);
			if (pending.getParent() != null) {
				((ViewGroup) pending.getParent()).removeView(pending);
			}

			// placeItemAt has just set info.screen to currentPage, so the view returns to the
			// current page.
			layout.addView(pending);
			this.needsRefresh = true;
			this.scheduleRearrange();
		}

		if (this.folderHoverState == 1
				&& this.folderHoverView != null
				&& this.folderHoverView instanceof FolderIconTextView) {
			((FolderIconTextView) this.folderHoverView).onDragEnd((DragView) null);
			this.folderHoverState = 0;
			this.folderHoverView = null;
		}

		if (this.dragView != null) {
			DockbarCellLayout layout =
					(DockbarCellLayout) this.getChildAt(this.currentPage);
			if (layout.getChildCount() == maxCellsPerPage) {
				for (int i = 0; i < layout.getChildCount(); ++i) {
					layout.getChildAt(i).setBackgroundResource(0);
					layout.getChildAt(i).setBackgroundDrawable((Drawable) null);
				}
			}
		}
	}

	/**
	 * Finishes a pending move at once when the last drop target is the preview workspace, or when
	 * the placeholder sits at a screen-aligned x at the cell layout top with a non-zero cell.
	 * Otherwise the placeholder animates back over the dock item for 150 ms. Returns false with
	 * nothing pending.
	 */
	private boolean settlePendingView() {
		if (this.pendingView != null && this.placeholderView != null) {
			int[] location = new int[2];
			View placeholder = this.placeholderView;
			View pending = this.pendingView;
			placeholder.getLocationOnScreen(location);
			CellLayout cellLayout = this.launcher.workspace.getCurrentCellLayout();
			if (this.launcher.getDragController().getLastDropTarget() instanceof PreviewWorkspace
					|| location[0] % this.getWidth() == 0
					&& location[1] == this.launcher.workspace.getCellLayoutTop()
					&& (((ItemInfo) placeholder.getTag()).cellX != 0 || ((ItemInfo) placeholder
					.getTag()).cellY != 0)) {
				pending.setVisibility(View.VISIBLE);
				placeholder.setVisibility(View.INVISIBLE);
				if (placeholder.getParent() != null) {
					((ViewGroup) placeholder.getParent()).removeView(placeholder);
				}

				DockbarCellLayout.LayoutParams params =
						(DockbarCellLayout.LayoutParams) pending.getLayoutParams();
				this.placeItemAt((ItemInfo) pending.getTag(), params.column);
				this.placeholderView = null;
				this.pendingView = null;
				return true;
			} else {
				DragLayerView layerView = new DragLayerView(this.getContext());
				layerView.setDragLayer(this.launcher.getDragLayer());
				layerView.setContentView(placeholder);
				int[] from = new int[2];
				placeholder.getLocationOnScreen(from);
				int[] to = new int[2];
				pending.getLocationOnScreen(to);
				// A placeholder at x 0 with a non-zero cellX is not animated: the highlight is
				// dropped and false returned.
				if (from[0] == 0
						&& ((CellLayout.LayoutParams) placeholder.getLayoutParams()).cellX != 0) {
					this.highlightIndex = -1;
					return false;
				} else {
					this.layoutPending = true;
					// Centres the workspace-size cell over the dock slot. Example: cell width 120
					// and slot width 100 shift x left by 10.
					to[0] -= (cellLayout.getCellWidth() - this.slotWidth()) / 2;
					to[1] -= (cellLayout.getCellHeight() - this.cellHeight()) / 2;
					layerView.attachWithBounds(from[0], from[1],
							cellLayout.getCellWidth(), cellLayout.getCellHeight());
					TranslateAnimation animation = new TranslateAnimation(0.0F,
							(float) (to[0] - from[0]), 0.0F,
							(float) (to[1] - from[1]));
					animation.setAnimationListener(new MoveToDockbarListener(this,
							layerView, pending, placeholder));
					animation.setFillAfter(true);
					animation.setDuration(150L);
					layerView.startAnimation(animation);
					placeholder.setVisibility(View.INVISIBLE);
					this.placeholderView = null;
					this.pendingView = null;
					return true;
				}
			}
		} else {
			return false;
		}
	}

	/**
	 * Hides the view and animates it inside a DragLayerView for 150 ms to the target position,
	 * centred in a workspace cell. Sets layoutPending, which onDragExit checks to tell that this
	 * animation is running.
	 */
	private boolean animateIntoSlot(View view, int targetX, int targetY) {
		DragLayerView layerView = new DragLayerView(this.getContext());
		layerView.setDragLayer(this.launcher.getDragLayer());
		layerView.setContentView(view);
		this.dragLayer = layerView;
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		this.layoutPending = true;
		// Target cell and screen are captured now, so the listener gets them even if
		// resetDragState clears the fields mid-animation.
		int cellX = this.targetCellX;
		int cellY = this.targetCellY;
		layerView.attachWithBounds(location[0], location[1], this.slotWidth(),
				this.cellHeight());
		CellLayout cellLayout = this.launcher.workspace.getCurrentCellLayout();
		int screen = this.targetScreen;
		// Offsets centre the view in the workspace cell. Example: cell width 120, slot width 100,
		// targetX 240 and a start x of 50 give a move of 10 + 240 - 50 = 200.
		TranslateAnimation animation = new TranslateAnimation(0.0F, (float) (
				(cellLayout.getCellWidth() - this.slotWidth()) / 2 + targetX - location[0]),
				0.0F, (float) (
				(cellLayout.getCellHeight() - this.cellHeight()) / 2 + targetY
						- location[1]));
		animation.setAnimationListener(new AddItemAnimationListener(this, layerView, view,
				cellX, cellY, screen));
		animation.setFillAfter(true);
		animation.setDuration(150L);
		layerView.startAnimation(animation);
		view.setVisibility(INVISIBLE);
		return true;
	}

	/**
	 * Shows the long-clicked view again and pushes the chain of other views from its column onward
	 * right by one. Example: dragged view at 1, others at 0,1,2: the one at 1 goes to 2, then the
	 * one at 2 to 3.
	 */
	private void shiftForLongClick() {
		if (this.longClickedView != null) {
			DockbarCellLayout layout =
					(DockbarCellLayout) this.getChildAt(this.currentPage);
			int childCount = layout.getChildCount();
			DockbarCellLayout.LayoutParams params =
					(DockbarCellLayout.LayoutParams) this.longClickedView.getLayoutParams();
			this.longClickedView.setVisibility(View.VISIBLE);
			View last = this.longClickedView;

			for (int column = params.column; column < childCount; ++column) {
				View view = this.findViewExcluding(column, last);
				if (view != null) {
					DockbarCellLayout.LayoutParams viewParams =
							(DockbarCellLayout.LayoutParams) view.getLayoutParams();
					++viewParams.column;
					last = view;
				}
			}

			layout.requestLayout();
		}
	}

	/**
	 * Cancels the pending animation and snaps the layout: children frozen by an animation get
	 * their cellIndex back as column, and the animation flags are cleared.
	 */
	private void endDragLayout() {
		this.layoutEvent.reset();
		this.isDropPending = false;
		DockbarCellLayout layout =
				(DockbarCellLayout) this.getChildAt(this.currentPage);
		int childCount = layout.getChildCount();
		boolean hasHiddenChild = false;

		for (int i = 0; i < childCount; ++i) {
			View child = layout.getChildAt(i);
			if (child.getVisibility() != 0) {
				hasHiddenChild = true;
			} else {
				DockbarCellLayout.LayoutParams params =
						(DockbarCellLayout.LayoutParams) child.getLayoutParams();
				if (params.skipLayout || params.fixedSize) {
					child.clearAnimation();
					if (params.cellIndex >= 0) {
						params.column = params.cellIndex;
						child.requestLayout();
					}
				}

				params.fixedSize = false;
				params.skipLayout = false;
				params.cellIndex = -1;
			}
		}

		// With a child hidden, the visible ones share the width as if it were gone. Example: 5
		// children, one hidden, usable width 400 give 100 each.
		if (hasHiddenChild && childCount > 1) {
			int width = this.usableWidth(layout) / (childCount - 1);

			for (int i = 0; i < childCount; ++i) {
				View child = layout.getChildAt(i);
				if (child.getVisibility() == 0) {
					DockbarCellLayout.LayoutParams params =
							(DockbarCellLayout.LayoutParams) child.getLayoutParams();
					params.width = width;
					params.fixedSize = true;
				}
			}
		}

		// Closes column gaps among VISIBLE views so the snapped layout has no holes.
		for (int i = 0; i < childCount; ++i) {
			if (this.getCellView(i) == null) {
				for (int next = i + 1; next < childCount + 1; ++next) {
					View view = this.getCellView(next);
					if (view != null) {
						((DockbarCellLayout.LayoutParams) view.getLayoutParams()).column =
								i;
						break;
					}
				}
			}
		}

		layout.requestLayout();
	}

	public void scheduleRearrange() {
		if (this.needsRefresh) {
			this.needsRefresh = false;
			// Posted 300 ms later on the inherited handler field; needsRefresh is cleared first,
			// so repeated calls post only once until it is set again.
			this.handler.postDelayed(new RearrangeCellsRunnable(this),
					300L);
		}

	}

	/**
	 * Returns all drag tracking to idle; dragState is static, so every dock instance sees the
	 * reset.
	 */
	private void resetDragState(DragView dragView) {
		dragState = -1;
		this.highlightIndex = -1;
		this.savedIndex = -1;
		this.isDropPending = false;
		this.layoutPending = false;
		this.setSuspended(false);
		this.targetCellY = -1;
		this.targetCellX = -1;
		this.targetScreen = -1;
		this.targetPosition = null;
		DockbarCellLayout layout =
				(DockbarCellLayout) this.getChildAt(this.currentPage);
		int childCount = layout.getChildCount();

		for (int i = 0; i < childCount; ++i) {
			DockbarCellLayout.LayoutParams params =
					(DockbarCellLayout.LayoutParams) layout.getChildAt(i).getLayoutParams();
			params.fixedSize = false;
			params.skipLayout = false;
			params.cellIndex = -1;
		}

		if (this.folderHoverState == 1
				&& this.folderHoverView != null
				&& this.folderHoverView instanceof FolderIconTextView) {
			((FolderIconTextView) this.folderHoverView).onDragEnd(dragView);
		}

		this.folderHoverState = 0;
		this.folderHoverView = null;
	}

	/**
	 * Clears animation flags, makes all children VISIBLE, then separates views sharing a column in
	 * the same way as setHighlighted.
	 */
	public void normalizeCells() {
		DockbarCellLayout layout =
				(DockbarCellLayout) this.getChildAt(this.currentPage);
		int childCount = layout.getChildCount();

		for (int i = 0; i < childCount; ++i) {
			View child = layout.getChildAt(i);
			DockbarCellLayout.LayoutParams params =
					(DockbarCellLayout.LayoutParams) child.getLayoutParams();
			params.fixedSize = false;
			params.skipLayout = false;
			params.cellIndex = -1;
			if (child.getVisibility() != 0) {
				child.setVisibility(View.VISIBLE);
			}
		}

		for (int i = 0; i < childCount; ++i) {
			View view = this.findViewAtCell(i, true);
			if (view != null) {
				DockbarCellLayout.LayoutParams params =
						(DockbarCellLayout.LayoutParams) view.getLayoutParams();
				boolean moved = false;

				for (int next = i + 1; next < childCount; ++next) {
					if (this.getCellView(next) == null) {
						params.column = next;
						moved = true;
						break;
					}
				}

				if (!moved) {
					for (int previous = i - 1; previous >= 0; --previous) {
						if (this.getCellView(previous) == null) {
							params.column = previous;
							break;
						}
					}
				}
			}
		}

		layout.requestLayout();
	}

	/**
	 * Example: width 480 with insets 20 and 20 gives 440.
	 */
	public int usableWidth(ViewGroup group) {
		return group.getWidth() - DockbarCellLayoutConfig.getInsetLeft()
				- DockbarCellLayoutConfig.getInsetRight();
	}

	/**
	 * A foreign drag onto a full current page while replacing is allowed; such drops swap items
	 * instead of inserting.
	 */
	private boolean isFullDockDrop(DragSource source) {
		return !WorkspaceDragController.replaceDisabled
				&& !(source instanceof BaseMagicDockbar)
				&& ((ViewGroup) this.getChildAt(this.currentPage))
				.getChildCount() == maxCellsPerPage;
	}

	/**
	 * Hook returning false here, which turns off the special-source paths in the drag callbacks.
	 */
	public boolean isSpecialSource(DragSource source) {
		return false;
	}

	/**
	 * Hook returning false here; when true, setHighlighted keeps the item in the dock after a drop
	 * on the delete zone.
	 */
	public boolean isSpecialItem(Object tag) {
		return false;
	}

	public void onInitViews() {
	}

	public void onDockItemChanged(View view) {
	}
}

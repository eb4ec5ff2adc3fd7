/*
 * Shows an opened launcher folder as a paged grid of app cells with a title bar, a page indicator
 * and action buttons, and routes taps, long presses and drags on those cells. bindFolder stores
 * the FolderInfo and passes it to the FolderSlidingView, then updateFolderContent fills one
 * FlaggedDraggerSlidingItem with the items, sizes its rows and columns and installs it as the
 * sliding view's only page set. Taps launch the item or hand it to recommendation, upgrade or
 * drawer-element handlers, while long presses in launcher edit mode start a drag through the
 * DragDropHandler. The folder's kind (update, dynamic, special) is read from the tag of its anchor
 * view, and workspace mode 2 changes the title bar, adds an add-item cell and finishes pending
 * renames on close. setLauncher and setDragController must run after inflation and before the
 * click, drag and chooser paths that use them.
 */
package com.nd.hilauncherdev.folder.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.app.LauncherActionHandler;
import com.nd.hilauncherdev.app.CustomIntentSwitcher;
import com.nd.hilauncherdev.app.view.FolderAppTextView;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.recommend.StatReporter;
import com.nd.hilauncherdev.recommend.WifiPreDownloader;
import com.nd.hilauncherdev.drawer.hideapp.DrawerAppFinder;
import com.nd.hilauncherdev.drawer.hideapp.DrawerAppManager;
import com.nd.hilauncherdev.drawer.item.DrawerElement;
import com.nd.hilauncherdev.drawer.item.DrawerFolder;
import com.nd.hilauncherdev.drawer.item.DrawerItem;
import com.nd.hilauncherdev.drawer.holder.AppUpgradeManager;
import com.nd.hilauncherdev.drawer.holder.RecommendHelper;
import com.nd.hilauncherdev.drawer.holder.RecommendManager;
import com.nd.hilauncherdev.drawer.holder.UpgradeTarget;
import com.nd.hilauncherdev.folder.popup.FolderPopupController;
import com.nd.hilauncherdev.framework.AppItemListener;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.framework.ItemActionCallback;
import com.nd.hilauncherdev.framework.choosedialog.AppChooseDialogActivity;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLayout;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideInterceptListener;
import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideStartListener;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidePosition;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggedViewHolder;
import com.nd.hilauncherdev.framework.view.draggersliding.page.FlaggedDraggerSlidingItem;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.ApkUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.launcher.CellFinder;
import com.nd.hilauncherdev.launcher.DragDropHandler;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherItemFactory;
import com.nd.hilauncherdev.launcher.config.DockbarManager;
import com.nd.hilauncherdev.launcher.drag.DragListener;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.drag.DragStateListener;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.wallpaper.locker.app.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the item click and long-click listener of its FolderSlidingView and as a drag listener
 * on the DragDropHandler, passing drag enter and drag over events on to the sliding view.
 */
public class FolderView extends RelativeLayout implements
        OnSlideStartListener, OnSlideInterceptListener, DragListener {
    /* column size of the views in the folder */
    private int cellColumns = FolderPopupController.fullColumns;
    /* maximum rows */
    private int maxRows = FolderPopupController.normalColumns;

    /**
     * Inner paged grid found in onFinishInflate; every drag, page and boxed-view operation in this
     * class goes through it, so it must not be null when the public methods run.
     */
    FolderSlidingView slidingView;
    /* item info about the folder e.g. icon, label. etc */
    FolderInfo folderInfo;
    /* text view of the folder name */
    TextView folderNameView;
    /* background drawable for the lightbar's tags */
    private static Drawable lightbarNormalDrawable;
    private static Drawable lightbarCheckedDrawable;
    private CommonLightbar lightBar;
    /* this buttons helps user to add more items into the folder */
    TextView addMoreButton;

    TextView encryptButton;

    /**
     * Set by setLauncher; the chooser, rename, close and click paths dereference it without a null
     * check.
     */
    Launcher launcher;
    /**
     * One listener instance is shared by the add, name, encrypt and both upgrade buttons.
     */
    private FolderButtonClickListener clickListener = new FolderButtonClickListener(this);
    /* selected items added in the folder is kept in this list */
    private List selectedApps = new ArrayList();
    /* indicates that listeners are registered */
    private boolean listenersRegistered = false;
    /* indicate that just click on item is enabled */
    private boolean clickEnabled = true;
    Handler handler = new Handler();
    FolderListListener menuHelper;
    /**
     * Tracks the select-all toggle of the upgrade folder; bindFolder and onUpdateButtonClicked
     * reset it to false along with the button text.
     */
    private boolean allSelected = false;
    private TextView appUpgradeButton;
    private TextView appUpgradeSuggestButton;
    private DragDropHandler dragController;
    /**
     * Cell being dragged from a long press; finishDrag animates it back and clears it, so a second
     * finishDrag call does nothing.
     */
    private View draggedView;
    /**
     * Set to 0 when this view is made visible and to 1 otherwise by setVisibility, and reported to
     * the drag framework through getTargetIndex.
     */
    private int currentPage;
    private int iconSize;

    //文件夹修改名称
    private View titleLayout;
    TextView renameOkButton;
    EditText folderNameEdit;

    /**
     * Holds the folder's items and grid size; updateFolderContent replaces its list contents and
     * passes it to the sliding view as the only page set.
     */
    private FlaggedDraggerSlidingItem pagedItems;

    int doubleTapTimeout;

    /**
     * 消息监听接口
     */
    private AppItemListener itemActionListener;

    /**
     * Loads shared resources and sizes the item grid before inflation, so the grid dimensions
     * exist before onFinishInflate wires the child views.
     */
    public FolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources r = context.getResources();
        lightbarCheckedDrawable = r
                .getDrawable(R.drawable.drawer_lightbar_checked);
        lightbarNormalDrawable = r
                .getDrawable(R.drawable.drawer_lightbar_normal);

        //如果是金刚减负，列数3
        if (LauncherSettings.getInstance2().getWorkspaceMode() == 2) {
            cellColumns = 3;
        } else {
            cellColumns = r.getInteger(
                    R.integer.workspace_cell_col);
        }

        // Reads resources through mContext, the inherited View field, which holds the same context
        // passed in here.
        iconSize = mContext.getResources().getDimensionPixelSize(R.dimen.app_icon_size);

        if (ScreenUtil.isNarrowScreen()) {
            maxRows = 2;
        }

        // Each cell is about 1.68 icons wide and 2 icons tall; for example an icon size of 48 px
        // gives (int) 80.64 = 80 px by 96 px. The item list starts empty and updateFolderContent
        // fills it.
        pagedItems = new FlaggedDraggerSlidingItem((int) (iconSize * 1.68f), iconSize * 2,
                cellColumns, maxRows, new ArrayList());

        pagedItems.setSelected(true);

        // Stored for use elsewhere; nothing in this file reads it.
        doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
    }

    /**
     * Finds the child views from the inflated layout and hooks them to this view and the shared
     * button listener; the casts pick which listener interface the sliding view receives for
     * clicks and long clicks.
     */
    @Override
    protected void onFinishInflate() {
        titleLayout = findViewById(R.id.title_layout);

        //修改文件夹名称
        folderNameView = (TextView) findViewById(R.id.folder_name);


        lightBar = (CommonLightbar) findViewById(R.id.light_bar);
        slidingView = (FolderSlidingView) findViewById(R.id.folder_scroll_view);
        addMoreButton = (TextView) findViewById(R.id.add_more);

        encryptButton = (TextView) findViewById(R.id.folder_encript);

        //添加滑动监听
        slidingView.setOnItemClickListener((OnSlideStartListener) this);
        slidingView.setOnItemLongClickListener((OnSlideInterceptListener) this);
        //设置lightbar到scrollview中
        lightBar.setNormalDrawable(lightbarNormalDrawable);
        lightBar.setSelectedDrawable(lightbarCheckedDrawable);
        // The sliding view updates this light bar when pages change, so the drawables must be set
        // before it is attached.
        slidingView.setPageIndicator(lightBar);

        addMoreButton.setOnClickListener(clickListener);
        folderNameView.setOnClickListener(clickListener);
        encryptButton.setOnClickListener(clickListener);

        //如果金刚减负，不显示
        if (LauncherSettings.getInstance2().getWorkspaceMode() == 2) {
            // In workspace mode 2 the add action is offered as a cell in the grid instead (see
            // updateFolderContent and onItemClick).
            addMoreButton.setVisibility(View.GONE);

        }



        appUpgradeButton = (TextView) findViewById(R.id.app_upgrade_btn);
        appUpgradeSuggestButton = (TextView) findViewById(R.id.app_upgrade_sug_btn);

        appUpgradeButton.setOnClickListener(clickListener);
        appUpgradeSuggestButton.setOnClickListener(clickListener);

        //添加修改文件夹名称相关监听
        renameOkButton = (TextView) findViewById(R.id.folder_rename_ok);
        folderNameEdit = (EditText) findViewById(R.id.edit_folder_name);

    }

    /**
     * initialize the menu helper
     */
    final void initMenuHelper() {
        // Creates the helper lazily once and keeps it for later calls.
        if (menuHelper == null) {
            menuHelper = new FolderListListener(this);
        }

    }

    /**
     * 打开添加应用框
     */
    final void openAppChooser() {
        // The mode is read from the launcher's folder view, not from this instance; 1 and 2 change
        // how the preselected list and the filter are built below.
        int mode = launcher.getFolderView().getMode();
        Intent intent = new Intent(mContext, AppChooseDialogActivity.class);

        // Non-dynamic folders open the chooser with request code 104 and the folder's current
        // items marked as selected; the dynamic folder opens it with request code 2001 and the
        // current hidden apps marked instead.
        if (!isDynamicFolder()) {

            selectedApps.clear();
            if (isUpdateFolder()) {
                selectedApps.addAll(DrawerAppManager.getInstance().getUpdateIgnoreList(mContext));
            } else {
                List items = folderInfo.contents;
                for (int i = 0; i < items.size(); i++) {
                    ShortcutInfo a = (ShortcutInfo) items.get(i);
                    // 有网模式下，不带底栏应用
                    if (mode == 1 && (a.itemType != 0 && a.itemType != 2034)) {
                        continue;
                    } else {
                        selectedApps.add(a.toSerializable());
                    }
                }
            }

            // [金刚减负] [隐藏] 自定义文件夹中，不显示隐藏的应用
            if (mode == 2) {
                // The filter list stays empty for the update folder, so the chooser still receives
                // a "filter" extra but with nothing in it.
                List<ShortcutInfo> filterApps = new ArrayList<ShortcutInfo>();
                if (!isUpdateFolder()) {
                    DrawerAppFinder.collectHiddenApps(mContext, folderInfo, filterApps);
                }
                intent.putExtra("filter", (Serializable) filterApps);

            }

            if (isUpdateFolder()) {
                intent.putExtra("title", mContext.getString(R.string.folder_update_ignore_title));
                intent.putExtra("show_webapp", false);
            } else {
                intent.putExtra("title", folderInfo.title);
            }
            intent.putExtra("selected", (Serializable) selectedApps);

            SystemUtil.startActivityForResultSafely(launcher, intent, 104);
        }
        // 隐藏应用动态文件夹
        else {
            List<ShortcutInfo> hiddens = DrawerAppFinder.getHiddenApps(mContext);
            List selections = new ArrayList();
            // A null or empty hidden list leaves selections empty, so the chooser opens with
            // nothing preselected.
            if (hiddens != null && hiddens.size() != 0) {
                for (ShortcutInfo a : hiddens) {
                    selections.add(a.toSerializable());
                }
            }

            intent.putExtra("show_dynamicfolder", true);
            intent.putExtra("hideflag", true);
            intent.putExtra("title", mContext.getString(R.string.drawer_menu_hide_app));
            intent.putExtra("selected", (Serializable) selections);
            SystemUtil.startActivityForResultSafely(launcher, intent, 2001);
        }
    }

    /**
     * 全选按钮操作
     */
    final void toggleSelectAll() {
        int pageCount = slidingView.getChildCount();
        int groupCount = 0;
        for (int i = 0; i < pageCount; i++) {
            ViewGroup page = (ViewGroup) slidingView.getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                FolderBoxedViewGroup view = (FolderBoxedViewGroup) page
                        .getChildAt(j);
                if (!AppUpgradeManager.getInstance().isDownloadInProgress(view)) {
                    if (allSelected) {
                        view.getChoosedIcon().setVisibility(View.GONE);
                        AppUpgradeManager.getInstance().removeDownloadingGroup(view);
                    } else {
                        view.getChoosedIcon().setVisibility(View.VISIBLE);
                        // groupCount keeps the value returned by the last addDownloadingGroup
                        // call, and that value is what the suggestion button shows afterwards.
                        groupCount = AppUpgradeManager.getInstance().addDownloadingGroup(view);
                    }
                }
            }
        }
        // Button text and suggestion count are set from the state before the flip, then
        // allSelected is inverted last so the next call takes the opposite branch.
        if (allSelected) {
            appUpgradeButton.setText(R.string.folder_update_all);
            updateSuggestionText(0);
        } else {
            appUpgradeButton.setText(R.string.folder_update_uncheck_all);
            updateSuggestionText(groupCount);
        }
        allSelected = !allSelected;
    }

    public void hideLightBar() {
        lightBar.setVisibility(View.GONE);
    }

    public void showLightBar() {
        lightBar.setVisibility(View.VISIBLE);
    }

    /* bind the item info's of the folder to views and set it to slidingview */
    public void updateFolderContent(List items) {

        //如果是系列或游戏推荐，合并已显示的推荐项
        if (RecommendHelper.isKitsetFolder(mContext, folderInfo)
                || RecommendHelper.isGameFolder(mContext, folderInfo)) {
            List boxedViews = slidingView.getBoxedViews();

            if (boxedViews != null && !boxedViews.isEmpty()) {
                for (View view : (List<View>) boxedViews) {
                    Object tag = view.getTag();
                    if (tag instanceof ShortcutInfo) {
                        ShortcutInfo info = (ShortcutInfo) tag;
                        // contains uses ShortcutInfo equality, so an entry already present is not
                        // added a second time.
                        if (!items.contains(info)) {
                            items.add(info);
                        }
                    }
                }

                // Clearing the boxed views after merging stops the same recommendation cells from
                // being merged again on the next update.
                boxedViews.clear();
            }
        }

        int itemSum = items.size();
        List pagedItemList = pagedItems.getItems();
        // The paged item keeps its own list, so it is cleared and refilled here instead of being
        // replaced.
        pagedItemList.clear();
        pagedItemList.addAll(items);
        //如果是金刚减负，加入添加按钮
        if (LauncherSettings.getInstance2().getWorkspaceMode() == 2) {
            titleLayout.setVisibility(View.INVISIBLE);
            findViewById(R.id.line_layout).setVisibility(View.INVISIBLE);
            // Special folders, the update folder and folders whose itemType is 2029 or 2030 get no
            // add-item entry, so their row count is based on their real items only.
            if (!isSpecialFolder(this.folderInfo) && !isUpdateFolder()
                    && folderInfo.itemType != 2029
                    && folderInfo.itemType != 2030) {
                pagedItemList.add(slidingView.getAddInfo());
                itemSum++;
            }
        }
        int rowCount = computeRowCount(itemSum);
        pagedItems.setRows(rowCount);
        pagedItems.setColumns(getColumnCount());
        List pages = new ArrayList();
        pages.add(pagedItems);
        // Old children are cleared and the light bar reset to the first tag before the new pages
        // are set, so no stale page or indicator position remains.
        slidingView.clearChildren();

        lightBar.select(0);
        slidingView.setPages(pages);
    }

    public int getPageCount() {
        return pagedItems.getPageCount();
    }

    /** Rows that the folder's content takes, as set by the last updateFolderContent. */
    public int getContentRowCount() {
        return pagedItems.getRows();
    }

    /* computes the row count from given item size */
    private int computeRowCount(int itemSize) {

        int rowCount = itemSize / cellColumns;
        if (itemSize % cellColumns != 0) {
            rowCount++;
        }
        if (rowCount > maxRows)
            return maxRows;
        return rowCount;
    }

    /**
     * Returns the anchor view's tag when an anchor view exists, otherwise the FolderInfo itself;
     * the folder-kind checks below compare against whichever object this returns.
     */
    private Object getFolderTag() {
        if (folderInfo == null) {
            return null;
        }

        return folderInfo.getAnchorView() != null ? folderInfo.getAnchorView()
                .getTag() : folderInfo;
    }

    /**
     * Counts as the update folder only when the tag is a DrawerFolder of type 6.
     */
    final boolean isUpdateFolder() {
        Object tag = getFolderTag();
        if (tag instanceof DrawerFolder) {
            return ((DrawerFolder) tag).getType() == 6;
        }
        return false;
    }

    /**
     * Counts as dynamic only when the tag is a DrawerItem of type 9; openAppChooser then edits the
     * hidden-app list instead of the folder's contents.
     */
    public boolean isDynamicFolder() {
        Object tag = getFolderTag();
        if (tag instanceof DrawerItem) {
            return ((DrawerItem) tag).getType() == 9;
        }
        return false;
    }

    /**
     * Every path returns true, so a long press on a folder cell is always reported as consumed.
     * Non-draggable items or folders stop here; in workspace mode 2 a long press on the add cell
     * acts as the add button. Otherwise, only when the app context is ready and the launcher is in
     * edit mode, boxed views are removed and a single or multi-item drag starts.
     */
    @Override
    public boolean onItemLongClick(View view, int fromPageIndex, int fromIndex,
                              int pageIndex, SlidingPage page) {

        Object itemTag = view.getTag();

        if (itemTag instanceof DrawerElement &&
                !((DrawerElement) itemTag).isDraggable()) {
            return true;
        }

        Object folderTag = getFolderTag();
        if (folderTag instanceof DrawerElement &&
                !((DrawerElement) folderTag).isDraggable()) {
            return true;
        }

        //如果是金刚减负，已经没有展开按钮
        if (LauncherSettings.getInstance2().getWorkspaceMode() == 2) {
            if (slidingView.getAddView() == view) {
                addMoreButton.performClick();
                return true;
            }
            //如果不是特殊文件夹，去掉最后一页的加号按钮
            if (!isSpecialFolder(folderInfo) && slidingView.getAddView() != null) {
                // The add cell sits on the last page, so it is removed from that page's layout
                // before dragging begins.
                slidingView.getPageLayout(slidingView.getFolderPageCount() - 1).removeView(slidingView.getAddView());
            }
        }

        if (AppContextHolder.isInitialized(getContext()) && launcher.isInEditMode()) {

            List boxedViews = slidingView.getBoxedViews();
            if (!boxedViews.isEmpty()) {
                // Boxed views may sit on any page, so every page layout is checked and only views
                // it actually contains are removed.
                for (int i = 0; i <= slidingView.getFolderPageCount() - 1; i++) {
                    CommonLayout layout = slidingView.getPageLayout(i);
                    for (int j = 0; j < boxedViews.size(); j++) {
                        View boxView = (View) boxedViews.get(j);
                        int boxIndex = layout.indexOfChild(boxView);
                        if (boxIndex > -1) {
                            layout.removeView(boxView);
                        }
                    }
                }
            }

            // The cell's position holder, stored under the common_view_holder tag, carries the
            // item in slideState.
            SlidePosition slidePosition = (SlidePosition) view.getTag(R.id.common_view_holder);

            View clickArea = view;

            if (itemActionListener != null) {
                itemActionListener.onItemPressed(view);
            }
            clickArea.findViewById(R.id.animation_layout).clearAnimation();


            if (launcher.getFolderView().getColumnMode() == 2)
                slidingView.showBackground();

            // For special folders edit mode is left instead of animating the cell back.
            if (isSpecialFolder(folderInfo)) {
                launcher.onEditModeExit();
            } else if (slidePosition.slideState instanceof ShortcutInfo) {
                draggedView = view;
                // finishDrag runs with the drop flag set and this view as the pending data, and
                // both are reset right after, so the back animation treats the cell as dropped
                // here.
                dragController.setWasDropped(true);
                dragController.setPendingData(this);
                finishDrag();
                dragController.setWasDropped(false);
                dragController.setPendingData(null);
            }

            if (!slidingView.isMerging()) {
                if (!slidingView.isPendingFlag()) {
                    ShortcutInfo info = (ShortcutInfo) slidePosition.slideState;
                    // With no holder for this item a single-item drag starts and the drop popup
                    // menu is shown; otherwise the matching holder is moved to the front of the
                    // drag list before a multi-item drag starts.
                    if (slidingView.findHolder(info) == null) {
                        slidingView.startDrag(view, fromPageIndex, fromIndex, slidePosition.slideState);
                        dragController.getDropPopup().showMenu(null, view, this);
                    } else {
                        ArrayList itemHolders = slidingView.getDragItems();

                        for (DraggedViewHolder draggedViewHolder : (ArrayList<DraggedViewHolder>) itemHolders) {
                            // Holders are matched by identity with the item, not by equals.
                            if (draggedViewHolder.getItemInfo() == info) {

                                itemHolders.remove(draggedViewHolder);
                                itemHolders.add(0, draggedViewHolder);
                                // The loop stops right after the list is changed, so the for-each
                                // iterator never advances over the modified list.
                                break;
                            }
                        }

                        slidingView.startDragWithList(view, fromPageIndex, fromIndex, slidePosition.slideState, itemHolders);
                        return true;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Handles a tap on a folder cell: the add cell opens the chooser in workspace mode 2, taps are
     * ignored while clicks are disabled, and otherwise the item is upgraded, passed to the
     * recommendation manager, handled as a drawer element, or launched.
     */
    @Override
    public void onItemClick(View view, int fromPageIndex, int fromIndex,
                            int pageIndex, SlidingPage page) {

        //如果是金刚减负，已经没有展开按钮
        if (LauncherSettings.getInstance2().getWorkspaceMode() == 2) {
            if (slidingView.getAddView() == view) {
                addMoreButton.performClick();
                return;
            }
        }

        if (!clickEnabled) {
            return;
        }
        SlidePosition slidePosition = (SlidePosition) view.getTag(R.id.common_view_holder);

        ShortcutInfo scInfo = (ShortcutInfo) slidePosition.slideState;
        if (RecommendHelper.isRecommendEntry(folderInfo)) {
            upgradeItem(view);
        } else if (RecommendHelper.isPresetEntry(scInfo)) {

            FolderAppTextView itemView = ((FolderBoxedViewGroup) view).getItemView();
            RecommendManager.getInstance().onItemClick(mContext, scInfo, itemView, ((DrawerElement) scInfo).getType());

        } else if (scInfo instanceof DrawerElement) {
            int type = ((DrawerElement) scInfo).getType();
            // Drawer elements of types 6, 7 and 8 get no click handling here.
            if (type != 6
                    && type != 7
                    && type != 8) {
                launcher.getFolderView().notifyContentChanged(false);
                ((DrawerElement) scInfo).onClick(view);
            }
        } else {
            launcher.getFolderView().notifyContentChanged(false);

            // Launcher action items and itemType 2026 are dispatched through the custom intent
            // switcher, with a new action handler registered for this item first.
            if (scInfo.itemType == LauncherItemFactory.ITEM_TYPE_LAUNCHER_ACTION
                    || scInfo.itemType == 2026) {
                CustomIntentSwitcher switcher = CustomIntentSwitcher.getInstance();
                switcher.register(new LauncherActionHandler(scInfo));
                switcher.dispatch(launcher, scInfo, 0);
            } else {
                // Clears the package's newly-installed mark before launching, but only when the
                // intent names a component.
                if (scInfo.intent != null && scInfo.intent.getComponent() != null)
                    DrawerAppManager.getInstance().removeNewInstalledPackage(scInfo.intent.getComponent().getPackageName());

                ActivityLauncher.launchActivity(launcher, scInfo.intent);
            }

            // Only the plain shortcut branch reports the release; the other branches do not call
            // onItemReleased.
            if (itemActionListener != null) {
                itemActionListener.onItemReleased(view);
            }
        }
    }

    /**
     * 升级或安装
     *
     * @param view
     */
    private void upgradeItem(View view) {
        AppUpgradeManager.getInstance().performUpgrade(mContext, (FolderBoxedViewGroup) view,
                new FolderAppListener(this, view));
    }

    /**
     * When needsOffscreenLayer is true, children are drawn into a saved layer covering this view's
     * horizontal span and from 0 to its bottom, then merged back with restoreToCount; otherwise
     * children draw straight onto the canvas.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {

        boolean saveLayer = needsOffscreenLayer();

        // -1 marks that no layer was saved, so restoreToCount is skipped in that case.
        int saveCount = -1;

        if (saveLayer) {
            saveCount = canvas.saveLayer(getLeft(), 0, getRight(), getBottom(), null, Canvas.ALL_SAVE_FLAG);
        }
        super.dispatchDraw(canvas);
        if (saveCount != -1 && saveLayer) {
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * True for the update folder, folders that have a recommendation tag, game or kitset folders
     * that are DrawerFolder instances, and folders holding recommendation entries.
     */
    private boolean needsOffscreenLayer() {
        boolean updateFolder = isUpdateFolder();

        boolean hasTag = RecommendHelper.hasFolderTag(mContext, folderInfo);

        boolean hasGameKitset = false;

        if (folderInfo instanceof DrawerFolder) {

            if (RecommendHelper.isGameFolder(mContext, folderInfo) || RecommendHelper.isKitsetFolder(mContext, folderInfo)) {
                hasGameKitset = true;
            }
        }

        return updateFolder || hasTag || hasGameKitset || RecommendHelper.hasRecommendEntry(folderInfo);
    }

    /**
     * Also passes the launcher to the sliding view, so it must run after onFinishInflate has found
     * that view.
     */
    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
        slidingView.setLauncher(launcher);
    }

    /**
     * The controller also becomes the sliding view's tap listener; registerListeners and the
     * long-press drag path need this to be set first.
     */
    public void setDragController(DragDropHandler dragController) {
        this.dragController = dragController;
        slidingView.setOnTapListener(dragController);
    }

    /**
     * Registers the sliding view as a drag-state listener and both this view and the sliding view
     * as drag listeners; the flag makes further calls do nothing.
     */
    public void registerListeners() {
        if (!listenersRegistered) {
            dragController
                    .addDragStateListener((DragStateListener) slidingView);
            dragController.addDragListener((DragListener) this);
            dragController.addDragListener((DragListener) slidingView);
            listenersRegistered = true;
        }
    }

    public int getColumnCount() {
        return cellColumns;
    }

    public int getMaxRows() {
        return maxRows;
    }

    /**
     * Resets select-all state, both upgrade button texts (only where those buttons are visible)
     * and the upgrade manager's shared downloading groups, so selections from a previously opened
     * folder do not carry over.
     */
    public void bindFolder(FolderInfo folder, int selectedPage) {
        folderInfo = folder;
        slidingView.setFolderInfo(folder, selectedPage);
        folderNameView.setText(folder.title);
        allSelected = false;
        if (appUpgradeButton != null
                && appUpgradeButton.getVisibility() == View.VISIBLE)
            appUpgradeButton.setText(R.string.folder_update_all);
        if (appUpgradeSuggestButton != null
                && appUpgradeSuggestButton.getVisibility() == View.VISIBLE)
            appUpgradeSuggestButton
                    .setText(R.string.folder_update_sugguestion);
        AppUpgradeManager.clearDownloadingGroups();
    }

    /**
     * Marks the folder closed, restores the workspace mode 2 title area, removes recommendation
     * entries that were added while open, and drops pending boxed views.
     */
    public void onFolderClosed() {
        if (folderInfo != null) {
            folderInfo.opened = false;
        }

        //还原金刚减负标题
        if (LauncherSettings.getInstance2().getWorkspaceMode() == 2) {

            if (slidingView.getAddView() != null) {
                slidingView.getAddView().setVisibility(View.GONE);
            }
            //修改命名，如果当时是修改的，完成修改
            if (folderNameEdit.isShown()) {
                launcher.getFolderView().setFolderName(folderNameEdit.getText().toString());
            }
            titleLayout.setVisibility(View.INVISIBLE);
            View lineLayout = findViewById(R.id.line_layout);
            lineLayout.setVisibility(View.INVISIBLE);
            renameOkButton.setVisibility(View.GONE);
            folderNameEdit.setVisibility(View.GONE);

            // The encrypt button comes back only for ordinary folders, matching the cases where
            // updateFolderContent adds the add cell.
            if (!isSpecialFolder(this.folderInfo)
                    && folderInfo.itemType != 2029
                    && folderInfo.itemType != 2030) {
                encryptButton.setVisibility(View.VISIBLE);
            }
            folderNameView.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) launcher.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard that startRename forced open.
            imm.hideSoftInputFromWindow(folderNameView.getWindowToken(), 0);

        }

        RecommendHelper.removeRecommendEntries(folderInfo);

        clearPendingViews();
    }

    /**
     * Reports currentPage, which setVisibility sets to 0 when shown and 1 when hidden.
     */
    @Override
    public int getTargetIndex() {
        return currentPage;
    }

    @Override
    public void onDragExit(DragSource source, int x, int y,
                           int xOffset, int yOffset, DragView dragView,
                           Object info) {

    }

    @Override
    public void onDragEnter(DragSource source, int x, int y,
                            int xOffset, int yOffset, DragView dragView,
                            Object info) {
        slidingView.onDragEnter(source, x, y, xOffset,
                yOffset, dragView, info);
    }

    @Override
    public void onDrop(DragSource source, int x, int y,
                       int xOffset, int yOffset, DragView dragView,
                       Object info) {

    }

    @Override
    public void onDragOver(DragSource source, int x, int y,
                           int xOffset, int yOffset, DragView dragView,
                           Object info) {
        slidingView.onDragOver(source, x, y, xOffset,
                yOffset, dragView, info);
    }

    /**
     * Always false, so drops are not accepted by this view; drag enter and over go to the sliding
     * view instead.
     */
    @Override
    public boolean acceptDrop(DragSource source, int x,
                              int y, int xOffset, int yOffset,
                              DragView dragView, Object info) {
        return false;
    }

    /**
     * Besides changing visibility, updates currentPage and makes the sliding view match this
     * view's visibility.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if (visibility == View.VISIBLE) {
            setCurrentPage(0);
        } else {
            setCurrentPage(1);
        }

        slidingView.setVisibility(visibility);
    }

    public void setItemActionListener(AppItemListener listener) {
        this.itemActionListener = listener;
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingView.setOpened(enabled);
    }

    public void setFolderCallback(ItemActionCallback callback) {
        slidingView.setDragHandler(callback);
    }

    /**
     * Updates both the shown title and the stored FolderInfo title; folderInfo must be bound
     * first.
     */
    public void setFolderName(String name) {
        folderNameView.setText(name);
        folderInfo.title = name;
    }

    public void setCurrentPage(int pageIndex) {
        currentPage = pageIndex;

    }

    /**
     * Overrides the View method to only gate onItemClick; the View's own clickable state is not
     * changed.
     */
    @Override
    public void setClickable(boolean clickable) {
        clickEnabled = clickable;
    }

    public FolderInfo getFolderInfo() {
        return folderInfo;
    }

    public FolderSlidingView getSlidingView() {
        return slidingView;
    }

    public void resetSlidingView() {
        slidingView.closeAll();
    }

    public void refreshSlidingView() {
        slidingView.cancelCloseTask();
    }

    /**
     * Animates the dragged cell back to the sliding view's current index and forgets it.
     */
    public void finishDrag() {
        if (draggedView != null) {
            dragController.animateBackTo(slidingView.getCurrentIndex(), draggedView, this);
            draggedView = null;
        }
    }

    /**
     * Takes effect on the next updateFolderContent, which reads the column count when sizing the
     * grid.
     */
    public void setColumnCount(int columnCount) {
        cellColumns = columnCount;
    }

    /**
     * Shows the light bar only when the folder needs more than one page, and resets the suggestion
     * text and shared downloading groups when the suggestion button is visible.
     */
    public void refreshView() {
        if (hasMultiplePages()) {
            showLightBar();
        } else {
            hideLightBar();
        }
        if (appUpgradeSuggestButton != null
                && appUpgradeSuggestButton.getVisibility() == View.VISIBLE) {
            appUpgradeSuggestButton
                    .setText(R.string.folder_update_sugguestion);
            AppUpgradeManager.clearDownloadingGroups();
        }
    }

    /**
     * Counts pages of columns × rows cells. With 4 columns and 2 rows a page holds 8; 9 items give
     * (9 - 1) / 8 + 1 = 2 pages and 8 items give 1. One item or fewer gives 0.
     */
    private int computePageCount(int itemCount) {
        int pageSize = getColumnCount() * getMaxRows();
        return itemCount <= 1 ? 0 : (itemCount - 1) / pageSize + 1;
    }

    public boolean hasMultiplePages() {
        // An unbound folder never has multiple pages.
        if (folderInfo == null)
            return false;
        int itemCount = folderInfo.getItemCount();
        // 加入展开按钮
        if (LauncherSettings.getInstance2().getWorkspaceMode() == 2) {
            // Counts one extra cell in workspace mode 2 for the add cell.
            itemCount++;
        }
        int pageCount = computePageCount(itemCount);
        return pageCount > 1;
    }

    /**
     * 修改文件夹名称开始函数
     */
    final void startRename() {
        renameOkButton.setVisibility(View.VISIBLE);
        folderNameEdit.setVisibility(View.VISIBLE);
        encryptButton.setVisibility(View.GONE);
        folderNameView.setVisibility(View.GONE);
        folderNameEdit.setText(folderInfo.title);

        Editable text = folderNameEdit.getText();
        Selection.setSelection(text, 0, text.length());
        folderNameEdit.setFocusable(true);
        folderNameEdit.requestFocus();
        folderNameEdit.setOnLongClickListener(new FolderLongClickListener(this));

        InputMethodManager imm = (InputMethodManager) launcher.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(folderNameEdit, InputMethodManager.SHOW_FORCED);
        renameOkButton.setOnClickListener(new FolderRenameClickListener(this));
    }

    /**
     * A folder is special when its anchor view's tag is a CellFinder or a DrawerItem of type 7 or
     * 8; null folders, anchors or tags are not special.
     */
    public boolean isSpecialFolder(FolderInfo folderInfo) {
        if (folderInfo == null || folderInfo.getAnchorView() == null
                || folderInfo.getAnchorView().getTag() == null)
            return false;

        Object tag = folderInfo.getAnchorView().getTag();
        boolean ret = tag instanceof CellFinder;
        if (!ret && tag instanceof DrawerItem) {
            DrawerItem item = (DrawerItem) tag;
            ret = item.getType() == 7 || item.getType() == 8;
        }

        return ret;
    }

    /** True while the folder name is being edited in place (startRename). */
    public boolean isEditing() {
        // Uses isShown, so the edit field counts only when it and every ancestor are visible.
        return folderNameEdit != null && folderNameEdit.isShown();
    }

    public boolean isInDrawer() {
        return slidingView.isDrawerMode();
    }

    /**
     * Checks the host view's tag, not the anchor view tag that getFolderTag uses.
     */
    public boolean belongsToDrawer(FolderInfo info) {
        return info != null && info.getHostView() != null && info.getHostView().getTag() instanceof DrawerElement;
    }

    public boolean isInDock() {
        return folderInfo != null && folderInfo.container == DockbarManager.CONTAINER_DOCKBAR;
    }

    public boolean isCurrentFolderSpecial() {
        return isSpecialFolder(this.folderInfo);
    }

    /**
     * Returns the paged item's own list, so changes made through it change the grid's data.
     */
    public List getItems() {
        return pagedItems.getItems();
    }

    /**
     * Drops the sliding view's list of boxed views without removing them from any layout.
     */
    public void clearPendingViews() {
        List boxedList = slidingView.getBoxedViews();
        if (!boxedList.isEmpty()) {
            slidingView.getBoxedViews().clear();
        }
    }

    /**
     * With count 0 the full suggestion string is shown; otherwise its first two characters are
     * dropped and the count is appended in parentheses, so for count 3 the text becomes the rest
     * of the string followed by "(3)".
     */
    final void updateSuggestionText(int count) {
        String suggest = mContext.getString(R.string.folder_update_sugguestion);
        if (count == 0) {
            appUpgradeSuggestButton.setText(suggest);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(suggest.substring(2));
            sb.append("(");
            sb.append(count);
            sb.append(")");
            appUpgradeSuggestButton.setText(sb.toString());
        }
    }

    /**
     * When the pre-downloader says to pre-download, its install dialog is shown. Otherwise the
     * install is reported, and a package file already in the download directory that can be
     * installed gets an install prompt, while a missing or uninstallable file gets a download
     * prompt.
     */
    private void promptAppStoreInstall() {
        WifiPreDownloader preDownloader = WifiPreDownloader.getInstance();
        if (preDownloader.shouldPreDownload("com.qihoo.appstore")) {
            preDownloader.showInstallDialog(mContext, "com.qihoo.appstore",
                    mContext.getResources().getString(R.string.panda_360_appstore),
                    mContext.getString(R.string.folder_update_360appstore_download_msg)
                    , "drawer");
        } else {
            StatReporter.reportInstall(mContext, "com.qihoo.appstore", "drawer");
            // The expected file name is the package name followed by ".apk" inside the app's
            // download directory.
            final File downloadPath = new File(AppDataPaths.downloadDir, "com.qihoo.appstore.apk");
            if (ApkUtils.canInstall(mContext, downloadPath.getPath())) {
                final Dialog dg = DialogViewFactory.createPersistentCustomButtonDialog(
                        mContext,
                        -1,
                        mContext.getString(R.string.common_tip),
                        mContext.getString(R.string.recommend_install_tip_summary,
                                mContext.getResources().getString(R.string.panda_360_appstore)),
                        mContext.getString(R.string.common_install_now),
                        mContext.getString(R.string.common_button_cancel),
                        new FolderDeleteConfirmListener(this, downloadPath),
                        new FolderDismissListener(this));
                dg.show();
            } else {
                Dialog dg = DialogViewFactory.
                        createPersistentCustomButtonDialog(
                                mContext,
                                -1,
                                mContext.getString(R.string.panda_360_appstore),
                                mContext.getString(R.string.folder_update_360appstore_download_msg),
                                mContext.getString(R.string.common_button_download),
                                mContext.getString(R.string.common_button_cancel),
                                new FolderClearConfirmListener(this),
                                new FolderCancelListener(this));
                dg.show();
            }

        }
    }

    /**
     * With selected cells, clears their check icons, resets the download state of those not yet
     * downloaded, empties both the caller's list and the manager's groups and undoes select-all.
     * With none selected, opens the store's update screen if installed or prompts to install it.
     * Both paths end by resetting the suggestion text.
     */
    void onUpdateButtonClicked(ArrayList groups) {
        if (groups.size() != 0) {
            for (Iterator iterator = groups.iterator(); iterator.hasNext(); ) {
                UpgradeTarget target = (UpgradeTarget) iterator.next();
                FolderBoxedViewGroup group = target.group;
                group.getChoosedIcon().setVisibility(View.GONE);
                if (!target.downloaded) {
                    ((FolderAppTextView) group.findViewById(R.id.item_view))
                            .setDownloadState(0);
                }
            }

            // groups is the caller's list and is emptied here, so the caller sees it empty
            // afterwards.
            groups.clear();
            AppUpgradeManager.clearDownloadingGroups();
            if (allSelected) {
                appUpgradeButton.setText(R.string.folder_update_all);
                allSelected = !allSelected;
            }
        } else {
            if (PackageUtil.isPackageInstalled(mContext,
                    "com.qihoo.appstore")) {
                Intent intent = mContext.getPackageManager().getLaunchIntentForPackage("com.qihoo.appstore");
                // The "activityKey" extra with the value "update" is added to the store's launch
                // intent.
                intent.putExtra("activityKey", "update");
                SystemUtil.startActivitySafely(mContext, intent);
            } else {
                promptAppStoreInstall();
            }
        }

        updateSuggestionText(0);
    }


}

/*
 * Drives a folder popup. It owns a FolderPopupView (contentAdapter), which supplies the shared
 * content view and its children, and a FolderPanelManager, which hands out a FolderController per
 * mode. A caller first binds a folder with showFolder or showFolderAt. open() then sets mode and
 * layout, measures content height and has the view run its expand animation. close() and dismiss()
 * hide the soft keyboard and start the collapse animation. Close and content-change requests are
 * throttled through lastAnimTime. anchorView and inputHandled are package-visible because the view
 * and its animation listeners read them.
 */
package com.nd.hilauncherdev.folder.popup;

import android.content.Context;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.nd.hilauncherdev.drawer.holder.RecommendHelper;
import com.nd.hilauncherdev.drawer.item.DrawerElement;
import com.nd.hilauncherdev.drawer.item.DrawerFolder;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.folder.ui.base.BaseFolderView;
import com.nd.hilauncherdev.folder.view.FolderView;
import com.nd.hilauncherdev.framework.AppItemListener;
import com.nd.hilauncherdev.framework.ItemActionCallback;
import com.nd.hilauncherdev.framework.KeyEventHandler;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.CellFinder;
import com.nd.hilauncherdev.launcher.DragDropHandler;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.wallpaper.locker.app.R;

public class FolderPopupController extends FolderControllerBase implements KeyEventHandler {
	private Launcher launcher;

    /**
     * These fields are static, so the narrow-screen change made in any constructor affects every
     * instance.
     */
    public static int normalColumns = 3, fullColumns = 4;

    private FolderController pageManager;
    /**
     * 1 is the standard layout, as checked by isStandardLayout. OpenAnimationListener considers
     * its gesture hint only for type 0.
     */
    private int layoutType = 1;
    private boolean isFullscreen = false;
    private DragDropHandler folderInfo;
    private boolean expanded = false;
    private FolderPanelManager pageBridge;
    /**
     * Minimum gap in milliseconds between two accepted close or content-change requests.
     * lastAnimTime holds the time of the last accepted one.
     */
    private int animationInterval = 400;
    private long lastAnimTime = 0;
    private BaseFolderView contentAdapter;
    private FolderView folderView;
    private View upgradeButton;
    private View upgradeSuggestButton;
    private TextView addMoreView;
    private TextView encryptView;
    private TextView emptyRemindView;
    private CommonLightbar lightbar;
    private int contentHeight;
    View anchorView;
    /**
     * Set by notifyContentChanged and cleared by dismiss. CloseAnimationListener forwards it to
     * the callback's closeFolder.
     */
    boolean inputHandled = false;
    public int mode;
    /**
     * Folder style read from settings in bindViews. 2 selects a three-column grid without the
     * add-more button; any other value uses fullColumns and shows that button.
     */
    private int columnMode = 2;
    private TextView recommendTipView;
    /**
     * OpenAnimationListener sets this true while the expand animation runs, and false when it ends
     * or is cancelled.
     */
    private boolean refreshPending = false;

    /**
     * isFullscreen follows the launcher window's FLAG_FULLSCREEN bit; masking tests that bit
     * alone. switchMode later passes it to each panel through setInteractive. Views are bound
     * last, so they exist before any showFolder call.
     */
    public FolderPopupController(Launcher launcher) {
        if (ScreenUtil.isNarrowScreen()) {
            normalColumns = 2;
        }
        pageBridge = new FolderPanelManager(launcher);
        this.launcher = launcher;
        if ((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            isFullscreen = true;
        }
        bindViews();
    }

    public FolderPanelManager getPageController() {
        return pageBridge;
    }

    public void showFolder(final View targetView, final FolderInfo folderInfo) {
        showFolderAt(targetView, folderInfo, -1);
    }

    /**
     * behindView goes unchanged to FolderView.bindFolder; showFolder passes -1. anchorView and
     * info are set here and must be set before open(). Without them calcContentHeight returns a
     * fixed 300, and animate reads the anchor.
     */
    public void showFolderAt(final View targetView, final FolderInfo folderInfo, int behindView) {
        this.anchorView = targetView;
        this.info = folderInfo;
        folderView.bindFolder(folderInfo, behindView);
        updateViews();
    }

    /**
     * Returns true to hide the add-more and encrypt controls in these cases: no target tag, item
     * type 2029 or 2030, a CellFinder target, or a DrawerElement target that is not removable.
     */
    private boolean shouldHideControls() {
        Object target = getTargetTag();
        if (target == null) {
            return true;
        }
        
        if (info.itemType == 2029
                || info.itemType == 2030) {
            return true;
        }

        if (target instanceof CellFinder) {
            return true;
        }

        if (target instanceof DrawerElement) {
            return !((DrawerElement) target).isRemovable();
        }

        return false;
    }

    /**
     * When the folder has no host view, the folder info itself is the target. Otherwise the host
     * view's tag is the target, and that tag may be null.
     */
    private Object getTargetTag() {
        return info == null ? null : (info.getHostView() == null ? info : info.getHostView().getTag());
    }

    public boolean isUpgradeFolder() {
        Object tagInfo = getTargetTag();
        // Only a DrawerFolder whose type is 6 counts. Any other tag, including null, gives false.
        return tagInfo == null ? false : tagInfo instanceof DrawerFolder && ((DrawerFolder) tagInfo).getType() == 6;
    }

    private boolean shouldShowEmptyRemind() {
        return info != null && RecommendHelper.hasFolderTag(launcher, info);
    }

    private void updateViews() {
        if (shouldHideControls()) {
            addMoreView.setVisibility(View.GONE);
            encryptView.setVisibility(View.GONE);
        } else {
            // columnMode 2 forces three columns whatever normalColumns holds. calcContentHeight
            // repeats the same choice, so the measured rows match this grid.
            if (columnMode == 2) {
                folderView.setColumnCount(3);
                addMoreView.setVisibility(View.GONE);
            } else {
                folderView.setColumnCount(fullColumns);
                addMoreView.setVisibility(View.VISIBLE);
            }
            encryptView.setVisibility(View.VISIBLE);
        }

        // The light bar page indicator appears only when the grid spills onto more than one page.
        if(folderView.hasMultiplePages()){
        	lightbar.setVisibility(View.VISIBLE);
        }else{
        	lightbar.setVisibility(View.GONE);
        }
        // Upgrade folders show both upgrade buttons and reuse encryptView with a settings
        // background, overriding the visibility chosen above. Other folders get the encrypt
        // selector background back.
        if (isUpgradeFolder()) {
        	upgradeButton.setVisibility(View.VISIBLE);
            upgradeSuggestButton.setVisibility(View.VISIBLE);
        	encryptView.setVisibility(View.VISIBLE);
        	encryptView.setBackgroundResource(R.drawable.drawer_upgrade_settings);
        } else {
        	upgradeButton.setVisibility(View.GONE);
        	upgradeSuggestButton.setVisibility(View.GONE);
        	encryptView.setBackgroundResource(R.drawable.fullscreen_folder_encript_selector);
        }

        if (shouldShowEmptyRemind()) {
        	// The empty hint needs both a recommend tag and an empty folder. A new random hint
        	// text is picked on each update.
        	if(info.items.isEmpty()){
	            emptyRemindView.setText(RecommendHelper.randomEmptyHint(launcher));
	            emptyRemindView.setVisibility(View.VISIBLE);
        	}else{
        		emptyRemindView.setVisibility(View.GONE);
        	}
        } else {
            emptyRemindView.setVisibility(View.GONE);
        }

        // Game and kitset folders show a sliding tip only when the first screen is all preset
        // entries and at least one more preset entry lies beyond it. Example with 3 columns and
        // getMaxRows 3: oneScreenCount is 9. With 12 items, items 0 to 8 preset and item 10
        // preset, the tip shows. If item 4 were not preset, it would stay hidden.
        if (RecommendHelper.isGameFolder(launcher, info) || RecommendHelper.isKitsetFolder(launcher, info)) {
            int backPages = folderView.getColumnCount();
            int oneScreenCount = backPages * folderView.getMaxRows();
            boolean beyondOneScreen = info.items.size() > oneScreenCount;

            boolean nextScreenPreset = false;
            if (beyondOneScreen) {
                // 第一屏全部为预装图标
                boolean firstScreenPreset = true;
                for (int i = 0; i < oneScreenCount; i++) {
                    if (!RecommendHelper.isPresetEntry(info.items.get(i))) {
                        firstScreenPreset = false;
                        break;
                    }
                }
                if (firstScreenPreset) {
                    // 判断下一屏是否有预装图标
                    for (int i = oneScreenCount; i < info.items.size(); i++) {
                        if (RecommendHelper.isPresetEntry(info.items.get(i))) {
                            nextScreenPreset = true;
                            break;
                        }
                    }
                }
            }
            if (nextScreenPreset) {
                if (RecommendHelper.isGameFolder(launcher, info)) {
                    recommendTipView.setText(String.format(launcher.getString(R.string.folder_recommend_sliding_for_more_tip),
                            launcher.getString(R.string.folder_game)));
                } else {
                    recommendTipView.setText(String.format(launcher.getString(R.string.folder_recommend_sliding_for_more_tip),
                            launcher.getString(R.string.folder_kitset)));
                }
                recommendTipView.setVisibility(View.VISIBLE);
            } else {
                recommendTipView.setVisibility(View.GONE);
            }
        } else {
            recommendTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the drag handler both ways: the folder view takes it as drag controller, and the
     * sliding view becomes its drag listener. bindViews reapplies it after rebuilding the views.
     */
    public void setFolderInfo(DragDropHandler folderInfo) {
        this.folderInfo = folderInfo;
        folderView.setDragController(folderInfo);
        folderInfo.setDragListener(folderView.getSlidingView()); // its items take drags and drops, as the drawer's do
    }

    /**
     * Resets the sliding view and switches mode. It then refreshes the grid, recomputes
     * contentHeight and calls prepare. prepare reads that height and starts the expand animation,
     * so calcContentHeight has to run first.
     */
    public void setModeAndLayout(int mode, int type) {
        layoutType = type;
        folderView.resetSlidingView();
        switchMode(mode);

        if (contentAdapter != null) {
            folderView.refreshView();
            calcContentHeight();
            contentAdapter.prepare();
        }
    }

    public boolean isStandardLayout() {
        return layoutType == 1;
    }

    public int getLayoutType() {
        return layoutType;
    }

    /**
     * 打开一个文件夹
     */
    public void open(int mode, boolean expanded, int layoutType) {
        // mode is stored before the layout step. setExpanded runs last because it acts only in
        // mode 2.
        this.mode = mode;
        setModeAndLayout(mode, layoutType);
        setExpanded(expanded);
    }

    /**
     * Takes this mode's panel controller from pageBridge. Mode 1 sends folder actions to the
     * workspace and is never expanded. Mode 2 sends item and folder actions to the drawer view.
     * Other values leave the earlier callbacks in place. The controller receives the current
     * anchorView, which is still null if no folder has been shown.
     */
    private void switchMode(int mode) {
        pageManager = pageBridge.getPanel(mode);
        switch (mode) {
            case 1:
                expanded = false;
                folderView.setFolderCallback((ItemActionCallback) launcher.getWorkspace());
                break;
            case 2:
                folderView.setItemActionListener((AppItemListener) (DrawerMainView) launcher.getDrawerView());
                folderView.setFolderCallback((ItemActionCallback) launcher.getDrawerView());
                break;
        }
        this.mode = mode;
        pageManager.attachView(anchorView);
        pageManager.setInteractive(isFullscreen);
    }

    /**
     * 关闭打开的文件夹
     */
    public boolean close() {
        return dismiss(null);
    }

    /**
     * Resets inputHandled so a plain close reports no drop. The callback travels with the collapse
     * animation and is fired by CloseAnimationListener.
     */
    public boolean dismiss(FolderViewCallback callback) {
        inputHandled = false;
        return dismissInternal(callback);
    }

    /**
     * Used when folder content changes; FolderPopupView.hide calls it for an emptied folder.
     * Unlike dismiss, it closes the panel controller at once and calls show() on the view to
     * restore the anchor icon, with no collapse animation. Throttled calls are dropped after
     * inputHandled has already been updated.
     */
    public void notifyContentChanged(boolean doDrop) {
        inputHandled = doDrop;
        // Math.abs also copes with a clock that moved backwards. Example: lastAnimTime 1000 and
        // now 1300 gives 300, which is under 400, so the call is ignored.
        if (Math.abs(System.currentTimeMillis() - lastAnimTime) < animationInterval) {
            return;
        }

        lastAnimTime = System.currentTimeMillis();
        if (view != null && view.getParent() != null && view.getVisibility() == View.VISIBLE) {
            hideInput();
            folderView.onFolderClosed();
            pageManager.closeFolder(info, inputHandled);
            if (contentAdapter != null) {
                contentAdapter.show();
            }
            folderView.getSlidingView().closeAll();
        }
    }

    /**
     * Returns true only when the view is attached and visible and the collapse was started. A
     * throttled or hidden popup returns false, which onKey passes back so Back is not consumed.
     */
    private boolean dismissInternal(FolderViewCallback callback) {
        if (Math.abs(System.currentTimeMillis() - lastAnimTime) < animationInterval) {
            return false;
        }

        lastAnimTime = System.currentTimeMillis();
        if (view != null && view.getParent() != null && view.getVisibility() == View.VISIBLE) {
            hideInput();
            folderView.onFolderClosed();
            if (contentAdapter != null) {
                contentAdapter.attachController(callback);
            }
            folderView.getSlidingView().closeAll();
            return true;
        }

        return false;
    }

    private void hideInput() {
        // The content view's window token identifies the window whose soft keyboard is closed.
        IBinder token = view.getWindowToken();
        ((InputMethodManager) launcher.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        // Back closes the folder only in mode 1. In other modes the key is not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && mode == 1) {
            return close();
        }
        return false;
    }

    public void setExpanded(boolean value) {
        // Only mode 2 can be expanded. In mode 1, switchMode already forced expanded to false, and
        // this call does nothing.
        if (mode == 2) {
            expanded = value;
            folderView.setSlidingEnabled(value);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public int getMode() {
        return mode;
    }

    private void saveFolderName(String name) {
        folderView.setFolderName(name);
    }

    public FolderView getFolderView() {
        return folderView;
    }

    /**
     * Updates the view title, then the panel controller's item title. pageManager must already be
     * chosen by switchMode.
     */
    public void setFolderName(String name) {
        saveFolderName(name);
        pageManager.setItemTitle(info, name);
    }

    /**
     * Each of these three methods re-runs switchMode, then acts on the newly chosen panel
     * controller.
     */
    public void switchPageAnimated(int mode) {
        switchMode(mode);
        pageManager.setScreen(500);
    }

    public void switchPage(int mode) {
        switchMode(mode);
        pageManager.show();
    }

    public void reloadPage(int mode) {
        switchMode(mode);
        pageManager.hide();
    }

    public int getColumnMode() {
        return columnMode;
    }

    public void refreshFolder() {
        folderView.refreshView();
    }

    /**
     * Measures the popup height in pixels: rows times twice the icon size, plus 60 dp for title
     * and light bar. It adds 38 dp for upgrade folders, 100 dp for an empty-folder hint and 38 dp
     * for the game or kitset tip. Example at density 2 with a 48 px icon: 3 rows give 3 * 96 + 120
     * = 408. Without an anchor or folder it returns 300 and leaves contentHeight unchanged.
     */
    int calcContentHeight() {
    	if(anchorView == null || info == null){
    		return 300;
    	}
        int currentCellHeight = launcher.getResources().getDimensionPixelSize(R.dimen.app_icon_size) * 2;
        if (columnMode == 2) {
            folderView.setColumnCount(3);
        } else {
            folderView.setColumnCount(fullColumns);
        }
        // The column count is set before updateFolderContent so that getContentRowCount reflects
        // the current grid.
        folderView.updateFolderContent(info.items);
        int contentHeight = 0;
        //格子高度总和 + 标题高度 + LightBar高度
        contentHeight = folderView.getContentRowCount() * currentCellHeight + (int) (60 * ScreenUtil.getDensity());
        if (isUpgradeFolder()) {
        	contentHeight += ScreenUtil.dipToPx(launcher, 38);
        }
        if (shouldShowEmptyRemind() && info.items.isEmpty()) {
            contentHeight += ScreenUtil.dipToPx(launcher, 100);
        }
        if (RecommendHelper.isGameFolder(launcher, info) || RecommendHelper.isKitsetFolder(launcher, info)) {
            contentHeight += ScreenUtil.dipToPx(launcher, 38);
        }
        this.contentHeight = contentHeight;
        return contentHeight;
    }

    @Override
    protected BaseFolderView getPanel() {
        return contentAdapter;
    }

    @Override
    protected FolderController getCallback() {
        return pageManager;
    }

    /**
     * Rebuilds from settings: reads the folder style, creates a new FolderPopupView and takes the
     * content view and its children from it. The folder view starts hidden until an animation
     * shows it.
     */
    private void bindViews() {
        columnMode = LauncherSettings.getInstance2().getFolderStyle();

        contentAdapter = new FolderPopupView(launcher, this);
        view = contentAdapter.createView();

        addMoreView = (TextView) view.findViewById(R.id.add_more);
        encryptView = (TextView) view.findViewById(R.id.folder_encript);

        lightbar = (CommonLightbar) view.findViewById(R.id.light_bar);
        upgradeButton = view.findViewById(R.id.app_upgrade_btn);
        upgradeSuggestButton = view.findViewById(R.id.app_upgrade_sug_btn);

        emptyRemindView = (TextView) view.findViewById(R.id.recommend_empty_remind);
        recommendTipView = (TextView) view.findViewById(R.id.app_recommend_sliding_for_more_tip);

        folderView = (FolderView) view.findViewById(R.id.folder_layout);
        folderView.setVisibility(View.GONE);
        folderView.setLauncher(launcher);
        if (folderInfo != null) {
            setFolderInfo(folderInfo);
        }
        /* bind the page controller */
        pageBridge.setMode(launcher, columnMode);
    }

    public void rebindViews() {
        bindViews();
    }

    public int getContentHeight() {
        return this.contentHeight;
    }

    /**
     * Counts as open in full-screen style only when the view is visible and the mode is 2.
     */
    public boolean isFullscreenOpen() {
        return isViewVisible() && mode == 2;
    }

    public boolean isOpened() {
        return isViewVisible();
    }

    public boolean isRefreshPending() {
        return refreshPending;
    }

    public void setRefreshPending(boolean refreshPending) {
        this.refreshPending = refreshPending;
    }
}

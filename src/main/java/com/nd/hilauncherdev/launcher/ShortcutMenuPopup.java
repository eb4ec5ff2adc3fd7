/*
 * Long-press menu for launcher items that shows up to eight action buttons and runs the chosen
 * action against the item, anchor view and container held by the base popup. updateForItem and
 * updateMenuVisibility choose the buttons from the item's class, item type or drawer element
 * order. setItemVisibility applies that choice and derives columnCount, which adjustPopupWidth
 * uses to narrow the window. onClick logs a statistics event and dispatches to a handler whose
 * behavior depends on the container: workspace, dock, folder view or drawer grid. Hiding and some
 * deletions animate the anchor view first and finish in a listener that receives this popup.
 */
package com.nd.hilauncherdev.launcher;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.app.activity.AppRenameActivity;
import com.nd.hilauncherdev.drawer.item.DrawerElement;
import com.nd.hilauncherdev.drawer.item.DrawerFolder;
import com.nd.hilauncherdev.drawer.item.DrawerItem;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.folder.activity.FolderRenameActivity;
import com.nd.hilauncherdev.folder.popup.FolderPasswordManager;
import com.nd.hilauncherdev.folder.popup.FolderViewCallback;
import com.nd.hilauncherdev.folder.view.FolderEncryptUtils;
import com.nd.hilauncherdev.folder.view.FolderView;
import com.nd.hilauncherdev.framework.ItemDeleteHelper;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidePosition;
import com.nd.hilauncherdev.framework.view.a.CommonDialog;
import com.nd.hilauncherdev.framework.view.a.CommonDialogBuilder;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.kitset.util.ViewAnimUtil;
import com.nd.hilauncherdev.launcher.drag.DragListener;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.ItemInfo2;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.TouchTarget;
import com.nd.hilauncherdev.launcher.view.BasePopupMenu;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.launcher.settings.SettingsPreference;
import com.nd.hilauncherdev.settings.choice.ChoiceAdapter;
import com.nd.hilauncherdev.theme.iconreplace.IconReplaceActivity;
import com.wallpaper.locker.app.R;

import java.util.List;

public class ShortcutMenuPopup extends BasePopupMenu {

    /**
     * Buttons declared here; the replace, rename, detail and resize buttons come from
     * BasePopupMenu.
     */
    private TextView styleButton;
    private TextView deleteButton;
    private TextView uninstallButton;
    private TextView hideButton;

    /**
     * Adapter and dialog of the folder style chooser, set by showStyleDialog and package-visible,
     * so the listeners built there with this popup can reach them.
     */
    ChoiceAdapter styleAdapter;
    CommonDialog dialog;

    /**
     * Visibility forced onto the hide button when the preference turns off hiding from this menu.
     */
    private final int hiddenVisibility = View.GONE;

    /**
     * Created lazily by getFolderCallback and reused afterwards.
     */
    private FolderViewCallback folderCallback;

    public ShortcutMenuPopup(Launcher launcher) {
        super(launcher);
    }

    @Override
    public void initViews() {
        popupView = View.inflate(launcher, R.layout.popup_shortcutmenu, null);

        replaceButton = (TextView) popupView.findViewById(R.id.popup_replace);
        renameButton = (TextView) popupView.findViewById(R.id.popup_rename);
        detailButton = (TextView) popupView.findViewById(R.id.popup_detail);
        resizeButton = (TextView) popupView.findViewById(R.id.popup_resize);
        deleteButton = (TextView) popupView.findViewById(R.id.popup_delete);
        styleButton = (TextView) popupView.findViewById(R.id.popup_style);
        uninstallButton = (TextView) popupView.findViewById(R.id.popup_uninstall);
        hideButton = (TextView) popupView.findViewById(R.id.popup_hide);

        // Every button shares this popup as click listener; onClick tells them apart by view id.
        replaceButton.setOnClickListener(this);
        renameButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);

        resizeButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        styleButton.setOnClickListener(this);

        hideButton.setOnClickListener(this);
        uninstallButton.setOnClickListener(this);

        // Called last, once popupView and all eight buttons are assigned.
        super.initViews();
    }

    @Override
    public boolean isFolderTarget(DragListener target) {
        // Only a FolderView counts as a folder drag target.
        return target instanceof FolderView;
    }

    @Override
    public void updateMenuVisibility() {
        // Drawer element types 7 and 8 show only hide, type 3 shows delete and hide, and type 2
        // shows only delete. Other drawer types leave the buttons as they were, and non-drawer
        // items show only delete.
        if (item instanceof DrawerElement) {
            int type = ((DrawerElement) item).getType();
            if (type == 7 || type == 8) {
                setItemVisibility(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE);
            } else if (type == 3) {
                setItemVisibility(GONE, GONE, GONE, GONE, VISIBLE, GONE, VISIBLE, GONE);
            } else if (type == 2) {
                setItemVisibility(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
            }
        } else {
            setItemVisibility(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
    }

    /**
     * True only for a ShortcutInfo whose component lies in the launcher's own package and names
     * the web app main activity; items without a component name give false. Callers use it to keep
     * the uninstall button hidden for that entry.
     */
    private boolean isInWebStore(ItemInfo info) {
        if (!(info instanceof ShortcutInfo)) {
            return false;
        }
        final ShortcutInfo si = (ShortcutInfo) info;
        if (si.componentName == null) {
            return false;
        }
        final String pkgName = si.componentName.getPackageName();
        final String clsName = si.componentName.getClassName();
        return launcher.getPackageName().equals(pkgName)
                && "com.nd.hilauncherdev.webapp.activity.ActivityWebAppMain".equals(clsName);
    }

    @Override
    public void updateForItem(ItemInfo info) {
        // Branches are tested in order and the first match wins: drawer elements first, then the
        // drawer grid, then item classes and types. The arguments of setItemVisibility are
        // replace, rename, detail, resize, delete, style, hide, uninstall.
        if (info instanceof DrawerElement) {
            DrawerElement element = (DrawerElement) info;

            // Order 0 entries show detail and hide, plus uninstall unless the item is a
            // placeholder (installState 1) or the web app entry; they must be DrawerItems because
            // of the cast. Order 2 entries show delete, or only hide when their type is 6. Other
            // orders change nothing.
            if (element.getOrder() == 0) {
                final boolean isPlaceHolder = ((DrawerItem) info).installState == 1;
                if (isPlaceHolder) {
                    setItemVisibility(GONE, GONE, VISIBLE, GONE, GONE, GONE, VISIBLE, GONE);
                } else {
                    final boolean isInWebStore = isInWebStore(info);
                    setItemVisibility(GONE, GONE, VISIBLE, GONE, GONE, GONE, VISIBLE, isInWebStore ? GONE : VISIBLE);
                }
            } else if (element.getOrder() == 2) {
                if (element.getType() != 6) {
                    setItemVisibility(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
                } else {
                    setItemVisibility(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE);
                }
            }
        } else if (container instanceof DrawerSlidingView) {
            // an app of the drawer's grid that is no drawer element yet (the first start's scan)
            setItemVisibility(GONE, GONE, VISIBLE, GONE, GONE, GONE, VISIBLE, isInWebStore(info) ? GONE : VISIBLE);
        } else if (info.itemType == 0) {
            // Item type 0 gets replace, rename, detail and delete.
            setItemVisibility(VISIBLE, VISIBLE, VISIBLE, GONE, VISIBLE, GONE, GONE, GONE);
        } else if (info instanceof FolderInfo && (info.itemType == 2029 || info.itemType == 2030)) {
            // Folder types 2029 and 2030 are caught here, before the general folder branch below;
            // both branches show only delete.
            setItemVisibility(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        } else if (info instanceof FolderInfo && info.itemType != 2029) {
            setItemVisibility(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        } else if (info.itemType == 1) {
            // Type 1 gets replace, rename and delete, but no detail.
            setItemVisibility(VISIBLE, VISIBLE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        } else if (info.itemType == LauncherItemFactory.ITEM_TYPE_LAUNCHER_ACTION) {
            setItemVisibility(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        } else if (info.itemType == 2026) {
            // Type 2026 shows rename alone.
            setItemVisibility(GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else if (info instanceof ItemInfo2 || info.itemType == 4) {
            // Widgets (ItemInfo2) and type 4 get resize and delete, with the relabelled style
            // button added for type 2025 and resize dropped for type 2035.
            styleButton.setText(R.string.popup_change_style);
            if (info.itemType == 2025) {
                setItemVisibility(GONE, GONE, GONE, VISIBLE, VISIBLE, VISIBLE, GONE, GONE);
            } else if (info.itemType == 2024) {
                setItemVisibility(GONE, GONE, GONE, VISIBLE, VISIBLE, GONE, GONE, GONE);
            } else if (info.itemType == 2035) {
                setItemVisibility(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
            } else {
                setItemVisibility(GONE, GONE, GONE, VISIBLE, VISIBLE, GONE, GONE, GONE);
            }
        } else if (info instanceof CellFinder || info.itemType == 2012) {
            setItemVisibility(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        } else {
            // 其他图标默认只支持删除
            setItemVisibility(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
    }

    private void setItemVisibility(int replaceVisibility, int renameVisibility, int detailVisibility,
                                   int resizeVisibility, int deleteVisibility, int styleVisibility, int hideVisibility, int uninstallVisibility) {
        // 托盘中隐藏重命名按钮
        if (container instanceof MagicDockbar) {
            // Rename is removed for the dock before columnCount is counted, so the width matches
            // the buttons actually shown.
            renameVisibility = GONE;
        }
        final LauncherPrefs prefs = LauncherPrefs.getInstance();
        // When LauncherPrefs turns off hiding from the shortcut menu, the hide button gets
        // hiddenVisibility whatever the caller passed.
        if (!prefs.isHideItemInShortcutMenu()) {
            hideVisibility = hiddenVisibility;
        }
        // 8个按钮减去隐藏的按钮数，得到可见按钮数
        columnCount = 8 - (replaceVisibility + renameVisibility + detailVisibility +
                resizeVisibility + deleteVisibility
                + styleVisibility + hideVisibility + uninstallVisibility) / 8;

        // In columnCount above, GONE is 8 and VISIBLE is 0, so the sum divided by 8 counts the
        // GONE buttons. For item type 0 (four VISIBLE, four GONE) the sum is 32, giving 8 - 4 = 4
        // columns. This holds only while each argument is VISIBLE or GONE.
        replaceButton.setVisibility(replaceVisibility);
        renameButton.setVisibility(renameVisibility);
        detailButton.setVisibility(detailVisibility);
        resizeButton.setVisibility(resizeVisibility);
        deleteButton.setVisibility(deleteVisibility);
        styleButton.setVisibility(styleVisibility);
        hideButton.setVisibility(hideVisibility);
        uninstallButton.setVisibility(uninstallVisibility);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click; each case then logs the same statistics event
        // id before its action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.popup_replace:
                // 替换图标
                StatisticsAgent.onEvent(launcher, 14070304, "");
                replaceIcon();
                break;

            case R.id.popup_rename:
                // 重命名
                StatisticsAgent.onEvent(launcher, 14070304, "");
                renameItem();
                break;

            case R.id.popup_detail:
                // 应用详情
                StatisticsAgent.onEvent(launcher, 14070304, "");
                showAppDetail();
                break;

            case R.id.popup_style:
                // 改变样式
                StatisticsAgent.onEvent(launcher, 14070304, "");
                changeStyle();
                break;

            case R.id.popup_resize:
                // 调整大小
                StatisticsAgent.onEvent(launcher, 14070304, "");
                resizeItem();
                break;

            case R.id.popup_delete:
                StatisticsAgent.onEvent(launcher, 14070304, "");
                // 删除
                deleteItem();
                break;

            case R.id.popup_hide:
                // The toast is shown before hideItem runs, even when hideItem then finds nothing
                // to hide.
                Toast.makeText(v.getContext(), R.string.popup_hide_toast, Toast.LENGTH_SHORT).show();
                StatisticsAgent.onEvent(launcher, 14070304, "");
                hideItem();
                break;

            case R.id.popup_uninstall:
                StatisticsAgent.onEvent(launcher, 14070304, "");
                startUninstall();
                break;
        }
    }

    private void startUninstall() {
        // Only ShortcutInfo items are handed to the drawer view, and nothing happens when the
        // launcher has no drawer view.
        if (item != null && item instanceof ShortcutInfo) {
            DrawerMainView view = (DrawerMainView) ((Launcher) launcher).getDrawerView();
            if (view != null) {
                view.onAppUninstalled((ShortcutInfo) item);
            }
        }
    }

    /**
     * 判断快捷按钮的个数，决定PopupWindow的宽度
     */
    @Override
    protected void adjustPopupWidth() {
        super.adjustPopupWidth();
        // Only menus with two or fewer visible buttons are resized. Each column gets 1.3 times the
        // item width, truncated, so an item width of 100 px with 2 columns gives 130 * 2 = 260 px.
        if (columnCount <= 2) {
            int itemWidth = (int) launcher.getResources().getDimension(R.dimen.popshortcut_menu_width);
            int width = (int) (itemWidth * 1.3F) * columnCount;
            popupWindow.setWidth(width);
        }
    }

    private void hideItem() {
        Launcher launcher = (Launcher) this.launcher;
        DrawerMainView view = (DrawerMainView) launcher.getDrawerView();
        // Shortcuts are animated out and finished by FolderRemoveAnimListener inside a folder
        // view, or by DrawerAppAnimListener elsewhere; a DrawerFolder item uses
        // DrawerWidgetAnimListener. Without a drawer view, or for other item classes, nothing
        // happens.
        if (view != null && item != null && item instanceof ShortcutInfo) {
            if (container instanceof FolderView) {
                // Inside a folder the shortcut is taken from the anchor view's SlidePosition tag,
                // not from item.
                SlidePosition slideItem = (SlidePosition) anchorView.getTag(R.id.common_view_holder);
                // 文件夹内
                ShortcutInfo shortcutInfo = (ShortcutInfo) slideItem.slideState;
                // The cast above throws for a slideState that is not a ShortcutInfo, so this check
                // only skips a null slideState.
                if (shortcutInfo instanceof ShortcutInfo) {
                    ViewAnimUtil.animate(anchorView, 300, 0.0F, new FolderRemoveAnimListener(this, shortcutInfo, launcher));
                }
            } else {
                ViewAnimUtil.animate(anchorView, 300, 0.0F, new DrawerAppAnimListener(this, view));
            }
        } else if (view != null && item != null && item instanceof DrawerFolder) {
            ViewAnimUtil.animate(anchorView, 300, 0.0F, new DrawerWidgetAnimListener(this, view));
        }
    }

    /**
     * Returns the same DrawerRefreshCallback on every call, creating it on first use.
     * FolderRemoveAnimListener passes it when dismissing a folder, so the drawer reloads once the
     * folder view hides.
     */
    final FolderViewCallback getFolderCallback() {
        if (folderCallback == null) {
            folderCallback = new DrawerRefreshCallback(this);
        }
        return folderCallback;
    }

    private void resizeItem() {
        // Resizing applies only to widgets (ItemInfo2) and acts on the anchor view.
        if (targetItem != null && targetItem instanceof ItemInfo2) {
            launcher.getWidgetController().startResize(anchorView);
        }
    }

    private void deleteItem() {
        // What deletion does depends on the container type; with no anchor view nothing happens.
        if (anchorView != null) {
            if (container instanceof Workspace) {
                // Encrypted folders open the encryption dialog instead of being deleted.
                // CellFinder tags and shortcuts matched by isDaldatoShortcut go through
                // ItemDeleteHelper's confirmation. Only the last branch removes the item directly.
                ItemInfo tag = (ItemInfo) anchorView.getTag();

                if (tag instanceof FolderInfo && ((FolderInfo) tag).encrypted) {
                    FolderEncryptUtils.showEncryptDialog((Launcher) launcher, (FolderInfo) tag, 1);
                } else if (tag instanceof CellFinder) {
                    ItemDeleteHelper.confirmDeleteFolder((CellFinder) tag, touchTarget, anchorView);
                } else if (ItemDeleteHelper.isDaldatoShortcut(tag)) {
                    ItemDeleteHelper.confirmDeleteItem((Launcher) launcher, touchTarget, anchorView, tag);
                } else {
                    // 从工作区界面中删除
                    CellLayout workspaceScreen = (CellLayout) ((Workspace) container).getChildAt(tag.screen);
                    workspaceScreen.removeView(anchorView);
                    // 数据库中删除
                    if (tag instanceof FolderInfo && !((FolderInfo) tag).encrypted) {
                        LauncherModel.deleteFolderFromDatabase(launcher, (FolderInfo) tag);
                    } else {
                        if (tag instanceof ItemInfo2) {
                            LauncherWidgetHelper.unbindWidget((Launcher) launcher, tag, anchorView);
                        }
                        LauncherModel.deleteItemFromDatabase(launcher, tag);
                    }
                    FolderPasswordManager.getInstance().removePassword(tag.id, 1);
                }
            } else if (container instanceof MagicDockbar) {
                ItemInfo tag = (ItemInfo) anchorView.getTag();
                MagicDockbar magicDock = (MagicDockbar) container;
                // In the dock, shortcuts and unencrypted folders are removed from the dock view
                // and the database. Encrypted folders open the encryption dialog, and other tag
                // classes are left untouched.
                if (tag instanceof ShortcutInfo) {
                    magicDock.removeDockView(anchorView);
                    LauncherModel.deleteItemFromDatabase(launcher, tag);
                } else if (tag instanceof FolderInfo) {
                    if (((FolderInfo) tag).encrypted) {
                        FolderEncryptUtils.showEncryptDialog((Launcher) launcher, (FolderInfo) tag, 1);
                    } else {
                        magicDock.removeDockView(anchorView);
                        LauncherModel.deleteFolderFromDatabase(launcher, (FolderInfo) tag);
                        FolderPasswordManager.getInstance().removePassword(tag.id, 1);
                    }
                }

            } else if (container instanceof FolderView) {
                // The folder entry comes from the anchor view's SlidePosition tag.
                SlidePosition slidePosition = (SlidePosition) anchorView.getTag(R.id.common_view_holder);
                ItemInfo slideitem = (ItemInfo) slidePosition.slideState;
                final FolderView folderView = (FolderView) container;
                // Non-system drawer items (systemFlag not 1) are deleted by
                // FolderDeleteAnimListener after the animation. Any other ShortcutInfo is removed
                // at once below.
                if (slideitem instanceof DrawerItem && ((DrawerItem) slideitem).systemFlag != 1) {
                    // 有动画效果
                    final DrawerItem di = (DrawerItem) slideitem;
                    ViewAnimUtil.animate(anchorView, 300, 0.0F, new FolderDeleteAnimListener(this, folderView, di));
                } else if (slideitem instanceof ShortcutInfo) {
                    // 文件夹中删除
                    folderView.getFolderInfo().remove((ShortcutInfo) slideitem);
                    // The folder view's item list is rebuilt in place from the folder info. The
                    // add entry is appended only when the extra button show type is 2 and the
                    // folder is not hosted by a CellFinder.
                    List itemList = folderView.getItems();
                    itemList.clear();
                    itemList.addAll(folderView.getFolderInfo().items);
                    if (SettingsPreference.getInstance().getExtraButtonShowType() == 2
                            && !isInFolder(folderView.getFolderInfo())) {
                        itemList.add(folderView.getSlidingView().getAddInfo());
                    }
                    folderView.getSlidingView().invalidateLayout();
                    // 数据库中删除
                    LauncherModel.deleteItemFromDatabase(launcher, slideitem);
                    // Once one item or none remains, the folder view closes and a
                    // FolderIconTextView host collapses. For example, deleting one of two
                    // shortcuts leaves one and closes the folder.
                    if (folderView.getFolderInfo().getItemCount() <= 1) {
                        ((Launcher) launcher).getFolderView().close();
                        if (folderView.getFolderInfo().getHostView() instanceof FolderIconTextView) {
                            ((FolderIconTextView) folderView.getFolderInfo().getHostView()).collapseIfOneItem();
                        }
                    }
                }
            } else if (container instanceof DrawerSlidingView) {
                SlidePosition slidePosition = (SlidePosition) anchorView.getTag(R.id.common_view_holder);
                ItemInfo slideitem = (ItemInfo) slidePosition.slideState;
                DrawerMainView view = (DrawerMainView) ((Launcher) launcher).getDrawerView();
                // Drawer folders are reported as changed. Non-system drawer items are removed
                // through DrawerUninstallAnimListener after the animation. System items
                // (systemFlag 1) are passed to addAppItem instead.
                if (view != null) {
                    if (slideitem instanceof DrawerFolder) {
                        view.onFolderChanged((FolderInfo) slideitem);
                    } else if (slideitem instanceof DrawerItem) {
                        final DrawerItem di = (DrawerItem) slideitem;
                        if (di.systemFlag != 1) {
                            ViewAnimUtil.animate(anchorView, 300, 0.0F, new DrawerUninstallAnimListener(this, view, di));
                        } else {
                            view.addAppItem(di);
                        }
                    }
                }
            }
        }
    }

    private void renameItem() {
        // The request code picks the rename screen and tells results apart: 105 for a workspace
        // shortcut, 103 for a workspace folder, and 106 for a shortcut in a folder view. Other
        // containers and item classes do nothing.
        if (this.item == null) {
            return;
        }
        if (container instanceof Workspace) {
            if (this.item instanceof ShortcutInfo) {
                ShortcutInfo shortcutInfo = (ShortcutInfo) this.item;
                startRenameActivity(shortcutInfo.id, shortcutInfo.title, 105);
            } else if (this.item instanceof FolderInfo) {
                // The folder is read from the anchor view's tag, not from item.
                FolderInfo folderInfo = (FolderInfo) anchorView.getTag();
                startRenameActivity(folderInfo.id, folderInfo.title, 103);
            }
        } else if (container instanceof FolderView) {
            if (this.item instanceof ShortcutInfo) {
                ShortcutInfo shortcutInfo = (ShortcutInfo) this.item;
                startRenameActivity(shortcutInfo.id, shortcutInfo.title, 106);
            }
        }
    }

    private void changeStyle() {
        // Only a type 2025 widget opens the wallpaper style activity, by class name, and only a
        // folder opens the style dialog; other targets do nothing.
        if (targetItem == null) {
            return;
        }
        if (targetItem instanceof ItemInfo2) {
            if (targetItem.itemType == 2025) {
                Intent intent = new Intent();
                intent.setClassName(launcher, "com.nd.hilauncherdev.wallpaper.swapwallpaper.WallpaperStyleActivity");
                SystemUtil.startActivitySafely(launcher, intent);
            }
        } else if (targetItem instanceof FolderInfo) {
            showStyleDialog();
        }

    }

    private void showStyleDialog() {
        // Titles and values come from two parallel string arrays, and the adapter stores the
        // choice under the settings_personal_folder_style key. The dialog is opened through the
        // adapter, and list clicks go to FolderStyleItemClickListener.
        RelativeLayout layout = (RelativeLayout) launcher.getLayoutInflater().inflate(R.layout.setting_screen_effects_layout, null);
        ListView listView = (ListView) layout.findViewById(R.id.setting_screen_effects_layout_listview);
        Button button = (Button) layout.findViewById(R.id.setting_screen_effects_layout_button);
        button.setOnClickListener(new StyleDialogCloseListener(this));
        String[] title = launcher.getResources().getStringArray(R.array.settings_personal_folder_style_array);
        String[] value = launcher.getResources().getStringArray(R.array.settings_personal_folder_style_value);
        styleAdapter = new ChoiceAdapter(launcher, title, value, R.layout.setting_screen_effects_item, "settings_personal_folder_style");
        listView.setAdapter(styleAdapter);
        CommonDialogBuilder builder = new CommonDialogBuilder(launcher);
        builder.setTitle(R.string.settings_personal_folder_style);
        builder.setCustomView(layout);
        dialog = builder.createDialog();
        styleAdapter.showDialog(dialog, launcher, null, Integer.valueOf(200));
        listView.setOnItemClickListener(new FolderStyleItemClickListener(this));
    }

    private void startRenameActivity(long id, CharSequence name, int requesetCode) {
        Intent intent;
        // Only request code 103 opens FolderRenameActivity, and every other code opens
        // AppRenameActivity; the name and id extras are passed either way.
        if (requesetCode == 103) {
            intent = new Intent(launcher, FolderRenameActivity.class);
        } else {
            intent = new Intent(launcher, AppRenameActivity.class);
        }
        intent.putExtra("name", name);
        intent.putExtra("id", id);
        SystemUtil.startActivityForResultSafely(launcher, intent, requesetCode);
        launcher.overridePendingTransition(R.anim.zoom_enter_activity, 0);
    }

    private void replaceIcon() {
        // Workspace and dock items use request code 11 and items in a folder view use 12; other
        // containers start nothing.
        if (item != null) {
            final int requestCode;
            if (container instanceof Workspace) {
                requestCode = 11;
                startIconReplace(requestCode);

            } else if (container instanceof FolderView) {
                requestCode = 12;
                startIconReplace(requestCode);
            } else if (container instanceof MagicDockbar) {
                requestCode = 11;
                startIconReplace(requestCode);
            }

        }
    }

    private void startIconReplace(int requestCode) {
        // The cast requires item to be a ShortcutInfo. Its type, intent, title and id go to
        // IconReplaceActivity as extras.
        ShortcutInfo shortcutInfo = (ShortcutInfo) item;

        Intent intent = new Intent(launcher, IconReplaceActivity.class);
        intent.putExtra("itemType", shortcutInfo.itemType);
        intent.putExtra("intent", shortcutInfo.intent);
        intent.putExtra("name", shortcutInfo.title);
        intent.putExtra("_id", shortcutInfo.id);
        launcher.startActivityForResult(intent, requestCode);
    }

    private void showAppDetail() {
        // Opens the system detail page of the shortcut's package, so componentName must be
        // non-null.
        if (item != null && item instanceof ShortcutInfo) {
            ShortcutInfo info = (ShortcutInfo) item;
            String packageName = info.componentName.getPackageName();
            PackageUtil.openAppDetails(launcher, packageName);
        }
    }

    public static boolean isSpecialType(ItemInfo info) {
        // True for folder-type items and for item type 3.
        return info.itemType == FolderInfo.ITEM_TYPE_FOLDER
                || info.itemType == 3;
    }

    public boolean isInFolder(FolderInfo fi) {
        // A folder counts as in a folder when its host view is tagged with a CellFinder; a missing
        // host view gives false.
        if (fi.getHostView() != null && fi.getHostView().getTag() instanceof CellFinder)
            return true;
        return false;
    }

    @Override
    public void showMenu(TouchTarget origin, View target, DragListener dragTarget) {
        super.showMenu(origin, target, dragTarget);
        // The window becomes focusable only after the base class has shown the menu, and
        // onPopupDismissed turns focus off again; both steps skip a null popupWindow.
        if (popupWindow != null) {
            popupWindow.setFocusable(true);
        }
    }

    @Override
    public void onPopupDismissed() {
        super.onPopupDismissed();
        if (popupWindow != null) {
            popupWindow.setFocusable(false);
        }
    }
}

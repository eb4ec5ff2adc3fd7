/*
 * Defines the hooks the launcher's loading and layout steps call on an extension. A subclass must
 * supply pausing, release, item loading, item application, placement into screens and dockbar,
 * layout-param creation, a pending-work check and preloading. Every other hook has a default body
 * that returns null or false or does nothing. getCellSize is the exception and still gives a size.
 * Because isDefault is true and isEnabled is false here, an unmodified subclass reports itself as
 * the default, disabled implementation.
 */
package com.nd.hilauncherdev.launcher.model.load;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.config.DockbarManager;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseMagicDockbar;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;

import java.util.List;

/**
 * Abstract base for launcher extensions. Only the abstract methods are mandatory, so a subclass
 * opts into extra behaviour by overriding the defaulted hooks.
 */
public abstract class LauncherExtension {
    /**
     * 是否默认实现
     */
    public boolean isDefault() {
        // Returns true unless overridden, which marks this base behaviour as the default
        // implementation.
        return true;
    }

    /**
     * Optional layout calculation from three coordinates, a grid width and an arbitrary data
     * object.
     */
    public int[] computeLayout(int x, int y, int z, int gridWidth,
                               Object data) {
        // The base version ignores every argument and returns null, so no layout is produced
        // unless a subclass overrides it.
        return null;
    }

    /**
     * 是否可以处理
     */
    public boolean canHandleItem(ItemInfo itemInfo) {
        // No ItemInfo is claimed by default.
        return false;
    }

    /**
     * 是否处理
     */
    public boolean canHandleScreen(ShortcutInfo shortcutInfo) {
        // No ShortcutInfo screen is claimed by default.
        return false;
    }

    /**
     * 单元格宽高
     */
    public int[] getCellSize(Context context) {
        // Unlike the other size getters, this one delegates to DockbarManager.getCellSize instead of
        // returning null, so callers always get a value.
        return DockbarManager.getCellSize(context);
    }

    /**
     * 最小单元格宽高
     */
    public int[] getMinSize() {
        // Null here means no minimum size is defined; unlike getCellSize there is no fallback.
        return null;
    }

    /**
     * 默认单元格宽高
     */
    public int[] getDefaultSize() {
        // Null here means no default size is defined.
        return null;
    }

    /**
     * 单元格边距
     */
    public Rect getPadding(Context context) {
        // Null by default, so no cell padding Rect is available unless overridden.
        return null;
    }

    /**
     * 区域边距
     */
    public Rect getMargin(Context context) {
        // Null by default, so no area margin Rect is available unless overridden.
        return null;
    }

    /**
     * 启动应用
     */
    public void onStart(Context context) {
    }

    /**
     * 暂停
     */
    public abstract void onPause(Context context);

    /**
     * 释放
     */
    public abstract void onRelease(Context context);

    /**
     * 是否可用
     */
    public boolean isEnabled() {
        // Disabled by default; a subclass has to override this to report itself as usable.
        return false;
    }

    /**
     * 添加工作区条目
     */
    public abstract void loadItems(List screenItems, BaseLauncher launcher);

    /**
     * 处理启动配置
     */
    public abstract void applyItem(ItemMatcher launcherService,
                                   ItemInfo settingItem, Context context);

    /**
     * 页面填充
     */
    public void fillValues(Context context, ContentValues values) {
    }

    /**
     * Counterpart of fillValues for a ContentProviderOperation builder; the base version adds
     * nothing to the operation.
     */
    public void fillOperation(Context context, ContentProviderOperation.Builder opBuilder) {
    }

    /**
     * 字段处理
     */
    public abstract void placeItems(List screenItems, int screenIdIndex,
                                    int itemTypeIndex, BaseLauncher launcher,
                                    ScreenViewGroup screenGroup, BaseMagicDockbar magicDockbar);

    /**
     * Converts generic margin layout params into CellLayout params; there is no default, so every
     * subclass decides how cells are laid out.
     */
    public abstract CellLayout.LayoutParams createLayoutParams(
            ViewGroup.MarginLayoutParams p);

    /**
     * 图标单元格是否可删除
     */
    public boolean canRemoveView(View view) {
        // The view-permission checks here and below all default to false, so views cannot be
        // removed, dropped on, edited or dragged unless a subclass allows it.
        return false;
    }

    /**
     * 图标单元格是否可在放下图标
     */
    public boolean canDropOnView(View view) {
        return false;
    }

    /**
     * 图标单元格是否可编辑
     */
    public boolean canEditView(View view) {
        return false;
    }

    /**
     * 设置文件夹图标角标样式
     */
    public void applyFolderItem(FolderIconTextView iconView,
                                ShortcutInfo shortcutInfo, int[] params) {
    }

    /**
     * 图标单元格是否可拖动
     */
    public boolean canDragView(View view) {
        // Drag permission, also false by default.
        return false;
    }

    /**
     * 图标状态设置
     */
    public void setViewState(View view, IconStateHolder iconStateHolder, boolean isCircle) {
        //不做任何操作
    }

    /**
     * 是否有待处理数据
     */
    public abstract boolean hasPending();

    /**
     * 预加载
     */
    public abstract boolean preload(Context context, LoaderState modelLoader, BaseLauncherModel baseLauncherModel);

    /**
     * 销毁
     */
    public void onDestroy(Context context) {
    }

    /***
     * 预加载
     */
    public void onPreLoad(Context context) {
    }
}

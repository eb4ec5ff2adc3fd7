package com.nd.hilauncherdev.launcher.view;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.drag.DragListener;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.screens.TouchTarget;

/**
 * The menu that pops up over a long-pressed item: a row of buttons in a PopupWindow anchored at
 * the item. Subclasses inflate the buttons (initViews), pick which show for the item
 * (updateForItem) and act on clicks; any click closes the menu.
 */
public class BasePopupMenu implements View.OnClickListener, PopupWindow.OnDismissListener {

    protected static final int VISIBLE = View.VISIBLE;
    protected static final int GONE = View.GONE;

    public final BaseLauncher launcher;

    protected PopupWindow popupWindow;

    protected View popupView;

    protected TextView replaceButton;
    protected TextView renameButton;
    protected TextView detailButton;
    protected TextView resizeButton;

    /** The touch that opened the menu. */
    protected TouchTarget touchTarget;

    /** The item's view and the group it sits in (workspace, dock, folder). */
    protected View anchorView;
    public Object container;

    /** The item of the anchor view. */
    public ItemInfo item;
    protected ItemInfo targetItem;

    /** Buttons showing. */
    protected int columnCount;

    public BasePopupMenu(BaseLauncher launcher) {
        this.launcher = launcher;
    }

    /**
     * Puts popupView into the window; subclasses inflate popupView first.
     */
    public void initViews() {
        // Subclasses must inflate popupView before this runs, since the window takes the view
        // here.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent background lets a touch outside close the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        // onDismiss runs however the window closes.
        popupWindow.setOnDismissListener(this);
    }

    public void showMenu(TouchTarget origin, View target, DragListener dragTarget) {
        // The window is built on the first show and reused after that.
        if (popupWindow == null) {
            initViews();
        }
        touchTarget = origin;
        anchorView = target;
        container = dragTarget;
        // A view not tagged with an ItemInfo gets buttons chosen without an item.
        item = target.getTag() instanceof ItemInfo ? (ItemInfo) target.getTag() : null;
        targetItem = item;
        if (item != null) {
            updateForItem(item);
        } else {
            updateMenuVisibility();
        }
        // Width is set after the buttons are chosen, so hidden buttons take no room.
        adjustPopupWidth();
        // The window opens just below the item's view.
        popupWindow.showAsDropDown(target);
    }

    /** Chooses the buttons for the item. */
    public void updateForItem(ItemInfo info) {
        updateMenuVisibility();
    }

    /** Chooses the buttons when no item is known. */
    public void updateMenuVisibility() {
    }

    /** Sizes the window to its content. */
    protected void adjustPopupWidth() {
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public boolean isFolderTarget(DragListener target) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Subclasses that override onClick keep this closing only by calling super.
        dismiss();
    }

    @Override
    public void onDismiss() {
        onPopupDismissed();
    }

    /** The window has closed. */
    public void onPopupDismissed() {
    }

    /** The item of the view the menu was shown for. */
    public ItemInfo getItem() {
        return item;
    }

    public boolean isShowing() {
        // This is false before the first show.
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        // Closing a menu that is not showing does nothing.
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }
}

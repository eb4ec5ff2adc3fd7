/*
 * Shows a popup menu next to a launcher item's anchor view. The constructor reads menu sizes and
 * screen size and creates the popup. show records the anchor and its tag, optionally swaps the tag
 * for a SlidePosition state, runs a bind hook for ItemInfo tags, sizes the popup and reads the
 * anchor's screen position. chooseDirection then places the menu above, below or over the anchor,
 * and showAt applies an arrow background and animation. acceptsItem, onItemBound, onTargetMissing
 * and getOffset do nothing here; overriding them changes binding and offsets.
 */
package com.nd.hilauncherdev.launcher.view;

import android.content.pm.ResolveInfo;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidePosition;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.LauncherItemFactory;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.drag.DragListener;
import com.nd.hilauncherdev.launcher.screens.TouchTarget;

public class ShortcutMenu implements View.OnClickListener, ShortcutMenuHost {

	protected PopupWindow popup;

	public View contentView;

	/** View used to anchor the popup. */
	public View anchor;

	/** The real tag associated with the anchor. */
	public Object tag;

	/**
	 * Number of menu entries; updateSize multiplies the per-entry width by it.
	 */
	public int itemCount;

	/** Item to which the longpress menu is currently bound. */
	public ItemInfo shortcutInfo;

	public DragListener itemInfo;

	public TextView primaryButton;

	public TextView secondaryButton;

	public TextView tertiaryButton;

	public TextView extraButton;

	/**
	 * Vertical placement from chooseDirection: 0 above, 2 below, 1 overlapping.
	 */
	protected int placement = 0;

	/**
	 * Arrow position of the last shown popup: 0 left, 1 centre, 2 right.
	 */
	protected int arrowSide = 0;

	public BaseLauncher launcher;

	/**
	 * Reused buffer filled with the anchor's screen x and y.
	 */
	private int[] anchorLocation;

	/**
	 * Popup size captured in show after updateSize and used for placement.
	 */
	private int popupWidth;

	private int popupHeight;

	public TouchTarget screen;

	private final String logTag = "ShortcutMenu";

	private final int menuWidth, menuHeight, screenOffset;

	protected final int screenWidth, screenHeight;

	/**
	 * Top margin checked by chooseDirection, taken from ScreenUtil.getDefaultTextSize().
	 */
	private final int statusBarHeight;

	public ShortcutMenu(BaseLauncher launcher) {
		this.launcher = launcher;
		menuWidth = (int) launcher.getResources().getDimension(R.dimen.popshortcut_menu_width);
		menuHeight = (int) launcher.getResources().getDimension(R.dimen.popshortcut_menu_height);
		screenOffset = (int) launcher.getResources().getDimension(R.dimen.shortcutmenu_offset_screen);
		screenWidth = ScreenUtil.getScreenWH()[0];
		screenHeight = ScreenUtil.getScreenWH()[1];
		statusBarHeight = ScreenUtil.getDefaultTextSize();
		anchorLocation = new int[2];
		createPopup();
	}

	@Override
	public boolean isShowing() {
		if (popup != null) {
			return popup.isShowing();
		}
		return false;
	}

	@Override
	public void dismiss() {
		if (popup != null) {
			popup.dismiss();
		}
	}

	@Override
	public void show(TouchTarget screen, View anchor, DragListener itemInfo) {
		// With no popup or anchor nothing is shown and no state changes.
		if (popup == null || anchor == null) {
			return;
		}

		this.itemInfo = itemInfo;
		this.anchor = anchor;
		this.screen = screen;
		this.tag = anchor.getTag();

		if (acceptsItem(itemInfo)) {
			// The holder tag must be a SlidePosition or the cast throws.
			this.tag = ((SlidePosition) anchor.getTag(R.id.common_view_holder)).slideState;
		}
		// Tags that are not ItemInfo leave the popup unshown, though anchor, screen and tag are
		// still updated.
		if (tag instanceof ItemInfo) {

			shortcutInfo = (ItemInfo) tag;
            boolean handled;
            // Only unlocked app shortcuts that are not launcher actions are checked. If their
            // intent resolves to no activity, onTargetMissing runs instead of onItemBound, and the
            // popup is still sized and shown afterwards.
            if (shortcutInfo instanceof ShortcutInfo && shortcutInfo.itemType != LauncherItemFactory.ITEM_TYPE_LAUNCHER_ACTION && !launcher.getWorkspace().isItemLocked(shortcutInfo)) {
                ShortcutInfo info = (ShortcutInfo) shortcutInfo;
                handled = false;
                if (info != null) {
                    ResolveInfo ri = launcher.getPackageManager().resolveActivity(info.intent, 0);
                    if (ri == null) {
                        handled = true;
                        onTargetMissing();
                    }
                }
                if (!handled) {
                    onItemBound(shortcutInfo);
                }
            } else {
                onItemBound(shortcutInfo);
            }

			// Resizes before reading the width and height, so placement uses the new size.
			updateSize();

			popupWidth = popup.getWidth();
			popupHeight = popup.getHeight();

			anchor.getLocationOnScreen(anchorLocation);

			// 设置可外部点击关掉菜单
			popup.setOutsideTouchable(true);

			// 检测方向
			chooseDirection();

			// 更新视图
			popup.update();
		}
	}

	@Override
	public Object getTag() {
		return tag;
	}

	// 需要进行界面适配
	protected void updateSize() {
		// With the secondary button visible and at most two entries, each entry is 10% wider.
		// menuWidth 100 gives 220 for two entries but 300 for three. secondaryButton must be set
		// before show.
		if (secondaryButton.getVisibility() == View.VISIBLE && itemCount <= 2) {
			popup.setWidth((int) (menuWidth * 1.1f) * itemCount);
		} else {
			popup.setWidth(menuWidth * itemCount);
		}
		popup.setHeight(menuHeight);
	}

	private void chooseDirection() {
		// Above is preferred when the room between the top margin and the anchor's top exceeds the
		// popup height. Anchor y 300, margin 50 and popup 200 leave 250, so the menu goes above;
		// otherwise it goes below when there is room under the anchor, else over it.
		if ((anchorLocation[1] - statusBarHeight) > popup.getHeight()) {
			placement = 0;
			showAbove();
		} else if ((screenHeight - (anchorLocation[1] + anchor.getHeight())) > popupHeight) {
			placement = 2;
			showBelow();
		} else {
			placement = 1;
			showOverlapping();
		}
	}

	// 获得菜单位置偏移量
	protected int getOffset(int arrowSide, ItemInfo shortcutInfo) {
		// The first argument matches placement: 0 above, 1 overlapping, 2 below.
		return 0;
	}

	/**
	 * pop-up will overlap the anchor. It will be positioned to the left, right, or center,
	 * depending on the anchor position.
	 */
	private void showOverlapping() {
		int x = anchorLocation[0] + (anchor.getWidth() / 2) - (popup.getWidth() / 2);
		// Centred on the anchor horizontally; y is half the anchor's bottom coordinate minus the
		// popup height. A bottom of 400 and height 120 give 80.
		int y = ((anchorLocation[1] + anchor.getHeight()) / 2) - popupHeight + getOffset(1, shortcutInfo);

		showAt(R.drawable.shortcut_menu_center, x, y, R.style.ShortCutMenuGrowFromBottom);
		arrowSide = 1;
	}

	/**
	 * pop-up will be placed below the anchor. It will be horizontally aligned depending on the
	 * anchor's position.
	 */
	private void showBelow() {
		int x;
		int y = anchorLocation[1] + anchor.getHeight() + getOffset(2, shortcutInfo);

		// 默认中间显示
		if (((anchorLocation[0] + (anchor.getWidth() / 2)) > (popupWidth / 2))
				&& (screenWidth - (anchorLocation[0] + anchor.getWidth()) + anchor.getWidth() / 2) > (popupWidth / 2)) {
			x = anchorLocation[0] + (anchor.getWidth() / 2) - (popup.getWidth() / 2);
			showAt(R.drawable.shortcut_menu_top_center, x, y, R.style.ShortCutMenuGrowFromTop);
			arrowSide = 1;

		} else if ((screenWidth - (anchorLocation[0] + anchor.getWidth())) > (screenWidth / 2)) {
			x = anchorLocation[0] + (anchor.getWidth() / 2) - screenOffset;
			showAt(R.drawable.shortcut_menu_top_left, x, y, R.style.ShortCutMenuGrowFromTopLeftToBottomRight);
			arrowSide = 0;

		} else if (anchorLocation[0] > (screenWidth / 2)) {
			// Right-aligned so the popup's right edge lands screenOffset right of the anchor
			// centre.
			x = anchorLocation[0] + anchor.getWidth() - (anchor.getWidth() / 2) - (popupWidth - screenOffset);
			showAt(R.drawable.shortcut_menu_top_right, x, y, R.style.ShortCutMenuGrowFromTopRightToBottomLeft);
			arrowSide = 2;
		} else {
			// When no case matches, the popup is not shown and only an error is logged.
			Log.e(logTag, "not catch");
		}

	}

	// 带动画效果
	protected void showAt(int resId, int x, int y, int animations) {
		// The background drawable gives the arrow shape. Gravity 0 places the popup at absolute
		// screen x, y in the anchor's window, and the animation style is set after showing, before
		// the update call in show.
		popup.setBackgroundDrawable(launcher.getResources().getDrawable(resId));
		popup.showAtLocation(anchor, 0, x, y);
		popup.setAnimationStyle(animations);
	}

	/**
	 * pop-up will be placed above the anchor. It will be horizontally aligned depending on the
	 * anchor's position.
	 */
	private void showAbove() {
		int x;
		// Places the popup's bottom at the anchor's top, then uses the same three horizontal cases
		// with bottom-arrow backgrounds.
		int y = anchorLocation[1] - popupHeight + getOffset(0, shortcutInfo);
		// 默认中间显示
		if (((anchorLocation[0] + (anchor.getWidth() / 2)) > (popupWidth / 2))
				&& (screenWidth - (anchorLocation[0] + anchor.getWidth()) + anchor.getWidth() / 2) > (popupWidth / 2)) {

			x = anchorLocation[0] + (anchor.getWidth() / 2) - (popup.getWidth() / 2);

			showAt(R.drawable.shortcut_menu_center, x, y, R.style.ShortCutMenuGrowFromBottom);
			arrowSide = 1;
		} else if ((screenWidth - (anchorLocation[0] + anchor.getWidth())) > (screenWidth / 2)) {
			x = anchorLocation[0] + (anchor.getWidth() / 2) - screenOffset;

			showAt(R.drawable.shortcut_menu_left, x, y, R.style.ShortCutMenuGrowFromBottomLeftToTopRight);
			arrowSide = 0;
		} else if (anchorLocation[0] > (screenWidth / 2)) {
			x = anchorLocation[0] + anchor.getWidth() - (anchor.getWidth() / 2) - (popupWidth - screenOffset);

			showAt(R.drawable.shortcut_menu_right, x, y, R.style.ShortCutMenuGrowFromBottomRightToTopLeft);
			arrowSide = 2;
		} else {
			Log.e(logTag, "not catch");
		}

	}

	/**
	 * 返回true时，从锚点的 common_view_holder 标签中取得实际数据。
	 */
	public boolean acceptsItem(DragListener itemInfo) {
		// Returns false here, so show keeps anchor.getTag() as the tag.
		return false;
	}

	/**
	 * Called with the bound item unless onTargetMissing runs instead.
	 */
	public void onItemBound(ItemInfo item) {
	}

	/**
	 * Called when a shortcut's intent resolves to no activity.
	 */
	public void onTargetMissing() {
	}

	@Override
	public void onClick(View v) {
		// Any click on a menu entry closes the menu.
		dismiss();
	}

	// 创建提示窗口
	public void createPopup() {
		// Called from the constructor, before any code in this class assigns contentView.
		popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setOutsideTouchable(true);
	}
}

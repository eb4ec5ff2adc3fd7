/*
 * Shows the delete and uninstall drop targets while a launcher item is dragged, and hides them
 * afterward. setLauncher creates the two target views and setDragController then registers them
 * with the drag controller, so the two must be called in that order. On drag start, onDragStart
 * asks canDelete and canUninstall whether each target should be hidden. showZones reveals the bar
 * only when at least one target stays visible, and registers the bar's screen bounds as the
 * controller's delete region. hide clears that region again and restores the status bar.
 */
package com.nd.hilauncherdev.launcher.screens;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.kitset.util.LauncherStateUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.LauncherItemFactory;
import com.nd.hilauncherdev.launcher.config.DockbarManager;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.drag.DragListener;
import com.nd.hilauncherdev.launcher.view.BaseDeleteZoneTextView;
import com.nd.hilauncherdev.launcher.view.icon.ui.factory.ThemeIconUtils;

/**
 * 卸载、删除区域
 * 
 * 
 */
public class DeleteZone extends LinearLayout {

    /**
     * Supplies the workspace, the screen-preview state and the factory for the two target views;
     * it is set by setLauncher.
     */
    protected BaseLauncher launcher;

    protected DragController dragController;

    /**
     * Set only by showZones when the bar is revealed. hide acts only while it is set, so a hide
     * without a prior show just restores the status bar.
     */
    protected boolean shown;

    public BaseDeleteZoneTextView deleteTextView;

    public BaseDeleteZoneTextView uninstallTextView;

    private AnimationSet hideAnimation;

    private Animation fadeOutAnimation;

    protected AnimationSet showAnimation;

    private Animation fadeInAnimation;

    // A rectangle that is recycled in the {@link #showZones} method.
    protected final RectF rect = new RectF();

    /**
     * Filled with screen coordinates by getLocationOnScreen in showZones and reused on every drag,
     * so no array is allocated per drag.
     */
    protected final int[] location = new int[2];

    /**
     * When set, canUninstall returns true at once, which hides the uninstall target for every item
     * until resetDisabledFlags clears it.
     */
    private boolean uninstallDisabled = false;

    /**
     * When set, canDelete returns true at once, which hides the delete target for every item until
     * resetDisabledFlags clears it.
     */
    private boolean deleteDisabled = false;

    public DeleteZone(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeleteZone(Context context) {
        super(context);
    }

    public void setUninstallDisabled(boolean disabled) {
        uninstallDisabled = disabled;
    }

    public void setDeleteDisabled(boolean disabled) {
        deleteDisabled = disabled;

    }

    /**
     * Clears both overrides so the per-item checks in canDelete and canUninstall decide visibility
     * again.
     */
    public void resetDisabledFlags() {
        uninstallDisabled = false;
        deleteDisabled = false;
    }

    /**
     * Locked items and screen-preview mode get no targets. Each target is removed before it is
     * added back as a drag listener, so repeated drags never register it twice. The uninstall
     * target is always re-added ahead of the delete target.
     */
    public void onDragStart(Object dragInfo) {
        ItemInfo item = (ItemInfo) dragInfo;
        if (launcher.getWorkspace().isItemLocked(item)) {
            return;
        }
        if (item != null) {
            if (!launcher.isInScreenPreview()) {
                uninstallTextView.showUninstallMode();
                deleteTextView.showUninstallMode();
                showZones(dragInfo);
                dragController.removeDragListener(deleteTextView);
                dragController.removeDragListener(uninstallTextView);
                dragController.addDragListener((DragListener) uninstallTextView);
                dragController.addDragListener((DragListener) deleteTextView);
            }
        }
    }

    /**
     * Undoes showZones. Clearing the delete region stops drops from landing on a hidden bar. The
     * status bar is made visible on every call, even when the bar was not showing.
     */
    public void hide() {

        if (getVisibility() == View.VISIBLE && shown) {
            shown = false;
            dragController.setDeleteRegion((RectF) null);
            startAnimation(hideAnimation);
            setVisibility(View.GONE);
        }
        LauncherStateUtils.setStatusBarVisible(launcher, true);
    }

    /**
     * Returns true when the delete target should be hidden, which is how showZones uses it. The
     * disable flag wins first. If BaseLauncher.sEnabled is true, launcher.shouldRelayout decides.
     * Otherwise folders hide the target. A shortcut hides it only when it is outside the dock, is
     * not a launcher action, resolves to an activity, and is either not type 1 or has a theme
     * icon. Anything else returns false and keeps the target visible.
     */
    protected boolean canDelete(ItemInfo item) {
        if (deleteDisabled) {
            return true;
        }
        if (BaseLauncher.sEnabled) {
            return launcher.shouldRelayout();
        }
        if (item instanceof FolderInfo) {
            return true;
        } else if (item instanceof ShortcutInfo) {
            ShortcutInfo shortcutinfo = (ShortcutInfo) item;
            if (!DockbarManager.getInstance().contains(shortcutinfo) && shortcutinfo.itemType != LauncherItemFactory.ITEM_TYPE_LAUNCHER_ACTION
                    && !isUnresolvable(shortcutinfo)
                    && (shortcutinfo.itemType != 1 || ThemeIconUtils
                    .isThemeIconAvailable(shortcutinfo))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when the uninstall target should be hidden. That happens when uninstall is
     * disabled, or for dock items, unresolvable intents, system apps, shortcuts into this
     * launcher's own package, and shortcuts without a component name. A resolvable non-system
     * shortcut from another package falls through to false and shows the target.
     */
    protected boolean canUninstall(ItemInfo item) {
        if (uninstallDisabled) {
            return true;
        }
        if (DockbarManager.getInstance().contains(item)) {
            return true;
        } else if (isUnresolvable(item)) {
            return true;
        } else if (isSystemApp(item)) {
            return true;
        } else if (isOwnPackage(item)) {
            return true;
        }
        if (hasNoPackage(item)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true unless the item is a shortcut whose intent resolves to an activity with
     * application info. Non-shortcuts and shortcuts with a null intent count as unresolvable.
     */
    private boolean isUnresolvable(ItemInfo item) {
        if (item instanceof ShortcutInfo) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) item;
            if (shortcutInfo.intent != null) {
                ResolveInfo resolveInfo = PackageUtil.resolveActivity(shortcutInfo.intent, getContext()
                        .getPackageManager());
                return resolveInfo == null || resolveInfo.activityInfo == null
                        || resolveInfo.activityInfo.applicationInfo == null;
            }
        }
        return true;
    }

    /**
     * Compares the launcher's own package name against the shortcut's component name and, when
     * present, the intent's explicit component. A null intent or component name gives false.
     */
    private boolean isOwnPackage(ItemInfo item) {
        if (item instanceof ShortcutInfo) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) item;
            if (shortcutInfo.intent != null) {
                if (shortcutInfo.componentName != null) {
                    String packageName = getContext().getPackageName();
                    return packageName.equals(shortcutInfo.componentName.getPackageName())
                            || (shortcutInfo.intent.getComponent() != null && packageName.equals(shortcutInfo.intent
                            .getComponent().getPackageName()));
                }
            }
        }
        return false;
    }

    /**
     * Only shortcuts are checked; any other item type gives false.
     */
    private boolean hasNoPackage(ItemInfo item) {
        if (item instanceof ShortcutInfo) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) item;
            return shortcutInfo.componentName == null;
        }
        return false;
    }

    /**
     * Returns true when the resolved application carries the system flag. Like isUnresolvable, it
     * also returns true for non-shortcuts and null intents, so those items never get the uninstall
     * target.
     */
    private boolean isSystemApp(ItemInfo item) {
        if (item instanceof ShortcutInfo) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) item;
            if (shortcutInfo.intent != null) {
                ResolveInfo resolveInfo = PackageUtil.resolveActivity(shortcutInfo.intent, getContext()
                        .getPackageManager());
                return resolveInfo != null && resolveInfo.activityInfo != null
                        && resolveInfo.activityInfo.applicationInfo != null
                        && SystemUtil.hasSystemFlag(resolveInfo.activityInfo.applicationInfo.flags);
            }
        }
        return true;
    }

    /**
     * Show the drop zone buttons. The buttons that the object can be dropped on
     * will be visible. Call this when a user has picked up an object.
     * 
     * @param dragInfo the object being dragged
     */
    protected void showZones(Object dragInfo) {
        // A bar that is already visible is left as it is, so a second call during the same drag
        // changes nothing.
        if (getVisibility() != View.VISIBLE) {
            ItemInfo itemInfo = (ItemInfo) dragInfo;
            // The bar appears only if at least one target will stay visible. When both checks
            // return true there is nothing to drop on, and the bar stays hidden.
            if (!canDelete(itemInfo) || !canUninstall(itemInfo)) {
                shown = true;

                // Use the zone's on-screen bounds as the drag controller's
                // delete region.
                getLocationOnScreen(location);

                // Width and height come from the layout bounds. For example, a bar at screen
                // position (0, 50) laid out 480 by 60 gives the region (0, 50, 480, 110).
                rect.set(location[0], location[1], location[0] + getRight() - getLeft(), location[1] + getBottom()
                        - getTop());

                dragController.setDeleteRegion(rect);

                // Animations are built on the first show. hide only animates after showZones has
                // set shown, so hideAnimation exists by then.
                if (showAnimation == null) {
                    initAnimations();
                }

                deleteTextView.invalidate();
                uninstallTextView.invalidate();

                startAnimation(showAnimation);

                setVisibility(View.VISIBLE);

                if (canUninstall(itemInfo)) {
                    uninstallTextView.setVisibility(View.GONE);
                } else {
                    uninstallTextView.setVisibility(View.VISIBLE);
                }

                if (canDelete(itemInfo)) {
                    deleteTextView.setVisibility(View.GONE);
                } else {
                    deleteTextView.setVisibility(View.VISIBLE);
                }

                // The status bar stays hidden while the bar is shown; hide turns it back on.
                LauncherStateUtils.setStatusBarVisible(launcher, false);
            }
        }
    }

    /**
     * Each animation is created once and then kept. The show set fades in while sliding down from
     * one own-height above its place, over 200 ms with acceleration, and the hide set does the
     * reverse. The fade-in keeps its end state through setFillAfter.
     */
    protected void initAnimations() {
        if (showAnimation == null) {
            showAnimation = new AnimationSet(true);
            showAnimation.setInterpolator(new AccelerateInterpolator());
            showAnimation.addAnimation(new AlphaAnimation(0f, 1f));
            showAnimation.addAnimation(new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                    Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f));
            showAnimation.setDuration(200);
        }

        if (fadeOutAnimation == null) {
            fadeOutAnimation = new AlphaAnimation(1f, 0f);
            fadeOutAnimation.setDuration(200);
        }

        if (hideAnimation == null) {
            hideAnimation = new AnimationSet(true);
            hideAnimation.setInterpolator(new AccelerateInterpolator());
            hideAnimation.addAnimation(new AlphaAnimation(1f, 0f));
            hideAnimation.addAnimation(new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f));
            hideAnimation.setDuration(200);
        }

        if (fadeInAnimation == null) {
            fadeInAnimation = new AlphaAnimation(0f, 1f);
            fadeInAnimation.setFillAfter(true);
            fadeInAnimation.setDuration(200);
        }
    }

    /**
     * Must run before setDragController, which uses both target views. Mode 1 goes to the delete
     * view and mode 0 to the uninstall view. Both views are reset before they are tied to the
     * launcher.
     */
    public void setLauncher(BaseLauncher baseLauncher) {
        launcher = baseLauncher;
        deleteTextView = launcher.createDeleteTextView();
        uninstallTextView = launcher.createDeleteTextViewSecond();
        deleteTextView.setMode(1);
        uninstallTextView.setMode(0);
        deleteTextView.reset();
        uninstallTextView.reset();
        deleteTextView.setLauncher(launcher);
        uninstallTextView.setLauncher(launcher);
    }

    /**
     * Both views become drop targets, but only the uninstall view is added as a drag listener
     * here. onDragStart later removes and re-adds both listeners on each drag.
     */
    public void setDragController(DragController dc) {
        dragController = dc;
        uninstallTextView.setDragController(dc);
        dc.addDragListener(uninstallTextView);
        dc.addDropTarget(uninstallTextView);
        deleteTextView.setDragController(dc);
        dc.addDropTarget(deleteTextView);
    }
}

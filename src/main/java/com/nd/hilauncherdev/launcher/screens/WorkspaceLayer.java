package com.nd.hilauncherdev.launcher.screens;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.support.WallpaperScroller;
import com.nd.hilauncherdev.settings.LauncherSettings;

/**
 * The layer under the dock that holds the workspace and, once the launcher adds it at index 0,
 * the single screen (the navigation page). Either the workspace or the navigation page shows;
 * an overlay from the launcher can be laid over both.
 */
public class WorkspaceLayer extends FrameLayout {

    private BaseLauncher launcher;

    private WallpaperScroller wallpaperHelper;

    private boolean singleScreenEnabled;

    private boolean navigationShowing;

    private View overlay;

    public WorkspaceLayer(Context context) {
        super(context);
    }

    public WorkspaceLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLauncher(BaseLauncher launcher) {
        this.launcher = launcher;
    }

    public void setWallpaperHelper(WallpaperScroller helper) {
        wallpaperHelper = helper;
    }

    public void setSingleScreenEnabled(boolean enabled) {
        singleScreenEnabled = enabled;
    }

    /** The single screen starts hidden behind the workspace. */
    public void resetLayout() {
        // Child 0 is the single screen only when it is enabled or a second child exists; otherwise
        // child 0 is the workspace and must stay visible.
        if (singleScreenEnabled || getChildCount() > 1) {
            getChildAt(0).setVisibility(View.INVISIBLE);
        }
        navigationShowing = false;
        requestLayout();
    }

    public boolean isNavigationShowing() {
        return navigationShowing;
    }

    /** Shows the navigation page in place of the workspace. */
    public void showNavigation() {
        // Needs the single screen at 0, the workspace after it, and the navigation setting on;
        // otherwise nothing changes and navigationShowing stays false.
        if (!singleScreenEnabled || getChildCount() < 2 || !LauncherSettings.getInstance2().isNavigationShow()) {
            return;
        }
        navigationShowing = true;
        getChildAt(0).setVisibility(View.VISIBLE);
        for (int i = 1; i < getChildCount(); i++) {
            // The overlay keeps its own visibility, so switching pages never hides or reveals it.
            if (getChildAt(i) != overlay) {
                getChildAt(i).setVisibility(View.INVISIBLE);
            }
        }
        if (launcher != null) {
            // The light bar is hidden while the navigation page shows and comes back in
            // hideNavigation.
            launcher.hideLightBar();
        }
    }

    public void hideNavigation() {
        // Only undoes a showNavigation that took effect, so a stray call never makes the workspace
        // visible again.
        if (!navigationShowing) {
            return;
        }
        navigationShowing = false;
        getChildAt(0).setVisibility(View.INVISIBLE);
        for (int i = 1; i < getChildCount(); i++) {
            if (getChildAt(i) != overlay) {
                getChildAt(i).setVisibility(View.VISIBLE);
            }
        }
        if (launcher != null) {
            launcher.showLightBar();
        }
    }

    public void showSearchPanel() {
        showNavigation();
    }

    /** The light of the page indicator toggles the navigation page. */
    public void onNavigationLightClick() {
        if (navigationShowing) {
            hideNavigation();
        } else {
            showNavigation();
        }
    }

    /** The layer shows one page at a time and does not wrap from the last page to the first. */
    public boolean isEndlessScrolling() {
        return false;
    }

    /** Lays the launcher's overlay view over the pages, made on first use. */
    public void showOverlay() {
        // Made once; if the launcher returns null, it is asked again on the next call.
        if (overlay == null && launcher != null) {
            overlay = launcher.createOverlayView();
            if (overlay != null) {
                addView(overlay);
            }
        }
        if (overlay != null) {
            overlay.setVisibility(View.VISIBLE);
            // Moved to the last child index so it draws above every page, even ones added later;
            // child 0 stays the single screen.
            overlay.bringToFront();
        }
    }

    public void hideOverlay() {
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
    }

    public void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).invalidate();
        }
        if (wallpaperHelper != null) {
            wallpaperHelper.refreshWallpaper();
        }
    }

    public void enableHardwareLayer() {
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public void disableHardwareLayer() {
        setLayerType(View.LAYER_TYPE_NONE, null);
    }
}

/*
 * Holds two relative-layout overlays and the window manager they were added to, and can remove
 * both.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * 悬浮覆盖层管理器
 */
public class WindowOverlayManager {

    private RelativeLayout topOverlay;
    private RelativeLayout bottomOverlay;

    private WindowManager windowManager;
    private boolean overlayShown;
    private int overlayPercent;

    /**
     * 移除遮罩
     */
    public void removeOverlays() {
        // Resets overlayPercent first. Views are removed only when the top overlay exists, a
        // window manager is set and overlayShown is true. The flag is then cleared, so a repeat
        // call removes nothing. Any exception is printed and swallowed.
        try {
            overlayPercent = 0;
            if (topOverlay != null) {
                if (windowManager != null && overlayShown) {
                    windowManager.removeView(topOverlay);
                    windowManager.removeView(bottomOverlay);
                    overlayShown = false;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

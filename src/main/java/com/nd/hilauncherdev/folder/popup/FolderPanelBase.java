/*
 * Base for folder panels. bindLauncher finds the fullscreen folder layout and its sliding view in
 * the launcher's drag layer, records the window views and creates a single Paint. Both draw
 * methods reset that paint's alpha to the animation progress, and the controller callbacks are
 * empty by default. A subclass must set alpha and call attach before it uses contentView or paint.
 */
package com.nd.hilauncherdev.folder.popup;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.nd.hilauncherdev.folder.view.FolderSlidingView;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;

public abstract class FolderPanelBase implements FolderController {
    /**
     * This alpha is applied to the paint when bindLauncher runs and is returned by prepare, so any
     * change must happen before attach.
     */
    protected int alpha = 140;

    protected boolean visible = true;
    /**
     * These scratch rects are shared across draw calls, so each use sets all four sides first.
     */
    protected Rect srcRect = new Rect();
    protected Rect dstRect = new Rect();
    protected int width;
    protected int height;
    protected Launcher launcher2;
    protected View contentView;
    protected View anchorView;
    protected FolderSlidingView slidingView;
    protected Rect clipRect;
    protected int[] location;
    protected View decorView;
    protected View launcherContent;
    protected Paint paint;

    protected void attach(Launcher launcher) {
        bindLauncher(launcher, 2);
    }

    protected void bindLauncher(Launcher launcher, int mode) {
        this.launcher2 = launcher;
        // contentView has to be found before the sliding view, because the sliding view is looked
        // up inside it.
        contentView = launcher.getDragLayer().findViewById(R.id.folder_switch_fullscreen_layout);
        slidingView = (FolderSlidingView) contentView.findViewById(R.id.folder_scroll_view);
        decorView = launcher.getWindow().getDecorView();
        launcherContent = launcher.getDragLayer();
        paint = new Paint();
        paint.setAlpha(alpha);
    }

    @Override
    public void setInteractive(boolean interactive) {
        visible = interactive;
    }

    @Override
    public void openFolder(int mode) {
    }

    @Override
    public void closeFolder(FolderInfo folderInfo, boolean bShortCutReplace) {
    }

    @Override
    public void attachView(View fromView) {
        anchorView = fromView;
    }

    @Override
    public void updateItems(FolderInfo fi, ArrayList removedItems) {}

    @Override
    public void setItemTitle(FolderInfo folderInfo, String title) {
    }

    @Override
    public void drawBackground(Canvas canvas, Rect rect, int topOffset, int leftOffset, int animProgress) {
        // animProgress is used directly as the paint alpha, which Paint takes in the range 0 to
        // 255.
        paint.setAlpha(animProgress);
    }

    @Override
    public void drawForeground(Canvas canvas, Rect rect, int topOffset, int leftOffset, int animProgress) {
        paint.setAlpha(animProgress);
    }

    @Override
    public int prepare() {
        // Returns the alpha configured at construction, for example 60 for the drawer panel.
        return alpha;
    }
}

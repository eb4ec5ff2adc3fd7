/*
 * Thumbnail of one launcher screen in the screen preview, acting as a drag target. acceptDrop
 * works out where a dragged item would land on the screen at currentScreen and stores the result
 * in dropCells or dropCellsFallback. When nothing fits it sets dropFailed and shows a notice.
 * onDrop then reads those fields, snaps to the screen and hands the item to ScreenViewGroup
 * according to the drag source. Drag enter, over and exit drive the hover state through a delayed
 * hoverRunnable, a highlight and border swap guarded by hovering, and a short resetRunnable after
 * each change; in selector mode the view stands for a screen not yet created, which the drop
 * appends.
 */
package com.nd.hilauncherdev.launcher.screens.preview;

import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.ViewUtils;
import com.nd.hilauncherdev.launcher.config.CellSizeCalculator;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.drag.DragListener;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseMagicDockbar;
import com.nd.hilauncherdev.launcher.view.DragView;

import java.util.ArrayList;

public class PreviewCellView extends FrameLayout implements DragListener {

    /**
     * Supplies the ScreenViewGroup and the fail notice; it must be set before any drag callback
     * arrives.
     */
    PreviewController controller;
    private boolean selectorMode = false;
    /**
     * Set by acceptDrop when no space is found, then read by the other drag callbacks and onDrop.
     */
    private boolean dropFailed = false;
    /**
     * Target cells found outside auto-arrange mode.
     */
    private int[] dropCells = null;
    /**
     * Target cells found in auto-arrange mode.
     */
    private int[] dropCellsFallback = null;
    /**
     * True while the highlight is shown, so onDragOver applies it only once per hover.
     */
    boolean hovering = false;
    /**
     * Index of the screen this thumbnail represents; -1 until setCurrentScreen is called.
     */
    int currentScreen = -1;
    private Runnable hoverRunnable = new ScrollToScreenTask(this);
    private Runnable resetRunnable = new ToggleTipTask(this);

    public PreviewCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectorMode(boolean selectorMode) {
        this.selectorMode = selectorMode;
    }

    public void setController(PreviewController controller) {
        this.controller = controller;
    }

    public void setCurrentScreen(int currentScreen) {
        this.currentScreen = currentScreen;
    }

    /**
     * Grows the thumbnail to 110% around its visible centre over 150 ms; fillAfter keeps the
     * enlarged size until scaleDown reverses it.
     */
    final void scaleUp() {
        Rect rect = new Rect();
        getLocalVisibleRect(rect);
        Animation animation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                rect.exactCenterX(), rect.exactCenterY());
        animation.setDuration(150);
        animation.setFillAfter(true);
        startAnimation(animation);
    }

    final void scaleDown() {
        Rect rect = new Rect();
        getLocalVisibleRect(rect);
        Animation animation = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f,
                rect.exactCenterX(), rect.exactCenterY());
        animation.setDuration(150);
        animation.setFillAfter(true);
        startAnimation(animation);
    }

    public void setBorderLight() {
        findViewById(R.id.screen_bg).setBackgroundResource(R.drawable.preview_border_light);
    }

    public void setBorderNormal() {
        findViewById(R.id.screen_bg).setBackgroundResource(R.drawable.preview_border);
    }

    public void setBorderDrag() {
        findViewById(R.id.screen_bg).setBackgroundResource(R.drawable.preview_border_drag);
    }

    public void setBorderSelector() {
        findViewById(R.id.screen_bg).setBackgroundResource(R.drawable.preview_border_selector);
    }

    @Override
    public int getTargetIndex() {
        return 0;
    }

    @Override
    public void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        removeCallbacks(hoverRunnable);
        ScreenViewGroup screens = controller.screens;
        if (selectorMode && !LauncherApp.isAutoArrangeMode()) {
            // The child count before addScreen is the index of the new screen: with 5 screens the
            // new one is 5.
            currentScreen = screens.getChildCount();
            screens.addScreen();
        }
        controller.hide();

        // A drop with no cells found in either mode is rejected: the user is told, the view snaps
        // back to the screen already shown and the source is told the drop did not take.
        if (dropFailed || (dropCells == null && dropCellsFallback == null)) {
            controller.hideNotify();
            Toast.makeText(getContext(),
                    R.string.message_preview_fail_drag_to_screen,
                    Toast.LENGTH_SHORT).show();
            screens.snapToScreen(screens.getCurrentScreen(), 0, false, true, true);
            source.setHighlighted(this, false);
            return;
        }

        screens.snapToScreen(currentScreen, 0, false, true, true);

        // Each mode uses the cells it computed in acceptDrop; moves within the screens return
        // early, skipping the highlight call at the end.
        if(!LauncherApp.isAutoArrangeMode()) {
            if (source instanceof ScreenViewGroup) {
                screens.moveScreenItem(currentScreen, dropCells);
                return;
            } else if (source instanceof FolderSlidingView) {
                // A folder drag may carry several items, which are taken from the drag controller.
                ArrayList folderItems = screens.getLauncher().getDragController().getDraggedItems();
                screens.addItemsToScreen(currentScreen, dragInfo, folderItems);
            } else if (source instanceof DrawerSlidingView) {
                screens.addItemsFromDrawer(dragInfo, null);
            } else if (source instanceof BaseMagicDockbar) {
                screens.addItemToScreen(currentScreen, null, dragInfo);
            }
        }else {
            if (source instanceof ScreenViewGroup) {
                screens.moveScreenItem(currentScreen, dropCellsFallback);
                return;
            } else if (source instanceof DrawerSlidingView) {
                screens.addItemsFromDrawer(dragInfo, null);
            } else if (source instanceof BaseMagicDockbar) {
                screens.addItemToScreen(currentScreen, null, dragInfo);
            } else if (source instanceof FolderSlidingView) {
                ArrayList folderItems = screens.getLauncher().getDragController().getDraggedItems();
                screens.addItemsToScreen(currentScreen, dragInfo, folderItems);
            }
        }
        source.setHighlighted(this, true);
    }

    @Override
    public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        dropFailed = false;
        if (selectorMode)
            return;
        if (dropFailed) {
            return;
        }
        // The 2000 ms delay means hoverRunnable runs only if the drag stays over this view that
        // long; onDragExit and onDrop cancel it.
        postDelayed(hoverRunnable, 2000);
    }

    @Override
    public void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        if (hovering)
            return;
        // A failed drop outside selector mode gets no highlight; selector mode uses the drag
        // border instead of the light one.
        if (selectorMode || dropFailed) {
            if (selectorMode) {
                hovering = true;
                ViewUtils.highlight(this);
                setBorderDrag();
                postDelayed(resetRunnable, 100);
            }
            return;
        }
        hovering = true;
        ViewUtils.highlight(this);
        setBorderLight();
        postDelayed(resetRunnable, 100);
    }

    @Override
    public void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        if (hoverRunnable != null) {
            removeCallbacks(hoverRunnable);
        }
        // The restored border matches the mode, normal for a regular thumbnail and selector for
        // the new-screen slot; a failed drop only withdraws the notice.
        if (!selectorMode && !dropFailed && hovering) {
            hovering = false;
            ViewUtils.clearHighlight(this);
            setBorderNormal();
            postDelayed(resetRunnable, 10);
        } else if (selectorMode && hovering) {
            hovering = false;
            ViewUtils.clearHighlight(this);
            setBorderSelector();
            postDelayed(resetRunnable, 10);
        } else if (dropFailed) {
            controller.hideNotify();
        }
    }

    @Override
    public boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        dropFailed = false;
        ScreenViewGroup screens = controller.screens;
        // currentScreen may name no existing screen, as for the new-screen slot in selector mode,
        // so cl can be null.
        CellLayout cl = (CellLayout) screens.getChildAt(currentScreen);
        if(!LauncherApp.isAutoArrangeMode()) {
            boolean needFallback = false;
            // With no real screen, screen 0 serves only for geometry and an all-false matrix sized
            // to the grid stands for an empty screen.
            if (cl == null) {
                needFallback = true;
                cl = (CellLayout) screens.getChildAt(0);
            }
            int[] pos = computeDropCell(x, y, cl);

            ItemInfo info = (ItemInfo) dragInfo;
            int[] spans = new int[]{info.spanX, info.spanY};
            int requestX = spans[0];
            int requestY = spans[1];
            if (!needFallback) {
                dropCells = cl.findVacantSpan(pos[0], pos[1], requestX, requestY, dragView.getContentView());
            } else {
                int[] spanXY = new int[]{CellSizeCalculator.getCountX(), CellSizeCalculator.getCountY()};
                boolean[][] matrix = new boolean[spanXY[0]][spanXY[1]];
                dropCells = cl.findVacantSpanIn(matrix, pos[0], pos[1], requestX, requestY);
            }
            // The drop fails only when no span was found and the layout's vacancy check also
            // fails.
            if(dropCells == null && !cl.isCellVacant(requestX, requestY, dragView.getContentView(), true)){
                dropFailed = true;
                controller.showNotify();
            }else{
                controller.hideNotify();
            }
        }else {
            // In auto-arrange mode a missing screen refuses the drop outright.
            if (cl == null) {
                return false;
            }
            // Auto-arrange places the item wherever the layout finds room, so the touch point
            // plays no part here.
            dropCellsFallback = cl.findCellForItem((ItemInfo) dragInfo);
            if(dropCellsFallback == null){
                dropFailed = true;
                controller.showNotify();
            }else{
                controller.hideNotify();
            }
        }
        // Returning true even with dropFailed set lets onDrop show the failure message.
        return true;
    }

    // Maps a touch point on the preview to the cell it falls in; points past the grid map to the last cell
    private int[] computeDropCell(int x, int y, CellLayout cl) {
        float top = getResources().getDimensionPixelSize(R.dimen.celllayout_preview_margin);
        float min_x = top;
        // The grid fills only getContentRatio of the height, with a quarter of the spare height
        // above it, the same offset PreviewImageView draws with. Example: height 400, ratio 0.8
        // and margin 10 give a 320 px grid starting at y = 10 + 20 = 30.
        float actual_margin_top = getHeight() - (getHeight() * cl.getContentRatio());
        float precent_height = getHeight() * cl.getContentRatio();
        min_x += actual_margin_top * 0.25f;
        int current_view_width = getWidth() - (int) (top * 2);
        int currentDropX = CellSizeCalculator.getCountX() - 1;
        int currentDropY = CellSizeCalculator.getCountY() - 1;
        // Example: width 300, margin 10, four columns: x = 150 becomes 140 / 280 = 0.5, first
        // below (2 + 1) / 4, so column 2. Points left of or above the grid give a negative
        // fraction and map to cell 0.
        x -= top;
        float x_percentage = x / (float) current_view_width;
        for (int cellX = 0; cellX < CellSizeCalculator.getCountX(); cellX++) {
            if (x_percentage < (cellX + 1)
                    * (1.0f / CellSizeCalculator.getCountX())) {
                currentDropX = cellX;
                break;
            }
        }
        // The same search for rows; with the numbers above and five rows, y = 100 gives 70 / 320 ≈
        // 0.22, so row 1.
        x_percentage = (y - min_x) / precent_height;
        for (int cellY = 0; cellY < CellSizeCalculator.getCountY(); cellY++) {
            if (x_percentage < (cellY + 1)
                    * (1.0f / CellSizeCalculator.getCountY())) {
                currentDropY = cellY;
                break;
            }
        }

        return new int[]{currentDropX, currentDropY};
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // A hidden thumbnail drops its background.
        if (visibility != View.VISIBLE) {
            setBackgroundResource(0);
        }
    }

}

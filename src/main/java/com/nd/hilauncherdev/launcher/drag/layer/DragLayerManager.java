package com.nd.hilauncherdev.launcher.drag.layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.view.DragView;

/**
 * Draws where a dragged item would land: a translucent block over the hovered cells of the page
 * the drag is over.
 */
public class DragLayerManager {

    /**
     * One shared instance for all drags; reset drops the page and group references it holds.
     */
    private static final DragLayerManager instance = new DragLayerManager();

    private final Paint hoverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private DragView dragView;

    private ScreenViewGroup screenGroup;

    private CellLayout hoverLayout;

    private Rect hoverRect;

    public static DragLayerManager getInstance() {
        return instance;
    }

    private DragLayerManager() {
        // White at 0x55 alpha (about one third), so the cells show through the block.
        hoverPaint.setColor(0x55FFFFFF);
    }

    /** A drag starts over the pages of screenGroup. */
    public void prepare(DragView dragView, ScreenViewGroup screenGroup) {
        this.dragView = dragView;
        this.screenGroup = screenGroup;
    }

    /** The drag is over this page. */
    public void attach(DragView dragView, CellLayout layout, ScreenViewGroup screenGroup) {
        this.dragView = dragView;
        this.screenGroup = screenGroup;
        this.hoverLayout = layout;
    }

    public void onHoverEnter(Rect rect, CellLayout layout) {
        hoverLayout = layout;
        // Copied, so the caller may reuse its Rect.
        hoverRect = new Rect(rect);
        // Redraws the hovered page so draw paints the new block.
        layout.invalidate();
    }

    public void onHoverMove(Rect rect, CellLayout layout) {
        onHoverEnter(rect, layout);
    }

    /** Draws the hover block on the page it belongs to. */
    public void draw(Canvas canvas, CellLayout layout) {
        // clear leaves hoverLayout set, so dragView and hoverRect are what stop drawing after a
        // drag ends.
        if (dragView != null && layout == hoverLayout && hoverRect != null) {
            canvas.drawRoundRect(new RectF(hoverRect), 8f, 8f, hoverPaint);
        }
    }

    /** The drag ended: nothing is drawn any more. */
    public void clear() {
        dragView = null;
        hoverRect = null;
    }

    public void reset() {
        clear();
        // Unlike clear, also forgets the page and group, so no view stays referenced here.
        hoverLayout = null;
        screenGroup = null;
    }
}

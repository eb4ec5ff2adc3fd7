/*
 * Divides its measured area, less the background drawable's padding, into equal cells and places
 * each child by the cell position and span in its LayoutParams. onMeasure writes each child's
 * pixel size and offset into those params, and onLayout only reads them, so layout depends on a
 * preceding measure. setGridSize takes rows first, then columns, and requests a new layout. The
 * activity creates one of these per preview screen.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out children on a rows × columns grid. Each child must carry
 * MoveDeskItemPreCellLayout.LayoutParams, or measuring fails with a ClassCastException. The
 * default grid is 4×4.
 */
public class MoveDeskItemPreCellLayout extends ViewGroup {
    
    /**
     * Reused to receive the background's padding; all insets stay 0 when there is no background.
     */
    private Rect padding = new Rect();
    
    private int rowCount = 4;
    private int columnCount = 4;
    
    public MoveDeskItemPreCellLayout(Context context) {
        super(context);
    }

    public MoveDeskItemPreCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveDeskItemPreCellLayout(Context context,
            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Mode 0 is UNSPECIFIED; cell sizes need a bounded width and height.
        if ((widthMode == 0) || (heightMode == 0)) {
            throw new RuntimeException("CellLayout cannot have UNSPECIFIED dimensions");
        }

        Rect backgroundPadding = this.padding;
        int paddingLeft = 0;
        int paddingTop = 0;
        int paddingRight = 0;
        int paddingBottom = 0;
        
        if (getBackground() != null) {
            getBackground().getPadding(backgroundPadding);
            paddingLeft = backgroundPadding.left;
            paddingTop = backgroundPadding.top;
            paddingRight = backgroundPadding.right;
            paddingBottom = backgroundPadding.bottom;
        }
        
        // Integer division leaves any remainder unused at the right and bottom edges. With width
        // 480, no padding and 4 columns, each cell is 120 px wide.
        int cellWidth = (widthSize - paddingLeft - paddingRight) / columnCount;
        int cellHeight = (heightSize - paddingTop - paddingBottom) / rowCount;
        
        int j = getChildCount();
        for(int i=0; i<j; i++) {
            View child = getChildAt(i);
            // computePosition overwrites width and height, so values passed when the params were
            // created are replaced.
            LayoutParams lParams = (LayoutParams) child.getLayoutParams();
            lParams.computePosition(cellWidth, cellHeight, paddingLeft, paddingTop);
            child.measure(MeasureSpec.makeMeasureSpec(lParams.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lParams.height, MeasureSpec.EXACTLY));
        }
        
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Positions come from posX/posY computed during measure, relative to this view; l and t are
     * not used.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            LayoutParams params = (LayoutParams) child.getLayoutParams();

            int childLeft = params.posX;
            int childTop = params.posY;
            child.layout(childLeft, childTop, childLeft + params.width, childTop + params.height);
        }
    }

    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }
    
    /**
     * Both values must be positive, or onMeasure divides by zero.
     */
    public void setGridSize(int x, int y) {
        this.rowCount = x;
        this.columnCount = y;
        requestLayout();
    }

    

    /**
     * cellX, cellY, spanX and spanY default to 0, so callers must set them; span 0 yields a size
     * of zero or less.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int spanX;
        public int spanY;
        public int posX;
        public int posY;

        public LayoutParams(Context context, AttributeSet attrs)
        {
            super(context, attrs);
        }

        public LayoutParams(int width, int height)
        {
            super(width, height);
        }
    
        /**
         * With cellWidth 120, spanX 2, cellX 1, 5 px side margins and no padding, width = 240 − 10
         * = 230 and posX = 120 + 5 = 125.
         */
        public void computePosition(int cellWidth, int cellHeight, int paddingLeft, int paddingTop)
        {
            this.width = (cellWidth * this.spanX - (this.leftMargin + this.rightMargin));
            this.height = (cellHeight * this.spanY - (this.topMargin + this.bottomMargin));
            this.posX = (paddingLeft + cellWidth * this.cellX + this.leftMargin);
            this.posY = (paddingTop + cellHeight * this.cellY + this.topMargin);
        }

    }
}

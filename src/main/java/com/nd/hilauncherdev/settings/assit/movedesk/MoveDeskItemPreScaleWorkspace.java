/*
 * Arranges screen thumbnails in a grid whose shape depends on the number of children. onMeasure
 * picks the grid, computes one uniform cell size and measures every child to exactly that size.
 * onLayout then fills rows from left to right using the stored cell size, so it relies on
 * onMeasure having run first. The activity adds one thumbnail per preview screen.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;

/**
 * Analog home screen desktop preview.
 *
 */
public class MoveDeskItemPreScaleWorkspace extends ViewGroup {
    
    /**
     * Raw pixels on each side of every cell, so the gap between neighbouring cells is twice this
     * value.
     */
    private int horizontalMargin = 5;
    private int verticalSpacing;
    private final int defaultSpacing = 10;
    /**
     * Initial values only; onMeasure replaces rows, columns and spacing on every pass.
     */
    private int rowCount = 3;
    private int columnCount = 3;
    private int cellWidth;
    private int cellHeight;

    public MoveDeskItemPreScaleWorkspace(Context context) {
        super(context);
    }

    public MoveDeskItemPreScaleWorkspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveDeskItemPreScaleWorkspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if ((widthMode == 0) || (heightMode == 0)) {
            throw new RuntimeException("CellLayout cannot have UNSPECIFIED dimensions");
        }
        
        int childCount = getChildCount();
        // Six or fewer children use 2 rows × 3 columns spaced by 10 dp; more use 3 × 4 spaced by 5
        // px. From the thirteenth child on, rows continue below the height the cells were sized
        // for.
        if(childCount <= 6) {
            rowCount = 2;
            columnCount = 3;
            verticalSpacing = ScreenUtil.dipToPx(getContext(), defaultSpacing);
        } else {
            rowCount = 3;
            columnCount = 4;
            verticalSpacing = 5;
        }
        
        // With width 480 and 3 columns, (480 − 5·3·2) / 3 = 150. With height 400, 2 rows and
        // spacing 20 px, (400 − 40) / 2 = 180.
        this.cellWidth = (widthSize - horizontalMargin * columnCount * 2) / columnCount;
        this.cellHeight = (heightSize - verticalSpacing * rowCount) / rowCount;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = this.cellWidth;
        int cellHeight = this.cellHeight;
        
        int childCount = getChildCount();
        int row = 0; 
        int column = 0;
        for(int i=0; i<childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // Column 1 with a 150 px cell starts at (150 + 10)·1 + 5 = 165.
                int childLeft = (cellWidth + (horizontalMargin * 2)) * column + horizontalMargin;
                int childTop = row * (cellHeight + verticalSpacing);
                child.layout(childLeft, childTop, childLeft + cellWidth, childTop + cellHeight);
                // Wrapping is decided by the child index i, and GONE children are skipped without
                // advancing. With 3 columns and child 1 GONE, children 0 and 2 share row 0 and row
                // 1 starts at child 3.
                if((i+1) % columnCount == 0) {
                    row ++;
                    column = 0;
                } else {
                    column ++;
                }
            }
        }
    }

    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }
    
}

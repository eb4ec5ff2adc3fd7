/*
 * Lays its children out as a horizontal strip of full-size pages: onMeasure stores the workspace's
 * own size as the cell size, and onLayout places child i at x = i times that width. A child's slot
 * depends on its index, not on how many visible children come before it, so a GONE child leaves an
 * empty gap. onLayout relies on the cell size saved by the last onMeasure.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MoveDeskItemPreWorkspace extends ViewGroup {
    public MoveDeskItemPreWorkspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MoveDeskItemPreWorkspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveDeskItemPreWorkspace(Context context) {
        super(context);
    }

    private int cellWidth;
    private int cellHeight;

    private int measuredWidth;
    private int measuredHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize =  MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize =  MeasureSpec.getSize(heightMeasureSpec);

        // Both dimensions must be bounded because the cell size is taken straight from the spec
        // size, so a parent that measures with UNSPECIFIED gets this exception.
        if (widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED) {
            throw new RuntimeException("CellLayout cannot have UNSPECIFIED dimensions");
        }

        // The children are given the same width and height as the workspace
        cellWidth = widthSize;
        measuredWidth = widthSize;
        cellHeight = heightSize;
        measuredHeight = heightSize;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Children get the workspace's own specs; their final bounds are forced to the full
            // cell size in onLayout anyway.
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childLeft = 0;

        final int delta = cellWidth;
        final int count = getChildCount();
        final int childWidth = cellWidth;
        final int childHeight = cellHeight;

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // Example: with cellWidth 480, child 0 spans x 0 to 480 and child 2 spans x 960 to
                // 1440.
                childLeft = i * delta;
                // Top and bottom start at 0 in local coordinates, so the children are not shifted
                // by the parent's top offset.
                child.layout(childLeft, 0, childLeft + childWidth, childHeight);
            }
        }
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, params);
    }
}

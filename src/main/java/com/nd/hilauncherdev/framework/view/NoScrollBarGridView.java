/*
 * A GridView that measures its height to fit all its rows, so the whole grid shows at once instead
 * of scrolling inside itself.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 没有滚动条的gridview
 */
public class NoScrollBarGridView extends GridView {

    public NoScrollBarGridView(Context context) {
        super(context);
    }

    public NoScrollBarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollBarGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the size clear of the two high bits that MeasureSpec uses
        // for the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}

/*
 * Row-wrapping container for hot-word tag views, each carrying a DownloadInfo tag. Children are
 * measured at natural size, then placed left to right and cut off after maxRows rows; with a
 * single row they are centred vertically. Tags of the placed children are collected afresh in
 * laidOutTags on each layout. Clicks pass the tapped child's DownloadInfo to clickHandler, and
 * long clicks go to longClickListener, which setOnLongClickListener replaces.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.drawer.view.searchbox.model.DownloadInfo;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HotwordFlatView extends ViewGroup implements View.OnClickListener, View.OnLongClickListener {
    private final int itemSpacing = ScreenUtil.dipToPx(mContext, 6.0F);
    private final int startPadding = ScreenUtil.dipToPx(mContext, 10.0F);
    private final int endPadding = ScreenUtil.dipToPx(mContext, 10.0F);
    private List laidOutTags = Collections.synchronizedList(new ArrayList());
    private int maxRows = 1;
    private OnHotwordItemListener clickHandler = new FlatViewItemCallback(this);
    private View.OnLongClickListener longClickListener = new FlatViewLongClickListener(this);

    public HotwordFlatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d("BaiduWidget", "widthMeasureSpec = " + widthMeasureSpec + " heightMeasureSpec" + heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A spec of 0 is UNSPECIFIED with size 0, so each child reports its natural size.
            child.measure(0, 0);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Example with right 300, both paddings 10 and maxRows 1: a 100-wide child gets fit 280 and
     * spans 10 to 110; a 200-wide child gets fit 170, is clipped to 170 and, because w equals fit,
     * ends at 270; the next child sees fit 0, moves to row 1 and the loop stops, so it is neither
     * laid out nor added to laidOutTags.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int botom) {
        Log.d("BaiduWidget", "changed = " + changed + " left = " + left + " top = " + top + " right = " + right + " botom = " + botom);
        int runWidth = 0;
        int childCount = getChildCount();
        laidOutTags.clear();
        int rows = 0;
        int verticalSpacing = itemSpacing;
        if (maxRows == 1) {
            // With one row the gap above it is half the spare height: a height of 40 and a child
            // height of 20 give 10, so the child spans 10 to 30.
            verticalSpacing = centerOffset(top, botom);
        }
        for (int x = 0; x < childCount; x++) {
            View child = getChildAt(x);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int fit = right - endPadding - (startPadding + runWidth);
            if (fit > 0) {
                if (w > fit) {
                    w = fit;
                }
                runWidth += startPadding + w;
            } else {
                rows++;
                if (rows >= maxRows) {
                    break;
                }
                runWidth = startPadding + w;
            }
            int childLeft = runWidth - w;
            int bottom = rows * (verticalSpacing + h) + verticalSpacing + h;
            child.layout(childLeft, bottom - h, w == fit ? runWidth - endPadding : runWidth, bottom);
            laidOutTags.add((DownloadInfo) child.getTag());
        }
    }

    /**
     * Uses only the first child's height; with no children it falls back to itemSpacing.
     */
    private int centerOffset(int top, int bottom) {
        if (getChildCount() <= 0) {
            return itemSpacing;
        }
        View child = getChildAt(0);
        int h = child.getMeasuredHeight();
        return (bottom - top - h) / 2;
    }

    public void onClick(View v) {
        DownloadInfo info = (DownloadInfo) v.getTag();
        clickHandler.onItemClick(v, info);
    }

    public boolean onLongClick(View v) {
        return longClickListener.onLongClick(v);
    }
}

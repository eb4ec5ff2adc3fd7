/*
 * Image view that paints a live miniature of a CellLayout over its own image by scaling the canvas
 * and calling the layout's dispatchDraw. The layout's content is squeezed into getContentRatio of
 * the view's height, with a quarter of the spare height above it, the same mapping PreviewCellView
 * uses to turn touches into cells.
 */
package com.nd.hilauncherdev.launcher.screens.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nd.hilauncherdev.launcher.screens.CellLayout;

public class PreviewImageView extends ImageView {

    private CellLayout cellLayout;

    public PreviewImageView(Context context) {
        super(context);

    }

    public PreviewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public PreviewImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (cellLayout != null) {
            // Example: a 400 px tall view with ratio 0.8 draws the grid 320 px tall, starting 20
            // px down; width scales so the whole layout fits the view's width.
            float actual_margin_y = getMeasuredHeight()*cellLayout.getContentRatio();
            float margin_top = (getMeasuredHeight()-actual_margin_y)*0.25f;
            canvas.scale(getMeasuredWidth() / (float) cellLayout.getMeasuredWidth(), actual_margin_y
                    / (float) cellLayout.getMeasuredHeight(), 0, margin_top);
            cellLayout.dispatchDraw(canvas);
        }

    }

    public void setCellLayout(CellLayout cellLayout) {
        this.cellLayout = cellLayout;
    }

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

}

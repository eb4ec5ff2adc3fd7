/*
 * Shows another view's drawing as a free-floating child of a DragLayer: it takes contentView's
 * current size as its own, draws contentView onto its canvas, and is placed by the x and y of
 * DragLayerLayoutParams. attachWithBounds and detach do nothing until setDragLayer has been
 * called, and setPosition and getBounds depend on the layout params that attachWithBounds
 * installs.
 */
package com.nd.hilauncherdev.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import com.nd.hilauncherdev.launcher.screens.DragLayer;
import com.nd.hilauncherdev.launcher.screens.DragLayerLayoutParams;

public class DragLayerView extends View {
    protected DragLayer dragLayer = null;
    /**
     * Created on the constructing thread, so posts run on that thread's looper.
     */
    public Handler handler = new Handler();
    public View contentView = null;

    public DragLayerView(Context context) {
        super(context);

    }

    public void setDragLayer(DragLayer layer) {
        dragLayer = layer;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (contentView != null) {
            // Uses contentView's last laid-out size and ignores the parent's specs, so a content
            // view that has not been laid out yields 0 by 0.
            setMeasuredDimension(contentView.getWidth(), contentView.getHeight());
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void attachWithBounds(int x, int y, int w, int h) {
        if (dragLayer != null) {
            dragLayer.addView(this);
            // x and y give the top-left corner inside the drag layer, and w and h the size.
            setLayoutParams(new DragLayerLayoutParams(w, h, x, y));
        }
    }

    public void setPosition(int x, int y) {

        DragLayerLayoutParams lp = (DragLayerLayoutParams) getLayoutParams();
        if (lp != null) {
            lp.x = x;
            lp.y = y;
            // Relayout makes the drag layer apply the new x and y; before attachment there are no
            // params and nothing happens.
            requestLayout();
        }
    }

    public void detach() {
        if (dragLayer != null) {
            dragLayer.removeView(this);
        }
    }

    public Rect getBounds() {

        DragLayerLayoutParams lp = (DragLayerLayoutParams) getLayoutParams();
        Rect bounds;
        // A view that is not attached reports an empty rectangle at 0,0.
        if (lp == null) {
            bounds = new Rect();
        } else {
            bounds = new Rect(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
        }
        return bounds;
    }

    public View getContentView() {
        return contentView;
    }

    public void setContentView(View newContentView) {
        contentView = newContentView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (contentView != null) {
            contentView.draw(canvas);
        }
    }
}

/*
 * Draws one screen thumbnail in three layers. The background drawable fills the view. If a content
 * view is set, the wallpaper bitmap and the content view are drawn scaled into the area inside the
 * background's padding. An optional home flag is drawn at the top-right corner. The content view
 * is drawn rather than added as a child, so its existing measured size sets the scale.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.wallpaper.locker.app.R;

public class MoveDeskItemPreScaleCellView extends View {
    
    private View contentView;
    private Drawable cellBackground;
    /**
     * Set by setCellBackground; the content is drawn within these insets.
     */
    private Rect backgroundPadding = new Rect(0, 0, 0, 0);
    private boolean showHomeFlag = false;
    private Drawable homeFlag;
    private Bitmap previewBitmap;
    
    public void setPreviewBitmap(Bitmap previewBitmap) {
        this.previewBitmap = previewBitmap;
    }

    public MoveDeskItemPreScaleCellView(Context context) {
        super(context);
    }

    public MoveDeskItemPreScaleCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveDeskItemPreScaleCellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        // The background is stretched to the full measured size, ignoring its intrinsic size.
        if(cellBackground!=null) {
            cellBackground.setBounds(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
            cellBackground.draw(canvas);
        }
        if(contentView!=null)  {
            canvas.save();
            int dwX = backgroundPadding.left;
            int dwY = backgroundPadding.top;
            int dwWidth = this.getMeasuredWidth() - backgroundPadding.right;
            int dwHeight= this.getMeasuredHeight() - backgroundPadding.bottom;
            canvas.clipRect(dwX, dwY, dwWidth, dwHeight);
            canvas.translate(dwX, dwY);
            // Fits the content view's measured size into the padded area. For a 200×300 view with
            // 10 px padding on each side, the area is 180×280, so 720×1120 content scales by 0.25
            // on both axes. The content view must have a nonzero measured size.
            canvas.scale((dwWidth-dwX)*1.0f/contentView.getMeasuredWidth(), (dwHeight-dwY)*1.0f/contentView.getMeasuredHeight(), 0, 0);
            // Drawn after clip, translate and scale, so the wallpaper sits under the content and
            // fills the clipped area.
            this.drawPreviewBitmap(canvas);
            contentView.draw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
        if(showHomeFlag) {
            // Loaded on first use and reused afterwards.
            if(homeFlag==null) {
                homeFlag = getResources().getDrawable(R.drawable.move_desk_item_pre_scale_home_flag);
            }
            // The flag is right-aligned at its intrinsic size, so right always equals the measured
            // width.
            int left = this.getMeasuredWidth() - homeFlag.getIntrinsicWidth();
            int right = left + homeFlag.getIntrinsicWidth();
            int top = 0;
            int bottom = top + homeFlag.getIntrinsicHeight();
            homeFlag.setBounds(left, top, right, bottom);
            homeFlag.draw(canvas);
            
        }
    }

    // 设置原始View控件
    public void setContentView (View view) {
        contentView = view;
    }
    
    /**
     * A null drawable is ignored, and the previous background and padding stay in place.
     */
    public void setCellBackground(Drawable drawable) {
        if(drawable!=null){
            drawable.getPadding(backgroundPadding);
            cellBackground = drawable;
        }
    }
    
    public void setShowHomeFlag(boolean showFlag) {
        showHomeFlag = showFlag;
    }
    
    private void drawPreviewBitmap(Canvas canvas) {
        if(previewBitmap!=null) {
            Rect clipRect = new Rect();
            // getClipBounds reports the clip in the current translated and scaled coordinates, so
            // the whole bitmap stretches to exactly cover the clipped content area.
            Rect srcRect = new Rect(0, 0, previewBitmap.getWidth(), previewBitmap.getHeight());
            canvas.getClipBounds(clipRect);
            canvas.drawBitmap(previewBitmap, srcRect, clipRect, null);
        }
    }
}

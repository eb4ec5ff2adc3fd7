/*
 * A single-line text cell that draws two overlays on top of its normal content: a press highlight
 * over its top compound image while a touch is down, and an optional badge at the top-right
 * corner. setImage supplies the image and keeps a weak reference to it for onDraw. Touch handling
 * sets or clears the pressed flag and redraws.
 */
package com.nd.hilauncherdev.launcher.navigation.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.wallpaper.locker.app.R;

import java.lang.ref.WeakReference;

public class NavigationRecommendItem extends TextView {

    boolean showBadge = false;
    private Drawable badgeDrawable;
    boolean pressed = false;
    private Paint paint;
    private Drawable pressDrawable; 
    /**
     * Held weakly, so when the image is no longer reachable the press overlay is simply skipped.
     */
    private WeakReference imageRef;
    public NavigationRecommendItem(Context context) {
        this(context, null);
    }

    public NavigationRecommendItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLines(1);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(77, 0, 0, 0));

        pressDrawable = getResources().getDrawable(R.drawable.navigation_item_press_icon);
    }

    public void setBadgeDrawable(Drawable drawable) {
        badgeDrawable = drawable;
    }

    public void setShowBadge(boolean showBadge) {
        this.showBadge = showBadge;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = super.onTouchEvent(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Pressed is set only if the superclass consumed the down event, for example when
                // the view is clickable; up and cancel always clear it.
                if (result) {
                    pressed = true;
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                invalidate();
                break;

        }
        return result;
    }
    
    public void setImage(Drawable mDrawable){       
        imageRef = new WeakReference(mDrawable);      
        setCompoundDrawablesWithIntrinsicBounds(null, mDrawable, null, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        Drawable mDrawable=imageRef==null?null: (Drawable)imageRef.get(); 

        if (pressed && mDrawable !=null) {
            canvas.save();
            // Centres the overlay horizontally at the top padding to line up with the top image; a
            // width of 120 with a 48-pixel image shifts it by 36.
            canvas.translate((getWidth() - mDrawable.getBounds().width()) / 2,
                    getPaddingTop());
            pressDrawable.setBounds(mDrawable.getBounds());      
            pressDrawable.draw(canvas);
            canvas.restore();
        }

        if (showBadge) {
            if (badgeDrawable != null) {
                final float factor = 1.25f;
                // The badge sits on the top edge, inset from the right by a quarter of its width:
                // a width of 120 and a 16-pixel badge give bounds from 100 to 116.
                int i = getWidth() - (int) (badgeDrawable.getIntrinsicWidth() * factor);
                badgeDrawable.setBounds(i,
                        0,
                        i + badgeDrawable.getIntrinsicWidth(),
                        badgeDrawable.getIntrinsicHeight());
                badgeDrawable.draw(canvas);
            }
        }
    }

}

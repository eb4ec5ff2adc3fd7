/*
 * Full-screen overlay that draws one of three animated tips, chosen by mode, and hides itself when
 * tapped. Each draw dims the whole view, advances an offset and progress pair, types out the tip
 * one character at a time with a trailing underscore, and draws a button. It then calls
 * invalidate, so drawing repeats every frame. The button rectangle is computed on the first draw
 * and reused for hit testing in onTouchEvent. reset clears the mode, touch point, rectangle and
 * drawables and sets the view GONE.
 */
package com.nd.hilauncherdev.readme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.wallpaper.locker.app.R;

public class DynamicReadMeView extends View {

    /**
     * -1 draws nothing; 0, 1 and 2 select drawTopMenu, drawMultiMoveTip and drawBottomMenu.
     */
    private int mode = -1;

    /**
     * Anchor for the finger hint in mode 1; drawMultiMoveTip reads it without a null check, so it
     * must be set before that mode draws.
     */
    private Point touchPoint;

    /**
     * Distance over which animOffset grows; one full cycle lasts until animProgress reaches twice
     * this value.
     */
    private int animLength; // in pixel
    /**
     * Grows from 0 toward animLength and drives how far images slide and drawables stretch.
     */
    private int animOffset; // in pixel
    /**
     * Follows animOffset while it grows, then keeps counting through a hold phase; it decides how
     * many characters are shown.
     */
    private int animProgress; // in pixel
    /**
     * Base step per frame; the three modes multiply it by 3, 2 and 7.
     */
    private int speed = 1; // in pixel

    private int topPadding;

    private Drawable handDrawable;
    private Drawable fingerDrawable;
    private Drawable buttonBackground;
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private Rect buttonRect;

    private Bitmap bitmap;

    /**
     * Pixels of progress per revealed character. For example, animLength 300 and a 10-character
     * tip give 30, so progress 90 shows 3 characters.
     */
    private int charInterval;

    /**
     * Black at alpha 220 of 255, painted over the whole view each frame to dim what lies behind
     * it.
     */
    private int overlayColor;

    private Paint commentPaint = new Paint();
    private Paint contentPaint = new Paint();

    public DynamicReadMeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DynamicReadMeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        Resources resource = context.getResources();
        commentPaint.setTextSize(resource.getDimensionPixelSize(R.dimen.readme_comment));
        contentPaint.setTextSize(resource.getDimensionPixelSize(R.dimen.readme_content));

        commentPaint.setAntiAlias(true);
        commentPaint.setColor(Color.WHITE);
        contentPaint.setAntiAlias(true);
        contentPaint.setColor(Color.WHITE);
        // Only the content text gets a shadow; comment text is drawn without one.
        contentPaint.setShadowLayer(1, 1, 1, 0xff000000);

        // drawTopMenu uses this as the line where the sliding bitmap's bottom edge starts.
        topPadding = resource.getDimensionPixelSize(R.dimen.topmenu_padding);

        overlayColor = ColorUtils.withAlpha(0xff000000, 220);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mode == -1) {
            return;
        }
        Log.v("ReadMeView", "ReadMeView.onDraw");
        switch (mode) {
        case 0:
            drawTopMenu(canvas);
            break;
        case 1:
            drawMultiMoveTip(canvas);
            break;
        case 2:
            drawBottomMenu(canvas);
            break;
        default:
            // Nothing
            break;
        }
    }

    private void drawTopMenu(Canvas canvas) {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        String tip = mContext.getText(R.string.readme_menu_top).toString();

        if (bitmap != null) {
            // Taking the bitmap height as the animation length makes the typing finish when the
            // image has slid fully into view.
            animLength = bitmap.getHeight();
            charInterval = animLength / tip.length();

        }
        canvas.drawColor(overlayColor);

        int length1 = (int) commentPaint.measureText(tip);
        // Centers both drawables plus the tip text. For example, width 1080, drawables 60 and 40,
        // and text 500 give offsetX 240.
        int offsetX = (w - leftDrawable.getIntrinsicWidth() - rightDrawable.getIntrinsicWidth() - length1) / 2;
        // The bitmap starts fully above topPadding and moves down by animOffset, so it is fully
        // visible once animOffset equals its height.
        canvas.drawBitmap(bitmap, 0, topPadding - bitmap.getHeight() + animOffset, null);

        int top = h / 2 - leftDrawable.getIntrinsicHeight() / 2;
        // leftDrawable is revealed in proportion to progress. For example, animOffset 150 of 300
        // with an intrinsic height of 80 shows 40 pixels.
        int height = animOffset * leftDrawable.getIntrinsicHeight() / animLength;
        leftDrawable.setBounds(offsetX, top, offsetX + leftDrawable.getIntrinsicWidth(), top + height);
        leftDrawable.draw(canvas);

        // rightDrawable sits directly under the growing left one, so it moves down as that one
        // grows.
        rightDrawable.setBounds(offsetX, top + height, offsetX + rightDrawable.getIntrinsicWidth(), top + height
                + rightDrawable.getIntrinsicHeight());
        rightDrawable.draw(canvas);

        // The cycle has three phases. animOffset grows by 3*speed until it reaches animLength,
        // animProgress then climbs another animLength as a hold, and both restart at 0 once
        // progress reaches 2*animLength.
        if (animProgress >= animLength * 2) {
            animOffset = animProgress = 0;
        } else if (animOffset < animLength) {
            animOffset += speed * 3;
            animProgress = animOffset;
        } else {
            animProgress += speed * 3;
        }

        // Once count reaches the tip length, the whole tip is drawn without the underscore.
        int count = animProgress / charInterval;

        int x = offsetX + leftDrawable.getIntrinsicWidth() + rightDrawable.getIntrinsicWidth();
        if (count >= tip.length()) {
            canvas.drawText(tip, x, h / 2, commentPaint);
        } else {
            canvas.drawText(tip.substring(0, count) + "_" , x, h / 2, commentPaint);
        }

        String next = mContext.getString(R.string.common_button_i_know);
        int length = (int) commentPaint.measureText(next);
        int fontHeight = commentPaint.getFontMetricsInt(null);

        // The button is 5/3 of the label's width, with its right edge at the end of the tip text.
        // It spans from 10/3 to 2 font heights above the bottom, and it is fixed on the first draw
        // so touches test the same rectangle.
        if (buttonRect == null) {
            int l = x + length1 - length * 5 / 3;
            int t = h - fontHeight * 10 / 3;
            int r = l + length * 5 / 3;
            int b = h - fontHeight * 2;

            buttonRect = new Rect(l, t, r, b);
        }

        buttonBackground.setBounds(buttonRect);
        buttonBackground.draw(canvas);

        // The label starts a third of its width into the button, with its baseline one font height
        // below the button's top.
        canvas.drawText(next, buttonRect.left + length / 3, buttonRect.top + fontHeight, commentPaint);

        // Requesting another frame keeps the animation going until reset hides the view.
        invalidate();
    }

    private void drawMultiMoveTip(Canvas canvas) {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        String tip1 = mContext.getText(R.string.readme_multimove_tip1).toString();
        String tip2 = mContext.getText(R.string.readme_multimove_tip2).toString();

        if (handDrawable == null || fingerDrawable == null) {
            // Without hand or finger drawables, the animation length falls back to leftDrawable's
            // width.
            animLength = leftDrawable.getIntrinsicWidth();
        }
        canvas.drawColor(overlayColor);

        charInterval = animLength / tip2.length();

        int top;
        // Keeps the animated row away from the touch. A touch in the lower half puts the row at a
        // quarter of the height; a touch in the upper half puts it at three quarters, minus the
        // drawable and two text lines.
        if (touchPoint.y > h / 2) {
            top = h / 4 ;
        } else {
            top = (int) (h * 3 / 4 - rightDrawable.getIntrinsicHeight() - contentPaint.getFontMetrics(null) * 2);
        }

        // rightDrawable's top-left corner sits at the touch point, and the finger is centered on
        // it.
        rightDrawable.setBounds(touchPoint.x, touchPoint.y, touchPoint.x + rightDrawable.getIntrinsicWidth(),
                touchPoint.y + rightDrawable.getIntrinsicHeight());
        rightDrawable.draw(canvas);
        fingerDrawable.setBounds(touchPoint.x - fingerDrawable.getIntrinsicWidth() / 2, touchPoint.y
                - fingerDrawable.getIntrinsicHeight() / 2, touchPoint.x + fingerDrawable.getIntrinsicWidth() / 2,
                touchPoint.y + fingerDrawable.getIntrinsicHeight() / 2);
        fingerDrawable.draw(canvas);
        int textLength = (int) contentPaint.measureText(tip1);
        int textX = touchPoint.x + fingerDrawable.getIntrinsicWidth();
        // The tip goes right of the finger and flips left when it would overrun the width. For
        // example, touch x 900, finger 100 and text 200 on a width of 1080 give 1200 > 1080, so
        // textX becomes 600.
        if (textX + textLength > w) {
            textX = touchPoint.x - textLength - fingerDrawable.getIntrinsicWidth();
        }
        canvas.drawText(tip1, textX, touchPoint.y, contentPaint);

        // Centers a row two left-widths plus two right-widths wide.
        int x = (w - leftDrawable.getIntrinsicWidth() * 2 - rightDrawable.getIntrinsicWidth() * 2) / 2;
        // leftDrawable grows leftward from a fixed right edge as animOffset rises.
        leftDrawable.setBounds(leftDrawable.getIntrinsicWidth() + x - animOffset, top, leftDrawable.getIntrinsicWidth()
                + x, leftDrawable.getIntrinsicHeight() + top);
        leftDrawable.draw(canvas);
        x += leftDrawable.getIntrinsicWidth() + rightDrawable.getIntrinsicWidth() * 2;
        // The hand grows rightward from x by animOffset.
        handDrawable.setBounds(x, top, x + animOffset, top + handDrawable.getIntrinsicHeight());
        handDrawable.draw(canvas);
        // Places rightDrawable between the left drawable and the hand, half its own width from
        // each.
        x -= rightDrawable.getIntrinsicWidth() * 3 / 2;
        rightDrawable.setBounds(x, top, x + rightDrawable.getIntrinsicWidth(), top + rightDrawable.getIntrinsicHeight());
        rightDrawable.draw(canvas);

        // Same three-phase cycle as drawTopMenu, stepping by 2*speed.
        if (animProgress >= animLength * 2) {
            animOffset = animProgress = 0;
        } else if (animOffset < animLength) {
            animOffset += speed * 2;
            animProgress = animOffset;
        } else {
            animProgress += speed * 2;
        }

        int count = animProgress / charInterval;

        int textLength2 = (int) contentPaint.measureText(tip2);
        int textX2 = (w - textLength2) / 2;
        if (count >= tip2.length()) {
            // tip2 is centered and drawn three line spacings below the row's top.
            canvas.drawText(tip2, textX2, top + contentPaint.getFontMetrics(null) * 3, contentPaint);
        } else {
            canvas.drawText(tip2.substring(0, count) + "_" , textX2, top + contentPaint.getFontMetrics(null) * 3, contentPaint);
        }

        String next = mContext.getString(R.string.common_button_i_know);
        int length = (int) commentPaint.measureText(next);
        int fontHeight = commentPaint.getFontMetricsInt(null);

        // The button's right edge lines up with the end of tip2.
        if (buttonRect == null) {
            int l = textX2 + textLength2 - length * 5 / 3;
            int t = h - fontHeight * 10 / 3;
            int r = l + length * 5 / 3;
            int b = h - fontHeight * 2;

            buttonRect = new Rect(l, t, r, b);
        }

        buttonBackground.setBounds(buttonRect);
        buttonBackground.draw(canvas);

        canvas.drawText(next, buttonRect.left + length / 3, buttonRect.top + fontHeight, commentPaint);

        invalidate();
    }

    private void drawBottomMenu(Canvas canvas) {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        String tip = mContext.getText(R.string.readme_menu_bottom).toString();

        if (bitmap != null) {
            animLength = bitmap.getHeight();
            charInterval = animLength / tip.length();

        }

        canvas.drawColor(overlayColor);

        int length1 = (int) contentPaint.measureText(tip);
        // Centers three left-widths, one right-width and the tip text.
        int offsetX = (w - leftDrawable.getIntrinsicWidth() * 3 - rightDrawable.getIntrinsicWidth() - length1) / 2;
        // The bitmap rises from the bottom edge by animOffset.
        canvas.drawBitmap(bitmap, 0, h - animOffset, null);

        // leftDrawable grows upward from a fixed bottom set at half the height plus half the
        // drawable's height.
        int top = h / 2 + leftDrawable.getIntrinsicHeight() / 2;
        int height = animOffset * leftDrawable.getIntrinsicHeight() / animLength;
        leftDrawable.setBounds(offsetX + leftDrawable.getIntrinsicWidth(), top - height, offsetX
                + leftDrawable.getIntrinsicWidth() * 2, top);
        leftDrawable.draw(canvas);

        // rightDrawable's top follows the left drawable's rising top edge.
        rightDrawable.setBounds(offsetX + leftDrawable.getIntrinsicWidth() * 2, top - height, offsetX
                + leftDrawable.getIntrinsicWidth() * 2 + rightDrawable.getIntrinsicWidth(), top - height
                + rightDrawable.getIntrinsicHeight());
        rightDrawable.draw(canvas);

        if (animProgress >= animLength * 2) {
            animOffset = animProgress = 0;
        } else if (animOffset < animLength) {
            // Same cycle, stepping by 7*speed.
            animOffset += speed * 7;
            animProgress = animOffset;
        } else {
            animProgress += speed * 7;
        }

        int count = animProgress / charInterval;

        int x = offsetX + leftDrawable.getIntrinsicWidth() * 3 + rightDrawable.getIntrinsicWidth();
        if (count >= tip.length()) {
            canvas.drawText(tip, x, h / 2, contentPaint);
        } else {
            canvas.drawText(tip.substring(0, count) + "_" , x, h / 2, contentPaint);
        }

        String next = mContext.getString(R.string.common_button_i_know);
        int length = (int) commentPaint.measureText(next);
        int fontHeight = commentPaint.getFontMetricsInt(null);

        // In this mode the button sits near the top, starting 10/3 font heights down and 5/3 font
        // heights tall.
        if (buttonRect == null) {
            int l = x + length1 - length * 5 / 3;
            int t = fontHeight * 10 / 3;
            int r = l + length * 5 / 3;
            int b = t + fontHeight * 5 / 3;

            buttonRect = new Rect(l, t, r, b);
        }

        buttonBackground.setBounds(buttonRect);
        buttonBackground.draw(canvas);

        canvas.drawText(next, buttonRect.left + length / 3, buttonRect.top + fontHeight, commentPaint);

        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
            // Once a button exists, only a release inside it dismisses; before the first draw, any
            // release dismisses.
            if (buttonRect != null) {
                int x = Math.round(event.getX());
                int y = Math.round(event.getY());
                if (buttonRect.contains(x, y)) {
                    reset();
                }
            } else {
                reset();
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            reset();
            break;
        default:
            // Nothing
            break;
        }
        // Claims every gesture so touches are handled by the overlay.
        return true;
    }

    private void reset() {
        mode = -1;
        touchPoint = null;
        // Clearing the rectangle makes the next tip recompute its button for its own layout.
        buttonRect = null;
        handDrawable = null;
        fingerDrawable = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            if (!bitmap.isRecycled()) {
            }
            bitmap = null;
        }
        // GONE takes the overlay out of drawing, which ends the invalidate-driven redraw loop.
        setVisibility(View.GONE);
    }
}

/*
 * Draws a drop target for dragged items as one icon layer followed by a caption, and reacts to
 * drags through the DragListener callbacks. onMeasure computes the shared textX, textY and
 * textBaseline positions that dispatchDraw then reads, so an icon must be set before measuring for
 * those positions to exist. Drag enter and exit flip pendingMode, which picks the icon layer, and
 * recolor both the caption and the dragged view's paint; buttonMode separately picks the caption.
 * Every drop is accepted and marked on the DragController as a delete.
 */
package com.nd.hilauncherdev.launcher.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.drag.DragListener;
import com.nd.hilauncherdev.launcher.drag.DragSource;

public class BaseDeleteZoneTextView extends ViewGroup implements DragListener {
    /**
     * Chooses the caption: 1 draws deleteText, 0 draws uninstallText, and any other value draws no
     * caption.
     */
    public int buttonMode = 1;
    public int deleteColor;
    /**
     * Index of the TransitionDrawable layer that dispatchDraw paints: 1 while a drag is over the
     * zone (showDeleteMode), 0 after it leaves (showUninstallMode).
     */
    private int pendingMode = 0;
    /**
     * Top-left of the icon and the caption baseline, in view pixels; onMeasure sets them only when
     * an icon is present.
     */
    public int textX;
    public int textY;
    public int textBaseline;
    public int zonePadding;
    /**
     * Set on each drag-over event and cleared when animateToTarget starts.
     */
    public boolean hovering = false;

    public String deleteText;
    public String uninstallText;

    public BaseLauncher launcher;
    public DragController dragController;

    public int iconPadding;

    public TransitionDrawable icon;
    /**
     * iconPaint tints with deleteColor and is handed to the dragged view on drag enter; textPaint
     * draws the caption and switches between white and deleteColor.
     */
    public final Paint iconPaint = new Paint();
    public final Paint textPaint = new Paint();

    public BaseDeleteZoneTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseDeleteZoneTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Resources res = context.getResources();
        deleteColor = res.getColor(R.color.delete_color_filter);
        // SRC_ATOP keeps the drawn pixels' own alpha, so only the visible shape of whatever uses
        // this paint takes the delete color.
        iconPaint.setColorFilter(new PorterDuffColorFilter(deleteColor, PorterDuff.Mode.SRC_ATOP));
        iconPadding = context.getResources().getDimensionPixelSize(R.dimen.text_drawpadding);
        zonePadding = context.getResources().getDimensionPixelSize(R.dimen.delete_zone_padding);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DeleteZone, defStyle, 0);

        a.recycle();

        textPaint.setTextSize(res.getDimensionPixelSize(R.dimen.frame_viewpager_tab_textsize));
        textPaint.setColor(Color.WHITE);
        textPaint.setShadowLayer(1f, 1f, 1f, Color.BLACK);
        textPaint.setAntiAlias(true);
        deleteText = context.getString(R.string.common_button_delete);
        uninstallText = context.getString(R.string.common_button_uninstall);
    }

    public void setIcon(TransitionDrawable icon) {
        this.icon = icon;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // With no icon the view falls back to drawing its children; with one it draws only the
        // selected icon layer and the caption beside it.
        if (icon != null) {
            icon.getDrawable(pendingMode).setBounds(textX, textY, textX + icon.getIntrinsicWidth(),
                    textY + icon.getIntrinsicHeight());
            icon.getDrawable(pendingMode).draw(canvas);

            // The caption starts iconPadding to the right of the icon's intrinsic width and sits
            // on textBaseline.
            if (buttonMode == 1) {
                canvas.drawText(deleteText, textX + icon.getIntrinsicWidth() + iconPadding,
                        textBaseline, textPaint);
            } else if (buttonMode == 0) {
                canvas.drawText(uninstallText, textX + icon.getIntrinsicWidth() + iconPadding,
                        textBaseline, textPaint);
            }
        } else {
            super.dispatchDraw(canvas);
        }
    }

    /**
     * Positions no children; drawing relies only on the coordinates computed in onMeasure.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (icon != null) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // Centers icon, padding and the delete caption as one row, e.g. width 480, icon 48,
            // padding 8 and a 64-pixel caption give (480 - 8 - 48 - 64) / 2 = 180. The caption
            // width is measured from deleteText even when uninstallText is shown.
            textX = (int) ((widthSize - iconPadding - icon.getIntrinsicHeight() - textPaint
                    .measureText(deleteText)) / 2.0F);
            // Example: height 100, icon 48 and zonePadding 4 give (100 - 48) / 2 - 4 = 22, lifting
            // the icon zonePadding above center.
            textY = (heightSize - icon.getIntrinsicHeight()) / 2 - zonePadding;
            // getFontMetricsInt(null) returns the line spacing; with height 100, spacing 30 and
            // zonePadding 4 the baseline is 35 + 30 - 4 = 61, the line centered and then lifted by
            // zonePadding.
            textBaseline = (heightSize - textPaint.getFontMetricsInt(null)) / 2
                    + textPaint.getFontMetricsInt(null) - zonePadding;
        }
    }

    public void setLauncher(BaseLauncher launcher) {
        this.launcher = launcher;
    }

    public void setDragController(DragController dragger) {
        dragController = dragger;
    }

    public void refresh() {
    }

    public void setMode(int mode) {
        buttonMode = mode;
    }

    public int getMode() {
        return buttonMode;
    }

    /**
     * Slides dragView by (targetX, targetY) from its current spot over 250 ms and holds the end
     * position; the listener is built from the drop arguments and success flag.
     */
    public void animateToTarget(DragSource source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object info, int targetX, int targetY, boolean success) {
        hovering = false;
        Animation anim = new TranslateAnimation(0.0F, targetX, 0.0F, targetY);
        anim.setDuration(250L);
        anim.setFillAfter(true);
        anim.setAnimationListener(new DeleteZoneAnimationListener(this, source, x, y, xOffset, yOffset,
                info, success));
        dragView.startAnimation(anim);
    }

    public void showDeleteMode() {
        setPendingMode(1);
    }

    public void showUninstallMode() {
        setPendingMode(0);
    }

    private void setPendingMode(int mode) {
        pendingMode = mode;
    }

    public boolean isDeleteMode() {
        return buttonMode == 1;
    }

    @Override
    public boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo) {
        // Every drop is accepted, and the controller is told first that this drop is a delete;
        // dragController must have been set beforehand.
        dragController.markDropToDelete();
        return true;
    }

    @Override
    public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo) {
        // Ends the workspace's hover and the current cell layout's drag handling before switching
        // to delete mode; launcher must be set before any drag reaches here.
        launcher.workspace.cancelDragHover();
        launcher.workspace.getCurrentCellLayout().onDragEnd();
        showDeleteMode();

        // The dragged copy shares iconPaint, so it is drawn tinted with deleteColor while over the
        // zone.
        dragView.setPaint(iconPaint);
        textPaint.setColor(deleteColor);
        invalidate();
    }

    @Override
    public void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo) {
        hovering = true;
    }

    @Override
    public void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo) {
        showUninstallMode();

        // Null makes DragView install a fresh antialiased paint, which drops the tint.
        dragView.setPaint(null);
        textPaint.setColor(Color.WHITE);
        invalidate();
    }

    @Override
    public void onDrop(DragSource source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo) {
    }

    public void reset() {
    }

    @Override
    public int getTargetIndex() {
        // 0 while this view and all its ancestors are visible, 1 otherwise.
        return (isShown()) ? 0 : 1;
    }
}

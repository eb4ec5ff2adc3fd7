/*
 * Image view that overlays a list of crop highlights on the displayed bitmap and routes touches to
 * them. Every zoom, scroll and layout copies or shifts the image matrix into each highlight, so
 * its drawn rectangle follows the picture. Touch handling has two modes, chosen by the static
 * CropWallpaperActivity.inSelectMode flag. In one, the user picks a single highlight, which hides
 * the others and ends select mode. In the other, the user drags the hit highlight to move or
 * resize it. Progress goes out through the handler given to setHandler: message 0 when a highlight
 * is picked, and message 1 carrying the snapped size while dragging.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

class CropImageView extends ImageViewTouchBase {

    /**
     * Drawn and hit-tested in list order, so where highlights overlap, the earliest one in the
     * list wins a touch.
     */
    ArrayList<CropHighlight> highlights = new ArrayList<CropHighlight>();
    CropHighlight activeHighlight = null;
    /**
     * Edge code from getHitType at the last ACTION_DOWN; it is passed back to moveByHitType on
     * every move.
     */
    int hitMode;
    /**
     * Last touch position, reset after each move so moveByHitType gets the step since the previous
     * event, not since the press. Example: a press at 100 followed by moves to 110 and then 125
     * gives deltas of 10 and 15.
     */
    float startX;
    float startY;
    /**
     * Receives messages 0 and 1 from onTouchEvent and is used there without a check, so setHandler
     * must be called before any pick or drag.
     */
    private Handler handler;
    // 判断是否是选择过的裁剪框
    private CropHighlight focusedHighlight;

    private Context context;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Highlights are resynced only once a bitmap is shown; a selected highlight is also panned
        // back into view.
        if (bitmapDisplayed.getBitmap() != null) {
            for (CropHighlight hl : highlights) {
                hl.matrix.set(getImageMatrix());
                hl.updateDisplayRect();
                if (hl.selected) {
                    zoomToFit(hl);
                }
            }
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public CropImageView(Context context) {
        super(context);
        this.context = context;
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onZoom(float scale, float centerX, float centerY) {
        super.onZoom(scale, centerX, centerY);
        for (Iterator it = highlights.iterator(); it.hasNext(); ) {
            CropHighlight hl = (CropHighlight) it.next();
            // Copies the new image matrix so each highlight's screen rectangle scales with the
            // picture.
            hl.matrix.set(getImageMatrix());
            hl.updateDisplayRect();
        }
    }

    @Override
    protected void onScroll(float distanceX, float distanceY) {
        super.onScroll(distanceX, distanceY);
        for (int k = 0; k < highlights.size(); k++) {
            CropHighlight hl = highlights.get(k);
            // Applies the same pan as the image, so each highlight stays over the same image area.
            hl.matrix.postTranslate(distanceX, distanceY);
            hl.updateDisplayRect();
        }
    }

    /**
     * Clears the selection on every highlight, then selects the first one in list order that the
     * touch point hits, so at most one highlight ends up selected.
     */
    private void updateFocus(MotionEvent event) {
        int i;
        for (i = 0; i < highlights.size(); i++) {
            CropHighlight highlight = highlights.get(i);
            highlight.setSelected(false);
            highlight.updateDisplayRect();
        }
        for (i = 0; i < highlights.size(); i++) {
            CropHighlight highlight = highlights.get(i);
            int hit = highlight.getHitType(event.getX(), event.getY());
            // 1: the touch point is outside this highlight
            if (hit == 1) {
                continue;
            }
            if (!highlight.isSelected()) {
                highlight.setSelected(true);
                highlight.updateDisplayRect();
            }
            break;
        }
        invalidate();
    }

    public CropHighlight getFocusedHighlight() {
        return focusedHighlight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are ignored while the activity is saving a wallpaper.
        if (CropWallpaperActivity.isSaving) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (CropWallpaperActivity.inSelectMode) {
                    updateFocus(event);
                } else {
                    // Outside select mode, the first highlight hit by the press becomes the active
                    // one; an inside hit starts a move and any edge hit starts a resize.
                    for (int k = 0; k < highlights.size(); k++) {
                        CropHighlight highlight = highlights
                                .get(k);
                        int edge = highlight.getHitType(event.getX(), event
                                .getY());
                        // 1: outside the highlight, 32: inside it (move)
                        if (edge != 1) {
                            hitMode = edge;
                            activeHighlight = highlight;
                            startX = event.getX();
                            startY = event.getY();
                            activeHighlight
                                    .setMode(edge == 32 ? HighlightMode.Move
                                            : HighlightMode.Grow);
                            break;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Commits the selected highlight: reports it with message 0, hides every other
                // highlight, scrolls it into view and leaves select mode. The early return skips
                // the recentring below.
                if (CropWallpaperActivity.inSelectMode) {
                    for (int i = 0; i < highlights.size(); i++) {
                        CropHighlight highlight = highlights
                                .get(i);
                        if (highlight.isSelected()) {
                            focusedHighlight = highlight;
                            handler.sendEmptyMessage(0);
                            for (int j = 0; j < highlights.size(); j++) {
                                if (j != i) {
                                    highlights.get(j).setHidden(true);
                                }
                            }
                            zoomToFit(highlight);
                            CropWallpaperActivity.inSelectMode = false;
                            return true;
                        }
                    }
                } else if (activeHighlight != null) {
                    // Ends a drag by scrolling the highlight back into view and returning it to no
                    // mode.
                    zoomToFit(activeHighlight);
                    activeHighlight.setMode(HighlightMode.None);
                }
                activeHighlight = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (CropWallpaperActivity.inSelectMode) {
                    updateFocus(event);
                } else {
                    if (activeHighlight != null) {
                        activeHighlight.moveByHitType(hitMode, event.getX() - startX, event.getY() - startY);
                        startX = event.getX();
                        startY = event.getY();
                        // Keeps the dragged highlight on screen by panning the image when the
                        // highlight crosses the view bounds.
                        scrollIntoView(activeHighlight);
                        // Reports the snapped width and height in arg1 and arg2 of message 1 after
                        // every drag step.
                        int[] dimens = activeHighlight.getSnappedSize();
                        Message message = new Message();
                        message.what = 1;
                        message.arg1 = dimens[0];
                        message.arg2 = dimens[1];
                        handler.sendMessage(message);
                    }
                }
                break;
        }
        // Recentres the image after every release, and during moves only while the image is at
        // scale 1.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                center(true, true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (getScale() == 1) {
                    center(true, true);
                }
                break;
        }
        return true;
    }

    /**
     * Pans the image by how far the highlight's drawn rect crosses the bound edges; a left or top
     * overrun is corrected before a right or bottom one. Example: boundLeft 0 and r.left -20 give
     * panDeltaX 20; with r.left inside but r.right 1100 against boundRight 1080, panDeltaX is -20.
     */
    private void scrollIntoView(CropHighlight hl) {
        Rect r = hl.drawRect;
        int panDeltaX1 = Math.max(0, boundLeft - r.left);
        int panDeltaX2 = Math.min(0, boundRight - r.right);
        int panDeltaY1 = Math.max(0, boundTop - r.top);
        int panDeltaY2 = Math.min(0, boundBottom - r.bottom);
        int panDeltaX = panDeltaX1 != 0 ? panDeltaX1 : panDeltaX2;
        int panDeltaY = panDeltaY1 != 0 ? panDeltaY1 : panDeltaY2;
        if (panDeltaX != 0 || panDeltaY != 0) {
            panBy(panDeltaX, panDeltaY);
        }
    }

    private void zoomToFit(CropHighlight hl) {
        Rect imageRect = hl.drawRect;
        float width = imageRect.width();
        float height = imageRect.height();
        float zoomX = getWidth() / width * 0.6F;
        float zoomY = getHeight() / height * 0.6F;
        float finalZoom = Math.min(zoomX, zoomY) * getScale();
        // 放大
        finalZoom = Math.max(1, finalZoom);
        // Pans the image so the highlight's drawn rect sits inside the view bounds.
        scrollIntoView(hl);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Highlights are painted after the image so they sit on top of it.
        for (int k = 0; k < highlights.size(); k++)
            highlights.get(k).draw(canvas);
    }

    /**
     * Redraws so the new highlight appears at once.
     */
    public void addHighlight(CropHighlight hl) {
        highlights.add(hl);
        invalidate();
    }

    /**
     * Removing a highlight that is not in the list does nothing and skips the redraw.
     */
    public void removeHighlight(CropHighlight hl) {
        if (highlights.contains(hl)) {
            highlights.remove(hl);
            invalidate();
        }
    }
}

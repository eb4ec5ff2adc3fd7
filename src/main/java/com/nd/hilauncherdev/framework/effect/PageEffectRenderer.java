/*
 * Renders one page of a horizontally sliding CommonSlidingView with the page-turn effect picked by
 * TransitionConfig.getSubTransitionType(). drawForward and drawBackward are the entry points, and
 * each passes its direction to one effect as isForward. Most effects first get the page's offset
 * from the scroll position with computeScrollOffset and a wrap-around shift with
 * computeWrapOffset. They then build a matrix from the Camera plus pre and post translations, and
 * draw either the whole page or each grid item of the CommonLayout on its own. The effects share
 * scratch state held by the single instance: a Camera, two Matrix objects, a Rect and a Paint.
 */
package com.nd.hilauncherdev.framework.effect;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLayout;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidePosition;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.launcher.info.ItemInfo2;
import com.nd.hilauncherdev.launcher.support.ThemeDrawableFactory;

public class PageEffectRenderer {

    /**
     * The lazily created shared renderer. The camera, matrices, clip rect and paint below are
     * instance fields that every effect overwrites, so all callers of getInstance share that
     * scratch state, and one draw call has to finish before another starts.
     */
    private static PageEffectRenderer instance = null;

    /**
     * Flags for the saveLayerAlpha calls in the whole-page effects. Besides the alpha layer they
     * include the matrix and clip save flags, so the restore() paired with each layer also drops
     * any matrix or clip changes made while the layer was open.
     */
    private final int saveFlags = Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
            | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG;

    /**
     * Sentinel x coordinate. computeGridPoint writes it into point.x for an item whose slot lies
     * off the grid path, and drawGrid skips any item whose x equals it rather than drawing it at
     * -1000.
     */
    public final int offscreenX = -1000;

    /**
     * Used only by drawWithAlpha when a launcher item is drawn from its drawing-cache bitmap. Its
     * alpha is set before every such draw, because the value left from the previous item would
     * otherwise carry over.
     */
    Paint paint = new Paint();

    /**
     * Scratch rectangle filled per item by the fan, roll, tilt and flip effects and handed to
     * drawWithAlpha, which uses it as both the source and the destination rectangle of the cached
     * bitmap.
     */
    private Rect clipRect = new Rect();

    /**
     * One Camera shared by all effects. Effects apply translate and rotate calls, read the
     * projected result with getMatrix, and rely on save()/restore() pairs, in the dispatchers and
     * per item, to undo those calls before the next page or item.
     */
    private Camera camera = new Camera();
    /**
     * Scratch matrix rebuilt for each page or item. Some effects start from it without resetting
     * it (drawDepthFade's forward branch, for one), which is why both dispatchers reset it to
     * identity first; computeCirclePoints also overwrites it.
     */
    private Matrix matrix = new Matrix();
    /**
     * Second scratch matrix, used only by drawFanPoints. It holds the full fan rotation, whose
     * mapped centre gives an item's target position, while matrix holds the partial rotation.
     */
    private Matrix reverseMatrix = new Matrix();


    /**
     * Private, so the renderer is only obtained through getInstance.
     */
    private PageEffectRenderer() {

    }

    /**
     * Creates the renderer on the first call and returns that same object on every later call.
     */
    public static PageEffectRenderer getInstance() {

        if (instance == null) {
            instance = new PageEffectRenderer();
        }

        return instance;
    }


    /**
     * Draws page index for the forward direction. camera.save() here and camera.restore() at the
     * end undo whatever camera transforms the chosen effect applies. The matrix is reset to
     * identity because some effects build on it without resetting it. Types 0 and 2 to 35 each map
     * to one effect; any other value, including 1, matches no case and nothing is drawn for the
     * page.
     */
    public void drawForward(Canvas canvas, int index, long drawingTime, CommonSlidingView view) {
        camera.save();
        matrix.setTranslate(0, 0);
        switch (TransitionConfig.getSubTransitionType()) {
            case 0:
                drawPlain(canvas, index, drawingTime, view, true);
                break;
            case 2:
                drawDepthFade(canvas, index, drawingTime, view, true);
                break;
            case 3:
                drawRotateZ(canvas, index, drawingTime, view, true);
                break;
            case 4:
                drawFlipY(canvas, index, drawingTime, view, true);
                break;
            case 5:
                drawSpinSlide(canvas, index, drawingTime, view, true);
                break;
            case 6:
                drawShadowFlip(canvas, index, drawingTime, view, true);
                break;
            case 7:
                drawRotateYFade(canvas, index, drawingTime, view, true);
                break;
            case 8:
                drawCylinderIn(canvas, index, drawingTime, view, true);
                break;
            case 9:
                drawCylinderOut(canvas, index, drawingTime, view, true);
                break;
            case 10:
                drawScatter(canvas, index, drawingTime, view, true);
                break;
            case 11:
                drawCircleSpin(canvas, index, drawingTime, view, true);
                break;
            case 12:
                drawRoll(canvas, index, drawingTime, view, true);
                break;
            case 13:
                drawFan(canvas, index, drawingTime, view, true);
                break;
            case 14:
                drawTiltFade(canvas, index, drawingTime, view, true);
                break;
            case 15:
                drawStripe(canvas, index, drawingTime, view, true);
                break;
            case 16:
                drawHinge(canvas, index, drawingTime, view, true);
                break;
            case 17:
                drawGrid(canvas, index, drawingTime, view, true);
                break;
            case 18:
                drawBackwardZoom(canvas, index, drawingTime, view, true);
                break;
            case 19:
                drawPerspectiveFlip(canvas, index, drawingTime, view, true);
                break;
            case 20:
                drawWaveRotate(canvas, index, drawingTime, view, true);
                break;
            case 21:
                drawScaleX(canvas, index, drawingTime, view, true);
                break;
            case 22:
                drawScaleCenter(canvas, index, drawingTime, view, true);
                break;
            case 23:
                drawAlphaScaleX(canvas, index, drawingTime, view, true);
                break;
            case 24:
                drawTiltY(canvas, index, drawingTime, view, true);
                break;
            case 25:
                drawZoomPulse(canvas, index, drawingTime, view, true);
                break;
            case 26:
                drawSkewUp(canvas, index, drawingTime, view, true);
                break;
            case 27:
                drawSkewDown(canvas, index, drawingTime, view, true);
                break;
            case 28:
                drawSkewScaled(canvas, index, drawingTime, view, true);
                break;
            case 29:
                drawShrinkZoom(canvas, index, drawingTime, view, true);
                break;
            case 30:
                drawGrowShrink(canvas, index, drawingTime, view, true);
                break;
            case 31:
                drawRotateYZoom(canvas, index, drawingTime, view, true);
                break;
            case 32:
                drawSpinCorner(canvas, index, drawingTime, view, true);
                break;
            case 33:
                drawSpinAround(canvas, index, drawingTime, view, true);
                break;
            case 34:
                drawFlipX(canvas, index, drawingTime, view, true);
                break;
            case 35:
                drawFlipRotate(canvas, index, drawingTime, view, true);
                break;
        }

        camera.restore();
    }

    /**
     * Mirror of drawForward for the other direction. It uses the same type-to-effect table, called
     * with isForward false, so the effect takes its backward branch and computeScrollOffset and
     * computeWrapOffset use their backward formulas. The camera bracket and the matrix reset are
     * there for the same reasons as in drawForward.
     */
    public void drawBackward(Canvas canvas, int index, long drawingTime, CommonSlidingView view) {
        camera.save();
        matrix.setTranslate(0, 0);

        switch (TransitionConfig.getSubTransitionType()) {
            case 0:
                drawPlain(canvas, index, drawingTime, view, false);
                break;
            case 2:
                drawDepthFade(canvas, index, drawingTime, view, false);
                break;
            case 3:
                drawRotateZ(canvas, index, drawingTime, view, false);
                break;
            case 4:
                drawFlipY(canvas, index, drawingTime, view, false);
                break;
            case 5:
                drawSpinSlide(canvas, index, drawingTime, view, false);
                break;
            case 6:
                drawShadowFlip(canvas, index, drawingTime, view, false);
                break;
            case 7:
                drawRotateYFade(canvas, index, drawingTime, view, false);
                break;
            case 8:
                drawCylinderIn(canvas, index, drawingTime, view, false);
                break;
            case 9:
                drawCylinderOut(canvas, index, drawingTime, view, false);
                break;
            case 10:
                drawScatter(canvas, index, drawingTime, view, false);
                break;
            case 11:
                drawCircleSpin(canvas, index, drawingTime, view, false);
                break;
            case 12:
                drawRoll(canvas, index, drawingTime, view, false);
                break;
            case 13:
                drawFan(canvas, index, drawingTime, view, false);
                break;
            case 14:
                drawTiltFade(canvas, index, drawingTime, view, false);
                break;
            case 15:
                drawStripe(canvas, index, drawingTime, view, false);
                break;
            case 16:
                drawHinge(canvas, index, drawingTime, view, false);
                break;
            case 17:
                drawGrid(canvas, index, drawingTime, view, false);
                break;
            case 18:
                drawBackwardZoom(canvas, index, drawingTime, view, false);
                break;
            case 19:
                drawPerspectiveFlip(canvas, index, drawingTime, view, false);
                break;
            case 20:
                drawWaveRotate(canvas, index, drawingTime, view, false);
                break;
            case 21:
                drawScaleX(canvas, index, drawingTime, view, false);
                break;
            case 22:
                drawScaleCenter(canvas, index, drawingTime, view, false);
                break;
            case 23:
                drawAlphaScaleX(canvas, index, drawingTime, view, false);
                break;
            case 24:
                drawTiltY(canvas, index, drawingTime, view, false);
                break;
            case 25:
                drawZoomPulse(canvas, index, drawingTime, view, false);
                break;
            case 26:
                drawSkewUp(canvas, index, drawingTime, view, false);
                break;
            case 27:
                drawSkewDown(canvas, index, drawingTime, view, false);
                break;
            case 28:
                drawSkewScaled(canvas, index, drawingTime, view, false);
                break;
            case 29:
                drawShrinkZoom(canvas, index, drawingTime, view, false);
                break;
            case 30:
                drawGrowShrink(canvas, index, drawingTime, view, false);
                break;
            case 31:
                drawRotateYZoom(canvas, index, drawingTime, view, false);
                break;
            case 32:
                drawSpinCorner(canvas, index, drawingTime, view, false);
                break;
            case 33:
                drawSpinAround(canvas, index, drawingTime, view, false);
                break;
            case 34:
                drawFlipX(canvas, index, drawingTime, view, false);
                break;
            case 35:
                drawFlipRotate(canvas, index, drawingTime, view, false);
                break;
        }

        camera.restore();
    }


    /**
     * Type 0: the page is drawn through drawChildWithEffect, shifted horizontally only by the wrap
     * offset, since getVerticalOffset returns 0. Both branches build the same matrix, so the
     * direction does not change the result.
     */
    private void drawPlain(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        View child = view.getChildAt(index);

        canvas.save();

        // wo is non-zero only for the page that wraps around the end of a looping scroll; see
        // computeWrapOffset.
        int wo = computeWrapOffset(view, index, isForward);

        if (isForward) {

            canvas.save();
            matrix.setTranslate(0, 0);
            matrix.preTranslate(wo, getVerticalOffset(view, canvas));

            canvas.concat(matrix);
            view.drawChildWithEffect(canvas, child, drawingTime);
            canvas.restore();
        } else {

            canvas.save();
            matrix.setTranslate(0, 0);
            matrix.preTranslate(wo, getVerticalOffset(view, canvas));

            canvas.concat(matrix);
            view.drawChildWithEffect(canvas, child, drawingTime);
            canvas.restore();
        }

        canvas.restore();
    }

    /**
     * 浓度消失特效
     */
    private void drawDepthFade(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Backward pages are moved along the camera's z axis by half their offset and faded in a
        // layer, while forward pages are only shifted by the wrap offset. Example with cw = 480
        // and a backward offset of 240: z = 120, and layer alpha = 255 - 255*240/480 = 128.
        View child = view.getChildAt(index);
        int cw = child.getWidth();
        int ch = child.getHeight();

        int wo = computeWrapOffset(view, index, isForward);
        int scrollOffset = computeScrollOffset(view, index, isForward);

        canvas.save();

        // The backward branch rebuilds matrix from the camera. The forward branch below builds on
        // the identity matrix left by the dispatcher, so its pre and post translations cancel to a
        // plain shift of wo.
        if (!isForward) {

            canvas.save();
            camera.translate(0.0f, 0.0f, scrollOffset * 0.5f);
            camera.getMatrix(matrix);
            // Moving the page's centre to the origin, after -index*cw has moved its column to x =
            // 0, makes the z translation scale the page about its centre. The post translation
            // puts the centre back and subtracts scrollOffset, so apart from the camera the net
            // horizontal shift is wo - scrollOffset.
            matrix.preTranslate(-cw / 2, -ch / 2 - 0);
            matrix.preTranslate(-index * cw, 0);
            matrix.postTranslate(wo + cw / 2 + index * cw - scrollOffset, ch / 2 + 0);
            canvas.concat(matrix);
            // The layer bounds are the page's own column [index*cw, index*cw + cw] in the
            // pre-translated coordinates, so the fade covers exactly the page.
            canvas.saveLayerAlpha(index * cw, 0, index * cw + cw, ch + 0, 255 - (255 * scrollOffset) / cw,
                    saveFlags);
            view.drawChildWithEffect(canvas, child, drawingTime);
            canvas.restore();
        } else {
            canvas.save();
            matrix.preTranslate(-index * cw, 0);
            matrix.postTranslate(index * cw + wo, 0);
            canvas.concat(matrix);
            view.drawChildWithEffect(canvas, child, drawingTime);
            canvas.restore();
        }

        canvas.restore();
    }

    /**
     * 左右移动的时候中心点跟着移动
     */
    private void drawRotateZ(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Spins the page about its own centre around the z axis by -(scrollOffset*180/w) degrees
        // and shifts it sideways by 1.5*(scrollOffset*h/w). Both branches run identical code, so
        // the sign of scrollOffset alone sets the direction. Example w = 480, h = 800,
        // scrollOffset = -240: the int term -240*800/480 = -400 gives a camera x shift of -600,
        // and the angle is 90 degrees.
        View child = view.getChildAt(index);

        int w = child.getWidth();
        int h = child.getHeight();

        int scrollOffset = computeScrollOffset(view, index, isForward);
        int wo = computeWrapOffset(view, index, isForward);

        canvas.save();

        if (isForward) {

            camera.translate((scrollOffset * h / w) * 1.5f, 0.0f, 0.0f);
            camera.rotateZ(-((scrollOffset * 180.0f) / w));

            camera.getMatrix(matrix);

            // Putting the page centre on the origin makes the z rotation pivot there. The post
            // translation restores the centre and subtracts scrollOffset, so apart from the camera
            // terms the page is shifted by wo - scrollOffset.
            matrix.preTranslate(-w / 2, -h / 2 - 0);
            matrix.preTranslate(-index * w, 0);
            matrix.postTranslate(index * w + w / 2 - scrollOffset + wo, h / 2 + 0);
            canvas.concat(matrix);

            view.drawChildWithEffect(canvas, child, drawingTime);
        } else {

            camera.translate((scrollOffset * h / w) * 1.5f, 0.0f, 0.0f);
            camera.rotateZ(-((scrollOffset * 180.0f) / w));

            camera.getMatrix(matrix);
            matrix.preTranslate(-w / 2, -h / 2 - 0);
            matrix.preTranslate(-index * w, 0);
            matrix.postTranslate(index * w + w / 2 - scrollOffset + wo, h / 2 + 0);

            canvas.concat(matrix);
            view.drawChildWithEffect(canvas, child, drawingTime);
        }

        canvas.restore();
    }

    /**
     * 沿Y轴翻转
     */
    private void drawFlipY(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Flips the page about its vertical centre line like a card, moving it along z by up to
        // half its width mid-turn. Once the page has turned past 90 degrees the clip is emptied,
        // so its back face is not drawn.
        View child = view.getChildAt(index);

        int w = child.getWidth();
        int h = child.getHeight();

        int scrollOffset = computeScrollOffset(view, index, isForward);
        int wo = computeWrapOffset(view, index, isForward);

        canvas.save();

        if (isForward) {

            // z = 0.5*w*sin(-scrollOffset*PI/w) is 0 at both ends of a forward turn and peaks at
            // w/2 halfway. For example, w = 480 and scrollOffset = -240 give z = 240 and
            // rotateY(-90).
            camera.translate(0.0f, 0.0f, 0.5f * w * (float) Math.sin(-scrollOffset * Math.PI / w));
            camera.rotateY(scrollOffset * 180 / w);

            camera.getMatrix(matrix);
            matrix.preTranslate(-w / 2, -h / 2);
            matrix.preTranslate(-index * w, 0);
            matrix.postTranslate(index * w + w / 2 - scrollOffset + wo, h / 2);
            canvas.concat(matrix);

            // More than half a page of forward offset means more than 90 degrees of rotation. The
            // zero-size clip empties the clip, so drawChildWithEffect draws nothing visible. At
            // exactly w/2 (-240 of 480) the page is still drawn.
            if (-scrollOffset > w * 0.5f) {

                canvas.clipRect(0, 0, 0, 0);
            }

            view.drawChildWithEffect(canvas, child, drawingTime);
        } else {

            camera.translate(0.0f, 0.0f, 0.5f * w * (float) Math.sin(scrollOffset * Math.PI / w));
            // The backward angle runs from -360 at offset 0 to -180 at offset w, in int
            // arithmetic. For example, w = 480 and offset 360 give -180 - 180*120/480 = -225
            // degrees.
            camera.rotateY(-180 - 180 * (w - scrollOffset) / w);

            camera.getMatrix(matrix);
            matrix.preTranslate(-w / 2, -h / 2);
            matrix.preTranslate(-index * w, 0);
            matrix.postTranslate(index * w + w / 2 - scrollOffset + wo, h / 2);
            canvas.concat(matrix);

            // The backward page is hidden while w - offset is at most w/2, that is for offsets of
            // w/2 or more. At offset 240 of 480 it is hidden, whereas the forward page at -240 is
            // still drawn.
            if (w - scrollOffset <= w * 0.5f) {

                canvas.clipRect(0, 0, 0, 0);
            }

            view.drawChildWithEffect(canvas, child, drawingTime);
        }

        canvas.restore();
    }

    /**
     * 绕Z轴小角度旋转并平移
     */
    private void drawSpinSlide(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Tilts the page around the z axis by up to 25 degrees as it slides. The pivot lies on the
        // page's top edge, at page-local x = -scrollOffset going forward and x = w - scrollOffset
        // going backward. Without the rotation, the translations cancel to a shift of wo in both
        // branches.
        View child = view.getChildAt(index);

        int w = child.getWidth();

        int scrollOffset = computeScrollOffset(view, index, isForward);
        int wo = computeWrapOffset(view, index, isForward);

        canvas.save();

        if (isForward) {

            // Example w = 480, scrollOffset = -120: 25*(-120)/480 = -6.25 degrees, pivoting 120
            // pixels in from the page's left edge.
            camera.rotateZ(25.0f * scrollOffset / w);

            camera.getMatrix(matrix);
            matrix.preTranslate(+scrollOffset, 0.0f);
            matrix.preTranslate(-index * w, getVerticalOffset(view, canvas));
            matrix.postTranslate(index * w - scrollOffset + wo, 0.0f);
            canvas.concat(matrix);

            view.drawChildWithEffect(canvas, child, drawingTime);
        } else {

            camera.rotateZ(25.0f * scrollOffset / w);

            camera.getMatrix(matrix);
            matrix.preTranslate(+scrollOffset - w, 0.0f);
            matrix.preTranslate(-index * w, getVerticalOffset(view, canvas));
            matrix.postTranslate(w + index * w - scrollOffset + wo, 0.0f);

            canvas.concat(matrix);

            view.drawChildWithEffect(canvas, child, drawingTime);
        }

        canvas.restore();
    }

    /**
     * 阴影翻转
     */
    private void drawShadowFlip(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Swings the page about a vertical edge by up to 45 degrees, moves it along z, draws a
        // theme shadow drawable behind it and fades the page in a layer. Forward pages pivot on
        // their right edge and backward pages on their left edge. Both drift by 0.2*scrollOffset
        // on top of the wo shift, because the 1.2*scrollOffset and -scrollOffset post translations
        // only partly cancel.
        View child = view.getChildAt(index);
        int w = child.getWidth();
        int h = child.getHeight();

        canvas.save();
        int wo = computeWrapOffset(view, index, isForward);
        if (isForward) {

            float scrollOffset = computeScrollOffset(view, index, isForward);
            // Layer alpha falls linearly from 255 to 55 as |scrollOffset| goes from 0 to w, and
            // the angle reaches ±45 at a full page. Example w = 480, scrollOffset = -120: alpha
            // 205, angle -11.25, and z = -480*sin(-11.25 degrees), about 93.6.
            float alpha = 255.0f - (scrollOffset > 0 ? scrollOffset : -scrollOffset) / w * 200.0f;
            float angle = 45.0f * scrollOffset / w;

            float z = -((float) (w * Math.sin(angle * Math.PI / 180)));

            camera.translate(0, 0, z);
            camera.rotateY(-angle);
            camera.getMatrix(matrix);
            // Pre-translating by -(index*w + w) puts the page's right edge on the origin, so
            // rotateY pivots there; the later post translations put the page back.
            matrix.preTranslate(-index * w - w, -h / 2);
            matrix.postTranslate(1.2f * scrollOffset, 0);
            matrix.postTranslate(index * w + w + wo - scrollOffset, h / 2 + getVerticalOffset(view, canvas));
            canvas.concat(matrix);

            // The shadow is drawn before the layer is opened, so the page painted into the layer
            // lands on top of it. Its horizontal bounds match the page column, and its top and
            // bottom follow the child's layout position.
            Drawable shadow =
                    ThemeDrawableFactory.getInstance().getDrawable(
                            child.getResources());
            shadow.setBounds(index * w, child.getTop(), index * w + w, child.getBottom());

            // Shadow alpha grows twice as fast as the page fades and reaches 255 at half a page.
            // For example, |scrollOffset| = 120 of 480 gives 255*120/240 = 127, and the cap holds
            // larger offsets at 255.
            int alph = (int) (255.0f * (scrollOffset > 0 ? scrollOffset : -scrollOffset) / (w / 2.0f));

            shadow.setAlpha(alph < 255 ? alph : 255);
            shadow.draw(canvas);

            canvas.saveLayerAlpha(index * w, 0, index * w + w, canvas.getHeight(), (int) alpha, saveFlags);
            view.drawChildWithEffect(canvas, child, drawingTime);

            canvas.restore();
        } else {

            float scrollOffset = computeScrollOffset(view, index, isForward);
            float alpha = 255.0f - (scrollOffset > 0 ? scrollOffset : -scrollOffset) / w * 200.0f;

            float angle = 45.0f * scrollOffset / w;

            // Backward angles are positive, and +sin keeps z positive as in the forward branch.
            // The page pivots on its left edge because the pre-translation below stops at
            // -index*w.
            float z = (float) (w * Math.sin(angle * Math.PI / 180));

            camera.translate(0, 0, z);
            camera.rotateY(-angle);
            camera.getMatrix(matrix);
            matrix.preTranslate(-index * w, -h / 2);
            matrix.postTranslate(1.2f * scrollOffset, 0);
            matrix.postTranslate(index * w + wo - scrollOffset, h / 2 + getVerticalOffset(view, canvas));
            canvas.concat(matrix);

            Drawable shadow =
                    ThemeDrawableFactory.getInstance().getDrawable(
                            child.getResources());
            shadow.setBounds(index * w, child.getTop(), index * w + w, child.getBottom());

            int alph = (int) (255.0f * (scrollOffset > 0 ? scrollOffset : -scrollOffset) / (w / 2.0f));

            shadow.setAlpha(alph < 255 ? alph : 255);
            shadow.draw(canvas);

            canvas.saveLayerAlpha(index * w, 0, index * w + w, canvas.getHeight(), (int) alpha, saveFlags);
            view.drawChildWithEffect(canvas, child, drawingTime);
            canvas.restore();
        }

        canvas.restore();
    }

    /**
     * 沿Y轴波动旋转并淡出
     */
    private void drawWaveRotate(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Turns the page about a vertical edge by an angle that eases in and out, moves it along z
        // and fades it, drawing the child with child.draw inside a canvas-sized layer. Forward
        // pages pivot on their right edge and backward pages on their left edge. View.draw paints
        // in the child's own coordinates, so the post translation adds child.getWidth()*index
        // explicitly.
        View child = view.getChildAt(index);
        int w = child.getWidth();
        int h = child.getHeight();
        int verticalOffset = getVerticalOffset(view, canvas);

        float scrollOffset = computeScrollOffset(view, index, isForward);

        // rotateY is 30 at zero offset, dips to 8 at half a page and climbs back to about 30 at a
        // full page. Multiplying by sin(scrollOffset/w*PI/2) scales it from 0 up to that value,
        // with the sign of the offset. Example w = 480, scrollOffset = -240: rotateY = 8, angle
        // about -5.66, alpha = 205, and z = 240*sin(5.66 degrees), about 23.7.
        float rotateY =
                (float) ((-Math.sin(Math.abs(scrollOffset) / w * Math.PI) + 1) * 30 + 8 * Math.sin(Math.abs(scrollOffset)
                        / w * Math.PI));

        float angle = (float) (rotateY * Math.sin(scrollOffset / w * Math.PI / 2));

        float alpha = 255 - Math.abs(scrollOffset) / w * 100;

        float z = (float) ((w - Math.abs(scrollOffset)) * Math.sin(Math.abs(angle) * Math.PI / 180));

        canvas.save();
        camera.translate(0, 0, z);
        camera.rotateY(-angle);
        camera.getMatrix(matrix);
        int wo = computeWrapOffset(view, index, isForward);
        if (isForward) {
            matrix.preTranslate(-w, -h / 2);
            matrix.postTranslate(w + scrollOffset, h / 2 + verticalOffset);
        } else {
            matrix.preTranslate(0, -h / 2);
            matrix.postTranslate(scrollOffset, h / 2 + verticalOffset);
        }
        matrix.postTranslate(child.getWidth() * index + wo - scrollOffset, 0);
        canvas.concat(matrix);

        // The layer spans the whole canvas, so unlike the other fading effects the alpha is not
        // limited to the page column.
        canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(), (int) alpha, saveFlags);
        child.draw(canvas);
        canvas.restore();
        canvas.restore();
    }

    /**
     * 沿Y轴旋转并淡出
     */
    private void drawRotateYFade(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Same pivot layout as drawShadowFlip (right edge forward, left edge backward), but with
        // no z move and no shadow, a rotateY of +angle, and a 1.3 drift factor, so the net extra
        // shift is 0.3*scrollOffset. Example w = 480, scrollOffset = -240: angle -22.5, alpha 155,
        // shift wo - 72.
        View child = view.getChildAt(index);
        int w = child.getWidth();
        int h = child.getHeight();

        canvas.save();

        int wo = computeWrapOffset(view, index, isForward);

        if (isForward) {

            float scrollOffset = computeScrollOffset(view, index, isForward);
            float alpha = 255.0f - (scrollOffset > 0 ? scrollOffset : -scrollOffset) / w * 200.0f;
            float angle = 45.0f * scrollOffset / w;
            camera.rotateY(angle);
            camera.getMatrix(matrix);
            matrix.preTranslate(-index * w - w, -h / 2);
            matrix.postTranslate(1.3f * scrollOffset, 0);
            matrix.postTranslate(index * w + w + wo - scrollOffset, h / 2 + getVerticalOffset(view, canvas));
            canvas.concat(matrix);

            canvas.saveLayerAlpha(index * w, 0, index * w + w, canvas.getHeight(), (int) alpha, saveFlags);
            view.drawChildWithEffect(canvas, child, drawingTime);

            canvas.restore();
        } else {

            float scrollOffset = computeScrollOffset(view, index, isForward);
            float alpha = 255.0f - (scrollOffset > 0 ? scrollOffset : -scrollOffset) / w * 200.0f;
            float angle = 45.0f * scrollOffset / w;
            camera.rotateY(angle);
            camera.getMatrix(matrix);
            matrix.preTranslate(-index * w, -h / 2);
            matrix.postTranslate(1.3f * scrollOffset, 0);
            matrix.postTranslate(index * w + 0 + wo - scrollOffset, h / 2 + getVerticalOffset(view, canvas));
            canvas.concat(matrix);

            canvas.saveLayerAlpha(index * w, 0, index * w + w, canvas.getHeight(), (int) alpha, saveFlags);
            view.drawChildWithEffect(canvas, child, drawingTime);
            canvas.restore();
        }

        canvas.restore();
    }

    /**
     * 卷轴进入(圆柱)
     */
    private void drawCylinderIn(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Rotates every grid item about a vertical axis through its own centre, all by the same
        // angle -scrollOffset*180/w, and translates them along z by half the offset, so the items
        // turn edge-on at half a page. Items are taken from the layout's children in row-major
        // order j*columns + i, using the first page's row and column counts, and a missing child
        // is skipped.
        CommonLayout child = (CommonLayout) view.getChildAt(index);
        int scrollOffset = computeScrollOffset(view, index, isForward);

        int[] position = new int[2];
        int[] center = new int[2];
        int[] reference = new int[] { child.getWidth() / 2, child.getHeight() / 2 };
        // Every item pivots at the page's vertical middle rather than its own, since center[1] is
        // fixed at half the page height while center[0] is set per item.
        center[1] = child.getHeight() / 2;

        int verticalOffset = getVerticalOffset(view, canvas);

        int mPageRow = view.getPages().get(0).getRows();
        int mPageColumn = view.getPages().get(0).getColumns();
        int wo = computeWrapOffset(view, index, isForward);

        canvas.save();

        if (isForward) {

            canvas.save();
            // At -w/2 the angle is 90 degrees and the items are edge-on; beyond that the forward
            // page draws nothing. The backward test at w/2 is the mirror of this.
            if (scrollOffset >= -child.getWidth() / 2) {
                for (int j = 0; j < mPageRow; j++) {

                    for (int i = 0; i < mPageColumn; i++) {

                        matrix.setTranslate(0, 0);

                        View foreItem = child.getChildAt(j * mPageColumn + i);
                        if (foreItem != null) {
                            camera.save();
                            position[0] = foreItem.getLeft();
                            position[1] = foreItem.getTop();
                            center[0] = position[0] + foreItem.getWidth() / 2;
                            // Example w = 480, scrollOffset = -120: angle 45 degrees and a z shift
                            // of 60.
                            float angleY = -scrollOffset * 180.0f / child.getWidth();

                            camera.translate(0, 0, -scrollOffset * 0.5f);
                            camera.rotateY(angleY);
                            camera.getMatrix(matrix);

                            matrix.preTranslate(position[0], position[1]);
                            // The item origin is placed at its layout position and then shifted so
                            // that its horizontal centre and the page's vertical middle sit on the
                            // origin, which the rotation pivots on. The post translation moves
                            // them back and adds the page shift index*w + wo - scrollOffset.
                            matrix.preTranslate(-center[0], -center[1] + verticalOffset);
                            matrix.postTranslate(center[0] + child.getWidth() * index + wo - scrollOffset, center[1]);

                            canvas.save();
                            canvas.concat(matrix);
                            // REPLACE discards the current clip and sets it to the item's own
                            // bounds in the transformed space. The item can therefore draw outside
                            // the clip inherited from the parent, but never past its own
                            // rectangle.
                            canvas.clipRect(0, 0, foreItem.getWidth(), foreItem.getHeight(),
                                    Region.Op.REPLACE);

                            drawView(canvas, foreItem);

                            canvas.restore();
                            camera.restore();
                        }
                    }
                }
            }
            canvas.restore();

        } else {

            canvas.save();
            if (scrollOffset <= child.getWidth() / 2) {
                for (int j = 0; j < mPageRow; j++) {

                    for (int i = 0; i < mPageColumn; i++) {

                        matrix.setTranslate(0, 0);

                        View foreItem = child.getChildAt(j * mPageColumn + i);
                        if (foreItem != null) {
                            camera.save();
                            position[0] = foreItem.getLeft();
                            position[1] = foreItem.getTop();
                            center[0] = position[0] + foreItem.getWidth() / 2;
                            float angleY = -scrollOffset * 180.0f / child.getWidth();

                            camera.translate(0, 0, scrollOffset * 0.5f);
                            camera.rotateY(angleY);
                            camera.getMatrix(matrix);

                            matrix.preTranslate(position[0], position[1]);
                            matrix.preTranslate(-center[0], -center[1] + verticalOffset);
                            matrix.postTranslate(center[0] + child.getWidth() * index + wo - scrollOffset, center[1]);

                            canvas.save();
                            canvas.concat(matrix);
                            canvas.clipRect(0, 0, foreItem.getWidth(), foreItem.getHeight(),
                                    Region.Op.REPLACE);

                            drawView(canvas, foreItem);

                            canvas.restore();
                            camera.restore();
                        }
                    }
                }
            }
            canvas.restore();
        }

        canvas.restore();
    }

    /**
     * 卷轴出(圆柱)
     */
    private void drawCylinderOut(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Items fold about their own vertical centre line as a moving page edge crosses them. That
        // edge is w + scrollOffset going forward and scrollOffset going backward. Forward items
        // not yet reached are drawn flat at their grid position.
        CommonLayout child = (CommonLayout) view.getChildAt(index);
        int scrollOffset = computeScrollOffset(view, index, isForward);

        int w = child.getWidth();
        int verticalOffset = getVerticalOffset(view, canvas);

        int[] position = new int[2];
        int[] center = new int[2];
        int[] reference = new int[] { child.getWidth() / 2, child.getHeight() / 2 + verticalOffset };

        int mPageRow = view.getPages().get(0).getRows();
        int mPageColumn = view.getPages().get(0).getColumns();
        center[1] = child.getHeight() / 2 + verticalOffset;

        canvas.save();
        int wo = computeWrapOffset(view, index, isForward);
        if (isForward) {

            for (int j = 0; j < mPageRow; j++) {

                for (int i = 0; i < mPageColumn; i++) {

                    matrix.setTranslate(0, 0);

                    View foreItem = child.getChildAt(j * mPageColumn + i);
                    if (foreItem != null) {
                        camera.save();
                        position[0] = foreItem.getLeft();
                        position[1] = foreItem.getTop();
                        center[0] = position[0] + foreItem.getWidth() / 2;

                        // Forward: an item whose right edge is at or beyond w + scrollOffset folds
                        // by (right - (w + scrollOffset))*180/itemWidth degrees and is skipped
                        // from 90 degrees on. Example w = 480, item width 120, right edge 480: at
                        // scrollOffset = -30 the angle is 30*180/120 = 45 degrees, and at -60 it
                        // reaches 90 and the item disappears.
                        if (w + scrollOffset <= foreItem.getRight()) {

                            float angleY = (foreItem.getRight() - (w + scrollOffset)) * 180.0f / foreItem.getWidth();
                            if (angleY >= 90) {
                                // continue skips the camera.restore() below, so the save made for
                                // this item is undone here first.
                                camera.restore();
                                continue;
                            }

                            camera.rotateY(-angleY);
                            camera.getMatrix(matrix);

                            matrix.preTranslate(position[0], position[1]);
                            matrix.preTranslate(-center[0], -center[1] + verticalOffset);
                            matrix.postTranslate(center[0], center[1]);
                        } else {

                            // Items left of the edge get only their layout position, with no
                            // camera rotation.
                            matrix.preTranslate(position[0], position[1] + verticalOffset);
                        }

                        matrix.postTranslate(index * w + wo - scrollOffset, 0);
                        canvas.save();
                        canvas.concat(matrix);
                        // Only the last row gets a REPLACE clip to its own bounds; the other rows
                        // keep the clip inherited from the canvas.
                        if (j == mPageRow - 1) {
                            canvas.clipRect(0, 0, foreItem.getWidth(), foreItem.getHeight(),
                                    Region.Op.REPLACE);
                        }

                        drawView(canvas, foreItem);

                        canvas.restore();
                        camera.restore();
                    }
                }
            }
        } else {

            for (int j = 0; j < mPageRow; j++) {

                for (int i = 0; i < mPageColumn; i++) {

                    // In the backward branch camera.save() comes before the null check and
                    // camera.restore() after it, so the pair stays balanced whether or not an item
                    // is drawn.
                    camera.save();
                    matrix.setTranslate(0, 0);

                    View foreItem = child.getChildAt(j * mPageColumn + i);
                    if (foreItem != null) {
                        position[0] = foreItem.getLeft();
                        position[1] = foreItem.getTop();
                        center[0] = position[0] + foreItem.getWidth() / 2;

                        // Backward: only items whose right edge is at or beyond scrollOffset are
                        // considered, with angle (right - scrollOffset)*180/itemWidth. Between 90
                        // and 180 degrees an item is rotated by -angle - 180, and from 180 on it
                        // is drawn flat. Example width 120, scrollOffset 250, right edge 360: 165
                        // degrees, so rotateY(-345).
                        if (scrollOffset <= foreItem.getRight()) {

                            float angleY = (foreItem.getRight() - (scrollOffset)) * 180.0f / foreItem.getWidth();
                            // 转角不超过90度的项不绘制
                            if (!(angleY <= 90)) {

                                if (angleY > 90 && angleY < 180) {

                                    camera.rotateY(-angleY - 180.0f);
                                    camera.getMatrix(matrix);

                                    matrix.preTranslate(position[0], position[1]);
                                    matrix.preTranslate(-center[0], -center[1] + verticalOffset);
                                    matrix.postTranslate(center[0], center[1]);
                                } else {

                                    matrix.preTranslate(position[0], position[1] + verticalOffset);
                                }

                                matrix.postTranslate(index * w + wo - scrollOffset, 0);
                                canvas.save();
                                canvas.concat(matrix);

                                if (j == mPageRow - 1) {
                                    canvas.clipRect(0, 0, foreItem.getWidth(), foreItem.getHeight(),
                                            Region.Op.REPLACE);
                                }

                                drawView(canvas, foreItem);

                                canvas.restore();
                            }
                        }
                    }
                    camera.restore();
                }
            }
        }

        canvas.restore();
    }

    /**
     * 散开
     */
    private void drawScatter(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Each item moves from its grid position toward the page centre while the page scrolls its
        // first half, and launcher items scale toward getSpacingX()/itemWidth. Past half a page
        // the items stay gathered at the centre and the group slides further. The scroll offset
        // cancels out of the final post translation, leaving each item at its layout x plus
        // index*viewWidth + wo plus the camera terms.
        CommonLayout child = (CommonLayout) view.getChildAt(index);
        int scrollOffset = computeScrollOffset(view, index, isForward);

        int contentWidth = view.getWidth();
        int verticalOffset = getVerticalOffset(view, canvas);

        float normalizeWidth = getSpacingX(view);

        int mPageRow = view.getPages().get(0).getRows();
        int mPageColumn = view.getPages().get(0).getColumns();

        float scaleFactor;
        int[] position = new int[2];
        int[] center = new int[2];
        int[] reference = new int[] { child.getWidth() / 2, child.getHeight() / 2 };

        canvas.save();
        int wo = computeWrapOffset(view, index, isForward);

        for (int j = 0; j < mPageRow; j++) {

            for (int i = 0; i < mPageColumn; i++) {

                matrix.setTranslate(0, 0);

                View foreItem = child.getChildAt(j * mPageColumn + i);
                if (foreItem != null) {

                    camera.save();
                    position[0] = foreItem.getLeft();
                    position[1] = foreItem.getTop();
                    center[0] = position[0] + foreItem.getWidth() / 2;
                    center[1] = position[1] + foreItem.getHeight() / 2;

                    float tX, tY;
                    float tZ = 0;

                    if (isForward) {

                        if (scrollOffset < -child.getWidth() / 2) {

                            // Past half a page the item centre sits on the page centre, since tX
                            // and tY cover the full distance, and tX gains w/2 + scrollOffset so
                            // the gathered items slide further. For example, w = 480 and
                            // scrollOffset = -300 add -60.
                            tX = (reference[0] - center[0]) * 1.0f;
                            tX += child.getWidth() / 2 + scrollOffset;
                            tY = (reference[1] - center[1]) * 1.0f;
                            scaleFactor = isLauncherItem(foreItem) ? normalizeWidth
                                    / foreItem.getWidth() : 1.0f;
                        } else {

                            // Before half a page, the distance to the centre is scaled by
                            // -scrollOffset/(w/2), which is 0 at rest and 1 at -w/2. For example,
                            // an item centred 100 pixels left of the page centre gets tX =
                            // 100*120/240 = 50 at scrollOffset = -120 of 480.
                            tX = (reference[0] - center[0]) * -scrollOffset
                                    * 1.0f / (child.getWidth() * 0.5f);
                            tY = (reference[1] - center[1]) * -scrollOffset
                                    * 1.0f / (child.getWidth() * 0.5f);
                            // The scale moves from 1 toward getSpacingX()/itemWidth by
                            // -scrollOffset/(viewWidth/2). Here contentWidth is the sliding view's
                            // width, not the child's.
                            scaleFactor = isLauncherItem(foreItem) ? (normalizeWidth
                                    / foreItem.getWidth() - 1) * -scrollOffset / (contentWidth / 2) + 1
                                    : 1.0f;
                        }
                    } else {

                        if (scrollOffset > child.getWidth() / 2) {

                            tX = (reference[0] - center[0]) * 1.0f;
                            tX += scrollOffset - child.getWidth() / 2;
                            tY = (reference[1] - center[1]) * 1.0f;
                            scaleFactor = isLauncherItem(foreItem) ? normalizeWidth
                                    / foreItem.getWidth() : 1.0f;
                        } else {

                            tX = (reference[0] - center[0]) * scrollOffset
                                    * 1.0f
                                    / (child.getWidth() * 0.5f);
                            tY = (reference[1] - center[1]) * scrollOffset
                                    * 1.0f
                                    / (child.getWidth() * 0.5f);
                            scaleFactor = isLauncherItem(foreItem) ? (normalizeWidth
                                    / foreItem.getWidth() - 1) * scrollOffset / (contentWidth / 2) + 1
                                    : 1.0f;
                        }
                    }

                    // tY is negated because the camera's y axis points up while canvas y points
                    // down.
                    camera.translate(tX, -tY, tZ);
                    camera.getMatrix(matrix);
                    matrix.preScale(scaleFactor, scaleFactor);
                    // Scaling happens about the item centre: the item is moved so its centre is on
                    // the origin, scaled, translated by the camera, then moved back and placed at
                    // its layout position.
                    matrix.preTranslate(-foreItem.getWidth() / 2,
                            -foreItem.getHeight() / 2 + verticalOffset);
                    matrix.postTranslate(foreItem.getWidth() / 2, foreItem.getHeight() / 2);
                    matrix.postTranslate(position[0] + scrollOffset - scrollOffset
                            + index * contentWidth + wo, position[1]);
                    canvas.save();
                    canvas.concat(matrix);
                    canvas.clipRect(0, 0, foreItem.getWidth(), foreItem.getHeight(),
                            Region.Op.REPLACE);

                    drawView(canvas, foreItem);

                    camera.restore();
                    canvas.restore();
                }
            }
        }

        canvas.restore();
    }

    /**
     * 环行旋转
     */
    private void drawCircleSpin(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Moves the grid items onto a circle centred on the page and turns each to follow the
        // circle. During the first half page they travel there in proportion to the offset, and
        // past half a page the whole ring rotates about its centre by up to 90 degrees. The
        // circle's radius is w/2 - getSpacingY()/2, and item k (row-major) sits at angle
        // k*2*PI/childCount, starting from the rightmost point.
        CommonLayout child = (CommonLayout) view.getChildAt(index);
        int scrollOffset = computeScrollOffset(view, index, isForward);

        int w = child.getWidth();
        int verticalOffset = getVerticalOffset(view, canvas);

        int[] position = new int[2];
        int[] center = new int[2];
        int[] reference = new int[] { child.getWidth() / 2, child.getHeight() / 2 };

        int mPageRow = view.getPages().get(0).getRows();
        int mPageColumn = view.getPages().get(0).getColumns();

        float spacing = getSpacingX(view);
        float radius = getSpacingY(view);
        float circleRadius = (child.getWidth() / 2) - radius / 2.0f;
        float floatX = child.getWidth() - radius / 2.0f;
        float centerY = child.getHeight() / 2;
        // Example with 16 children: the step is PI/8, so item 4 sits at PI/2, the top of the
        // circle at (floatX - circleRadius, centerY - circleRadius), and is turned 180 degrees
        // since orientation = angle + PI/2.
        double offset = 2 * Math.PI / child.getChildCount();
        int wo = computeWrapOffset(view, index, isForward);

        canvas.save();
        if (isForward) {

            canvas.save();
            for (int j = 0; j < mPageRow; j++) {

                for (int i = 0; i < mPageColumn; i++) {

                    camera.save();
                    matrix.setTranslate(0, 0);
                    View foreItem = child.getChildAt(j * mPageColumn + i);
                    if (foreItem != null) {

                        position[0] = foreItem.getLeft();
                        position[1] = foreItem.getTop();
                        center[0] = position[0] + foreItem.getWidth() / 2;
                        center[1] = position[1] + foreItem.getHeight() / 2;

                        double angle = (j * mPageColumn + i) * offset;
                        double posX = floatX - circleRadius * (1 - Math.cos(angle));
                        double posY = centerY - circleRadius * Math.sin(angle);

                        double orientation = angle + Math.PI / 2;
                        float reflectX = center[0];
                        float reflectY = center[1];
                        float scaleFactor = 1.0f;

                        float tX, tY;
                        float tZ = 0;

                        // Past half a page the item is placed fully on the circle: tX and tY are
                        // the whole distance from its centre to its circle point, and rotateZ
                        // applies the full orientation in degrees.
                        if (scrollOffset < -child.getWidth() / 2) {

                            tX = (float) (posX - reflectX);
                            tY = (float) (posY - reflectY);

                            camera.translate(tX, -tY, tZ);
                            camera.rotateZ((float) (180 * orientation / Math.PI));

                            scaleFactor = isLauncherItem(foreItem) ? spacing / foreItem.getWidth()
                                    : 1.0f;
                        } else {

                            // Before half a page, both the distance and the turn are scaled by
                            // -scrollOffset/(w/2). tY is built with +scrollOffset instead of
                            // -scrollOffset, which does the same y negation that the other branch
                            // applies inside camera.translate.
                            tX = (float) (posX - reflectX) * -scrollOffset / (child.getWidth() * 0.5f);
                            tY = (float) scrollOffset * (float) (posY - reflectY) / (child.getWidth() * 0.5f);

                            camera.translate(tX, tY, tZ);
                            camera.rotateZ((float) -scrollOffset * (float) (180.0 * orientation / Math.PI)
                                    / (child.getWidth() * 0.5f));

                            // Launcher items scale from 1 toward getSpacingX()/itemWidth over the
                            // same range; w/2 is an int division.
                            scaleFactor = isLauncherItem(foreItem) ? (spacing
                                    / foreItem.getWidth() - 1) * -scrollOffset / (w / 2) + 1 : 1.0f;
                        }

                        camera.getMatrix(matrix);
                        if (scrollOffset < -child.getWidth() / 2) {

                            matrix.preScale(scaleFactor, scaleFactor);
                            matrix.preTranslate(-foreItem.getWidth() / 2, -foreItem.getHeight() / 2);
                            matrix.postTranslate(foreItem.getWidth() / 2, foreItem.getHeight() / 2);
                            matrix.postTranslate(position[0], position[1]);

                            // The finished ring turns about its own centre (floatX - circleRadius,
                            // centerY) by (scrollOffset + w/2)*90/(w/2) degrees. That is 0 at -w/2
                            // and -90 at -w; for example, -360 of 480 gives -45. The
                            // postTranslate(scrollOffset) here cancels the -scrollOffset added
                            // after the branch.
                            matrix.postRotate((scrollOffset + child.getWidth() / 2) * 90
                                    / (child.getWidth() * 0.5f), floatX - circleRadius, centerY);
                            matrix.postTranslate(scrollOffset, verticalOffset);
                        } else {

                            matrix.preScale(scaleFactor, scaleFactor);
                            matrix.preTranslate(-foreItem.getWidth() / 2, -foreItem.getHeight() / 2);
                            matrix.postTranslate(foreItem.getWidth() / 2, foreItem.getHeight() / 2);
                            // Before half a page, the +scrollOffset here likewise cancels the
                            // -scrollOffset added after the branch, so the net horizontal
                            // placement is position + index*w + wo plus the camera terms.
                            matrix.postTranslate(position[0] + scrollOffset, position[1] + verticalOffset);
                        }

                        matrix.postTranslate(wo + -scrollOffset + index * w, 0);

                        canvas.save();
                        canvas.concat(matrix);
                        // Only the last row gets a REPLACE clip to its own bounds, as in the other
                        // item effects.
                        if (j == mPageRow - 1) {
                            canvas.clipRect(0, 0, foreItem.getWidth(), foreItem.getHeight(),
                                    Region.Op.REPLACE);
                        }

                        drawView(canvas, foreItem);
                        canvas.restore();
                    }
                    camera.restore();
                }
            }
            canvas.restore();
        } else {

            canvas.save();
            for (int j = 0; j < mPageRow; j++) {

                for (int i = 0; i < mPageColumn; i++) {

                    camera.save();
                    matrix.setTranslate(0, 0);
                    View foreItem = child.getChildAt(j * mPageColumn + i);
                    if (foreItem != null) {

                        position[0] = foreItem.getLeft();
                        position[1] = foreItem.getTop();
                        center[0] = position[0] + foreItem.getWidth() / 2;
                        center[1] = position[1] + foreItem.getHeight() / 2;

                        double angle = (j * mPageColumn + i) * offset;
                        double posX = floatX - circleRadius * (1 - Math.cos(angle));
                        double posY = centerY - circleRadius * Math.sin(angle);

                        double orientation = angle + Math.PI / 2;
                        float reflectX = center[0];
                        float reflectY = center[1];
                        float scaleFactor = 1.0f;

                        float tX, tY;
                        float tZ = 0;

                        // Backward mirror: the threshold is +w/2, the fraction is
                        // scrollOffset/(w/2), and the ring turns by (scrollOffset - w/2)*90/(w/2)
                        // degrees, reaching +90 at a full page.
                        if (scrollOffset > child.getWidth() / 2) {

                            tX = (float) (posX - reflectX);
                            tY = (float) (posY - reflectY);

                            camera.translate(tX, -tY, tZ);
                            camera.rotateZ((float) (180.0 * orientation / Math.PI));

                            scaleFactor = isLauncherItem(foreItem) ? spacing / foreItem.getWidth()
                                    : 1.0f;

                        } else {

                            tX = (float) (posX - reflectX) * scrollOffset / (child.getWidth() * 0.5f);
                            tY = (float) -scrollOffset * (float) (posY - reflectY) / (child.getWidth() * 0.5f);

                            camera.translate(tX, tY, tZ);
                            camera.rotateZ((float) scrollOffset * (float) (180.0 * orientation / Math.PI)
                                    / (child.getWidth() * 0.5f));

                            scaleFactor = isLauncherItem(foreItem) ? (spacing
                                    / foreItem.getWidth() - 1) * scrollOffset / (w / 2) + 1 : 1.0f;
                        }

                        camera.getMatrix(matrix);
                        if (scrollOffset > child.getWidth() / 2) {

                            matrix.preScale(scaleFactor, scaleFactor);
                            matrix.preTranslate(-foreItem.getWidth() / 2, -foreItem.getHeight() / 2);
                            matrix.postTranslate(foreItem.getWidth() / 2, foreItem.getHeight() / 2);
                            matrix.postTranslate(position[0], position[1]);

                            matrix.postRotate((scrollOffset - child.getWidth() / 2) * 90
                                    / (child.getWidth() * 0.5f), floatX - circleRadius, centerY);
                            matrix.postTranslate(scrollOffset, verticalOffset);
                        } else {

                            matrix.preScale(scaleFactor, scaleFactor);
                            matrix.preTranslate(-foreItem.getWidth() / 2, -foreItem.getHeight() / 2);
                            matrix.postTranslate(foreItem.getWidth() / 2, foreItem.getHeight() / 2);
                            matrix.postTranslate(position[0] + scrollOffset, position[1]
                                    + verticalOffset);
                        }

                        matrix.postTranslate(wo + -scrollOffset + index * w, 0);

                        canvas.save();
                        canvas.concat(matrix);
                        if (j == mPageRow - 1) {
                            canvas.clipRect(0, 0, foreItem.getWidth(), foreItem.getHeight(),
                                    Region.Op.REPLACE);
                        }

                        drawView(canvas, foreItem);

                        canvas.restore();
                    }
                    camera.restore();
                }
            }
            canvas.restore();
        }

        canvas.restore();
    }

    /**
     * 扇形, 分为平面运动与绕点运动
     */
    private void drawFan(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Picks between the flat fan and the point-to-point transition. A non-zero touch mode
        // always gets the flat version. In touch mode 0 the page is drawn only when the layout's
        // getPageCount() equals the view's getCurrentIndex(). In that case |scrollOffset| up to
        // w/8 uses drawFanPoints and larger offsets drawFanFlat; with w = 480, offsets up to 60
        // use the points version.
        if (view.getTouchMode() != 0) {

            drawFanFlat(canvas, index, drawingTime, view, isForward);
        } else {

            CommonLayout child = (CommonLayout) view.getChildAt(index);

            if (child.getPageCount() == view.getCurrentIndex()) {

                int scrollOffset = computeScrollOffset(view, index, isForward);

                if (Math.abs(scrollOffset) <= (child.getWidth() / 8)) {

                    drawFanPoints(canvas, index, drawingTime, view, isForward);
                } else {
                    drawFanFlat(canvas, index, drawingTime, view, isForward);
                }
            }
        }
    }

    /**
     * 扇形平面运动
     */
    private void drawFanFlat(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Arranges the page's columns around a vertical axis and spins them with the scroll. Every
        // item is centred on the page's middle, then rotated about an axis posX away along z by
        // its column angle. Columns are angle = 360/(2*columns) apart, so together they cover 180
        // degrees, and the whole fan turns 180 degrees per page of offset. Rows and columns come
        // from getPageAt(index).
        CommonLayout child = (CommonLayout) view.getChildAt(index);
        int scrollOffset = computeScrollOffset(view, index, isForward);

        int contentWidth = child.getWidth();

        int[] position = new int[2];
        int[] center = new int[2];

        SlidingPage sp = view.getPageAt(index);
        int mPageRow = sp.getRows();
        int mPageColumn = sp.getColumns();

        float spacing = getSpacingX(view);
        float posX = contentWidth / 2 + 0.5f * spacing;
        int posY = index * contentWidth + contentWidth / 2;
        int posZ = child.getHeight() / 2;
        int wo = computeWrapOffset(view, index, isForward);

        float angle = 360.0f / (mPageColumn * 2);
        // Example with 4 columns: angle = 45 and degree = 67.5 at rest, so the columns sit at
        // 67.5, 22.5, -22.5 and -67.5. At scrollOffset = -w/2, degree is 157.5 and the first
        // column sits at 157.5.
        float degree = (90.0f - angle / 2) - 1.0f * scrollOffset / contentWidth * 180;

        canvas.save();

        for (int j = 0; j < mPageRow; j++) {

            for (int i = 0; i < mPageColumn; i++) {

                matrix.setTranslate(0, 0);
                View foreItem = child.getChildAt(j * mPageColumn + i);
                if (foreItem != null) {

                    camera.save();
                    position[0] = foreItem.getLeft();
                    position[1] = foreItem.getTop();
                    center[0] = position[0] + foreItem.getWidth() / 2;
                    center[1] = position[1] + foreItem.getHeight() / 2;

                    float itemAngle = (degree - i * angle);
                    // translate(+posX), rotate, translate(-posX) makes the column rotation pivot
                    // about an axis posX away along z rather than through the item, so the columns
                    // spread around that axis.
                    camera.translate(0, 0, posX);
                    camera.rotateY(-itemAngle);
                    camera.translate(0, 0, -posX);
                    camera.getMatrix(matrix);

                    matrix.preTranslate(position[0], position[1]);
                    // The y shift keeps each item's vertical place relative to the page middle,
                    // while its horizontal centre moves to the axis. The post translation then
                    // puts the middle at the page centre index*w + w/2, shifted by wo -
                    // scrollOffset.
                    matrix.preTranslate(-center[0], -child.getHeight() / 2);
                    matrix.postTranslate(posY + wo - scrollOffset, posZ);
                    canvas.save();
                    canvas.concat(matrix);

                    clipRect.left = 0;
                    clipRect.top = 0;
                    clipRect.right = foreItem.getWidth();
                    clipRect.bottom = foreItem.getHeight();

                    final boolean isLauncherItem = isLauncherItem(foreItem);
                    // Items turned past 90 degrees are dimmed to 255 + 240*cos(angle): 135 at 120
                    // degrees and 15 at 180. Items below -90 are always dimmed, and items above 90
                    // only when the touch mode is non-zero.
                    if (itemAngle < -90 || (itemAngle > 90 && view.getTouchMode() != 0)) {

                        int alpha = (int) (Math.cos(itemAngle * Math.PI / 180) * 240.0 + 255.0);
                        drawWithAlpha(canvas, foreItem, alpha, clipRect, isLauncherItem);
                    } else {

                        drawWithAlpha(canvas, foreItem, 255, clipRect, isLauncherItem);
                    }

                    camera.restore();
                    canvas.restore();
                }
            }
        }

        canvas.restore();
    }

    /**
     * 扇形平面绕点运动
     */
    private void drawFanPoints(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Blends each item from its grid place toward its fan place for small offsets. ratio =
        // computeRatio(scrollOffset, w) is at most 0.5 here, because drawFan calls this only for
        // |scrollOffset| up to w/8. The items therefore cover at most half the way and turn at
        // most half their fan angle.
        Camera camera = this.camera;

        CommonLayout child = (CommonLayout) view.getChildAt(index);
        int spacing = getSpacingX(view);

        int scrollOffset = computeScrollOffset(view, index, isForward);

        float posX = child.getWidth() / 2 + 0.5f * spacing;

        int posY = child.getWidth() / 2;
        int posZ = child.getHeight() / 2;

        float ratio = computeRatio(scrollOffset, child.getWidth());
        int[] position = new int[2];

        SlidingPage sp = view.getPageAt(index);
        int mPageRow = sp.getRows();
        int mPageColumn = sp.getColumns();

        float angle = 360.0f / (mPageColumn * 2.0f);
        float degree = (90.0f - angle / 2);
        Point[] circlePointArray = new Point[mPageRow * mPageColumn];
        for (int k = 0; k < circlePointArray.length; k++) {

            circlePointArray[k] = new Point();
        }

        int wo = computeWrapOffset(view, index, isForward);

        for (int j = 0; j < mPageRow; j++) {

            for (int i = 0; i < mPageColumn; i++) {

                View foreItem = child.getChildAt(j * mPageColumn + i);
                if (foreItem == null) {
                    continue;
                }

                float halfWidth = foreItem.getWidth() / 2;
                float halfHeight = foreItem.getHeight() / 2;

                position[0] = foreItem.getLeft() + foreItem.getWidth() / 2;
                position[1] = foreItem.getTop() + foreItem.getHeight() / 2;

                // matrix holds the partial turn. Mapping the item's centre through it (ijPoint)
                // gives where the rotation alone moves that centre.
                float ijGamma = normalizeAngle((degree - i * angle) * ratio);
                matrix.setTranslate(0, 0);

                camera.save();
                camera.translate(0, 0, posX);
                camera.rotateY(-ijGamma);
                camera.translate(0, 0, -posX);
                camera.getMatrix(matrix);
                camera.restore();

                // -(h/2 - top) keeps the item's vertical offset from the page middle, matching
                // drawFanFlat's layout.
                matrix.preTranslate(-halfWidth, -(child.getHeight() / 2 - foreItem.getTop()));

                Point ijPoint = new Point();
                mapPoint(matrix, halfWidth, halfHeight, ijPoint);

                // reverseMatrix repeats the rotation with the full column angle and adds the
                // page-centre placement (posY = w/2, posZ = h/2), so ijAimPoint is where the
                // item's centre sits in the finished fan.
                float ijAlpha = normalizeAngle((degree - i * angle));

                reverseMatrix.setTranslate(0, 0);
                camera.save();
                camera.translate(0, 0, posX);
                camera.rotateY(-ijAlpha);
                camera.translate(0, 0, -posX);
                camera.getMatrix(reverseMatrix);
                camera.restore();

                reverseMatrix.preTranslate(-halfWidth, -(child.getHeight() / 2 - foreItem.getTop()));
                reverseMatrix.postTranslate(posY, posZ);

                Point ijAimPoint = new Point();
                mapPoint(reverseMatrix, halfWidth, halfHeight, ijAimPoint);
                // The target centre is the grid centre moved toward the fan centre by ratio; for
                // example, grid x 100, fan x 300 and ratio 0.25 give 150.
                float pointX = position[0] + ((float) ijAimPoint.x - position[0]) * ratio;
                float pointY = position[1] + ((float) ijAimPoint.y - position[1]) * ratio;

                // Subtracting ijPoint and adding the target moves the rotated centre exactly onto
                // (pointX, pointY), and then the page shift index*w + wo - scrollOffset is added.
                matrix.postTranslate(pointX + -ijPoint.x + wo - scrollOffset + child.getWidth() * index, pointY + -ijPoint.y);

                canvas.save();
                canvas.concat(matrix);

                clipRect.left = 0;
                clipRect.top = 0;
                clipRect.right = foreItem.getWidth();
                clipRect.bottom = foreItem.getHeight();

                drawWithAlpha(canvas, foreItem, 255, clipRect, isLauncherItem(foreItem));
                canvas.restore();
            }
        }

    }

    /**
     * 滚动
     */
    private void drawRoll(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Same choice as drawFan, except that touch mode 2 always draws the flat roll, and any
        // other touch mode goes through the getPageCount()/getCurrentIndex() check and the w/8
        // threshold.
        if (view.getTouchMode() == 2) {

            drawRollFlat(canvas, index, drawingTime, view, isForward);
        } else {

            CommonLayout child = (CommonLayout) view.getChildAt(index);
            if (child.getPageCount() == view.getCurrentIndex()) {

                int scrollOffset = computeScrollOffset(view, index, isForward);

                if (Math.abs(scrollOffset) <= (child.getWidth() / 8)) {

                    drawRollPoints(canvas, index, drawingTime, view, isForward);
                } else {

                    drawRollFlat(canvas, index, drawingTime, view, isForward);
                }
            }
        }
    }

    /**
     * 滚动平面运动
     */
    private void drawRollFlat(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Extends the fan to a ball. Columns are spread around the vertical axis as in
        // drawFanFlat, and rows are tilted about the x axis starting at 45 degrees in steps of
        // 90/(rows - 1). A vertical drag tilts the whole ball by getDragDeltaY()*45/(h/2) degrees.
        // Launcher items are scaled to getSpacingX() by getSpacingY() pixels before the rotations.
        View child = view.getChildAt(index);
        int scrollOffset = computeScrollOffset(view, index, isForward);

        CommonLayout cb = (CommonLayout) child;
        int spacingX = getSpacingX(view);
        int spacingY = getSpacingY(view);

        float posX = cb.getWidth() / 2 + 0.5f * spacingX;

        int mPageRow = view.getPages().get(0).getRows();
        int mPageColumn = view.getPages().get(0).getColumns();

        float angle = 360.0f / (mPageColumn * 2);
        // 90 / (mPageRow - 1) is an int division before widening, giving 30 for four rows but 22
        // for five; a single row divides by zero and throws ArithmeticException.
        float offset = 90 / (mPageRow - 1);
        float degree = (90.0f - angle / 2) - 1.0f * scrollOffset / cb.getWidth() * 180;

        float halfWidth = cb.getWidth() / 2;
        float halfHeight = cb.getHeight() / 2;

        int verticalOffset = getVerticalOffset(view, canvas);

        canvas.save();
        int wo = computeWrapOffset(view, index, isForward);
        for (int j = 0; j < mPageRow; j++) {

            for (int i = 0; i < mPageColumn; i++) {

                View foreItem = cb.getChildAt(j * mPageColumn + i);
                if (foreItem != null) {

                    float itemHalfWidth, itemHalfHeight;
                    float itemScaleX, itemScaleY;
                    if (isLauncherItem(foreItem)) {

                        itemHalfWidth = foreItem.getWidth() / 2;
                        itemHalfHeight = foreItem.getHeight() / 2;

                        itemScaleX = (float) spacingX / foreItem.getWidth();
                        itemScaleY = (float) spacingY / foreItem.getHeight();
                    } else {

                        itemHalfWidth = foreItem.getWidth() / 2;
                        itemHalfHeight = foreItem.getHeight() / 2;

                        itemScaleX = 1.0f;
                        itemScaleY = 1.0f;
                    }

                    matrix.setTranslate(0, 0);

                    camera.save();
                    float itemAngle = (degree - i * angle);
                    camera.translate(0, 0, posX);
                    // The drag tilt, the column angle and the row tilt all sit between the +posX
                    // and -posX translations, so all three pivot about the same point posX away
                    // along z.
                    camera.rotateX(view.getDragDeltaY() * 45
                            / (cb.getHeight() * 0.5f));
                    camera.rotateY(-itemAngle);
                    camera.rotateX(45 - j * offset);

                    camera.translate(0, 0, -posX);

                    camera.getMatrix(matrix);

                    // Scaling after centring makes launcher items shrink or grow about their own
                    // centre. The post translation puts that centre at the page centre, shifted by
                    // wo - scrollOffset.
                    matrix.preScale(itemScaleX, itemScaleY);
                    matrix.preTranslate(-itemHalfWidth, -itemHalfHeight);
                    matrix.postTranslate(wo + halfWidth + index * cb.getWidth() - scrollOffset,
                            verticalOffset + halfHeight);
                    canvas.save();
                    canvas.concat(matrix);

                    boolean isLauncherItem;
                    if (isLauncherItem(foreItem)) {

                        clipRect.top = 0;
                        clipRect.left = 0;
                        clipRect.right = foreItem.getWidth();
                        clipRect.bottom = foreItem.getHeight();

                        isLauncherItem = true;
                    } else {

                        clipRect.top = 0;
                        clipRect.left = 0;
                        clipRect.right = spacingX;
                        clipRect.bottom = spacingY;

                        isLauncherItem = false;
                    }

                    // As in drawFanFlat, items past 90 degrees either way are dimmed to 255 +
                    // 240*cos(angle), here regardless of touch mode.
                    if (itemAngle < -90 || itemAngle > 90) {

                        drawWithAlpha(canvas, foreItem,
                                (int) (255 + 240.0 * Math.cos(itemAngle * Math.PI / 180)), clipRect,
                                isLauncherItem);
                    } else {

                        drawWithAlpha(canvas, foreItem, 255, clipRect, isLauncherItem);
                    }

                    camera.restore();
                    canvas.restore();
                }
            }
        }

        canvas.restore();
    }

    /**
     * 滚动绕点运动
     */
    private void drawRollPoints(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Point-to-point version of the roll for small offsets. Each item turns by ratio times its
        // column angle and row tilt, and its centre moves from the grid toward the ball point that
        // computeCirclePoints produced. ratio is at most 0.5 here, for the same reason as in
        // drawFanPoints.
        Camera camera = this.camera;
        CommonLayout child = (CommonLayout) view.getChildAt(index);
        int spacingX = getSpacingX(view);
        int spacingY = getSpacingY(view);

        int scrollOffset = computeScrollOffset(view, index, isForward);

        float posX = child.getWidth() / 2 + 0.5f * spacingX;

        int mPageRow = view.getPages().get(0).getRows();
        int mPageColumn = view.getPages().get(0).getColumns();

        float angle = 360.0f / (mPageColumn * 2.0f);
        float offset = 90.0f / (mPageRow - 1);

        int posY = child.getWidth() / 2;
        int posZ = child.getHeight() / 2;

        float ratio = computeRatio(scrollOffset, child.getWidth());
        int[] position = new int[2];

        SlidingPage sp = view.getPages().get(0);
        int mPageRow2 = sp.getRows();
        int mPageColumn2 = sp.getColumns();

        float degree = (90.0f - angle / 2);
        Point[] circlePointArray = new Point[mPageRow2 * mPageColumn2];
        for (int k = 0; k < circlePointArray.length; k++) {

            circlePointArray[k] = new Point();
        }

        // Fills circlePointArray with each item's centre on the finished ball. It reuses matrix,
        // which is why matrix is reset for each item afterwards.
        computeCirclePoints(mPageRow2, mPageColumn2, posX, posY, posZ, circlePointArray);

        int verticalOffset = getVerticalOffset(view, canvas);
        int wo = computeWrapOffset(view, index, isForward);

        for (int j = 0; j < mPageRow2; j++) {

            for (int i = 0; i < mPageColumn2; i++) {

                View foreItem = child.getChildAt(j * mPageColumn2 + i);
                if (foreItem == null) {
                    continue;
                }

                float scaleFactorX = 1.0f, scaleFactorY = 1.0f;
                if (isLauncherItem(foreItem)) {

                    scaleFactorX = (float) spacingX / foreItem.getWidth();
                    scaleFactorY = (float) spacingY / foreItem.getHeight();

                    // The launcher item scale moves from 1 toward the spacing ratio by ratio: it
                    // is 1 at ratio 0 and halfway at ratio 0.5. For example, a spacing ratio of
                    // 0.5 gives 0.75 at ratio 0.5.
                    scaleFactorX += (1 - scaleFactorX) * (1 - ratio);
                    scaleFactorY += (1 - scaleFactorY) * (1 - ratio);
                }

                float halfWidth = foreItem.getWidth() / 2;
                float halfHeight = foreItem.getHeight() / 2;

                position[0] = foreItem.getLeft() + foreItem.getWidth() / 2;
                position[1] = foreItem.getTop() + foreItem.getHeight() / 2;

                float ijGamma = normalizeAngle((degree - i * angle) * ratio);

                matrix.setTranslate(0, 0);

                camera.save();
                camera.translate(0, 0, posX);
                camera.rotateY(-ijGamma);

                // At ratio 1 this equals the row tilt -(-45 + j*offset) that computeCirclePoints
                // applies, so the partial turn heads toward the same pose.
                float alpha0 = (-45.0f + j * offset) * ratio;
                camera.rotateX(-alpha0);

                camera.translate(0, 0, -posX);
                camera.getMatrix(matrix);
                camera.restore();
                matrix.preScale(scaleFactorX, scaleFactorY);
                matrix.preTranslate(-halfWidth, -halfHeight);
                Point ijPoint = new Point();
                mapPoint(matrix, halfWidth, halfHeight, ijPoint);

                // Target indices use j*mPageColumn + i. mPageColumn and mPageColumn2 both come
                // from the first page, so they index the same point.
                float pointX = position[0] + ((float) circlePointArray[j * mPageColumn + i].x - position[0]) * ratio;
                float pointY = position[1] + ((float) circlePointArray[j * mPageColumn + i].y - position[1]) * ratio;

                matrix.postTranslate(pointX + -ijPoint.x + wo + child.getWidth() * index - scrollOffset, -ijPoint.y + pointY + verticalOffset);
                canvas.save();
                canvas.concat(matrix);
                boolean isLauncherItem;
                if (isLauncherItem(foreItem)) {

                    clipRect.left = 0;
                    clipRect.top = 0;
                    clipRect.right = foreItem.getWidth();
                    clipRect.bottom = foreItem.getHeight();

                    isLauncherItem = true;
                } else {

                    clipRect.left = 0;
                    clipRect.top = 0;
                    clipRect.right = spacingX;
                    clipRect.bottom = spacingY;

                    isLauncherItem = false;
                }

                drawWithAlpha(canvas, foreItem, 255, clipRect, isLauncherItem);
                canvas.restore();
            }
        }
    }

    /**
     * 计算各项在滚动球面上的目标位置
     */
    void computeCirclePoints(int pageRow, int pageColumn, float rotatePosX, int rotatePosY,
            int rotatePosZ, Point[] coordPoint) {

        // Computes where each row-major slot k's centre lands on the roll ball. Column i = k %
        // columns turns by gamma - i*angle2 about an axis rotatePosX away along z, row j = k /
        // columns tilts by 45 - j*offset, and the result is shifted to (rotatePosY, rotatePosZ).
        // Example 4 by 4: angle2 = 45, offset = 30, gamma = 67.5, so k = 5 (column 1, row 1) turns
        // 22.5 degrees and tilts 15. It overwrites the shared matrix.
        Camera camera = this.camera;

        float angle2 = 360.0f / (pageColumn * 2.0f);
        // Int division, matching drawRollFlat, so the targets line up with the flat roll's rows;
        // drawRollPoints' own partial tilt uses float division.
        float offset = 90 / (pageRow - 1);
        float gamma = (90.0f - angle2 / 2);

        for (int k = 0; k < pageRow * pageColumn; k++) {

            int i = k % pageColumn;
            int j = k / pageColumn;

            float ijGamma = (gamma - i * angle2);
            float alpha = -45.0f + j * offset;

            camera.save();
            camera.translate(0, 0, rotatePosX);
            camera.rotateY(-ijGamma);
            camera.rotateX(-alpha);

            camera.translate(0, 0, -rotatePosX);

            camera.getMatrix(matrix);
            camera.restore();
            matrix.postTranslate(rotatePosY, rotatePosZ);
            mapPoint(matrix, 0, 0, coordPoint[k]);
        }
    }

    /**
     * Maps any angle into [0, 360). Java's % keeps the sign of the dividend, so adding 360 and
     * taking % again fixes negatives: -30 gives 330, 450 gives 90 and -720 gives 0.
     */
    float normalizeAngle(float angle) {

        return (angle % 360 + 360) % 360;

    }

    /**
     * 用矩阵(含透视分量)映射一个点
     */
    void mapPoint(Matrix mat, float x, float y, Point point) {
        // Applies the full 3x3 matrix to (x, y), perspective row included. x' and y' are truncated
        // to int, divided by k = MPERSP_0*x + MPERSP_1*y + MPERSP_2, and truncated again by the
        // int compound assignment; for an identity matrix k is 1 and the point is unchanged.
        float[] values = new float[9];
        mat.getValues(values);
        point.x = (int) (values[Matrix.MSCALE_X] * x + values[Matrix.MSKEW_X] * y + values[Matrix.MTRANS_X]);
        point.y = (int) (values[Matrix.MSKEW_Y] * x + values[Matrix.MSCALE_Y] * y + values[Matrix.MTRANS_Y]);

        float k = values[Matrix.MPERSP_0] * x + values[Matrix.MPERSP_1] * y + values[Matrix.MPERSP_2];
        point.x /= k;
        point.y /= k;
    }

    /**
     * Returns a 0-to-1 blend factor for offset x within page width m: |x|/(m/4) while |x| is at
     * most m/8 (int division), else 1. For m = 480, x = 30 gives 0.25, x = 60 gives 0.5 and x = 61
     * gives 1.
     */
    float computeRatio(float x, int m) {

        return Math.abs(x) > m / 8 ? 1 : Math.abs(x) / (m / 4.0f);
    }

    /**
     * Returns the first page's getPageIndex() value. The grid effects use it as the width that
     * launcher items are scaled to and as the spacing term in the fan and roll pivot distance.
     */
    private int getSpacingX(CommonSlidingView view) {

        return view.getPages().get(0).getPageIndex();
    }

    /**
     * Returns the first page's getPageOffset() value, used as the height that launcher items are
     * scaled to and as the inset of drawCircleSpin's circle.
     */
    private int getSpacingY(CommonSlidingView view) {

        return view.getPages().get(0).getPageOffset();
    }

    /**
     * Launcher items are those whose SlidePosition tag, stored under R.id.common_view_holder, has
     * an ItemInfo2 slideState. A null view returns false; a non-null view is expected to carry
     * that tag, because its field is read without a check.
     */
    private boolean isLauncherItem(View view) {

        if (view == null) {
            return false;
        }

        SlidePosition sp = (SlidePosition) view.getTag(R.id.common_view_holder);
        return sp.slideState instanceof ItemInfo2;
    }

    /**
     * Always returns 0, so every verticalOffset term in the effects adds nothing; the view and
     * canvas arguments are not read.
     */
    private int getVerticalOffset(CommonSlidingView view, Canvas canvas) {

        int verticalOffset = 0;
        return verticalOffset;
    }

    /**
     * 第index页相对当前滚动位置的偏移(按总宽度取模)
     */
    private int computeScrollOffset(CommonSlidingView view, int index, boolean isForward) {

        // size is the width of the scroll loop: page count times width when the current page is
        // loaded, otherwise child count times width. Java's % keeps the dividend's sign, so the
        // forward formula gives an offset in (-size, 0] and the backward formula one in [0, size).
        // Example width 480, 3 children, scrollX 600: forward page 1 gives -1560 % 1440 = -120,
        // and backward page 2 gives 1800 % 1440 = 360. A size of 0 makes % throw
        // ArithmeticException.
        int size = 0;
        if (view.getCurrentPage().isLoaded()) {
            size = view.getCurrentPage().getPageCount() * view.getWidth();
        } else {
            size = view.getWidth() * view.getChildCount();
        }

        int scrollOffset;
        if (isForward) {

            scrollOffset = (index * view.getWidth() - view.getScrollX() - size) % size;
        } else {

            scrollOffset = (index * view.getWidth() - view.getScrollX() + size) % size;
        }

        return scrollOffset;
    }

    /**
     * Tilt Fade(倾斜消失)
     */
    private void drawTiltFade(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Same choice as drawRoll: touch mode 2 always uses drawTiltX. Otherwise, when
        // getPageCount() matches getCurrentIndex(), offsets of at most w/8 use drawWavePoints and
        // larger ones drawTiltX.
        if (view.getTouchMode() == 2) {

            drawTiltX(canvas, index, drawingTime, view, isForward);
        } else {

            CommonLayout child = (CommonLayout) view.getChildAt(index);

            if (child.getPageCount() == view.getCurrentIndex()) {

                int scrollOffset = computeScrollOffset(view, index, isForward);

                if (Math.abs(scrollOffset) <= (child.getWidth() / 8)) {

                    drawWavePoints(canvas, index, drawingTime, view, isForward);
                } else {

                    drawTiltX(canvas, index, drawingTime, view, isForward);
                }
            }
        }
    }

    /**
     * 第column列在弧上的X坐标
     */
    float computeArcY(int pageColumn, int column, float sideX, float startX) {

        // Gives the horizontal position of a column on the fan arc. beta is the column's fan
        // angle, as in drawFanFlat at rest, and the result is startX - sin(beta)*sideX. With 4
        // columns, column 0 (beta 67.5) lands at startX - 0.924*sideX and column 3 at startX +
        // 0.924*sideX.
        float angle0 = 360.0f / (pageColumn * 2.0f);
        float beta = (90.0f - angle0 / 2) - column * angle0;
        return (float) (-Math.sin(beta / 180 * Math.PI) * sideX) + startX;
    }

    /**
     * 倾斜平面运动
     */
    void drawTiltX(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Places the items on a fan like drawFanFlat, tilted 20 degrees about the x axis. Each
        // item is shifted along z and x by an amount proportional to the distance from its centre
        // to the page bottom, resolved along its column angle. Items whose normalized angle lies
        // between 90 and 270 are drawn at alpha 200.
        final float angle = 20.0f;

        CommonLayout child = (CommonLayout) view.getChildAt(index);
        int scrollOffset = computeScrollOffset(view, index, isForward);

        float center = child.getWidth() / 2;
        int spacingX = getSpacingX(view);
        int spacingY = getSpacingY(view);

        int mPageRow = view.getPages().get(0).getRows();
        int mPageColumn = view.getPages().get(0).getColumns();

        float absAngle = 360.0f / (mPageColumn * 2);
        // The same fan angle as drawFanFlat, (90 - absAngle/2) - scrollOffset/w*180, with the sign
        // folded in.
        float degree = (90.0f - absAngle / 2) + 1.0f * -scrollOffset / child.getWidth() * 180;

        // tan(20 degrees), about 0.364, turns an item's height above the page bottom into the
        // depth shift that goes with the 20 degree tilt.
        float beta = (float) Math.tan(angle / 180 * Math.PI);
        int verticalOffset = getVerticalOffset(view, canvas);

        canvas.save();
        int wo = computeWrapOffset(view, index, isForward);
        for (int j = 0; j < mPageRow; j++) {

            for (int i = 0; i < mPageColumn; i++) {

                View foreItem = child.getChildAt(j * mPageColumn + i);
                if (foreItem != null) {

                    float scaleFactorX, scaleFactorY;
                    if (isLauncherItem(foreItem)) {

                        scaleFactorX = (float) spacingX / foreItem.getWidth();
                        scaleFactorY = (float) spacingY / foreItem.getHeight();
                    } else {

                        scaleFactorX = 1.0f;
                        scaleFactorY = 1.0f;
                    }

                    float halfWidth = foreItem.getWidth() / 2;
                    float halfHeight = foreItem.getHeight() / 2;

                    float ijAlpha = normalizeAngle(degree - i * absAngle);

                    // Example h = 800, item top 100, half height 50: distY = 650*tan(20 degrees),
                    // about 236.6. At a column angle of 0, distX = 0 and distZ = -236.6 + w/2.
                    float distY = (child.getHeight() - foreItem.getTop() - halfHeight) * beta;
                    float distX = (float) (-distY * Math.sin(-ijAlpha / 180 * Math.PI));
                    float distZ = (float) (-distY * Math.cos(-ijAlpha / 180 * Math.PI)) + child.getWidth() * 0.5f;

                    camera.save();
                    camera.translate(-distX, 0.0f, distZ);
                    camera.rotateY(-ijAlpha);
                    camera.rotateX(-angle);
                    camera.getMatrix(matrix);
                    camera.restore();

                    // Launcher items are scaled to the spacing size about their centre. The post
                    // translation keeps each item at its own row height (top + halfHeight) while
                    // centring it horizontally on the page, shifted by wo - scrollOffset.
                    matrix.preScale(scaleFactorX, scaleFactorY);
                    matrix.preTranslate(-halfWidth, -halfHeight);
                    matrix.postTranslate(wo + center + child.getWidth() * index - scrollOffset,
                            verticalOffset + halfHeight + foreItem.getTop());
                    canvas.save();
                    canvas.concat(matrix);

                    boolean isLauncherItem;
                    if (isLauncherItem(foreItem)) {

                        clipRect.left = 0;
                        clipRect.top = 0;
                        clipRect.right = foreItem.getWidth();
                        clipRect.bottom = foreItem.getHeight();

                        isLauncherItem = true;
                    } else {

                        clipRect.left = 0;
                        clipRect.top = 0;
                        clipRect.right = spacingX;
                        clipRect.bottom = spacingY;

                        isLauncherItem = false;
                    }

                    if (ijAlpha > 90 && ijAlpha < 270) {

                        drawWithAlpha(canvas, foreItem, 200, clipRect, isLauncherItem);
                    } else {

                        drawWithAlpha(canvas, foreItem, 255, clipRect, isLauncherItem);
                    }

                    canvas.restore();
                }
            }
        }

        canvas.restore();
    }

    /**
     * 倾斜绕点运动
     */
    private void drawWavePoints(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Point-to-point version of the tilt for small offsets. Each item turns by ratio times its
        // fan angle and tilts by 20*ratio degrees about x, and its centre x slides from its grid
        // position toward computeArcY's arc position by ratio, while rows keep their y. ratio is
        // at most 0.5, because drawTiltFade calls this only for |scrollOffset| up to w/8.
        CommonLayout child = (CommonLayout) view.getChildAt(index);

        int scrollOffset = computeScrollOffset(view, index, isForward);

        int mPageRow = view.getPages().get(0).getRows();
        int mPageColumn = view.getPages().get(0).getColumns();

        float angle = 360.0f / (mPageColumn * 2.0f);

        float halfWidth = 0.0f;
        float halfHeight = 0.0f;
        int spacingX = getSpacingX(view);
        int spacingY = getSpacingY(view);
        float ratio = computeRatio(scrollOffset, child.getWidth());

        float arcX = child.getWidth() / 2;

        float degree = (90.0f - angle / 2);
        int verticalOffset = getVerticalOffset(view, canvas);

        int wo = computeWrapOffset(view, index, isForward);
        for (int j = 0; j < mPageRow; j++) {

            for (int i = 0; i < mPageColumn; i++) {

                View foreItem = child.getChildAt(j * mPageColumn + i);
                if (foreItem == null) {
                    continue;
                }

                // halfWidth and halfHeight are updated only for non-launcher items. A launcher
                // item uses the values of the last non-launcher item before it in the loop, or 0
                // if there was none.
                if (!isLauncherItem(foreItem)) {

                    halfWidth = foreItem.getWidth() / 2;
                    halfHeight = foreItem.getHeight() / 2;
                }

                float ijGamma = normalizeAngle((degree - i * angle) * ratio);
                matrix.setTranslate(0, 0);
                // The arc distance is the item's height above the page bottom times tan(20
                // degrees), as in drawTiltX, measured from the page's horizontal centre arcX.
                float distX = computeArcY(mPageColumn, i, (child.getHeight() - foreItem.getTop() - halfHeight) * (float) Math.tan(20.0f / 180 * Math.PI), arcX);

                camera.save();
                camera.rotateY(-ijGamma);

                float degree0 = -(20.0f * ratio);
                camera.rotateX(degree0);

                camera.getMatrix(matrix);
                camera.restore();
                // Example left 100, halfWidth 50, arc x 300, ratio 0.5: the centre x becomes 150 +
                // (300 - 150)*0.5 = 225.
                float ij_pointX = foreItem.getLeft() + halfWidth + (distX - foreItem.getLeft() - halfWidth) * ratio;

                matrix.preTranslate(-halfWidth, -halfHeight);
                matrix.postTranslate(ij_pointX + wo + child.getWidth() * index - scrollOffset,
                        foreItem.getTop() + verticalOffset + halfHeight);
                canvas.save();
                canvas.concat(matrix);

                boolean isLauncherItem;
                if (isLauncherItem(foreItem)) {

                    clipRect.left = 0;
                    clipRect.top = 0;
                    clipRect.right = foreItem.getWidth();
                    clipRect.bottom = foreItem.getHeight();

                    isLauncherItem = true;
                } else {

                    clipRect.left = 0;
                    clipRect.top = 0;
                    clipRect.right = spacingX;
                    clipRect.bottom = spacingY;

                    isLauncherItem = false;
                }

                drawWithAlpha(canvas, foreItem, 255, clipRect, isLauncherItem);

                canvas.restore();
            }
        }
    }

    /**
     * Draws the item in its own coordinates with View.draw, so the caller must already have
     * transformed the canvas to the item's position.
     */
    private void drawView(Canvas canvas, View view) {

        view.draw(canvas);
    }

    private void drawHinge(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Splits the page into a border ring and an interior. Border items slide along the edges
        // in proportion to scrollOffset/w. Interior items rotate about their own vertical centre
        // line by scrollOffset/w*180 degrees and are drawn only while within half a page of rest.
        float scrollOffset = computeScrollOffset(view, index, isForward);

        CommonLayout child = (CommonLayout) view.getChildAt(index);

        int verticalOffset = getVerticalOffset(view, canvas);

        SlidingPage sp = view.getPageAt(index);

        int mPageRow = sp.getRows();
        int mPageColumn = sp.getColumns();

        // Example 120 of 480: interior items turn 45 degrees and border items move by a quarter of
        // the page width or height.
        float angle = scrollOffset / child.getWidth() * 180.0f;

        canvas.save();
        int wo = computeWrapOffset(view, index, isForward);

        for (int j = 0; j < mPageRow; j++) {

            for (int i = 0; i < mPageColumn; i++) {

                float ratio = scrollOffset / child.getWidth();

                View foreItem = child.getChildAt(j * mPageColumn + i);
                if (foreItem == null) {
                    continue;
                }

                float halfWidth = foreItem.getWidth() / 2;
                float halfHeight = foreItem.getHeight() / 2;

                matrix.setTranslate(0, 0);

                // Border cells: the single-pass k loop is a chain of first-match rules ended by
                // break. The top row except its last cell is translated horizontally by -ratio*w,
                // and the first column vertically by +ratio*h. The last column except its bottom
                // cell is translated vertically by -ratio*h, and the remaining bottom-row cells
                // horizontally by +ratio*w. A negative offset reverses every direction.
                if (i == 0 || i == mPageColumn - 1 || j == 0 || j == mPageRow - 1) {

                    float layerTop = 0, layerBottom = 0;
                    for (int k = 0; k < 1; k++) {

                        if (j == 0 && i != mPageColumn - 1) {
                            matrix.postTranslate(ratio * -child.getWidth(), 0);
                            break;
                        }

                        if (i == 0) {

                            matrix.postTranslate(0, child.getHeight() * ratio);
                            float y = foreItem.getTop() + child.getHeight() * ratio;
                            // y is the item's shifted top in page coordinates; a negative y means
                            // that many pixels lie above the page.
                            layerTop = y > 0 ? 0 : -y;

                            layerBottom = foreItem.getBottom() + child.getHeight() * ratio;
                            break;
                        }

                        if (i == mPageColumn - 1 && j != mPageRow - 1) {
                            matrix.postTranslate(0, -child.getHeight() * ratio);
                            // Example h = 800, ratio 0.1, last-column item with top 0 and bottom
                            // 200: y = -80, so layerTop is 80 and the top 80 pixels are clipped,
                            // while layerBottom is 120.
                            float y = foreItem.getTop() - child.getHeight() * ratio;
                            layerTop = y > 0 ? 0 : -y;

                            layerBottom = foreItem.getBottom() - child.getHeight() * ratio;
                            break;
                        }

                        if (j == mPageRow - 1) {
                            matrix.postTranslate(ratio * child.getWidth(), 0);
                            break;
                        }
                    }

                    // layerBottom2 is the part of the shifted item below the page height, cut from
                    // the bottom of the clip. Horizontal movers leave both values at 0 and are not
                    // trimmed.
                    int layerBottom2 = layerBottom - child.getHeight() > 0 ? (int) (layerBottom - child.getHeight()) : 0;

                    matrix.postTranslate(foreItem.getLeft() + wo + child.getWidth() * index
                            - scrollOffset, foreItem.getTop() + verticalOffset);
                    canvas.save();
                    canvas.concat(matrix);
                    canvas.clipRect(0, layerTop, foreItem.getWidth(), foreItem.getHeight() - layerBottom2,
                            Region.Op.REPLACE);

                    drawView(canvas, foreItem);

                    canvas.restore();
                    continue;
                }

                // Interior cells: && binds tighter than ||, so the test reads (forward and
                // scrollOffset >= -w/2) or (backward and scrollOffset < w/2); outside that range
                // the interior is not drawn.
                if (isForward
                        && scrollOffset >= -child.getWidth() / 2
                        || !isForward
                        && scrollOffset < child.getWidth() / 2) {

                    camera.save();
                    camera.rotateY(angle);
                    camera.getMatrix(matrix);
                    camera.restore();

                    // The item is centred so rotateY pivots on its vertical centre line, then
                    // placed at its layout position plus the page shift.
                    matrix.preTranslate(-halfWidth, -halfHeight);
                    matrix.postTranslate(foreItem.getLeft(), foreItem.getTop());
                    matrix.postTranslate(halfWidth + wo + child.getWidth() * index
                            - scrollOffset, halfHeight + verticalOffset);

                    canvas.save();
                    canvas.concat(matrix);
                    canvas.clipRect(0, 0, foreItem.getWidth(), foreItem.getHeight(),
                            Region.Op.REPLACE);

                    drawView(canvas, foreItem);

                    canvas.restore();
                }
            }
        }

        canvas.restore();
    }

    private void drawStripe(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Slides alternate rows in opposite directions. Even rows are offset by +scrollOffset and
        // odd rows by -scrollOffset before the page shift index*w + wo - scrollOffset, so even
        // rows lose the scroll term and odd rows move by twice it. For example, at scrollOffset =
        // -100 even rows stay and odd rows move 200 right. Nothing is drawn when getPageAt(index)
        // returns null.
        SlidingPage sp = view.getPageAt(index);

        if (sp != null) {
            canvas.save();

            float scrollOffset = computeScrollOffset(view, index, isForward);

            CommonLayout child = (CommonLayout) view.getChildAt(index);
            int mPageRow = sp.getRows();
            int mPageColumn = sp.getColumns();

            int verticalOffset = getVerticalOffset(view, canvas);
            int wo = computeWrapOffset(view, index, isForward);

            for (int j = 0; j < mPageRow; j++) {

                for (int i = 0; i < mPageColumn; i++) {

                    View foreItem = child.getChildAt(j * mPageColumn + i);
                    if (foreItem == null) {
                        continue;
                    }

                    float shift = j % 2 == 0 ? scrollOffset : -scrollOffset;

                    matrix.setTranslate(0, 0);
                    matrix.preTranslate(shift + foreItem.getLeft(), foreItem.getTop() + verticalOffset);
                    matrix.postTranslate(child.getWidth() * index + wo - scrollOffset, 0);
                    canvas.save();
                    canvas.concat(matrix);
                    canvas.clipRect(0, 0, foreItem.getWidth(), foreItem.getHeight(),
                            Region.Op.REPLACE);

                    drawView(canvas, foreItem);

                    canvas.restore();
                }
            }

            canvas.restore();
        }
    }

    private void drawGrid(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Lays the page's items out along a serpentine path. computeSlotX gives each item its
        // distance along the path, shifted by a start position proportional to -scrollOffset/w,
        // and computeGridPoint turns that distance back into x and y. Items pushed off the path
        // are skipped.
        canvas.save();
        float scrollOffset = computeScrollOffset(view, index, isForward);
        CommonLayout child = (CommonLayout) view.getChildAt(index);

        SlidingPage sp = view.getPageAt(index);

        int mPageRow = sp.getRows();
        int mPageColumn = sp.getColumns();

        float ratio = -scrollOffset / child.getWidth();

        int borderWidth = sp.getScrollState();
        int padding = sp.getScrollOffset();
        int interval = sp.getItemOffset();
        int lineWidth = sp.getItemCount();

        float verticalOffset = getVerticalOffset(view, canvas) + borderWidth;
        // cellWidth is the run length of one row along the path. gridTotalWidth, the full path
        // length, scaled by ratio becomes the start offset; at ratio 0.5 every item starts half
        // the path further along.
        int cellWidth = child.getWidth() - lineWidth - padding * 2;

        int gridTotalWidth = mPageRow * cellWidth + (mPageRow - 1) * (interval + borderWidth) + lineWidth
                + padding;

        gridTotalWidth = (int) (ratio * gridTotalWidth);

        Point coordPoint = new Point();

        int wo = computeWrapOffset(view, index, isForward);
        for (int j = 0; j < mPageRow; j++) {

            for (int i = 0; i < mPageColumn; i++) {

                View foreItem = child.getChildAt(j * mPageColumn + i);
                if (foreItem == null) {
                    continue;
                }

                matrix.setTranslate(0, 0);

                computeGridPoint(foreItem, mPageRow, j, gridTotalWidth, cellWidth, interval
                        + borderWidth, coordPoint, padding);
                // computeGridPoint marks items off the path by setting x to offscreenX, and they
                // are skipped rather than drawn there.
                if (coordPoint.x == offscreenX) {
                    continue;
                }

                // padding is added back here because computeSlotX subtracted it from the item's
                // left edge, so at ratio 0 each item returns to its layout x.
                matrix.preTranslate(coordPoint.x + padding, coordPoint.y + verticalOffset);
                matrix.postTranslate(child.getWidth() * index + wo - scrollOffset, 0);

                canvas.save();
                canvas.concat(matrix);
                canvas.clipRect(0, 0, foreItem.getWidth(), foreItem.getHeight(), Region.Op.REPLACE);

                drawView(canvas, foreItem);

                canvas.restore();
            }
        }

        canvas.restore();
    }

    /**
     * Converts an item to its distance along the serpentine path. Each full row before it adds
     * cellWidth + interval; even rows run right to left (cellWidth - left + padding) and odd rows
     * left to right (left - padding); then startPos is added. Example cellWidth 400, interval 20,
     * padding 10, left 110: row 0 gives 300 and row 1 gives 520.
     */
    public int computeSlotX(View foreItem, int rowIndex, int cellWidth, int interval, int startPos, int padding) {

        int x = (cellWidth + interval) * rowIndex;
        x += rowIndex % 2 == 0 ? (cellWidth - foreItem.getLeft() + padding)
                : (foreItem.getLeft() - padding);
        x += startPos;
        return x;
    }

    /**
     * Inverse of computeSlotX. With period = cellWidth + interval, m = x / period picks the row
     * and the remainder the place within it; even rows run right to left, odd rows left to right.
     * A remainder past cellWidth is on the connector, moving down by the excess, or on the last
     * row keeps going horizontally. Example cellWidth 400, interval 20, two rows: 300 gives (100,
     * 0), 410 gives (0, 10), 520 gives (100, 20), and -500 or 850 give offscreenX.
     */
    public void computeGridPoint(View foreItem, int pageRow, int rowIndex, int startPos, int cellWidth, int interval,
            Point point, int padding) {

        int x = computeSlotX(foreItem, rowIndex, cellWidth, interval, startPos, padding);

        point.x = 0;
        point.y = 0;
        // Distances between -period and 0 still pass this test: Java division gives m = 0 and a
        // negative remainder, so point.x = cellWidth - x lands past the right edge of row 0.
        if (x <= -(cellWidth + interval)) {

            point.x = offscreenX;
            return;
        }

        int m = x / (cellWidth + interval);
        x %= cellWidth + interval;

        if (m % 2 == 0) {
            if (x <= cellWidth) {

                point.x = cellWidth - x;
                point.y = m * interval;
            } else {

                if (m == pageRow - 1) {

                    point.x = -(x - cellWidth);
                    point.y = m * interval;
                } else {

                    point.x = 0;
                    point.y = m * interval + x - cellWidth;
                }
            }
        } else {

            if (x <= cellWidth) {

                point.x = x;
                point.y = m * interval;
            } else {

                if (m == pageRow - 1) {

                    point.x = x + cellWidth - cellWidth;
                    point.y = m * interval;
                } else {

                    point.x = cellWidth;
                    point.y = m * interval + x - cellWidth;
                }
            }
        }

        if (m > pageRow - 1) {
            point.x = offscreenX;
        }
    }


    void drawBackwardZoom(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Forward pages grow to 1.5 times about their right-edge midpoint, fade to 0 at a full
        // page and drift by a net wo - 0.5*scrollOffset. Backward pages shrink to 0.5 times about
        // their left-edge midpoint, fade to 0 at 1/1.2 of a page (400 of 480) and get no scroll
        // term. Example w = 480, forward scrollOffset = -240: scale 1.25, alpha 127.
        final float bias = 0.5f;

        canvas.save();
        final float scrollOffset = computeScrollOffset(view, index, isForward);
        final View child = view.getChildAt(index);
        final int w = child.getWidth();
        final int h = child.getHeight();
        int verticalOffset = getVerticalOffset(view, canvas);
        int wo = computeWrapOffset(view, index, isForward);
        if (isForward) {

            final float scale = 1 + bias * (-scrollOffset / w);
            int alpha = (int) (255 * (1 + scrollOffset / w));
            // Clamped at 0 because an offset beyond a full page would make the product negative.
            alpha = alpha > 0 ? alpha : 0;

            matrix.setTranslate(0, 0);
            matrix.preTranslate(-w, -h / 2);
            matrix.preTranslate(-index * w, 0);
            matrix.postScale(scale, scale);
            matrix.postTranslate(bias * scrollOffset, 0);
            matrix.postTranslate(w + wo + index * w - scrollOffset, h / 2
                    + verticalOffset);
            canvas.concat(matrix);

            canvas.saveLayerAlpha(index * w, 0, index * w + w, h + verticalOffset, alpha,
                    saveFlags);
            view.drawChildWithEffect(canvas, child, drawingTime);
            canvas.restore();
        } else {

            final float scale = 1 - bias * (scrollOffset / w);
            int alpha = (int) ((1 - scrollOffset * 1.2f / w) * 255);
            alpha = alpha > 0 ? alpha : 0;

            matrix.setTranslate(0, 0);
            matrix.preTranslate(0, -h / 2);
            matrix.preTranslate(-index * w, 0);
            matrix.postScale(scale, scale);
            matrix.postTranslate(wo + index * w, h / 2 + verticalOffset);
            canvas.concat(matrix);

            canvas.saveLayerAlpha(index * w, 0, index * w + w, h + verticalOffset, alpha,
                    saveFlags);
            view.drawChildWithEffect(canvas, child, drawingTime);
            canvas.restore();
        }

        canvas.restore();
    }

    void drawPerspectiveFlip(Canvas canvas, int index, long drawingTime, CommonSlidingView view,
            boolean isForward) {
        // Turns the page up to 90 degrees about a vertical edge while fading it, and the forward
        // page also shrinks horizontally by 1 + scrollOffset/w. Forward pages pivot on the left
        // edge and backward pages on the right edge, and both are shifted by wo - scrollOffset.
        // Example w = 480, forward scrollOffset = -120: rotateY(-22.5), x scale 0.75, alpha 191.
        canvas.save();

        int scrollOffset = computeScrollOffset(view, index, isForward);

        View child = view.getChildAt(index);
        int w = child.getWidth();

        int h = child.getHeight();

        int wo = computeWrapOffset(view, index, isForward);
        if (isForward) {

            matrix.setTranslate(0, 0);
            camera.save();
            float alpha = 90 * 1.0f * scrollOffset / w;
            camera.rotateY(alpha);
            camera.getMatrix(matrix);
            camera.restore();
            float scale = 1 + 1.0f * scrollOffset / w * 1.0f;
            matrix.preScale(scale, 1);
            matrix.preTranslate(0, -h * 0.5f);
            matrix.preTranslate(-index * w, 0);
            matrix.postTranslate(wo + index * w - scrollOffset, h * 0.5f
                    + getVerticalOffset(view, canvas));
            canvas.concat(matrix);

            canvas.saveLayerAlpha(index * w, 1, index * w + w, h + 0,
                    (int) ((1 + 1.0f * scrollOffset / w) * 255), saveFlags);
            view.drawChildWithEffect(canvas, child, drawingTime);
            canvas.restore();
        } else {

            matrix.setTranslate(0, 0);
            camera.save();
            float alpha = -90 * 1.0f * scrollOffset / w;
            camera.rotateY(alpha);

            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(0, -h / 2);
            matrix.preTranslate(-index * w - w, 0);
            matrix.postTranslate(w, 0);
            matrix.postTranslate(wo + index * w - scrollOffset, h / 2
                    + getVerticalOffset(view, canvas));
            canvas.concat(matrix);

            canvas.saveLayerAlpha(index * w, 0, index * w + w, h + 0, (int) ((1 - 1.0f * scrollOffset
                    / w) * 255), saveFlags);
            view.drawChildWithEffect(canvas, child, drawingTime);
            canvas.restore();
        }

        canvas.restore();
    }

    /**
     * Non-launcher items are drawn directly, inside an alpha layer of their own size only when
     * alpha differs from 255. Launcher items are drawn from their drawing cache through the shared
     * paint, with clipRect as both source and destination. If no cache bitmap is available, the
     * view is drawn directly and the alpha is not applied.
     */
    private void drawWithAlpha(Canvas canvas, View view, int alpha, Rect clipRect, boolean isLauncherItem) {
        if (!isLauncherItem) {
            if (alpha != 255) {
                canvas.saveLayerAlpha(0, 0, view.getWidth(), view.getHeight(), alpha,
                        Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);
            }
            view.draw(canvas);
            if (alpha != 255) {
                canvas.restore();
            }
        } else {
            // buildDrawingCache runs only when getDrawingCache() returns null; the cache can still
            // be null afterwards, which the bitmap check below handles.
            if (view.getDrawingCache() == null) {
                view.buildDrawingCache();
            }
            Bitmap bitmap = view.getDrawingCache();
            if (bitmap != null) {
                paint.setAlpha(alpha);
                canvas.drawBitmap(bitmap, clipRect, clipRect, paint);
            } else {
                view.draw(canvas);
            }
        }
    }

    /**
     * 循环滚动时首尾页需要的额外平移
     */
    private int computeWrapOffset(CommonSlidingView view, int index, boolean isForward) {
        // Returns the extra horizontal shift that places the last page before the first, or the
        // first after the last, in a looping scroll. With a loaded current page the range comes
        // from getPageRange and scrollX is measured from its first page; otherwise the whole child
        // list is the range. Example 3 unloaded children, width 480, scrollX -100: forward page 2
        // gets -1440 and is drawn at 960 - 1440 = -480, just left of page 0. Every other case
        // returns 0.
        int w = 0;
        int temp0;
        int temp1;
        int temp2;
        if (view.getCurrentPage().isLoaded()) {
            temp0 = view.getCurrentPage().getPageCount();
            temp1 = view.getPageRange(view.getCurrentPage())[0];
            temp2 = view.getPageRange(view.getCurrentPage())[1] - 1;
            int scrollX = view.getScrollX() - view.getWidth() * temp1;
            if ((isForward && index == temp2) && scrollX < 0) {
                w = -temp0 * view.getWidth();
            } else if ((!isForward && index == temp1) && scrollX > 0) {
                w = temp0 * view.getWidth();
            }
        } else {
            temp0 = view.getChildCount();
            int scrollX = view.getScrollX();
            if ((isForward && index == temp0 - 1) && scrollX < 0) {
                w = -temp0 * view.getWidth();
            } else if ((!isForward && index == 0) && scrollX > 0) {
                w = temp0 * view.getWidth();
            }
        }

        return w;
    }

    /**
     * scale x
     */
    private void drawScaleX(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Shrinks the page horizontally to the fraction still in view. Forward pages keep their
        // right edge fixed at index*w + w + wo, with x scale |w + scrollOffset|/w; backward pages
        // keep their left edge at index*w + wo, with x scale |scrollOffset - w|/w. Example w =
        // 480: forward -120 and backward 120 both give 0.75.
        View child = view.getChildAt(index);
        int w = child.getWidth();
        int scrollOffset = computeScrollOffset(view, index, isForward);
        int wo = computeWrapOffset(view, index, isForward);
        canvas.save();
        if (isForward) {

            camera.getMatrix(matrix);
            matrix.preTranslate(+scrollOffset, 0);
            float scaleFactorX = (1.0f * Math.abs(w + scrollOffset)) / w;
            matrix.preScale(scaleFactorX, 1, w, 0);
            matrix.preTranslate(-index * w, 0);
            matrix.postTranslate(w * index + wo - scrollOffset, 0);
            canvas.concat(matrix);
            view.drawChildWithEffect(canvas, child, drawingTime);

        } else {

            camera.getMatrix(matrix);
            matrix.preTranslate(scrollOffset - w, 0);
            float scaleFactorX = (1.0f * Math.abs(scrollOffset - w)) / w;
            matrix.preScale(scaleFactorX, 1);
            matrix.preTranslate(-index * w, 0);
            matrix.postTranslate(w * index + wo + w - scrollOffset, 0);
            canvas.concat(matrix);
            view.drawChildWithEffect(canvas, child, drawingTime);
        }

        canvas.restore();
    }

    /**
     * 平移并淡出
     */
    private void drawAlphaScaleX(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Only fades the page: in both branches the translations cancel to a net shift of wo, and
        // the layer alpha is 255 - 255*|scrollOffset|/w in int arithmetic, for example 192 for 120
        // of 480.
        View child = view.getChildAt(index);
        int w = child.getWidth();
        int scrollOffset = computeScrollOffset(view, index, isForward);
        int wo = computeWrapOffset(view, index, isForward);
        canvas.save();
        if (isForward) {

            camera.getMatrix(matrix);
            matrix.preTranslate(+scrollOffset, 0);
            matrix.preTranslate(-index * w, 0);
            matrix.postTranslate(wo + index * w - scrollOffset, 0);
            canvas.concat(matrix);
            canvas.saveLayerAlpha(index * w, 0, index * w + w, canvas.getHeight(),
                    255 - (255 * Math.abs(scrollOffset)) / w, saveFlags);
            view.drawChildWithEffect(canvas, child, drawingTime);
            canvas.restore();
        } else {

            camera.getMatrix(matrix);
            matrix.preTranslate(scrollOffset - w, 0);
            matrix.preTranslate(-index * w, 0);
            matrix.postTranslate(wo + w + index * w - scrollOffset, 0);
            canvas.concat(matrix);
            canvas.saveLayerAlpha(index * w, 0, index * w + w, canvas.getHeight(),
                    255 - (255 * Math.abs(scrollOffset)) / w, saveFlags);
            view.drawChildWithEffect(canvas, child, drawingTime);
            canvas.restore();
        }

        canvas.restore();
    }

    /**
     * y轴倾斜
     */
    private void drawTiltY(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Turns the page about its vertical centre line by up to 15 degrees while fading it,
        // shifted by wo - scrollOffset in both branches. Forward angles run from 0 to -15 as
        // |scrollOffset| grows. Backward angles run from 0 at offset 0 to 15 at offset w, computed
        // in int before widening; offset 240 of 480 gives -(3600/480) + 15 = -7 + 15 = 8.
        View child = view.getChildAt(index);
        int w = child.getWidth();
        int h = child.getHeight();
        int scrollOffset = computeScrollOffset(view, index, isForward);

        int wo = computeWrapOffset(view, index, isForward);
        canvas.save();
        if (isForward) {

            float angle = -Math.abs(scrollOffset) * 15.0f / w;
            camera.rotateY(angle);

            camera.getMatrix(matrix);

            matrix.preTranslate(-w / 2, 0);
            matrix.preTranslate(-index * w, 0);
            matrix.postTranslate(wo + w / 2 + index * w - scrollOffset, 0);
            canvas.concat(matrix);

            canvas.saveLayerAlpha(index * w, 0, index * w + w, canvas.getHeight(),
                    255 - (255 * Math.abs(scrollOffset)) / w, saveFlags);
            view.drawChildWithEffect(canvas, child, drawingTime);
            canvas.restore();
        } else {

            float angle = -(Math.abs(w - scrollOffset) * 15) / w + 15;
            camera.rotateY(angle);
            camera.getMatrix(matrix);

            matrix.preTranslate(-w / 2, 0);
            matrix.preTranslate(-index * w, 0);
            matrix.postTranslate(wo + (-scrollOffset + w / 2) + index * w, 0);
            canvas.concat(matrix);

            canvas.saveLayerAlpha(index * w, 0, index * w + w, canvas.getHeight(),
                    255 - (255 * Math.abs(scrollOffset)) / w, saveFlags);
            view.drawChildWithEffect(canvas, child, drawingTime);
            canvas.restore();
        }

        canvas.restore();
    }

    /**
     * 缩放并淡出
     */
    private void drawZoomPulse(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Scales the page about its centre while fading it. Forward pages grow by 1 +
        // |scrollOffset|/w and backward pages shrink by 1 - |scrollOffset|/w, both shifted by wo -
        // scrollOffset. Example w = 480, offset ±120: scale 1.25 forward, 0.75 backward, alpha
        // 192.
        View child = view.getChildAt(index);
        int w = child.getWidth();
        int h = child.getHeight();

        int scrollOffset = computeScrollOffset(view, index, isForward);
        int wo = computeWrapOffset(view, index, isForward);

        canvas.save();
        if (isForward) {

            camera.getMatrix(matrix);
            float scale = 1 + Math.abs(1.0f * scrollOffset / w);
            matrix.preScale(scale, scale);
            matrix.preTranslate(-w / 2, -h / 2);
            matrix.preTranslate(-index * w, 0);
            matrix.postTranslate(wo + w / 2 + index * w - scrollOffset, h / 2);
            canvas.concat(matrix);

            canvas.saveLayerAlpha(index * w, 0, index * w + w, canvas.getHeight(), 255
                    - (255 * Math.abs(scrollOffset)) / w, saveFlags);
            view.drawChildWithEffect(canvas, child, drawingTime);
            canvas.restore();
        } else {

            camera.getMatrix(matrix);
            float scale = 1 - Math.abs(1.0f * scrollOffset / w);
            matrix.preScale(scale, scale);
            matrix.preTranslate(-w / 2, -h / 2);
            matrix.preTranslate(-index * w, 0);
            matrix.postTranslate(wo + w / 2 + index * w - scrollOffset, h / 2);
            canvas.concat(matrix);

            canvas.saveLayerAlpha(index * w, 0, index * w + w, canvas.getHeight(), 255
                    - (255 * Math.abs(scrollOffset)) / w, saveFlags);
            view.drawChildWithEffect(canvas, child, drawingTime);
            canvas.restore();

        }

        canvas.restore();
    }


    /**
     * 纵向平移(前进时向下)
     */
    private void drawSkewUp(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Moves the page vertically by h*|scrollOffset|/w while keeping the net horizontal shift
        // wo - scrollOffset: down for forward pages, up for backward ones. Example w = 480, h =
        // 800, offset 120: 200 pixels.
        View child = view.getChildAt(index);
        int w = child.getWidth();
        int h = child.getHeight();
        int scrollOffset = computeScrollOffset(view, index, isForward);
        int wo = computeWrapOffset(view, index, isForward);

        canvas.save();
        if (isForward) {

            camera.getMatrix(matrix);
            matrix.preTranslate(0, h * Math.abs(scrollOffset) * 1.0f / w);
            matrix.preTranslate(-index * w, 0);
            matrix.postTranslate(w * index + wo - scrollOffset, 0);
            canvas.concat(matrix);

            view.drawChildWithEffect(canvas, child, drawingTime);
        } else {

            camera.getMatrix(matrix);
            matrix.preTranslate(0, -h * Math.abs(scrollOffset) * 1.0f / w);
            matrix.preTranslate(-index * w, 0);
            matrix.postTranslate(w * index + wo - scrollOffset, 0);
            canvas.concat(matrix);

            view.drawChildWithEffect(canvas, child, drawingTime);
        }

        canvas.restore();
    }

    /**
     * 纵向平移(前进时向上)
     */
    private void drawSkewDown(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Mirror of drawSkewUp: forward pages move up and backward pages down by
        // h*|scrollOffset|/w.
        View child = view.getChildAt(index);
        int w = child.getWidth();
        int h = child.getHeight();
        int scrollOffset = computeScrollOffset(view, index, isForward);
        int wo = computeWrapOffset(view, index, isForward);

        canvas.save();
        if (isForward) {

            camera.getMatrix(matrix);
            matrix.preTranslate(0, -h * Math.abs(scrollOffset) * 1.0f / w);
            matrix.preTranslate(-index * w, 0);
            matrix.postTranslate(w * index + wo - scrollOffset, 0);
            canvas.concat(matrix);

            view.drawChildWithEffect(canvas, child, drawingTime);
        } else {

            camera.getMatrix(matrix);
            matrix.preTranslate(0, h * Math.abs(scrollOffset) * 1.0f / w);
            matrix.preTranslate(-index * w, 0);
            matrix.postTranslate(w * index + wo - scrollOffset, 0);
            canvas.concat(matrix);

            view.drawChildWithEffect(canvas, child, drawingTime);
        }

        canvas.restore();
    }

    /**
     * 纵向平移，页面不随横向滚动移动
     */
    private void drawSkewScaled(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Same vertical motion as drawSkewUp, but the post translation leaves out -scrollOffset,
        // so the net horizontal shift is only wo.
        View child = view.getChildAt(index);
        int w = child.getWidth();
        int h = child.getHeight();
        int scrollOffset = computeScrollOffset(view, index, isForward);
        int wo = computeWrapOffset(view, index, isForward);

        canvas.save();
        if (isForward) {

            camera.getMatrix(matrix);
            matrix.preTranslate(0, h * Math.abs(scrollOffset) * 1.0f / w);
            matrix.preTranslate(-index * w, 0);
            matrix.postTranslate(w * index + wo, 0);
            canvas.concat(matrix);

            view.drawChildWithEffect(canvas, child, drawingTime);
        } else {

            camera.getMatrix(matrix);
            matrix.preTranslate(0, -h * Math.abs(scrollOffset) * 1.0f / w);
            matrix.preTranslate(-index * w, 0);
            matrix.postTranslate(w * index + wo, 0);
            canvas.concat(matrix);

            view.drawChildWithEffect(canvas, child, drawingTime);
        }

        canvas.restore();
    }

    /**
     * 收缩放大
     */
    private void drawShrinkZoom(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Scales the page about the midpoint of its right edge, with no -scrollOffset term.
        // Forward pages shrink to 1 - 0.5*|scrollOffset|/w and backward pages grow to 1 +
        // 0.1*|scrollOffset|/w. Example w = 480, offset 240: 0.75 forward, 1.05 backward.
        View child = view.getChildAt(index);
        int w = child.getWidth();

        int h = child.getHeight();

        int scrollOffset = computeScrollOffset(view, index, isForward);
        int wo = computeWrapOffset(view, index, isForward);

        canvas.save();
        if (isForward) {

            camera.getMatrix(matrix);
            float scale = 1 - Math.abs(1.0f * scrollOffset / w) * 0.5f;
            matrix.preScale(scale, scale);
            matrix.preTranslate(-w, -h / 2);
            matrix.preTranslate(-index * w, 0);
            matrix.postTranslate(w * index + (wo + w), h / 2);

            canvas.concat(matrix);

            view.drawChildWithEffect(canvas, child, drawingTime);
        } else {

            camera.getMatrix(matrix);
            float scale = 1 + Math.abs(1.0f * scrollOffset / w) * 0.1f;
            matrix.preScale(scale, scale);
            matrix.preTranslate(-w, -h / 2);
            matrix.preTranslate(-index * w, 0);
            matrix.postTranslate(w * index + (wo + w), h / 2);
            canvas.concat(matrix);

            view.drawChildWithEffect(canvas, child, drawingTime);
        }

        canvas.restore();
    }

    /**
     * 变大收缩
     */
    private void drawGrowShrink(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Reverse of drawShrinkZoom with the same pivot: forward pages grow by 0.1 per page of
        // offset and backward pages shrink by 0.5 per page.
        View child = view.getChildAt(index);
        int w = child.getWidth();

        int h = child.getHeight();

        int scrollOffset = computeScrollOffset(view, index, isForward);
        int wo = computeWrapOffset(view, index, isForward);

        canvas.save();
        if (isForward) {

            camera.getMatrix(matrix);
            float scale = 1 + Math.abs(1.0f * scrollOffset / w) * 0.1f;
            matrix.preScale(scale, scale);
            matrix.preTranslate(-w, -h / 2);
            matrix.preTranslate(-index * w, 0);
            matrix.postTranslate(w * index + (wo + w), h / 2);
            canvas.concat(matrix);

            view.drawChildWithEffect(canvas, child, drawingTime);
        } else {

            camera.getMatrix(matrix);
            float scale = 1 - Math.abs(1.0f * scrollOffset / w) * 0.5f;
            matrix.preScale(scale, scale);
            matrix.preTranslate(-w, -h / 2);
            matrix.preTranslate(-index * w, 0);
            matrix.postTranslate(w * index + (wo + w), h / 2);
            canvas.concat(matrix);

            view.drawChildWithEffect(canvas, child, drawingTime);
        }

        canvas.restore();
    }

    /**
     * 自旋转
     */
    private void drawSpinAround(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Makes the items orbit the page centre by |scrollOffset|*360/w degrees, positive forward
        // and negative backward, while each counter-rotates about its own centre by the same angle
        // so it stays upright. A full page of offset is one full orbit; 120 of 480 gives 90
        // degrees. There is no -scrollOffset term, and the vertical placement adds child.getTop().
        CommonLayout child = (CommonLayout) view.getChildAt(index);
        int rows = view.getPages().get(0).getRows();
        int colums = view.getPages().get(0).getColumns();

        int scrollOffset = computeScrollOffset(view, index, isForward);

        float angle;
        int[] position = new int[2];
        int[] center = new int[2];
        int[] reference = new int[] { child.getWidth() / 2, child.getHeight() / 2 };

        canvas.save();
        int wo = computeWrapOffset(view, index, isForward);
        if (isForward) {

            for (int j = 0; j < rows; j++) {

                for (int i = 0; i < colums; i++) {

                    camera.save();
                    matrix.setTranslate(0, 0);
                    View foreItem = child.getChildAt(j * colums + i);
                    if (foreItem != null) {

                        position[0] = foreItem.getLeft();
                        position[1] = foreItem.getTop();

                        center[0] = position[0] + foreItem.getWidth() / 2;
                        center[1] = position[1] + foreItem.getHeight() / 2;

                        angle = Math.abs(scrollOffset) * 360.0f / child.getWidth();

                        camera.getMatrix(matrix);
                        // Reading from the last call back: the item is centred and spun by -angle,
                        // moved to its layout position relative to the page centre, then orbited
                        // by +angle about that centre. The post translation moves the centre back
                        // and adds index*w + wo.
                        matrix.preRotate(angle);
                        matrix.preTranslate(-reference[0], -reference[1]);
                        matrix.preTranslate(position[0], position[1]);
                        matrix.preTranslate(foreItem.getWidth() / 2, foreItem.getHeight() / 2);
                        matrix.preRotate(-angle);
                        matrix.preTranslate(-foreItem.getWidth() / 2, -foreItem.getHeight() / 2);
                        matrix.postTranslate(wo + reference[0] + child.getWidth() * index, reference[1]
                                + child.getTop());
                        canvas.save();
                        canvas.concat(matrix);

                        drawView(canvas, foreItem);
                        canvas.restore();
                    }

                    camera.restore();
                }
            }
        } else {

            for (int j = 0; j < rows; j++) {

                for (int i = 0; i < colums; i++) {

                    camera.save();

                    matrix.setTranslate(0, 0);
                    View foreItem = child.getChildAt(j * colums + i);
                    if (foreItem != null) {

                        position[0] = foreItem.getLeft();
                        position[1] = foreItem.getTop();

                        center[0] = position[0] + foreItem.getWidth() / 2;
                        center[1] = position[1] + foreItem.getHeight() / 2;

                        angle = -Math.abs(scrollOffset) * 360.0f / child.getWidth();

                        camera.getMatrix(matrix);
                        matrix.preRotate(angle);
                        matrix.preTranslate(-reference[0], -reference[1]);
                        matrix.preTranslate(position[0], position[1]);
                        matrix.preTranslate(foreItem.getWidth() / 2, foreItem.getHeight() / 2);
                        matrix.preRotate(-angle);
                        matrix.preTranslate(-foreItem.getWidth() / 2, -foreItem.getHeight() / 2);
                        matrix.postTranslate(wo + reference[0] + child.getWidth() * index, reference[1]
                                + child.getTop());
                        canvas.save();
                        canvas.concat(matrix);

                        drawView(canvas, foreItem);

                        canvas.restore();
                    }

                    camera.restore();
                }
            }
        }

        canvas.restore();
    }

    /**
     * 沿X轴翻转
     */
    private void drawFlipX(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Flips each item about its own horizontal centre line by -scrollOffset*90/w degrees and
        // fades it to 255 - 255*|scrollOffset|/w. Both branches compute the same thing, and the
        // clip rect is the item's bounds whether or not it is a launcher item. Example 240 of 480:
        // 45 degrees (the sign follows the offset), alpha 127.
        CommonLayout child = (CommonLayout) view.getChildAt(index);
        int rows = view.getPages().get(0).getRows();
        int colums = view.getPages().get(0).getColumns();

        int scrollOffset = computeScrollOffset(view, index, isForward);

        int[] position = new int[2];

        int wo = 0;
        int alpha = 255;
        float degree;
        canvas.save();
        wo = computeWrapOffset(view, index, isForward);
        if (isForward) {
            for (int j = 0; j < rows; j++) {

                for (int i = 0; i < colums; i++) {

                    camera.save();
                    matrix.setTranslate(0, 0);
                    View foreItem = child.getChildAt(j * colums + i);
                    if (foreItem != null) {

                        position[0] = foreItem.getLeft();
                        position[1] = foreItem.getTop();

                        degree = -scrollOffset * 90.0f / child.getWidth();
                        camera.rotateX(degree);

                        camera.getMatrix(matrix);
                        matrix.preTranslate(-foreItem.getWidth() / 2, -foreItem.getHeight() / 2);

                        matrix.postTranslate(foreItem.getWidth() / 2 + position[0] + wo + child.getWidth() * index - scrollOffset,
                                foreItem.getHeight() / 2 + position[1] + child.getTop());

                        canvas.save();
                        canvas.concat(matrix);
                        boolean isLauncherItem;
                        if (isLauncherItem(foreItem)) {

                            clipRect.left = 0;
                            clipRect.right = foreItem.getWidth();
                            clipRect.top = 0;
                            clipRect.bottom = foreItem.getHeight();

                            isLauncherItem = true;
                        } else {

                            clipRect.left = 0;
                            clipRect.right = foreItem.getWidth();
                            clipRect.top = 0;
                            clipRect.bottom = foreItem.getHeight();

                            isLauncherItem = false;
                        }

                        alpha = (int) (255.0f - 255.0f / child.getWidth() * Math.abs(scrollOffset));
                        drawWithAlpha(canvas, foreItem, alpha, clipRect, isLauncherItem);
                        canvas.restore();
                    }
                    camera.restore();
                }
            }
        } else {
            for (int j = 0; j < rows; j++) {

                for (int i = 0; i < colums; i++) {

                    camera.save();
                    matrix.setTranslate(0, 0);
                    View foreItem = child.getChildAt(j * colums + i);
                    if (foreItem != null) {

                        position[0] = foreItem.getLeft();
                        position[1] = foreItem.getTop();

                        degree = -scrollOffset * 90.0f / child.getWidth();
                        camera.rotateX(degree);

                        camera.getMatrix(matrix);
                        matrix.preTranslate(-foreItem.getWidth() / 2, -foreItem.getHeight() / 2);

                        matrix.postTranslate(foreItem.getWidth() / 2 + position[0] + wo + child.getWidth() * index - scrollOffset,
                                foreItem.getHeight() / 2 + position[1] + child.getTop());

                        canvas.save();
                        canvas.concat(matrix);
                        boolean isLauncherItem;
                        if (isLauncherItem(foreItem)) {

                            clipRect.left = 0;
                            clipRect.right = foreItem.getWidth();
                            clipRect.top = 0;
                            clipRect.bottom = foreItem.getHeight();

                            isLauncherItem = true;
                        } else {

                            clipRect.left = 0;
                            clipRect.right = foreItem.getWidth();
                            clipRect.top = 0;
                            clipRect.bottom = foreItem.getHeight();

                            isLauncherItem = false;
                        }

                        alpha = (int) (255.0f - 255.0f / child.getWidth() * Math.abs(scrollOffset));
                        drawWithAlpha(canvas, foreItem, alpha, clipRect, isLauncherItem);
                        canvas.restore();
                    }
                    camera.restore();
                }
            }
        }

        canvas.restore();
    }

    /**
     * 自身旋转180
     */
    private void drawFlipRotate(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Spins each item about its own vertical centre line, half a turn per page of offset, with
        // rotateY(-degree) where degree = -scrollOffset*180/w. There is no -scrollOffset term, so
        // items stay at their layout position plus index*w + wo, and both branches are identical.
        // Example -240 of 480: rotateY(-90), so the items are edge-on.
        CommonLayout child = (CommonLayout) view.getChildAt(index);
        int rows = view.getPages().get(0).getRows();
        int colums = view.getPages().get(0).getColumns();

        int scrollOffset = computeScrollOffset(view, index, isForward);

        float degree;
        int[] position = new int[2];
        int[] center = new int[2];
        int[] reference = new int[] { child.getWidth() / 2, child.getHeight() / 2 };
        center[1] = child.getHeight() / 2;

        canvas.save();

        int wo = computeWrapOffset(view, index, isForward);
        if (isForward) {

            for (int j = 0; j < rows; j++) {

                for (int i = 0; i < colums; i++) {

                    camera.save();
                    matrix.setTranslate(0, 0);
                    View foreItem = child.getChildAt(j * colums + i);
                    if (foreItem != null) {

                        position[0] = foreItem.getLeft();
                        position[1] = foreItem.getTop();

                        degree = -scrollOffset * 180.0f / child.getWidth();
                        camera.rotateY(-degree);
                        camera.getMatrix(matrix);
                        matrix.preTranslate(-foreItem.getWidth() / 2, -foreItem.getHeight() / 2);
                        matrix.postTranslate(foreItem.getWidth() / 2, foreItem.getHeight() / 2);
                        matrix.postTranslate(position[0], position[1]);

                        matrix.postTranslate(child.getWidth() * index + wo, child.getTop());

                        canvas.save();
                        canvas.concat(matrix);

                        drawView(canvas, foreItem);

                        canvas.restore();
                    }
                    camera.restore();
                }
            }

        } else {

            for (int j = 0; j < rows; j++) {

                for (int i = 0; i < colums; i++) {

                    camera.save();
                    matrix.setTranslate(0, 0);
                    View foreItem = child.getChildAt(j * colums + i);
                    if (foreItem != null) {

                        position[0] = foreItem.getLeft();
                        position[1] = foreItem.getTop();

                        degree = -scrollOffset * 180.0f / child.getWidth();
                        camera.rotateY(-degree);
                        camera.getMatrix(matrix);
                        matrix.preTranslate(-foreItem.getWidth() / 2, -foreItem.getHeight() / 2);
                        matrix.postTranslate(foreItem.getWidth() / 2, foreItem.getHeight() / 2);
                        matrix.postTranslate(position[0], position[1]);

                        matrix.postTranslate(child.getWidth() * index + wo, child.getTop());

                        canvas.save();
                        canvas.concat(matrix);

                        drawView(canvas, foreItem);

                        canvas.restore();
                    }
                    camera.restore();
                }
            }
        }

        canvas.restore();
    }

    /**
     * 平移缩放
     */
    private void drawScaleCenter(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Scales and fades the page. Forward pages grow by 1 + |scrollOffset|/w about (w/2, h/2)
        // and are shifted by wo - scrollOffset + |scrollOffset|, twice the offset's size for a
        // negative offset. Backward pages shrink by 1 - |scrollOffset|/w about (0, h/2). Alpha is
        // 255 - 255*|scrollOffset|/w in int arithmetic. Example forward -120 of 480: scale 1.25,
        // shift wo + 240, alpha 192.
        CommonLayout child = (CommonLayout) view.getChildAt(index);
        int w = child.getWidth();
        int h = child.getHeight();
        int scrollOffset = computeScrollOffset(view, index, isForward);

        int wo = computeWrapOffset(view, index, isForward);

        int alpha = 255;
        canvas.save();
        if (isForward) {

            camera.getMatrix(matrix);
            matrix.preTranslate(-index * w, 0);
            float m = 1.0f * Math.abs(scrollOffset) / w + 1;
            matrix.postScale(m, m, w / 2, h / 2);
            matrix.postTranslate(index * w + wo - scrollOffset, 0);
            matrix.postTranslate(Math.abs(scrollOffset), 0);

            canvas.concat(matrix);
            alpha = 255 - (255 * Math.abs(scrollOffset)) / w;

            canvas.saveLayerAlpha(index * w, 0, index * w + w, canvas.getHeight(), alpha,
                    saveFlags);
            view.drawChildWithEffect(canvas, child, drawingTime);
            canvas.restore();
        } else {

            camera.getMatrix(matrix);
            matrix.preTranslate(scrollOffset - w, 0);
            matrix.preTranslate(-index * w, 0);
            float m = 1.0f - (1.0f * Math.abs(scrollOffset) / w);
            matrix.postScale(m, m, 0, h / 2);
            matrix.postTranslate(index * w + wo + w - scrollOffset, 0);

            canvas.concat(matrix);

            alpha = 255 - (255 * Math.abs(scrollOffset)) / w;

            canvas.saveLayerAlpha(index * w, 0, index * w + w, canvas.getHeight(), alpha,
                    saveFlags);
            view.drawChildWithEffect(canvas, child, drawingTime);
            canvas.restore();
        }

        canvas.restore();
    }

    /**
     * 沿Y轴旋转90度并淡出
     */
    private void drawRotateYZoom(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Like drawRotateYFade, but it turns up to 90 degrees and has a drift factor of 1.0, so
        // the drift cancels and the net shift is only wo. Forward pages pivot on their right edge
        // and backward pages on their left. Example -240 of 480: angle -45, alpha 155.
        CommonLayout child = (CommonLayout) view.getChildAt(index);
        int w = child.getWidth();
        int h = child.getHeight();

        canvas.save();
        int wo = computeWrapOffset(view, index, isForward);
        if (isForward) {

            float scrollOffset = computeScrollOffset(view, index, isForward);
            float alpha = 255.0f - (scrollOffset > 0 ? scrollOffset : -scrollOffset) / w * 200.0f;
            float angle = 90.0f * scrollOffset / w;
            camera.rotateY(angle);
            camera.getMatrix(matrix);
            matrix.preTranslate(-index * w - w, -h / 2);
            matrix.postTranslate(1.0f * scrollOffset, 0);
            matrix.postTranslate(wo + w + index * w - scrollOffset, h / 2);
            canvas.concat(matrix);

            canvas.saveLayerAlpha(index * w, 0, w + index * w, canvas.getHeight(), (int) alpha,
                    saveFlags);
            view.drawChildWithEffect(canvas, child, drawingTime);

            canvas.restore();
        } else {

            float scrollOffset = computeScrollOffset(view, index, isForward);
            float alpha = 255.0f - (scrollOffset > 0 ? scrollOffset : -scrollOffset) / w * 200.0f;
            float angle = 90.0f * scrollOffset / w;
            camera.rotateY(angle);
            camera.getMatrix(matrix);
            matrix.preTranslate(-index * w, -h / 2);
            matrix.postTranslate(1.0f * scrollOffset, 0);
            matrix.postTranslate(wo + index * w - scrollOffset, h / 2);
            canvas.concat(matrix);

            canvas.saveLayerAlpha(index * w, 0, w + index * w, canvas.getHeight(), (int) alpha,
                    saveFlags);
            view.drawChildWithEffect(canvas, child, drawingTime);

            canvas.restore();
        }

        canvas.restore();
    }

    /**
     * 绕页面底部中心旋转
     */
    private void drawSpinCorner(Canvas canvas, int index, long drawingTime, CommonSlidingView view, boolean isForward) {

        // Rotates the page about the midpoint of its bottom edge by -(scrollOffset*25/w) degrees,
        // at most 25 for a full page. There is no -scrollOffset term, so the net shift is wo.
        // Example -240 of 480: 12.5 degrees.
        CommonLayout child = (CommonLayout) view.getChildAt(index);
        int w = child.getWidth();
        int h = child.getHeight();
        int scrollOffset = computeScrollOffset(view, index, isForward);
        int wo = computeWrapOffset(view, index, isForward);

        canvas.save();
        if (isForward) {

            camera.rotateZ(-(scrollOffset * 25.0f / w));

            camera.getMatrix(matrix);
            matrix.preTranslate(-w / 2, -h);
            matrix.preTranslate(-index * w, 0);
            matrix.postTranslate(w / 2 + (wo + index * w), h);
            canvas.concat(matrix);

            view.drawChildWithEffect(canvas, child, drawingTime);
        } else {

            camera.rotateZ(-(scrollOffset * 25.0f / w));

            camera.getMatrix(matrix);
            matrix.preTranslate(-w / 2, -h);
            matrix.preTranslate(-index * w, 0);
            matrix.postTranslate(w * index + (wo + w / 2), h);
            canvas.concat(matrix);

            view.drawChildWithEffect(canvas, child, drawingTime);
        }

        canvas.restore();
    }
}

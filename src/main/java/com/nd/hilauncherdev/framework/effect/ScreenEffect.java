/*
 * Draws one launcher home-screen page during a horizontal swipe, using the transition style that
 * TransitionConfig reports for the current frame. The ScreenViewGroup calls drawScreen or
 * drawScreenReverse for a page index i, and the dispatcher hands off to one draw method per style.
 * Each draw method combines getPageOffset (where the page's left edge sits relative to the visible
 * left edge, wrapped around the page strip) with getScrollOffset (a whole-strip shift when
 * scrolling wraps between the first and last page). It builds a Camera/Matrix transform from these
 * and draws either the whole CellLayout or each cell child separately. One Camera, Matrix, clip
 * Rect and Paint are held by the singleton and reused by every method, so each method resets or
 * saves them before use and restores them afterwards.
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

import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.ItemInfo2;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.support.ThemeDrawableFactory;

public class ScreenEffect {

    /**
     * Created by the first getInstance call and then reused, so the scratch Camera, Matrix, Rect
     * and Paint fields below are shared by every caller; two draws running at the same time would
     * overwrite each other's transforms.
     */
    private static ScreenEffect instance;
    /**
     * Passed to every saveLayer and saveLayerAlpha call here, so that restoring such a layer also
     * restores the matrix and clip that were current when it was pushed.
     */
    private final int layerFlags = Canvas.ALL_SAVE_FLAG;
    /**
     * Scratch buffer that mapPoint fills through Matrix.getValues; the nine entries follow the
     * row-major 3x3 layout, so entries 6 to 8 form the perspective row used as the divisor.
     */
    float[] matrixValues = new float[9];
    //展开路径之外的子项使用此x坐标标记
    public final int hiddenX = -1000;
    /**
     * Scratch source and destination rectangle that the ring, arc and flip-fade effects refill for
     * each child just before drawViewCached; its contents are valid only until the next child is
     * processed.
     */
    private Rect clipRect = new Rect();
    private Camera camera = new Camera();
    /**
     * Scratch transform rebuilt for every page or child and then concatenated onto the canvas;
     * several effects only pre- or post-translate it without first loading it from the camera, so
     * they depend on it being reset to identity beforehand.
     */
    private Matrix matrix = new Matrix();
    /**
     * Second scratch transform, used only by drawRingEasing to find a child's resting place on the
     * ring while matrix still holds that child's animated transform.
     */
    private Matrix targetMatrix = new Matrix();
    private Matrix spareMatrix = new Matrix();

    private ScreenEffect() {
    }

    /**
     * Builds the instance on the first call and returns the same object afterwards; there is no
     * locking, so the first call and every draw are expected on one thread.
     */
    public static ScreenEffect getInstance(){
    	if(instance == null){
    		instance = new ScreenEffect();
    	}
    	return instance;
    }
    
    /**
     * 准备特效绘制
     */
    private int saveLayerForEffect(Canvas canvas, ScreenViewGroup screen, int type, int i, boolean forward){
        // When layering is on and the type is one of the per-child effects (8 to 17 and 33 to 35,
        // whose draw methods draw each CellLayout child separately rather than the whole page),
        // the page's visible rectangle gets its own offscreen layer. The returned count is taken
        // from canvas.save() before saveLayer, so restoreToCount in restoreLayerForEffect pops
        // both the layer and that save. Otherwise 0 is returned, and restoreLayerForEffect repeats
        // the same test before using it.
        int saveCount;
        //子屏layer绘制
        if(LauncherApp.useEffectLayer && (type >= 8 && type <= 17 || type >= 33 && type <= 35)){
            int pageOffset      = this.getPageOffset(screen, i, forward);
            int scrollXoffset   = this.getScrollOffset(screen, i, forward);
            saveCount           = canvas.save();
            int screenWidth     = screen.getScreenView().getWidth();
            int screenHeigth    = screen.getHeight();
            // Uses the same placement as the draw methods: width*i - pageOffset lands on scrollX
            // modulo the strip width, and the wrap shift is added to that. Example: view width
            // 480, five pages, i 2, scrollX 1000, forward: pageOffset is -40, so screenLeft = 960
            // + 40 + 0 = 1000, which is exactly the visible left edge.
            int screenLeft      = screenWidth * i - pageOffset + scrollXoffset;
            canvas.saveLayer(screenLeft, 0, screenLeft + screenWidth, screenHeigth, null, layerFlags);
        }else{
            saveCount = 0;
        }
        return saveCount;
    }
    
    /**
     * Must receive the count that saveLayerForEffect returned for the same type in the same frame;
     * the type test is repeated so that the canvas is unwound only when a layer was actually
     * pushed.
     */
    void restoreLayerForEffect(Canvas canvas, int count, int type){
        //子屏layer绘制
        if(LauncherApp.useEffectLayer && (type >= 8 && type <= 17 || type >= 33 && type <= 35)){
            canvas.restoreToCount(count);
        }
    }
    
    /**
     * 切屏绘制效果
     */
    public void drawScreen(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen, int type){
        // The save here and the restore near the end bracket the effects that rotate the shared
        // camera without saving it themselves. These are drawFlipY, drawSpinZ, drawTilt,
        // drawRotateFade, drawCardShadow, drawSwingX, drawCardFlipY and drawSwingZ. Without the
        // bracket, their rotation would carry over into the next page drawn.
        camera.save();
        // Resets to identity. drawCube's forward branch and the grid effects translate matrix
        // without reloading it from the camera, so they start from this identity.
        matrix.setTranslate(0, 0); 
        
        // The style is read from TransitionConfig each frame and held in type2, so the layer
        // setup, the dispatch and the layer restore all agree on one value for this page.
        int type2 = TransitionConfig.getTransitionType();
        int count = saveLayerForEffect(canvas, screen, type2, i, true);
        // Every case passes forward = true. A type2 matching no case draws nothing for this page
        // but still goes through the camera restore and the layer restore.
        switch(type2){
        case 0:
            drawSlide(canvas, i, drawingTime, screen, true);
            break;
        case 2:
            drawCube(canvas, i, drawingTime, screen, true);
            break;
        case 3:
            drawSpinZ(canvas, i, drawingTime, screen, true);
            break;
        case 4:
            drawFlipY(canvas, i, drawingTime, screen, true);
            break;
        case 5:
            drawTilt(canvas, i, drawingTime, screen, true);
            break;
        case 6:
            drawCardShadow(canvas, i, drawingTime, screen, true);
            break;
        case 7:
            drawRotateFade(canvas, i, drawingTime, screen, true);
            break;
        case 8:
            drawRingLayout(canvas, i, drawingTime, screen, true);
            break;
        case 9:
            drawPinwheel(canvas, i, drawingTime, screen, true);
            break;
        case 10:
            drawScatter(canvas, i, drawingTime, screen, true);
            break;
        case 11:
            drawCircleWheel(canvas, i, drawingTime, screen, true);
            break;
        case 12:
            drawRingDispatch(canvas, i, drawingTime, screen, true);
            break;
        case 13:
            drawRingDispatchAlt(canvas, i, drawingTime, screen, true);
            break;
        case 14:
            drawArcDispatch(canvas, i, drawingTime, screen, true);
            break;
        case 15:
            drawStagger(canvas, i, drawingTime, screen, true);
            break;
        case 16:
            drawCurtain(canvas, i, drawingTime, screen, true);
            break;
        case 17:
            drawSpread(canvas, i, drawingTime, screen, true);
            break;
        case 18:
            drawScaleFade(canvas, i, drawingTime, screen, true);
            break;
        case 19:
            drawFlipX(canvas, i, drawingTime, screen, true);
            break;
        case 20:
            drawSwingX(canvas, i, drawingTime, screen, true);
            break;
        case 21:
            drawSqueeze(canvas, i, drawingTime, screen, true);
            break;
        case 22:
            drawZoomOut(canvas, i, drawingTime, screen, true);
            break;
        case 23:
            drawFadeZoom(canvas, i, drawingTime, screen, true);
            break;
        case 24:
            drawTiltFade(canvas, i, drawingTime, screen, true);
            break;
        case 25:
            drawZoomBoth(canvas, i, drawingTime, screen, true);
            break;
        case 26:
            drawSkewY(canvas, i, drawingTime, screen, true);
            break;
        case 27:
            drawSkewYInverse(canvas, i, drawingTime, screen, true);
            break;
        case 28:
            drawSkewYAlt(canvas, i, drawingTime, screen, true);
            break;
        case 29:
            drawShrinkGrow(canvas, i, drawingTime, screen, true);
            break;
        case 30:
            drawGrowShrink(canvas, i, drawingTime, screen, true);
            break;
        case 31:
            drawCardFlipY(canvas, i, drawingTime, screen, true);
            break;
        case 32:
            drawSwingZ(canvas, i, drawingTime, screen, true);
            break;
        case 33:
            drawSpinPages(canvas, i, drawingTime, screen, true);
            break;
        case 34:
            drawFlipFadeX(canvas, i, drawingTime, screen, true);
            break;
        case 35:
            drawFlipFadeY(canvas, i, drawingTime, screen, true);
            break;
        }
        camera.restore();
        restoreLayerForEffect(canvas, count, type2);
    }
    
    /**
     * 切屏绘制效果(返向滑动)
     */
    public void drawScreenReverse(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen, int type){
        // Mirror of drawScreen with forward = false. getPageOffset then wraps upward, giving the
        // distance of a page whose left edge lies right of the visible left edge, and
        // getScrollOffset checks the first page instead of the last. Every effect therefore runs
        // its reverse branch here.
        camera.save();
        matrix.setTranslate(0, 0); 
        int type2 = TransitionConfig.getTransitionType();
        int count = saveLayerForEffect(canvas, screen, type2, i, false);
        switch(type2){
        case 0:
            drawSlide(canvas, i, drawingTime, screen, false);
            break;
        case 2:
            drawCube(canvas, i, drawingTime, screen, false);
            break;
        case 3:
            drawSpinZ(canvas, i, drawingTime, screen, false);
            break;
        case 4:
            drawFlipY(canvas, i, drawingTime, screen, false);
            break;
        case 5:
            drawTilt(canvas, i, drawingTime, screen, false);
            break;
        case 6:
            drawCardShadow(canvas, i, drawingTime, screen, false);
            break;
        case 7:
            drawRotateFade(canvas, i, drawingTime, screen, false);
            break;
        case 8:
            drawRingLayout(canvas, i, drawingTime, screen, false);
            break;
        case 9:
            drawPinwheel(canvas, i, drawingTime, screen, false);
            break;
        case 10:
            drawScatter(canvas, i, drawingTime, screen, false);
            break;
        case 11:
            drawCircleWheel(canvas, i, drawingTime, screen, false);
            break;
        case 12:
            drawRingDispatch(canvas, i, drawingTime, screen, false);
            break;
        case 13:
            drawRingDispatchAlt(canvas, i, drawingTime, screen, false);
            break;
        case 14:
            drawArcDispatch(canvas, i, drawingTime, screen, false);
            break;
        case 15:
            drawStagger(canvas, i, drawingTime, screen, false);
            break;
        case 16:
            drawCurtain(canvas, i, drawingTime, screen, false);
            break;
        case 17:
            drawSpread(canvas, i, drawingTime, screen, false);
            break;
        case 18:
            drawScaleFade(canvas, i, drawingTime, screen, false);
            break;
        case 19:
            drawFlipX(canvas, i, drawingTime, screen, false);
            break;
        case 20:
            drawSwingX(canvas, i, drawingTime, screen, false);
            break;
        case 21:
            drawSqueeze(canvas, i, drawingTime, screen, false);
            break;
        case 22:
            drawZoomOut(canvas, i, drawingTime, screen, false);
            break;
        case 23:
            drawFadeZoom(canvas, i, drawingTime, screen, false);
            break;
        case 24:
            drawTiltFade(canvas, i, drawingTime, screen, false);
            break;
        case 25:
            drawZoomBoth(canvas, i, drawingTime, screen, false);
            break;
        case 26:
            drawSkewY(canvas, i, drawingTime, screen, false);
            break;
        case 27:
            drawSkewYInverse(canvas, i, drawingTime, screen, false);
            break;
        case 28:
            drawSkewYAlt(canvas, i, drawingTime, screen, false);
            break;
        case 29:
            drawShrinkGrow(canvas, i, drawingTime, screen, false);
            break;
        case 30:
            drawGrowShrink(canvas, i, drawingTime, screen, false);
            break;
        case 31:
            drawCardFlipY(canvas, i, drawingTime, screen, false);
            break;
        case 32:
            drawSwingZ(canvas, i, drawingTime, screen, false);
            break;
        case 33:
            drawSpinPages(canvas, i, drawingTime, screen, false);
            break;
        case 34:
            drawFlipFadeX(canvas, i, drawingTime, screen, false);
            break;
        case 35:
            drawFlipFadeY(canvas, i, drawingTime, screen, false);
            break;
        }
        camera.restore();
        restoreLayerForEffect(canvas, count, type2);
    }    
    
    /**
     * 获得屏幕切换的偏移量
     */
    private int getScrollOffset(ScreenViewGroup screen, int i, boolean forward){
        // Returns a shift of one whole strip (page count times view width) only in the two
        // wrap-around cases, and 0 otherwise. Example: five pages of width 480, with scrollX -100
        // because the first page has been dragged right past its start. The last page (i 4, drawn
        // forward) gets -2400, so a page laid out at x 1920 is placed at -480, directly left of
        // page 0, and its right 100 pixels show in the gap.
        int scrollOffset = 0;
        int currentCount = screen.getChildCount();
        int scrollX = screen.getScrollX();
        if(scrollX<0 && forward && i == currentCount -1){//从第一屏滑到最后一屏
            scrollOffset = -currentCount*screen.getWidth();
        }else if(scrollX>0 && !forward && i == 0){//从最后一屏滑到第一屏
            scrollOffset = currentCount*screen.getWidth();
        }
        return scrollOffset;
    }
    //子屏切换-----------
    private void drawSlide(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen, boolean forward){
        // Plain slide. No per-page transform is applied apart from the wrap shift, so the page
        // moves only with the group's own scroll, and pageOffset is not needed.
        CellLayout child = (CellLayout)screen.getChildAt(i);
        int scrollXoffset = getScrollOffset(screen, i, forward);
        canvas.save();
        matrix.setTranslate(scrollXoffset, 0);
        canvas.concat(matrix);
        screen.drawScreenChild(canvas, child, drawingTime);
        canvas.restore();
    }
    //立方体切换
    private void drawCube(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen, boolean forward){
        // Only the reverse page, whose left edge is right of the visible edge, is transformed: it
        // is pushed back along the camera's z axis by half its offset and faded. The forward page
        // is drawn flat with only the wrap shift. Example: width 480, reverse offset 240 gives a z
        // shift of 120 and a layer alpha of 255 - 61200/480 = 128 (integer division).
        CellLayout child = (CellLayout)screen.getChildAt(i);
        int r = child.getWidth();
        int b = child.getHeight();
        int pageOffset = getPageOffset(screen, i, forward);
        int scrollXoffset = getScrollOffset(screen, i, forward);
        canvas.save();
        camera.save();
        if(!forward){
            camera.translate(0.0f, 0.0f, pageOffset * 0.5f);
            camera.getMatrix(matrix);
            // Applied in reverse order to each point. First -i*r moves the page's own rectangle to
            // x 0, then (-r/2, -b/2) puts its centre at the origin, so the camera acts about the
            // page centre. The post-translation then returns that centre to the pinned position.
            matrix.preTranslate(-r/2, -b/2);
            matrix.preTranslate(-i*r, 0);
            
            matrix.postTranslate(scrollXoffset+r/2+i*r-pageOffset, b/2);
            canvas.concat(matrix);
            // Alpha is 255 when the page is flush (offset 0) and falls linearly to 0 at a full
            // width away. The layer bounds are the page rectangle in its pre-transform
            // coordinates, because the layer is pushed after the concat.
            canvas.saveLayerAlpha(i*r, 0, r+i*r, canvas.getHeight(),  255 - (255 * pageOffset) / r, layerFlags);
            screen.drawScreenChild(canvas, child, drawingTime);
            canvas.restore();
        }else{
        	// With the matrix still at identity from drawScreen, these two translations cancel
        	// apart from scrollXoffset, so the forward page keeps its natural place.
        	matrix.preTranslate(-i*r, 0);
            matrix.postTranslate(scrollXoffset+r*i, 0);
            canvas.concat(matrix);
            screen.drawScreenChild(canvas, child, drawingTime);
        }
        camera.restore();
        canvas.restore();
    }
    //翻转效果
    private void drawFlipY(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen, boolean forward){
        // Flips the page about its vertical centre line while lifting it along z by up to half a
        // width at the midpoint. Forward turns from 0 toward -180 degrees as the offset goes from
        // 0 to -width. Reverse turns from -180 toward -360 as the offset goes from width down to
        // 0, where the page faces front again.
        CellLayout child = (CellLayout)screen.getChildAt(i);
        int r = child.getWidth();
        int b = child.getHeight();
        int pageOffset = getPageOffset(screen, i, forward);
        int scrollXoffset = getScrollOffset(screen, i, forward);
        canvas.save();
        if(forward){
            // The z shift is r/2 times sin(pi*|offset|/r): it is 0 at both ends and r/2 at half a
            // width, e.g. 240 for width 480 and offset -240.
            camera.translate(0.0f, 0.0f, r * 0.5f * (float) Math.sin(-pageOffset * Math.PI / r));
            camera.rotateY((180*pageOffset)/r);
            camera.getMatrix(matrix);
            matrix.preTranslate(-r/2, -b/2);
            matrix.preTranslate(-i*r, 0);
            matrix.postTranslate(scrollXoffset+r/2+i*r-pageOffset, b/2);
            canvas.concat(matrix);
            // Beyond half a width the forward page has turned more than 90 degrees and would show
            // its back, so an empty clip hides it. Example: width 480 and offset -300 give a
            // rotation of (180*-300)/480 = -112 (integer division) and 300 > 240, so the page is
            // hidden.
            if (-pageOffset > r *0.5f) {
                canvas.clipRect(0, 0, 0, 0);
            }
            screen.drawScreenChild(canvas, child, drawingTime);
        }else{
            camera.translate(0.0f, 0.0f, r * 0.5f * (float) Math.sin(pageOffset * Math.PI / r));
            camera.rotateY((-180 - ((r - pageOffset)*180)/r));
            camera.getMatrix(matrix);
            matrix.preTranslate(-r/2, -b/2);
            matrix.preTranslate(-i*r, 0);
            matrix.postTranslate(scrollXoffset+r/2+i*r-pageOffset, b/2);
            canvas.concat(matrix);
            // The reverse page stays hidden while r - offset is at most half a width, i.e. while
            // its rotation lies between -180 and -270. Example: width 480, offset 360 gives r -
            // offset 120 and rotation -180 - 45 = -225, hidden; offset 120 gives -315, drawn.
            if ((r - pageOffset) <= r *0.5f) {
                canvas.clipRect(0, 0, 0, 0);
            }
            screen.drawScreenChild(canvas, child, drawingTime);
        }
        canvas.restore();
    }
    //z轴旋转飞出
    private void drawSpinZ(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen, boolean forward){
    	// Both branches are identical. The page slides along the camera x axis by 1.5 times
    	// offset*height/width and spins about its centre, -180 degrees per full width of offset,
    	// while pinned to the visible left edge.
    	CellLayout child = (CellLayout)screen.getChildAt(i);
        int imageWidth = child.getWidth();
        int imageHeight = child.getHeight();
        
        int r = imageWidth;
        int b = imageHeight; 
        
        int pageOffset = getPageOffset(screen, i, forward);
        int scrollXoffset = getScrollOffset(screen, i, forward);
        
        canvas.save();
        matrix.setTranslate(0, 0); 
        if(forward){
        	// Example: a 480x800 page at offset -240 gives an x shift of (-240*800)/480*1.5 = -600
        	// and a z rotation of -180*-240/480 = 90 degrees. The product is integer-divided
        	// before the 1.5 factor.
        	camera.translate((pageOffset * imageHeight) / imageWidth * 1.5f, 0, 0);
        	camera.rotateZ((-180 * pageOffset*1.0f) / imageWidth);
        	camera.getMatrix(matrix);
        	matrix.preTranslate(-r/2, -b/2);
        	matrix.preTranslate(-i*r, 0);
        	matrix.postTranslate(scrollXoffset + r/2+i*r-pageOffset, b/2);
        	canvas.concat(matrix);
        	screen.drawScreenChild(canvas, child, drawingTime);
        }else{
            camera.translate((pageOffset * imageHeight) / imageWidth * 1.5f, 0, 0);
            camera.rotateZ((-180 * pageOffset*1.0f) / imageWidth);
            camera.getMatrix(matrix);
            matrix.preTranslate(-r/2, -b/2);
            matrix.preTranslate(-i*r, 0);
            matrix.postTranslate(scrollXoffset + r/2+i*r-pageOffset, b/2);
            canvas.concat(matrix);
            screen.drawScreenChild(canvas, child, drawingTime);
        }
        canvas.restore();
    }
    //倾斜效果
    private void drawTilt(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen,boolean forward){
        // Rotates the page about the z axis by 25 degrees per full width of offset; e.g. width 480
        // and offset -240 give -12.5 degrees. The page keeps its natural position, and only the
        // rotation pivot moves with the offset.
        CellLayout child = (CellLayout)screen.getChildAt(i);
        int r = child.getWidth();
        int pageOffset = getPageOffset(screen, i, forward);
        int scrollXoffset = getScrollOffset(screen, i, forward);
        canvas.save();
        if(forward){
            camera.rotateZ(pageOffset * 25.0f / r);
            camera.getMatrix(matrix);
            // The pre-translation by pageOffset and the -pageOffset in the post-translation cancel
            // for position. The net effect leaves the page where it was laid out (plus the wrap
            // shift) but rotated about the point at y 0 on the visible left edge.
            matrix.preTranslate(pageOffset, 0);
            matrix.preTranslate(-i*r, 0);
            matrix.postTranslate(scrollXoffset+r*i-pageOffset, 0);
            canvas.concat(matrix);
            screen.drawScreenChild(canvas, child, drawingTime);
        }else{
            camera.rotateZ(pageOffset * 25.0f / r);
            camera.getMatrix(matrix);
            // Same cancellation as the forward branch, with the extra r in both translations
            // moving the pivot to the point at y 0 on the visible right edge.
            matrix.preTranslate(pageOffset-r, 0);
            matrix.preTranslate(-i*r, 0);
            matrix.postTranslate(scrollXoffset+r*i+r-pageOffset, 0);
            canvas.concat(matrix);
            screen.drawScreenChild(canvas, child, drawingTime);
        }
        canvas.restore();
    }
    //翻页效果
    private void drawRotateFade(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen, boolean forward){
        // Turns the page about a vertical edge by 45 degrees per full width of offset and fades
        // it. The forward page hinges on its right edge and the reverse page on its left edge,
        // both at mid-height.
        CellLayout child = (CellLayout)screen.getChildAt(i);
        int r = child.getWidth();
        int b = child.getHeight();
        canvas.save();
        int pageOffset;
        int scrollXoffset = getScrollOffset(screen, i, forward);
        if(forward){
            pageOffset = getPageOffset(screen, i, forward);
            // Alpha is 255 - 200*|offset|/width: 255 when flush, 155 at half a width and 55 at a
            // full width, so the page never becomes fully transparent within that range.
            float alpha = (255.0f - (pageOffset > 0 ? pageOffset:(-pageOffset))/(r*1.0f)*(2.0f*100.0f));
            float rotateY = (45f*pageOffset*1.0f)/r;

            camera.rotateY(rotateY);
            camera.getMatrix(matrix);
            // Moves the page's right edge and vertical centre to the origin, so rotateY acts about
            // the right edge.
            matrix.preTranslate(-i*r-r, -b/2);
            
            matrix.postTranslate(pageOffset*1.3f, 0);//适当的偏移一定量
            
            // The 1.3*offset slide above and the -offset here leave the hinge 0.3 times the offset
            // away from its natural place. Example: offset -240 shifts it 72 further left.
            matrix.postTranslate(scrollXoffset + r + i*r-pageOffset, b/2);
            canvas.concat(matrix);
            canvas.saveLayerAlpha(i*r, 0, r+i*r, canvas.getHeight(), (int)alpha, layerFlags);
            screen.drawScreenChild(canvas, child, drawingTime);
            canvas.restore();
        }else{
            pageOffset = getPageOffset(screen, i, forward);
            
            float alpha = (255.0f - (pageOffset > 0 ? pageOffset:(-pageOffset))/(r*1.0f)*(2.0f*100.0f));
            float rotateY = (45f*pageOffset*1.0f)/r;

            camera.rotateY(rotateY);
            camera.getMatrix(matrix);
            matrix.preTranslate(-i*r, -b/2);
            matrix.postTranslate(pageOffset*1.3f, 0);//适当的偏移一定量
            matrix.postTranslate(scrollXoffset+i*r-pageOffset, b/2);
            canvas.concat(matrix);
            canvas.saveLayerAlpha(i*r, 0, r+i*r, canvas.getHeight(), (int)alpha, layerFlags);
            screen.drawScreenChild(canvas, child, drawingTime);
            canvas.restore();
        }
        canvas.restore();
    }
    //体现翻屏效果
    private void drawCardShadow(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen, boolean forward){
        // Same hinged turn and fade as drawRotateFade, with three differences: the camera turn is
        // negated, the page is pushed along z by r*sin(angle), and a themed shadow drawable is
        // painted under it. The extra slide factor is 1.2, so the hinge ends up 0.2 times the
        // offset from its natural place.
        CellLayout child = (CellLayout)screen.getChildAt(i);
        int r = child.getWidth();
        int b = child.getHeight();
        canvas.save();
        int pageOffset;
        int scrollXoffset = getScrollOffset(screen, i, forward);
        if(forward){
            pageOffset = getPageOffset(screen, i, forward);
            float alpha = (255.0f - (pageOffset > 0 ? pageOffset:(-pageOffset))/(r*1.0f)*(2.0f*100.0f));
            float rotateY = (45f*pageOffset*1.0f)/r;
            // For a forward (negative) offset the angle is negative and the sine negative, so the
            // negated product is positive; the reverse branch gets a positive value from a
            // positive angle. Example: width 480, offset -120 gives an angle of -11.25 degrees and
            // a z shift of about 93.6.
            float translate = (float)-(r*Math.sin(rotateY*Math.PI/180d));
            camera.translate(0, 0, translate);            
            camera.rotateY(-rotateY);
            camera.getMatrix(matrix);
            matrix.preTranslate(-i*r-r, -b/2);
            
            matrix.postTranslate(pageOffset*1.2f, 0);//适当的偏移一定量
            
            matrix.postTranslate(scrollXoffset + r + i*r-pageOffset, b/2);
            canvas.concat(matrix);
            // The shadow is drawn with the page's transform and bounds before the faded page
            // layer, so it shows through wherever the page's alpha is below 255.
            Drawable shadow = ThemeDrawableFactory.getInstance().getPageShadow(child.getResources());
            shadow.setBounds(i*r, child.getTop(), i*r+r, child.getBottom());
            
            float shadowPercent = pageOffset > 0 ? pageOffset:(-pageOffset);
            // Shadow alpha reaches full strength at half a width: 255*|offset|/(r/2), capped at
            // 255. Example: offset -120 with width 480 gives 127, while the page alpha is 255 - 50
            // = 205.
            int value = (int)(255f*shadowPercent/(r/2f));
            shadow.setAlpha(value < 255?value:255);            
            shadow.draw(canvas);
            
            // The page is drawn into its own alpha layer on top of the shadow; the restore just
            // after pops only this layer, and the outer canvas.save is popped at the end of the
            // method.
            canvas.saveLayerAlpha(i*r, 0, r+i*r, canvas.getHeight(), (int)alpha, layerFlags);
            screen.drawScreenChild(canvas, child, drawingTime);            
            canvas.restore();
        }else{
            pageOffset = getPageOffset(screen, i, forward);
            
            float alpha = (255.0f - (pageOffset > 0 ? pageOffset:(-pageOffset))/(r*1.0f)*(2.0f*100.0f));
            float rotateY = (45f*pageOffset*1.0f)/r;

            float translate = (float)(r*Math.sin(rotateY*Math.PI/180d));
            camera.translate(0, 0, translate);
            camera.rotateY(-rotateY);
            camera.getMatrix(matrix);
            matrix.preTranslate(-i*r, -b/2);
            matrix.postTranslate(pageOffset*1.2f, 0);//适当的偏移一定量
            matrix.postTranslate(scrollXoffset+i*r-pageOffset, b/2);
            canvas.concat(matrix);
            
            Drawable shadow = ThemeDrawableFactory.getInstance().getPageShadow(child.getResources());
            shadow.setBounds(i*r, child.getTop(), i*r+r, child.getBottom());
            
            float shadowPercent = pageOffset > 0 ? pageOffset:(-pageOffset);
            int value = (int)(255f*shadowPercent/(r/2f));
            shadow.setAlpha(value < 255?value:255);            
            shadow.draw(canvas);
            
            canvas.saveLayerAlpha(i*r, 0, r+i*r, canvas.getHeight(), (int)alpha, layerFlags);
            screen.drawScreenChild(canvas, child, drawingTime);
            canvas.restore();
        }
        canvas.restore();
    }
    //摇摆效果
    private void drawSwingX(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen, boolean forward){
        // Here l is the page width, t its height, r its top, and b the x of the page's centre in
        // group coordinates (i*l + l/2). The page swings about a vertical edge while staying at
        // its natural position, because no -offset term appears in the post-translation.
        final CellLayout child = (CellLayout)screen.getChildAt(i);
        final int l = child.getWidth();
        final int t = child.getHeight();
        final int r = child.getTop();
        final int b = i * l + l / 2;
        float percent = getPageOffset(screen, i, forward);
        // The angle rises to 30 degrees at a full width and dips in between. At half a width
        // (offset -240, width 480) the first term vanishes, giving 8*sin(-pi/4), about -5.7
        // degrees; at -480 it is 30*sin(-pi/2) = -30.
        float angle = (float) ((float) ((-Math.sin(Math.abs(percent)/l*Math.PI)+1)*30 + 8*Math.sin(Math.abs(percent)/l*Math.PI)) * Math.sin(percent/l*Math.PI/2));
        // Alpha falls by 100 over a full width: 205 at half a width, 155 at a full width.
        float alpha = 255 - Math.abs(percent) / l * 100;
        // The z push is (l - |offset|)*sin(|angle|): about 23.7 at offset -240 and 0 at a full
        // width, where the angle is largest.
        float ttt = (float) ((l-Math.abs(percent))*Math.sin(Math.abs(angle)*Math.PI/180));
        int scrollXoffset = getScrollOffset(screen, i, forward);
        
        canvas.save();
        camera.translate(0, 0, ttt);
        camera.rotateY(-angle);
        camera.getMatrix(matrix);
        
        // Forward hinges on the page's right edge (b + l/2 = i*l + l); reverse hinges on its left
        // edge (b - l/2 = i*l); both pivot at mid-height.
        if(forward){
            matrix.preTranslate(-b-l/2, -t/2);
            matrix.postTranslate(b+l/2, t/2);
            matrix.postTranslate(scrollXoffset, 0);
        }else{
            matrix.preTranslate(-b+l/2, -t/2);
            matrix.postTranslate(b-l/2, t/2);
            matrix.postTranslate(scrollXoffset, 0);
        }
        
        canvas.concat(matrix);
        // The layer bottom t + r is the page's height plus its top.
        canvas.saveLayerAlpha(i*l, 0, l+i*l, t+r, (int)alpha, layerFlags);
        screen.drawScreenChild(canvas, child, drawingTime);
        canvas.restore();
        
        canvas.restore();
    }
    //======================================
    //回旋木马
    private void drawRingLayout(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen, boolean forward){
        // Each cell child turns about its own vertical centre line and recedes along z, reaching
        // edge-on at half a width, after which the page is no longer drawn. Example: width 480,
        // forward offset -120 gives 45 degrees and a z shift of 60. The children stay pinned to
        // the visible left edge.
        final CellLayout cellLayout = (CellLayout)screen.getChildAt(i);
        final int screenOffset = getPageOffset(screen, i, forward);
        final int[] worldOffset = new int[2];
        final int[] viewOffset = new int[2];
        final int[] center = new int[2];
        center[0] = cellLayout.getWidth() / 2;
        center[1] = cellLayout.getHeight() / 2;
        
        viewOffset[1] = cellLayout.getHeight() / 2;
        
        View child ;
        canvas.save();
        int scrollXoffset = getScrollOffset(screen, i, forward);
        if(forward){
            // The forward page is drawn only until it has moved half a width, because at -width/2
            // its children are at 90 degrees and edge-on.
            if(screenOffset >= -cellLayout.getWidth()/2){
                final float rotateNum = 180f;
                final float factor = 0.5f;
                for (int n = 0; n < cellLayout.getCellCountY(); n++) {
                    for (int m = 0; m < cellLayout.getCellCountX(); m++) {
                        matrix.setTranslate(0, 0);
                        //children按从左向右从上至下
                        child = cellLayout.getChildByCellIndex(n * cellLayout.getCellCountX() + m);
                        // Children are visited in row-major cell order, and a child is drawn only
                        // at the cell index whose getCellRank is 1.
                        if(child != null && cellLayout.getCellRank(n*cellLayout.getCellCountX()+m) == 1)
                        {
                            camera.save();
                            worldOffset[0] = child.getLeft();
                            worldOffset[1] = child.getTop();
                            viewOffset[0] = worldOffset[0] + child.getWidth() / 2;
                            
                            // Reaches 90 degrees at offset -width/2; e.g. -240 with width 480
                            // gives 90.
                            final float degree = (-screenOffset * rotateNum) / cellLayout.getWidth();
                            camera.translate(0, 0, -screenOffset * factor);
                            camera.rotateY(degree);
                            camera.getMatrix(matrix);
                            
                            // Puts the child's horizontal centre at the origin, and offsets
                            // vertically so the page's mid-height is the origin, so the camera's
                            // perspective is centred on the page rather than on each child.
                            matrix.preTranslate(-child.getWidth() / 2, worldOffset[1] - viewOffset[1]);
                            
                            matrix.postTranslate(viewOffset[0] + scrollXoffset
                                    + cellLayout.getWidth() * i - screenOffset, viewOffset[1] + cellLayout.getTop());
                            
                            canvas.save();
                            canvas.concat(matrix);
                            drawView(canvas, child);
                            canvas.restore();
                            
                            // camera.restore pairs with the camera.save at the top of this
                            // branch.
                            camera.restore();
                        }
                    }
                }
            }
        }else{
            // The reverse page is drawn only from half a width in, where its children start
            // edge-on at -90 degrees and then turn toward face-on as the offset reaches 0.
            if(screenOffset <= cellLayout.getWidth()/2){
                final float rotateNum = 180f;
                final float factor = 0.5f;
                for (int n = 0; n < cellLayout.getCellCountY(); n++) {
                    for (int m = 0; m < cellLayout.getCellCountX(); m++) {
                        matrix.setTranslate(0, 0);
                        //children按从左向右从上至下
                        child = cellLayout.getChildByCellIndex(n * cellLayout.getCellCountX() + m);
                        if(child != null && cellLayout.getCellRank(n*cellLayout.getCellCountX()+m) == 1)
                        {
                            camera.save();
                            worldOffset[0] = child.getLeft();
                            worldOffset[1] = child.getTop();
                            viewOffset[0] = worldOffset[0] + child.getWidth() / 2;
                            
                            final float degree = (-screenOffset * rotateNum) / cellLayout.getWidth();
                            camera.translate(0, 0, screenOffset * factor);
                            camera.rotateY(degree);
                            camera.getMatrix(matrix);
                            
                            matrix.preTranslate(-child.getWidth() / 2, worldOffset[1] - viewOffset[1]);
                            
                            matrix.postTranslate(viewOffset[0] + scrollXoffset + cellLayout.getWidth() * i - screenOffset, viewOffset[1] + cellLayout.getTop());
                            
                            canvas.save();
                            canvas.concat(matrix);
                            drawView(canvas, child);
                            camera.restore();
                            canvas.restore();
                        }
                    }
                }
            }
        }
        canvas.restore();
    }
    //-----------------------
    //风车
    private void drawPinwheel(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen, boolean forward){
        // A vertical sweep line crosses the page, and children fold about their own vertical
        // centre line as it passes them. Children not yet reached are drawn flat in place, pinned
        // to the visible left edge.
        final CellLayout cellLayout = (CellLayout)screen.getChildAt(i);
        final int screenOffset = getPageOffset(screen, i, forward);
        final int cellWidth = cellLayout.getWidth();
        final int[] worldOffset = new int[2];
        final int[] viewOffset = new int[2];
        final int[] center = new int[2];
        center[0] = cellLayout.getWidth() / 2;
        center[1] = cellLayout.getHeight() / 2;
        
        viewOffset[1] = cellLayout.getHeight() / 2;
        
        View child ;
        canvas.save();
        int scrollXoffset = getScrollOffset(screen, i, forward);
        if(forward){
            for (int n = 0; n < cellLayout.getCellCountY(); n++) {
                for (int m = 0; m < cellLayout.getCellCountX(); m++) {
                    matrix.setTranslate(0, 0);
                    //children按从左向右从上至下
                    child = cellLayout.getChildByCellIndex(n * cellLayout.getCellCountX() + m);
                    if(child != null && cellLayout.getCellRank(n*cellLayout.getCellCountX()+m) == 1)
                    {
                        camera.save();
                        worldOffset[0] = child.getLeft();
                        worldOffset[1] = child.getTop();
                        viewOffset[0] = worldOffset[0] + child.getWidth() / 2;
                        // In page coordinates the forward sweep line sits at width + offset and
                        // moves left as the offset grows. Only a child whose right edge reaches
                        // past the line is folded.
                        if (cellWidth + screenOffset <= child.getRight()) {
                            float degree = ((child.getRight() - (cellWidth + screenOffset)) * 180f) / child.getWidth();
                            // The fold angle is the covered part of the child as a fraction of 180
                            // degrees. Example: width 480 and offset -120 put the line at 360. A
                            // child with right edge 400 and width 120 turns (40*180)/120 = 60
                            // degrees. A child with right edge 480 would reach 180, so it is
                            // skipped after restoring the camera to keep save and restore
                            // balanced.
                            if (degree >= 90f) {
                                camera.restore();
                                continue;
                            } else {
                                camera.rotateY(-degree);
                                camera.getMatrix(matrix);

                                matrix.preTranslate(worldOffset[0] , worldOffset[1]);
                                matrix.preTranslate(-viewOffset[0], -viewOffset[1]);

                                matrix.postTranslate(viewOffset[0], viewOffset[1]);
                            }

                        } else {
                            // Children left of the sweep line are drawn flat at their layout
                            // position; matrix is still identity from setTranslate here.
                            matrix.preTranslate(worldOffset[0] , worldOffset[1]);

                        }
                        matrix.postTranslate(i * cellWidth + scrollXoffset - screenOffset, cellLayout.getTop());
                        canvas.save();

                        canvas.concat(matrix);

                        drawView(canvas, child);
                        camera.restore();
                        canvas.restore();
                    }
                }
            }
        }else{
            for (int n = 0; n < cellLayout.getCellCountY(); n++) {
                for (int m = 0; m < cellLayout.getCellCountX(); m++) {
                    matrix.setTranslate(0, 0);
                    //children按从左向右从上至下
                    child = cellLayout.getChildByCellIndex(n * cellLayout.getCellCountX() + m);
                    if(child != null && cellLayout.getCellRank(n*cellLayout.getCellCountX()+m) == 1)
                    {
                        worldOffset[0] = child.getLeft();
                        worldOffset[1] = child.getTop();
                        viewOffset[0] = worldOffset[0] + child.getWidth() / 2;
                        // The reverse sweep line sits at x = offset. Children entirely left of it
                        // (right edge < offset) are not drawn at all.
                        if (screenOffset <= child.getRight()) {
                            float degree = ((child.getRight() - screenOffset) * 180f) / child.getWidth();
                            //只绘制翻过90度的子项
                            if (!(degree <= 90f)) {
                                camera.save();
                                // A child whose angle is above 180 lies wholly right of the line
                                // and is drawn flat. Between 90 and 180 the line is in its left
                                // half, and the child is turned by -degree-180, which approaches
                                // face-on as the angle nears 180. Example: offset 120 and a child
                                // spanning 120 to 240 give exactly 180, so it is drawn flat.
                                if (degree > 90f && degree < 180f) {
                                    camera.rotateY(-degree - 180f);
                                    camera.getMatrix(matrix);
                                    
                                    matrix.preTranslate(worldOffset[0] , worldOffset[1]);
                                    matrix.preTranslate(-viewOffset[0], -viewOffset[1]);

                                    matrix.postTranslate(viewOffset[0], viewOffset[1]);
                                }else{
                                    matrix.preTranslate(worldOffset[0] , worldOffset[1]);
                                }
                                matrix.postTranslate(i * cellWidth + scrollXoffset - screenOffset, cellLayout.getTop());

                                canvas.save();
                                canvas.concat(matrix);
                                drawView(canvas, child);
                                canvas.restore();
                                camera.restore();
                            }
                        }
                    }
                }
            }
        }
        canvas.restore();
    }
    //扩散
    private void drawScatter(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen, boolean forward){
        // Every cell child first slides toward the page centre and shrinks to one cell width over
        // the first half width. The collapsed pile then slides off sideways. Positions come from
        // on-screen locations, and the page follows the normal scroll because there is no -offset
        // term in the final translation.
        final CellLayout cellLayout = (CellLayout)screen.getChildAt(i);
        final int screenOffset = getPageOffset(screen, i, forward);
        final int width = screen.getWidth();
        float itemLen =  cellLayout.getCellWidth();
        final int[] worldOffset = new int[2];
        // Gives the layout's screen position; each child's screen x is reduced by it below to get
        // a layout-relative x. The child's y stays in screen coordinates and is used as is for the
        // vertical placement.
        cellLayout.getLocationOnScreen(worldOffset);
        final int[] viewOffset = new int[2];
        final int[] viewCenter = new int[2];
        final int[] center = new int[2];
        center[0] = cellLayout.getWidth() / 2;
        center[1] = cellLayout.getHeight() / 2;
        
        View child ;
        canvas.save();
        int scrollXoffset = getScrollOffset(screen, i, forward);
        for (int n = 0; n < cellLayout.getCellCountY(); n++) {
            for (int m = 0; m < cellLayout.getCellCountX(); m++) {
                child = cellLayout.getChildByCellIndex(n * cellLayout.getCellCountX() + m);
                if(child != null && cellLayout.getCellRank(n*cellLayout.getCellCountX()+m) == 1)
                {
                    camera.save();
                    matrix.setTranslate(0, 0);
                    //children按从左向右从上至下子元素位置计算
                    child.getLocationOnScreen(viewOffset);
                    // Only the x component is made relative to the layout, so viewCenter[0] is in
                    // layout coordinates while viewCenter[1] is in screen coordinates.
                    viewOffset[0] -= worldOffset[0];
                    viewCenter[0] = viewOffset[0] + child.getWidth()/2;
                    viewCenter[1] = viewOffset[1] + child.getHeight()/2;
                    float scale = 1.0f;
                    float toX;
                    float toY;
                    if(forward){
                        // Past half a width the child keeps its full pull toward the centre (dx,
                        // toY) and then moves with the offset: toX is width/2 + offset + dx, which
                        // equals dx exactly at -width/2 and so continues the first phase smoothly.
                        if(screenOffset < -cellLayout.getWidth() / 2){
                            float dx = (center[0] - viewCenter[0]) * 1.0f;
                            toX = cellLayout.getWidth()/2 + screenOffset + dx;
                            toY = (center[1] - viewCenter[1]) * 1.0f;
                            if (isItemView(child)) {
                                scale = itemLen / child.getWidth();
                            }
                        }else{
                            // Linear pull toward the page centre. Example: width 480, a child
                            // centre 60 left of the page centre and offset -120 give toX =
                            // 60*120/240 = 30, halfway there.
                            toX = (center[0] - viewCenter[0]) * (-screenOffset) * 1.0f / (cellLayout.getWidth()*0.5f);
                            toY = (center[1] - viewCenter[1]) * (-screenOffset) * 1.0f / (cellLayout.getWidth()*0.5f);
                            if (isItemView(child)) {
                                // Scale moves from 1 toward cellWidth/childWidth over half the
                                // view width. Example: a child two cells wide (240, cell 120) at
                                // offset -120 with a 480-wide view scales to (0.5 - 1)*120/240 + 1
                                // = 0.75.
                                scale = (itemLen / child.getWidth() - 1) * (-screenOffset) / (width / 2) + 1;
                            }
                        }
                    }else{
                        if(screenOffset > cellLayout.getWidth()/2){
                            float dx = (center[0] - viewCenter[0]) * 1.0f;
                            toX = screenOffset - cellLayout.getWidth()/2 + dx;
                            toY = (center[1] - viewCenter[1]) * 1.0f;
                            if (isItemView(child)) {
                                scale = itemLen / child.getWidth();
                            }
                        }else{
                            toX = (center[0] - viewCenter[0]) * screenOffset * 1.0f / (cellLayout.getWidth()*0.5f);
                            toY = (center[1] - viewCenter[1]) * screenOffset * 1.0f / (cellLayout.getWidth()*0.5f);
                            if (isItemView(child)) {
                                scale = (itemLen / child.getWidth() - 1) * screenOffset / (width / 2) + 1;
                            }
                        }
                    }
                   
                    // toY is negated because the camera's y axis points up, opposite to the
                    // canvas's y axis.
                    camera.translate(toX, -toY, 0);
                    camera.getMatrix(matrix);
                    
                    matrix.preScale(scale, scale);
                    matrix.preTranslate(-child.getWidth() / 2, -child.getHeight() / 2);
                    
                    matrix.postTranslate(child.getWidth() / 2, child.getHeight() / 2);
                    matrix.postTranslate(viewOffset[0] + scrollXoffset + i * width, viewOffset[1]);
                    
                    canvas.save();
                    canvas.concat(matrix);
                    drawView(canvas, child);
                    
                    camera.restore();
                    canvas.restore();
                }   
            }
        }
        canvas.restore();
    }
    //极值转盘
    private void drawCircleWheel(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen, boolean forward){
        // Cell children fly onto a circle. Over the first half width each child is moved and
        // turned a fraction of the way to its slot. After that, the full circle spins by up to 90
        // degrees about its centre. The net horizontal translation reduces to i*width +
        // scrollXoffset, so the wheel moves with the normal scroll.
        final CellLayout cellLayout = (CellLayout)screen.getChildAt(i);
        final int screenOffset = getPageOffset(screen, i, forward);
        final int cellWidth = cellLayout.getWidth();
        final int top = cellLayout.getTop();
        final int[] worldOffset = new int[2];
        final int[] viewOffset = new int[2];
        final int[] center = new int[2];
        center[0] = cellLayout.getWidth() / 2;
        center[1] = cellLayout.getHeight() / 2 + top;
        
        final int halfScreen = cellLayout.getWidth() / 2;
        float itemLen = cellLayout.getCellWidth();
        float viewH = cellLayout.getCellHeight();
        // The circle radius is half the width less half a cell height, and its rightmost point x
        // is the width less half a cell height, so its centre x - R always works out to width/2.
        // Example: width 480 and cell height 100 give R 190, x 430 and a centre at 240.
        final float R = halfScreen - viewH / 2f;
        final float x = cellLayout.getWidth() - viewH / 2f;
        final float y = cellLayout.getTop() + cellLayout.getHeight() / 2;
        // The slots are spaced evenly by cell count; a 4x4 grid gives 2*pi/16, i.e. 22.5 degrees
        // between consecutive cell indices.
        double preD = (Math.PI * 2) / (cellLayout.getCellCountX() * cellLayout.getCellCountY());
        View child ;
        canvas.save();
        int scrollXoffset = getScrollOffset(screen, i, forward);

        if(forward){
            for (int n = 0; n < cellLayout.getCellCountY(); n++) {
                for (int m = 0; m < cellLayout.getCellCountX(); m++) {
                    matrix.setTranslate(0, 0);
                    //children按从左向右从上至下
                    child = cellLayout.getChildByCellIndex(n * cellLayout.getCellCountX() + m);
                    if(child != null && cellLayout.getCellRank(n*cellLayout.getCellCountX()+m) == 1)
                    {
                        camera.save();
                        worldOffset[0] = child.getLeft();
                        worldOffset[1] = child.getTop() + cellLayout.getTop();
                        viewOffset[0] = worldOffset[0] + child.getWidth() / 2;
                        viewOffset[1] = worldOffset[1] + child.getHeight() / 2;
                        double d = (n * cellLayout.getCellCountX() + m) * preD;
                        double D = Math.PI / 2;
                        
                        // Slot k sits at angle k*preD measured counter-clockwise on screen from
                        // the rightmost point. Example: index 4 in a 4x4 grid gives 90 degrees, so
                        // tX = 240 and tY = y - 190 (the top of the circle), and the child is
                        // turned 180 degrees so it lies along the tangent.
                        double tX = x - R * (1 - Math.cos(d));
                        double tY = y - R * Math.sin(d);
                        double r = d + D;
                        float toX = 0;
                        float toY = 0;
                        float rotateZ = (float) (r * 180d/Math.PI);
                        float scale = 1.0f;
                        // Second phase: the child is fully in its slot, with the y difference
                        // negated for the camera's upward y axis.
                        if(screenOffset < -cellLayout.getWidth()/2){
                            toX = (float)(tX - viewOffset[0]);
                            toY = (float)(tY - viewOffset[1]);
                            camera.translate(toX, -toY, 0);
                            camera.rotateZ(rotateZ);

                            if (isItemView(child)) {
                                scale = (itemLen) / child.getWidth();
                            }
                        }else{
                            // First phase: the pull scales with -offset/(width/2), reaching the
                            // full slot offset at -width/2.
                            toX = (float)(tX - viewOffset[0]) * (-screenOffset) / (cellLayout.getWidth()*0.5f);
                            // This multiplies by +offset rather than -offset. Since the offset is
                            // negative, that supplies the same negation for the camera's upward y
                            // axis as the -toY in the other phase.
                            toY = (float)(tY - viewOffset[1]) * (screenOffset) / (cellLayout.getWidth()*0.5f);
                            camera.translate(toX, toY, 0);
                            
                            rotateZ = (float)(r * 180d/Math.PI) * (-screenOffset) / (cellLayout.getWidth() * 0.5f);
                            camera.rotateZ(rotateZ);
                            if (isItemView(child)) {
                                scale = (itemLen / child.getWidth() - 1) * (-screenOffset) / (halfScreen) + 1;
                            }
                        }
                        camera.getMatrix(matrix);
                        
                        // Only the second phase adds a postRotate of the whole arrangement about
                        // the circle centre (x - R, y). Both phases then add the offset and later
                        // subtract it again, so the pinning to the visible left edge cancels.
                        if(screenOffset < -cellLayout.getWidth()/2){
                            matrix.preScale(scale, scale);
                            matrix.preTranslate(-child.getWidth() / 2, -child.getHeight() / 2);
                            
                            matrix.postTranslate(child.getWidth() / 2, child.getHeight() / 2);
                            
                            matrix.postTranslate(worldOffset[0], worldOffset[1]);
                            
                            // The spin is 0 at -width/2 and -90 degrees at a full width. Example:
                            // width 480 and offset -360 give (240 - 360)*90/240 = -45.
                            matrix.postRotate((cellLayout.getWidth()/2 + screenOffset) * 90 / (cellLayout.getWidth() * 0.5f),  x - R, y);
                            
                            matrix.postTranslate(screenOffset , 0);
                        }else{
                            matrix.preScale(scale, scale);
                            matrix.preTranslate(-child.getWidth() / 2, -child.getHeight() / 2);
                            
                            matrix.postTranslate(child.getWidth() / 2, child.getHeight() / 2);
                            
                            matrix.postTranslate(worldOffset[0] + screenOffset, worldOffset[1]);
                            
                        }
                        
                        // Adding i*width - offset here cancels the +offset applied just above in
                        // either phase, leaving the page at its natural place plus the wrap shift.
                        matrix.postTranslate(i*cellWidth + scrollXoffset - screenOffset, 0);
                        
                        canvas.save();
                        canvas.concat(matrix);
                        drawView(canvas, child);
                        camera.restore();
                        canvas.restore();
                    }
                }
            }
        }else{
            for (int n = 0; n < cellLayout.getCellCountY(); n++) {
                for (int m = 0; m < cellLayout.getCellCountX(); m++) {
                    matrix.setTranslate(0, 0);
                    child = cellLayout.getChildByCellIndex(n * cellLayout.getCellCountX() + m);
                    if(child != null && cellLayout.getCellRank(n*cellLayout.getCellCountX()+m) == 1)
                    {
                        camera.save();
                        worldOffset[0] = child.getLeft();
                        worldOffset[1] = child.getTop() + cellLayout.getTop();
                        viewOffset[0] = worldOffset[0] + child.getWidth() / 2;
                        viewOffset[1] = worldOffset[1] + child.getHeight() / 2;
                        double d = (n * cellLayout.getCellCountX() + m) * preD;
                        double D = Math.PI / 2;
                        
                        double tX = x - R * (1 - Math.cos(d));
                        double tY = y - R * Math.sin(d);
                        double r = d + D;
                        float toX = 0;
                        float toY = 0;
                        float rotateZ = (float)(r * 180d/Math.PI);
                        float scale = 1.0f;
                        // Mirror of the forward branch for a page right of the visible edge: the
                        // second phase starts past +width/2 and spins from 0 to +90 degrees.
                        if(screenOffset > cellLayout.getWidth()/2){
                            toX = (float)(tX - viewOffset[0]);
                            toY = (float)(tY - viewOffset[1]);
                            camera.translate(toX, -toY, 0);
                            camera.rotateZ(rotateZ);

                            if (isItemView(child)) {
                                scale = (itemLen) / child.getWidth();
                            }
                        }else{
                            toX = (float)(tX - viewOffset[0]) * (screenOffset) / (cellLayout.getWidth()*0.5f);
                            toY = (float)(tY - viewOffset[1]) * (-screenOffset) / (cellLayout.getWidth()*0.5f);
                            camera.translate(toX, toY, 0);
                            rotateZ = (float)(r * 180d/Math.PI) * (screenOffset) / (cellLayout.getWidth() * 0.5f);
                            camera.rotateZ(rotateZ);
                            if (isItemView(child)) {
                                scale = (itemLen / child.getWidth() - 1) * (screenOffset) / (halfScreen) + 1;
                            }
                        }
                        camera.getMatrix(matrix);
                        if(screenOffset > cellLayout.getWidth()/2){
                            matrix.preScale(scale, scale);
                            matrix.preTranslate(-child.getWidth() / 2, -child.getHeight() / 2);
                            
                            matrix.postTranslate(child.getWidth() / 2, child.getHeight() / 2);
                            
                            matrix.postTranslate(worldOffset[0], worldOffset[1]);
                            
                            matrix.postRotate((screenOffset - cellLayout.getWidth()/2) * 90 / (cellLayout.getWidth() * 0.5f),  x - R, y);
                            
                            matrix.postTranslate(screenOffset , 0);
                        }else{
                            matrix.preScale(scale, scale);
                            matrix.preTranslate(-child.getWidth() / 2, -child.getHeight() / 2);
                            
                            matrix.postTranslate(child.getWidth() / 2, child.getHeight() / 2);
                            
                            matrix.postTranslate(worldOffset[0] + screenOffset, worldOffset[1]);
                        }
                        
                        matrix.postTranslate(i*cellWidth + scrollXoffset - screenOffset, 0);
                        
                        canvas.save();
                        canvas.concat(matrix);
                        drawView(canvas, child);
                        canvas.restore();
                        camera.restore();
                    }
                }
            }
        }
       canvas.restore();
    }
    //环动
    private void drawRing(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen, boolean forward){
        // Lays the cell children around a vertical cylinder: each column sits at its own angle and
        // the whole ring turns 180 degrees per page width of offset. An item view spanning several
        // cells is drawn one cell slice at a time, so each slice lands on its own column.
        final CellLayout cellLayout = (CellLayout)screen.getChildAt(i);
        final int screenOffset = getPageOffset(screen, i, forward);
        final int cellWidth = cellLayout.getWidth();
        final int top = cellLayout.getTop();
        int line = cellLayout.getCellCountY();
        int column = cellLayout.getCellCountX();
        int cellLen = cellLayout.getCellWidth();
        int cellH = cellLayout.getCellHeight();
        // The ring radius is half the layout width plus half a cell width, so the outer columns
        // swing slightly outside the page edges.
        final float R = cellWidth / 2 + cellLen * 0.5f;
        final int centerX = cellWidth / 2;
        final int centerY = cellLayout.getHeight() / 2 + top;
        //错开角度位置
        float offsetAngle = 360.0f / (column * 2);
        // Columns are spread 360/(2*columns) degrees apart, so together they cover the front half
        // of the ring. Example: with four columns the spacing is 45 degrees and at offset 0 the
        // columns sit at 67.5, 22.5, -22.5 and -67.5. An offset of -120 with width 480 adds 45 to
        // each.
        float totalAngle = 90f - offsetAngle / 2f - screenOffset * 1f / cellWidth * 180f;
        View child ;
        canvas.save();
        int scrollXoffset = getScrollOffset(screen, i, forward);
        for (int n = 0; n < line; n++) {
            for (int m = 0; m < column; m++) {
                matrix.setTranslate(0, 0);
                //children按从左向右从上至下
                child = cellLayout.getChildByCellIndex(n * column + m);
                if(child != null)
                {
                    camera.save();
                    int sub_width;
                    
                    // For an item view this is the horizontal centre of the current cell's slice
                    // inside the item. The formula treats rank as a 1-based row-major index within
                    // the item's spanX columns. Example: spanX 2 and rank 2 give 1.5 cell widths.
                    if(isItemView(child)){
                        int itemColumn = ((CellLayout.LayoutParams)child.getLayoutParams()).spanX;//itemView原先占据的列数
                        sub_width = (cellLayout.getCellRank(n * column + m) - 1) % itemColumn * cellLen + cellLen / 2;
                    }else{
                        sub_width = child.getWidth() / 2;
                    }
                    
                    float degree = totalAngle - m * offsetAngle;
                    
                    // Moving out by R, rotating, and moving back swings the item about a vertical
                    // axis R away along z, so the items travel along a cylinder rather than
                    // spinning in place.
                    camera.translate(0, 0, R);
                    camera.rotateY(-degree);
                    camera.translate(0, 0, -R);
                    camera.getMatrix(matrix);
                    
                    // The slice centre is moved to the origin horizontally, and the layout's
                    // mid-height to the origin vertically. The child keeps its own vertical
                    // position when the post-translation adds centerY back.
                    matrix.preTranslate(-sub_width, -(cellLayout.getHeight() / 2 - child.getTop()));
                    
                    matrix.postTranslate(centerX+scrollXoffset-screenOffset+cellLayout.getWidth()*i, centerY);
                    
                    canvas.save();
                    canvas.concat(matrix);

                    boolean useCache;
                    if(isItemView(child)){
                        int itemColumn = ((CellLayout.LayoutParams)child.getLayoutParams()).spanX;//itemView原先占据的列数
                        int rank = cellLayout.getCellRank(cellLayout.getCellCountX() * n + m);
                        // The slice is cell (rank - 1) % spanX across and (rank - 1) / spanX down
                        // within the item's drawing cache. Example: spanX 2 and rank 3 select the
                        // first cell of the second row.
                        clipRect.left = (rank - 1) % itemColumn * cellLen;
                        clipRect.right = (rank - 1) % itemColumn * cellLen + cellLen;
                        clipRect.top = (rank - 1) / itemColumn * cellH;
                        clipRect.bottom = (rank - 1) / itemColumn * cellH + cellH;
                        useCache = true;
                    }else{
                        clipRect.left = 0;
                        clipRect.right = cellLen;
                        clipRect.top = 0;
                        clipRect.bottom = cellH;
                        useCache = false;
                    }
                    // Items past -90 degrees, and items past +90 while the screen reports a
                    // non-zero touch state, are on the back of the ring and faded by 255 +
                    // 240*cos(angle). Example: 112.5 degrees gives about 163, and 180 gives 15.
                    if (degree < -90f || (degree > 90f && screen.getTouchState() != 0)) {
                        //隐藏内容,距离正前方越远透明度越低
                        drawViewCached(canvas, child, (int) (Math.cos(degree * Math.PI / 180d) * 240d + 255d), clipRect, useCache);
                    }else{
                        drawViewCached(canvas, child, 0xff, clipRect, useCache);
                    }
                    
                    camera.restore();
                    canvas.restore();
                }
            }
        }
        canvas.restore();
    }

    //环动(停止前逐渐归位)
    private void drawRingEasing(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen, boolean forward){
        // Used while the current page settles within an eighth of a width of rest. Each item's
        // ring angle and position are scaled by the ease factor, so the ring unfolds back into the
        // flat grid as the offset reaches 0.
        final CellLayout cellLayout = (CellLayout)screen.getChildAt(i);
        int cellW = cellLayout.getCellWidth();
        int cellH = cellLayout.getCellHeight();
        float screenOffset = getPageOffset(screen, i, forward);
        final float R = cellLayout.getWidth()/2 + cellW*0.5f;
        float offsetAngle = 360.0f / (cellLayout.getCellCountX() * 2.0f);
        int centerX = cellLayout.getWidth() / 2;
        int centerY = cellLayout.getHeight() / 2;
        // progress is |offset|/(width/8), capped at 1. Example: width 480 and offset 30 give 0.5,
        // and offset 0 gives 0 (items face-on at their grid cells).
        float progress = getEaseFactor(screenOffset, cellLayout.getWidth());
        int[] viewCenter = new int[2];
        float top = cellLayout.getTop();
        int line = cellLayout.getCellCountY();
        int column = cellLayout.getCellCountX();
        float initAngle = 90.0f - offsetAngle / 2.0f;
        Point[] points = new Point[line * column];
        for (int k = 0; k < points.length; k++) {
            points[k] = new Point();
        }
        int scrollXoffset = getScrollOffset(screen, i, forward);
        for (int n = 0; n < cellLayout.getCellCountY(); n++) {
            for (int m = 0; m < cellLayout.getCellCountX(); m++) {
                View child = cellLayout.getChildByCellIndex(cellLayout.getCellCountX() * n + m);
                if(child != null){
                    float subWidth;
                    float subHeight;
                    if(isItemView(child)){
                        int itemColumn = ((CellLayout.LayoutParams)child.getLayoutParams()).spanX;
                        int rank = cellLayout.getCellRank(cellLayout.getCellCountX() * n + m);
                        subWidth = (rank - 1) % itemColumn * cellW + 0.5f * cellW;
                        subHeight = (rank - 1) / itemColumn * cellH + 0.5f * cellH;
                        viewCenter[0] = (int) (child.getLeft() + subWidth);
                        viewCenter[1] = (int) (child.getTop() + subHeight);
                    }else{
                        subWidth = child.getWidth() / 2;
                        subHeight = child.getHeight() / 2;
                        viewCenter[0] = child.getLeft() + child.getWidth() / 2;
                        viewCenter[1] = child.getTop() + child.getHeight() / 2;
                    }
                    // The angle shrinks with progress and is then folded into 0 to 360, which
                    // describes the same rotation. Example: column 0 of four at progress 0.5 gives
                    // 67.5*0.5 = 33.75.
                    float degree = normalizeAngle((initAngle - m * offsetAngle) * progress);
                    matrix.setTranslate(0, 0);
                    camera.save();
                    camera.translate(0, 0, R);
                    camera.rotateY(-degree);
                    camera.translate(0, 0, -R);
                    camera.getMatrix(matrix);
                    camera.restore();
                    matrix.preTranslate(-subWidth, -(cellLayout.getHeight() / 2 - child.getTop()));
                    Point point = new Point();
                    mapPoint(matrix, subWidth, subHeight, point);

                    //最终环上的位置
                    float targetDegree = normalizeAngle(initAngle - m * offsetAngle);
                    // Computes the slice centre's place on the ring for a zero offset, using
                    // targetMatrix so that matrix keeps the current animated transform.
                    targetMatrix.setTranslate(0, 0);
                    camera.save();
                    camera.translate(0, 0, R);
                    camera.rotateY(-targetDegree);
                    camera.translate(0, 0, -R);
                    camera.getMatrix(targetMatrix);
                    camera.restore();
                    targetMatrix.preTranslate(-subWidth, -(cellLayout.getHeight() / 2 - child.getTop()));
                    targetMatrix.postTranslate(centerX, centerY);
                    Point target = new Point();
                    mapPoint(targetMatrix, subWidth, subHeight, target);

                    // The slice centre moves in a straight line from its grid centre (progress 0)
                    // to its ring place (progress 1).
                    float toX = viewCenter[0] + (target.x - viewCenter[0]) * progress;
                    float toY = viewCenter[1] + (target.y - viewCenter[1]) * progress;
                    // Subtracting point, the mapped slice centre of the current transform, makes
                    // that centre land exactly on (toX, toY) before the page placement is added.
                    matrix.postTranslate(toX + -point.x + scrollXoffset - screenOffset + cellLayout.getWidth() * i, toY + -point.y + top);
                    canvas.save();
                    canvas.concat(matrix);

                    boolean useCache;
                    if(isItemView(child)){
                        int itemColumn = ((CellLayout.LayoutParams)child.getLayoutParams()).spanX;
                        int rank = cellLayout.getCellRank(cellLayout.getCellCountX() * n + m);
                        clipRect.left = (rank - 1) % itemColumn * cellW;
                        clipRect.right = (rank - 1) % itemColumn * cellW + cellW;
                        clipRect.top = (rank - 1) / itemColumn * cellH;
                        clipRect.bottom = (rank - 1) / itemColumn * cellH + cellH;
                        useCache = true;
                    }else{
                        clipRect.left = 0;
                        clipRect.right = cellW;
                        clipRect.top = 0;
                        clipRect.bottom = cellH;
                        useCache = false;
                    }
                    drawViewCached(canvas, child, 0xff, clipRect, useCache);
                    canvas.restore();
                }
            }
        }
    }

    /**
     * While a touch is in progress the tilted ring is drawn for every page. After release only the
     * current screen's page is drawn: it eases back into the grid within an eighth of a width of
     * rest, and keeps the ring otherwise. Other pages are not drawn while no touch is in progress.
     */
    private void drawRingDispatch(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen, boolean forward){
        if (screen.getTouchState() != 0) {
            drawRing3d(canvas, i, drawingTime, screen, forward);
        } else {
            CellLayout cellLayout = (CellLayout)screen.getChildAt(i);
            if (cellLayout.getScreenIndex() == screen.getCurrentScreen()) {
                if (Math.abs((float) getPageOffset(screen, i, forward)) <= cellLayout.getWidth() / 8) {
                    drawRing3dEasing(canvas, i, drawingTime, screen, forward);
                } else {
                    drawRing3d(canvas, i, drawingTime, screen, forward);
                }
            }
        }
    }

    /**
     * Same dispatch as drawRingDispatch, but for the flat ring (drawRing) and its easing variant.
     */
    private void drawRingDispatchAlt(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen, boolean forward){
        if (screen.getTouchState() != 0) {
            drawRing(canvas, i, drawingTime, screen, forward);
        } else {
            CellLayout cellLayout = (CellLayout)screen.getChildAt(i);
            if (cellLayout.getScreenIndex() == screen.getCurrentScreen()) {
                if (Math.abs((float) getPageOffset(screen, i, forward)) <= cellLayout.getWidth() / 8) {
                    drawRingEasing(canvas, i, drawingTime, screen, forward);
                } else {
                    drawRing(canvas, i, drawingTime, screen, forward);
                }
            }
        }
    }
    
    //换成平板模式 ：摄像机越高
    private void drawRing3d(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen, boolean forward){
        // Like drawRing, but each row is also tilted about the x axis so the items wrap a
        // sphere-like surface. The whole arrangement is tilted further by the group's vertical
        // offset.
        final View child = screen.getChildAt(i);
        final float screenOffset = getPageOffset(screen, i, forward);
        final CellLayout cellLayout = (CellLayout)child;
        int cellW = cellLayout.getCellWidth();
        int cellH = cellLayout.getCellHeight();
        final float R = cellLayout.getWidth()/2 + cellW*0.5f;
        //错开角度位置
        float offsetAngle = 360.0f / (cellLayout.getCellCountX() * 2);
        // Integer division spreads the rows over 90 degrees. Example: four rows give 30, so with
        // rx 45 the rows tilt by 45, 15, -15 and -45.
        float itemlong = 90 / (cellLayout.getCellCountY() -1);
        // The ring turns 180 degrees per page width, e.g. +45 degrees at offset -120 with width
        // 480.
        float initAngle = 90f - offsetAngle / 2f - screenOffset / cellLayout.getWidth() * 180f;
        float centerX = cellLayout.getWidth() / 2;
        float centerY = cellLayout.getHeight() / 2 + screen.getScreenTop();
        float rx = 45f;
        int scrollXoffset = getScrollOffset(screen, i, forward);
        for (int n = 0; n < cellLayout.getCellCountY(); n++) {
            for (int m = 0; m < cellLayout.getCellCountX(); m++) {
                View children = cellLayout.getChildByCellIndex(n * cellLayout.getCellCountX() + m);
                if(children != null){
                    float sub_width;
                    float sub_height;
                    if(isItemView(children)){
                        int itemColumn = ((CellLayout.LayoutParams)children.getLayoutParams()).spanX;//itemView原先占据的列数
                        int rank = cellLayout.getCellRank(cellLayout.getCellCountX() * n + m);
                        sub_width = (rank - 1) % itemColumn * cellW + 0.5f * cellW;
                        sub_height = (rank - 1) / itemColumn * cellH + 0.5f * cellH;
                    }else{
                        sub_width = children.getWidth() / 2;
                        sub_height = children.getHeight() / 2;
                    }
                    canvas.save();
                    camera.save();
                    matrix.setTranslate(0, 0); 
                    float degree = initAngle - m * offsetAngle;
                    
                    camera.translate(0, 0, R);
                    // Tilts by 45 degrees for each half page height of screen.getVerticalOffset(),
                    // applied before the column turn so that it tilts the whole ring.
                    camera.rotateX(screen.getVerticalOffset() * 45 /(cellLayout.getHeight() * 0.5f));
                    camera.rotateY(-degree);
                    // Row tilt is applied after the column turn, so each row leans toward or away
                    // from the viewer around the ring's own axis.
                    camera.rotateX(rx - n*itemlong);
                    camera.translate(0, 0, -R);
                    camera.getMatrix(matrix);
                    
                    matrix.preTranslate(-sub_width, -sub_height);
                    
                    matrix.postTranslate(scrollXoffset + centerX - screenOffset + cellLayout.getWidth() * i, centerY);
                    
                    canvas.save();
                    canvas.concat(matrix);
                    
                    boolean useCache;
                    if(isItemView(children)){
                        int itemColumn = ((CellLayout.LayoutParams)children.getLayoutParams()).spanX;//itemView原先占据的列数
                        int rank = cellLayout.getCellRank(cellLayout.getCellCountX() * n + m);
                        clipRect.left = (rank - 1) % itemColumn * cellW;
                        clipRect.right = (rank - 1) % itemColumn * cellW + cellW;
                        clipRect.top = (rank - 1) / itemColumn * cellH;
                        clipRect.bottom = (rank - 1) / itemColumn * cellH + cellH;
                        useCache = true;
                    }else{
                        clipRect.left = 0;
                        clipRect.right = cellW;
                        clipRect.top = 0;
                        clipRect.bottom = cellH;
                        useCache = false;
                    }
                    // Items on the back half (beyond plus or minus 90 degrees) are faded by 255 +
                    // 240*cos(angle), the same rule as drawRing but without the touch-state
                    // condition.
                    if (degree < -90f || degree > 90f) {
                        //隐藏内容,距离正前方越远透明度越低
                        drawViewCached(canvas, children, (int) (255d + 240d * Math.cos(degree * Math.PI / 180d)), clipRect, useCache);
                    }else{
                        drawViewCached(canvas, children, 0xff, clipRect, useCache);
                    }

                    camera.restore();
                    canvas.restore();
                }    
            }
        }
    }

    //平板环动(停止前逐渐归位)
    private void drawRing3dEasing(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen, boolean forward){
        // Easing variant of drawRing3d: column angle, row tilt and position all scale with the
        // ease factor. Targets come from computeRingPoints, so the items settle from the tilted
        // ring back onto their grid cells.
        final CellLayout cellLayout = (CellLayout)screen.getChildAt(i);
        int cellW = cellLayout.getCellWidth();
        int cellH = cellLayout.getCellHeight();
        float screenOffset = getPageOffset(screen, i, forward);
        final float R = cellLayout.getWidth()/2 + cellW*0.5f;
        float offsetAngle = 360.0f / (cellLayout.getCellCountX() * 2.0f);
        float itemlong = 90 / (cellLayout.getCellCountY() -1);
        int centerX = cellLayout.getWidth() / 2;
        int centerY = cellLayout.getHeight() / 2;
        float progress = getEaseFactor(screenOffset, cellLayout.getWidth());
        int[] viewCenter = new int[2];
        float top = cellLayout.getTop();
        int line = cellLayout.getCellCountY();
        int column = cellLayout.getCellCountX();
        float initAngle = 90.0f - offsetAngle / 2.0f;
        Point[] points = new Point[line * column];
        for (int k = 0; k < points.length; k++) {
            points[k] = new Point();
        }
        // Fills points with each cell's resting place on the tilted ring at a zero offset. The
        // shared matrix is overwritten, which is safe because the loop below reloads it for every
        // child.
        computeRingPoints(line, column, R, centerX, centerY, points);
        int scrollXoffset = getScrollOffset(screen, i, forward);
        for (int n = 0; n < cellLayout.getCellCountY(); n++) {
            for (int m = 0; m < cellLayout.getCellCountX(); m++) {
                View child = cellLayout.getChildByCellIndex(cellLayout.getCellCountX() * n + m);
                if(child != null){
                    float subWidth;
                    float subHeight;
                    if(isItemView(child)){
                        int itemColumn = ((CellLayout.LayoutParams)child.getLayoutParams()).spanX;
                        int rank = cellLayout.getCellRank(cellLayout.getCellCountX() * n + m);
                        subWidth = (rank - 1) % itemColumn * cellW + 0.5f * cellW;
                        subHeight = (rank - 1) / itemColumn * cellH + 0.5f * cellH;
                        viewCenter[0] = (int) (child.getLeft() + subWidth);
                        viewCenter[1] = (int) (child.getTop() + subHeight);
                    }else{
                        subWidth = child.getWidth() / 2;
                        subHeight = child.getHeight() / 2;
                        viewCenter[0] = child.getLeft() + child.getWidth() / 2;
                        viewCenter[1] = child.getTop() + child.getHeight() / 2;
                    }
                    float degree = normalizeAngle((initAngle - m * offsetAngle) * progress);
                    matrix.setTranslate(0, 0);
                    camera.save();
                    camera.translate(0, 0, R);
                    camera.rotateY(-degree);
                    // At progress 1 this is -(n*itemlong - 45) = 45 - n*itemlong, the same row
                    // tilt as drawRing3d's rx - n*itemlong.
                    camera.rotateX(-((n * itemlong + -45.0f) * progress));
                    camera.translate(0, 0, -R);
                    camera.getMatrix(matrix);
                    camera.restore();
                    matrix.preTranslate(-subWidth, -subHeight);
                    Point point = new Point();
                    mapPoint(matrix, subWidth, subHeight, point);
                    // The slice centre moves linearly from its grid centre toward the precomputed
                    // ring point for its cell index.
                    float toX = viewCenter[0] + (points[cellLayout.getCellCountX() * n + m].x - viewCenter[0]) * progress;
                    float toY = viewCenter[1] + (points[cellLayout.getCellCountX() * n + m].y - viewCenter[1]) * progress;
                    matrix.postTranslate(toX + -point.x, toY + -point.y + top);
                    matrix.postTranslate(scrollXoffset - screenOffset + cellLayout.getWidth() * i, 0);
                    canvas.save();
                    canvas.concat(matrix);

                    boolean useCache;
                    if(isItemView(child)){
                        int itemColumn = ((CellLayout.LayoutParams)child.getLayoutParams()).spanX;
                        int rank = cellLayout.getCellRank(cellLayout.getCellCountX() * n + m);
                        clipRect.left = (rank - 1) % itemColumn * cellW;
                        clipRect.right = (rank - 1) % itemColumn * cellW + cellW;
                        clipRect.top = (rank - 1) / itemColumn * cellH;
                        clipRect.bottom = (rank - 1) / itemColumn * cellH + cellH;
                        useCache = true;
                    }else{
                        clipRect.left = 0;
                        clipRect.right = cellW;
                        clipRect.top = 0;
                        clipRect.bottom = cellH;
                        useCache = false;
                    }
                    drawViewCached(canvas, child, 0xff, clipRect, useCache);
                    canvas.restore();
                }
            }
        }
    }

    /**
     * 计算各子项在环上的最终位置
     */
    void computeRingPoints(int line, int column, float R, int centerX, int centerY, Point[] points){
        // Fills points[k] for each k in row-major order: the screen spot where a cell at row k /
        // column and column k % column lands after the ring's column turn and row tilt. The result
        // is centred on (centerX, centerY). The shared camera and matrix are used and left
        // changed, and points must hold at least line*column entries.
        float offsetAngle = 360.0f / (column * 2.0f);
        float itemlong = 90 / (line - 1);
        float initAngle = 90.0f - offsetAngle / 2.0f;
        for (int k = 0; k < line * column; k++) {
            // Uses the same column angles as drawRing3d at zero offset: initAngle minus the column
            // times the spacing.
            float degreeY = initAngle - k % column * offsetAngle;
            float degreeX = k / column * itemlong + -45.0f;
            camera.save();
            camera.translate(0, 0, R);
            camera.rotateY(-degreeY);
            camera.rotateX(-degreeX);
            camera.translate(0, 0, -R);
            camera.getMatrix(matrix);
            camera.restore();
            matrix.postTranslate(centerX, centerY);
            // Maps the origin, which is the ring pivot itself, so each point is where that cell's
            // centre sits when drawn with its slice centre at the pivot.
            mapPoint(matrix, 0, 0, points[k]);
        }
    }

    //角度归一到[0, 360)
    static float normalizeAngle(float degree){
        // Java's % keeps the dividend's sign, so one modulo is not enough: -30 gives -30, +360
        // gives 330, and the second modulo keeps 330. 400 gives 40, then 400, then 40.
        return (degree % 360.0f + 360.0f) % 360.0f;
    }

    //按透视矩阵映射点坐标
    void mapPoint(Matrix matrix, float x, float y, Point point){
        // Multiplies (x, y, 1) by the full 3x3 matrix and divides by the third component, which is
        // what perspective from Camera requires. The x and y results are truncated to int before
        // that division.
        matrix.getValues(matrixValues);
        point.x = (int) (matrixValues[0] * x + matrixValues[1] * y + matrixValues[2]);
        point.y = (int) (matrixValues[3] * x + matrixValues[4] * y + matrixValues[5]);
        float w = matrixValues[6] * x + matrixValues[7] * y + matrixValues[8];
        point.x = (int) (point.x / w);
        point.y = (int) (point.y / w);
    }

    //偏移量小于屏宽1/8时逐渐归位
    static float getEaseFactor(float offset, int width){
        // The threshold uses integer width/8 while the ratio uses float. Example: width 480 and
        // offset 30 give 0.5, and offset 90 gives 1.0.
        return Math.abs(offset) > width / 8 ? 1.0f : Math.abs(offset) / (width / 8.0f);
    }

    /**
     * Expects the view's tag to be null or an ItemInfo; a null view or a null tag gives false.
     */
    private boolean isItemView(View view){
        return view == null ? false : (ItemInfo) view.getTag() instanceof ItemInfo2;
    }

    /**
     * 计算滑动偏移量
     */
    private int getPageOffset(ScreenViewGroup screen, int position, boolean forward) {
        // The page's left edge (width*position) minus scrollX, shifted by one strip length before
        // the modulo. Because Java's % keeps the sign, forward yields values from 0 down toward
        // -total and reverse yields values from 0 up toward total, as long as scrollX stays within
        // about a page of the strip. Example: five pages of 480 and scrollX 1000 give -40 forward
        // for page 2 and 440 reverse for page 3. Every caller's i*width - offset lands on scrollX
        // modulo the strip, pinning the page to the visible left edge unless the caller adds the
        // offset back.
        int total = screen.getWidth() * screen.getChildCount();
        return forward ? (screen.getWidth() * position - screen.getScrollX() - total) % total
                : (screen.getWidth() * position - screen.getScrollX() + total) % total;
    }

    //弧形上第column列的x坐标
    float getArcX(int columnCount, int column, float radius, float centerX){
        // The x of a column on the arc, matching drawArc's -radius*sin(angle) at zero offset.
        // Example: four columns, radius 100 and centre 240 give about 147.6 for column 0 and 332.4
        // for column 3.
        float offsetAngle = 360.0f / (columnCount * 2.0f);
        return (float) (Math.sin((90.0f - offsetAngle / 2.0f - offsetAngle * column) / 180.0f * Math.PI) * -radius) + centerX;
    }

    /**
     * Same dispatch as drawRingDispatch, for the arc effect and its easing variant.
     */
    private void drawArcDispatch(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen, boolean forward){
        if (screen.getTouchState() != 0) {
            drawArc(canvas, i, drawingTime, screen, forward);
        } else {
            CellLayout cellLayout = (CellLayout)screen.getChildAt(i);
            if (cellLayout.getScreenIndex() == screen.getCurrentScreen()) {
                if (Math.abs((float) getPageOffset(screen, i, forward)) <= cellLayout.getWidth() / 8) {
                    drawArcEasing(canvas, i, drawingTime, screen, forward);
                } else {
                    drawArc(canvas, i, drawingTime, screen, forward);
                }
            }
        }
    }

    //弧形
    void drawArc(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen, boolean forward){
        // Places the cell children on a cone that is viewed tilted by 20 degrees. Rows nearer the
        // bottom get a smaller radius. Each column sits at its own angle and the arrangement turns
        // 180 degrees per page width of offset.
        final CellLayout cellLayout = (CellLayout)screen.getChildAt(i);
        float screenOffset = getPageOffset(screen, i, forward);
        float centerX = cellLayout.getWidth() / 2;
        int[] location = new int[2];
        float offsetAngle = 360.0f / (cellLayout.getCellCountX() * 2);
        float initAngle = 90.0f - offsetAngle / 2.0f + -screenOffset / cellLayout.getWidth() * 180.0f;
        int cellW = cellLayout.getCellWidth();
        int cellH = cellLayout.getCellHeight();
        // tan(20 degrees), about 0.364; it converts each item's height above the layout bottom
        // into its arc radius.
        float tilt = (float) Math.tan(20.0f / 180.0f * Math.PI);
        int scrollXoffset = getScrollOffset(screen, i, forward);
        for (int n = 0; n < cellLayout.getCellCountY(); n++) {
            for (int m = 0; m < cellLayout.getCellCountX(); m++) {
                View child = cellLayout.getChildByCellIndex(cellLayout.getCellCountX() * n + m);
                if(child != null){
                    float subWidth;
                    float subHeight;
                    if(isItemView(child)){
                        int itemColumn = ((CellLayout.LayoutParams)child.getLayoutParams()).spanX;
                        int rank = cellLayout.getCellRank(cellLayout.getCellCountX() * n + m);
                        subWidth = (rank - 1) % itemColumn * cellW + 0.5f * cellW;
                        subHeight = (rank - 1) / itemColumn * cellH + 0.5f * cellH;
                    }else{
                        subWidth = child.getWidth() / 2;
                        subHeight = child.getHeight() / 2;
                    }
                    float degree = normalizeAngle(initAngle - m * offsetAngle);
                    // The radius is the item centre's height above the layout bottom times tan(20
                    // degrees). Example: an item centred 300 above the bottom gets a radius of
                    // about 109.
                    float radius = (cellLayout.getHeight() - child.getTop() - subHeight) * tilt;
                    float tx = (float) (-radius * Math.sin(degree / 180.0f * Math.PI));
                    // The item sits on the circle in x and z, plus a constant 120 along z.
                    // Example: radius 109 at 67.5 degrees gives tx of about -100.7 and tz of about
                    // 78.3.
                    float tz = (float) (-radius * Math.cos(degree / 180.0f * Math.PI)) + 120.0f;
                    cellLayout.getLocationInWindow(location);
                    camera.save();
                    camera.translate(tx, 0, tz);
                    camera.rotateY(-degree);
                    camera.rotateX(-20.0f);
                    camera.getMatrix(matrix);
                    camera.restore();
                    matrix.preTranslate(-subWidth, -subHeight);
                    matrix.postTranslate(scrollXoffset + centerX - screenOffset + cellLayout.getWidth() * i, subHeight + location[1] + child.getTop());
                    canvas.save();
                    canvas.concat(matrix);

                    boolean useCache;
                    if(isItemView(child)){
                        int itemColumn = ((CellLayout.LayoutParams)child.getLayoutParams()).spanX;
                        int rank = cellLayout.getCellRank(cellLayout.getCellCountX() * n + m);
                        clipRect.left = (rank - 1) % itemColumn * cellW;
                        clipRect.right = (rank - 1) % itemColumn * cellW + cellW;
                        clipRect.top = (rank - 1) / itemColumn * cellH;
                        clipRect.bottom = (rank - 1) / itemColumn * cellH + cellH;
                        useCache = true;
                    }else{
                        clipRect.left = 0;
                        clipRect.right = cellW;
                        clipRect.top = 0;
                        clipRect.bottom = cellH;
                        useCache = false;
                    }
                    //背面的子项半透明
                    if (degree > 90.0f && degree < 270.0f) {
                        // Angles strictly between 90 and 270 are on the far side of the arc and
                        // are drawn at alpha 100; all others are drawn fully opaque.
                        drawViewCached(canvas, child, 100, clipRect, useCache);
                    } else {
                        drawViewCached(canvas, child, 0xff, clipRect, useCache);
                    }
                    canvas.restore();
                }
            }
        }
    }

    //弧形(停止前逐渐归位)
    private void drawArcEasing(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen, boolean forward){
        // Used while the current page settles near rest. The column turn and the 20-degree tilt
        // both scale with the ease factor, and x moves from the grid toward getArcX. At progress 0
        // every item is flat at its grid cell.
        final CellLayout cellLayout = (CellLayout)screen.getChildAt(i);
        float screenOffset = getPageOffset(screen, i, forward);
        float offsetAngle = 360.0f / (cellLayout.getCellCountX() * 2.0f);
        int cellW = cellLayout.getCellWidth();
        int cellH = cellLayout.getCellHeight();
        int[] location = new int[2];
        // 0 at rest, rising to 1 at an eighth of the width; e.g. width 480 and offset 45 give
        // 0.75.
        float progress = getEaseFactor(screenOffset, cellLayout.getWidth());
        float centerX = cellLayout.getWidth() / 2;
        float initAngle = 90.0f - offsetAngle / 2.0f;
        cellLayout.getLocationInWindow(location);
        int scrollXoffset = getScrollOffset(screen, i, forward);
        for (int n = 0; n < cellLayout.getCellCountY(); n++) {
            for (int m = 0; m < cellLayout.getCellCountX(); m++) {
                View child = cellLayout.getChildByCellIndex(cellLayout.getCellCountX() * n + m);
                if(child != null){
                    float subWidth;
                    float subHeight;
                    if(isItemView(child)){
                        int itemColumn = ((CellLayout.LayoutParams)child.getLayoutParams()).spanX;
                        int rank = cellLayout.getCellRank(cellLayout.getCellCountX() * n + m);
                        subWidth = (rank - 1) % itemColumn * cellW + 0.5f * cellW;
                        subHeight = (rank - 1) / itemColumn * cellH + 0.5f * cellH;
                    }else{
                        subWidth = child.getWidth() / 2;
                        subHeight = child.getHeight() / 2;
                    }
                    // The turn shrinks with progress; normalizeAngle keeps it within 0 to 360
                    // without changing the rotation it describes.
                    float degree = normalizeAngle((initAngle - m * offsetAngle) * progress);
                    matrix.setTranslate(0, 0);
                    float radius = (cellLayout.getHeight() - child.getTop() - subHeight)
                            * (float) Math.tan(20.0f / 180.0f * Math.PI);
                    // Uses the same radius rule as drawArc: height above the bottom times tan(20
                    // degrees).
                    float arcX = getArcX(cellLayout.getCellCountX(), m, radius, centerX);
                    camera.save();
                    camera.rotateY(-degree);
                    camera.rotateX(-(20.0f * progress));
                    camera.getMatrix(matrix);
                    camera.restore();
                    // Linear move of the slice centre's x from its grid place (progress 0) to the
                    // arc column's x (progress 1). The y stays at the item's own row.
                    float toX = child.getLeft() + subWidth + (arcX - child.getLeft() - subWidth) * progress;
                    matrix.preTranslate(-subWidth, -subHeight);
                    matrix.postTranslate(toX + scrollXoffset - screenOffset + cellLayout.getWidth() * i, subHeight + (location[1] + child.getTop()));
                    canvas.save();
                    canvas.concat(matrix);

                    boolean useCache;
                    if(isItemView(child)){
                        int itemColumn = ((CellLayout.LayoutParams)child.getLayoutParams()).spanX;
                        int rank = cellLayout.getCellRank(cellLayout.getCellCountX() * n + m);
                        clipRect.left = (rank - 1) % itemColumn * cellW;
                        clipRect.right = (rank - 1) % itemColumn * cellW + cellW;
                        clipRect.top = (rank - 1) / itemColumn * cellH;
                        clipRect.bottom = (rank - 1) / itemColumn * cellH + cellH;
                        useCache = true;
                    }else{
                        clipRect.left = 0;
                        clipRect.right = cellW;
                        clipRect.top = 0;
                        clipRect.bottom = cellH;
                        useCache = false;
                    }
                    drawViewCached(canvas, child, 0xff, clipRect, useCache);
                    canvas.restore();
                }
            }
        }
    }

    /**
     * View.draw paints the child at the canvas's current origin without applying its own left and
     * top, so every caller has already translated to where the child belongs.
     */
    private void drawView(Canvas canvas, View child){
        child.draw(canvas);
    }

    //块状摆动
    private void drawStagger(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen, boolean forward){
        // Rows slide apart in opposite directions by the page offset, and each child is clipped to
        // its own bounds.
        canvas.save();
        float percent = getPageOffset(screen, i, forward);
        View child ;
        int left = 0;
        int top = 0;
        float offsetX = 0;
        CellLayout cellLayout = (CellLayout)screen.getChildAt(i);
        int scrollXoffset = getScrollOffset(screen, i, forward);
        for (int n = 0; n < cellLayout.getCellCountY(); n++) {
            for (int m = 0; m < cellLayout.getCellCountX(); m++) {
            child = cellLayout.getChildByCellIndex(n * cellLayout.getCellCountX() + m);
                if(child != null  && cellLayout.getCellRank(n*cellLayout.getCellCountX()+m) == 1){
                    CellLayout.LayoutParams lp = (CellLayout.LayoutParams)child.getLayoutParams();
                    //奇偶行反向移动
                    offsetX = lp.cellY % 2 == 0 ? percent : -percent;
                    left = child.getLeft();
                    top = child.getTop();
                    matrix.setTranslate(0, 0); 
                    // Even rows cancel against the -percent in the page placement and so keep
                    // their layout place, moving with the page. Odd rows end up 2*|offset| behind.
                    // Example: relative to the visible left edge at offset -120, even rows have
                    // moved 120 left and odd rows 120 right.
                    matrix.preTranslate(offsetX + left, top);
                    matrix.postTranslate(i* cellLayout.getWidth() + scrollXoffset-percent,   cellLayout.getTop());
                    canvas.save();
                    canvas.concat(matrix);
                    // REPLACE discards the inherited clip and sets it to just this child's
                    // rectangle, so a child sliding outside the page is still drawn.
                    canvas.clipRect(0f, 0f, child.getWidth(), child.getHeight(), Region.Op.REPLACE);
                    drawView(canvas, child);
                    canvas.restore();
                }   
            }
        
        }
       canvas.restore();
    }
    //被征服的区域
    private void drawSpread(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen, boolean forward){
        // Every cell child moves the same distance along one zigzag path through the layout. The
        // path runs across each row (direction alternating by row) and drops down to the next.
        // Once the swipe reaches a full width every child has run off the end, and children off
        // the path are not drawn.
        canvas.save();
        float percent = getPageOffset(screen, i, forward);
        
        View child ;
        CellLayout cellLayout = (CellLayout)screen.getChildAt(i);
        // Forward gives 0 to 1 as the offset goes from 0 to -width. Reverse gives a negative
        // value, which moves children backward along the path.
        float zoomPercent = -percent / cellLayout.getWidth();
        
        // The horizontal run of one row: the layout width less one cell width. The vertical drop
        // between rows is one cell height plus the row gap.
        final int paddingX = cellLayout.getWidth() - cellLayout.getCellWidth();
        final int paddingY = cellLayout.getCellHeight() + cellLayout.getCellGapY();
        // Total path length: a run plus a drop for every row but the last, then the last run plus
        // one cell width to leave the layout. Example: width 480, cells 120x150, gap 10 and four
        // rows give 520*3 + 360 + 120 = 2040.
        int cellWidth = (paddingX + paddingY)*(cellLayout.getCellCountY() -1) + paddingX + cellLayout.getCellWidth();
        
        Point point = new Point();
        int scrollXoffset = getScrollOffset(screen, i, forward);
        for (int n = 0; n < cellLayout.getCellCountY(); n++) {
            for (int m = 0; m < cellLayout.getCellCountX(); m++) {
                child = cellLayout.getChildByCellIndex(n * cellLayout.getCellCountX() + m);
                if(child != null  && cellLayout.getCellRank(n*cellLayout.getCellCountX()+m) == 1){
                    matrix.setTranslate(0, 0); 
                    CellLayout.LayoutParams lp = (CellLayout.LayoutParams)child.getLayoutParams();
                    
                    // Every child advances the same distance, the path length times the swipe
                    // fraction; e.g. 2040*0.5 = 1020 at offset -240.
                    computeSpreadPoint(child, cellLayout.getCellCountY(), lp, (int)(cellWidth*zoomPercent), paddingX, paddingY, point);
                    // Children that computeSpreadPoint marked as off the path are skipped
                    // entirely.
                    if (point.x != hiddenX) {
                        matrix.preTranslate(point.x , point.y);
                        matrix.postTranslate(i* cellLayout.getWidth() + scrollXoffset-percent, cellLayout.getTop());
                        
                        canvas.save();
                        canvas.concat(matrix);
                        canvas.clipRect(0f, 0f, child.getWidth(), child.getHeight(), Region.Op.REPLACE);
                        drawView(canvas, child);
                        canvas.restore();
                    }
                }
            }
        
        }
        canvas.restore();
    }
    
    /**
     * Returns how far along the zigzag path the child currently sits, plus the advance x0. Each
     * earlier row contributes one run and one drop. Within its own row, an even row is measured
     * from the right (run - left) and an odd row from the left. Example: run 360, drop 160 and a
     * child in row 0 at left 240 give 120 before the advance.
     */
    public int computeStaggerX(View child, CellLayout.LayoutParams lp, int itemWidth, int itemPaddingX, int x0) {
        int xChild = lp.cellY * (itemWidth + itemPaddingX);
        xChild = (lp.cellY % 2 ==0) ? xChild + (itemWidth - child.getLeft()) : xChild + child.getLeft();
        return xChild + x0;
    }
    
    /**
     * Converts a distance along the zigzag path back into the child's top-left in layout
     * coordinates. pt is always overwritten, and pt.x is set to hiddenX when the distance falls
     * before the start or after the last row.
     */
    public void computeSpreadPoint(View child, int itemCountY, CellLayout.LayoutParams lp, int x0,
            int itemPaddingX, int itemPaddingY, Point pt) {
        pt.x = 0;
        pt.y = 0;

        // Within this method itemWidth is the row run and itemPaddingY the row drop; one row of
        // path therefore spans itemWidth + itemPaddingY.
        int itemWidth = itemPaddingX;
        
        int xChild = computeStaggerX(child, lp, itemWidth, itemPaddingY, x0);
        // Distances of one full row or more before the path start are hidden; shorter negative
        // distances are still placed by the arithmetic below.
        if (xChild <= - (itemWidth + itemPaddingY)) {
            pt.x = hiddenX;
        } else {
            // countY is the path row and remainX the distance into it. Example: 1140 with a row
            // length of 520 gives row 2 and 100 in, so an even row puts the child at x 360 - 100 =
            // 260 and y 2*160 = 320.
            int countY = xChild / (itemWidth + itemPaddingY);
            int remainX = xChild % (itemWidth + itemPaddingY);
            // Even rows run from right to left and then drop at x 0; odd rows run from left to
            // right and then drop at x = run. This reproduces the layout positions when x0 is 0.
            if (countY % 2 == 0) {
                if (remainX <= itemWidth) {
                    pt.x = itemWidth - remainX;
                    pt.y = countY * itemPaddingY;
                } else {
                    // On the last row there is no further drop, so the child keeps going left past
                    // x 0 instead; e.g. remainX 400 puts it at -40.
                    if (countY == itemCountY - 1) {
                        pt.x = -(remainX - itemWidth);
                        pt.y = countY * itemPaddingY;
                    } else {
                        pt.x = 0;
                        pt.y = remainX + countY * itemPaddingY - itemWidth;
                    }
                }
            } else {
                // Odd rows mirror the even case: x grows with remainX, and past the run the child
                // either keeps going right (last row) or drops down the right side.
                if (remainX <= itemWidth) {
                    pt.x = remainX;
                    pt.y = countY * itemPaddingY;
                } else {
                    // Simplifies to remainX, so on the last odd row the child continues right past
                    // the run.
                    if (countY == itemCountY - 1) {
                        pt.x = remainX + itemWidth - itemWidth;
                        pt.y = countY * itemPaddingY;
                    } else {
                        pt.x = itemWidth;
                        pt.y = remainX + countY * itemPaddingY - itemWidth;
                    }
                }
            }
            // Anything past the last row has left the path and is hidden, even if an earlier
            // branch gave it a position.
            if (countY > itemCountY - 1) {
                pt.x = hiddenX;
            }
        }

    }
    //Scale + Fade
    void drawScaleFade(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen,boolean forward){
        // Forward grows the page about its right edge and fades it, sliding it an extra half
        // offset. Reverse shrinks the page about its left edge and fades it faster. Alpha is
        // clamped at 0.
        canvas.save();
        float percent = getPageOffset(screen, i, forward);
        final CellLayout child = (CellLayout)screen.getChildAt(i);
        final int l = child.getWidth();
        final int t = child.getHeight();
        //计算子屏横轴偏移量
        int scrollXoffset = getScrollOffset(screen, i, forward);
        if(forward){
            // Example: width 480 and offset -240 give a scale of 1.25, an alpha of 127 and an
            // extra shift of -120; at -480 the scale is 1.5 and the alpha 0.
            float scaleNum = 1 + 0.5f *(-percent/(float)l);
            int alpha = (int)(255f * (1 + percent/l));
            if (alpha <= 0) {
                alpha = 0;
            }
            matrix.setTranslate(0, 0);
            // Moves the page's right edge and vertical centre to the origin, so postScale grows it
            // from there.
            matrix.preTranslate(-l, -t/2);
            matrix.preTranslate(-i*l, 0);
            matrix.postScale(scaleNum, scaleNum);
            matrix.postTranslate(0.5f * percent, 0);
            //回位到初始点坐标
            matrix.postTranslate(scrollXoffset+l + i*l-percent, t/2);
            canvas.concat(matrix);
            canvas.saveLayerAlpha(i*l, 0, l+i*l, canvas.getHeight(), alpha, layerFlags);
            screen.drawScreenChild(canvas, child, drawingTime);
            canvas.restore();
        }else{
            // Example: offset 240 with width 480 gives a scale of 0.75 and an alpha of 255*(1 -
            // 0.6) = 102. Alpha reaches 0 at about five sixths of a width (offset 400) and is
            // clamped.
            float scaleNum = 1 - 0.5f *(percent/(float)l);
            int alpha = (int)(255f * (1 - 1.2f*percent/l));
            if (alpha <= 0) {
                alpha = 0;
            }
            matrix.setTranslate(0, 0);
            matrix.preTranslate(0, -t/2);
            matrix.preTranslate(-i*l, 0);
            matrix.postScale(scaleNum, scaleNum);
            matrix.postTranslate(percent, 0);
            matrix.postTranslate(scrollXoffset+i*l-percent, t/2);
            canvas.concat(matrix);
            canvas.saveLayerAlpha(i*l, 0, l+i*l, canvas.getHeight(), alpha, layerFlags);
            screen.drawScreenChild(canvas, child, drawingTime);
            canvas.restore();
        }  
        canvas.restore();
    }
    //X Flip
    void drawFlipX(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen, boolean forward){
        // Turns the page about a vertical edge up to 90 degrees over a full width while fading it.
        // Forward also squashes it horizontally to zero width.
        canvas.save();
        float percent = getPageOffset(screen, i, forward);
        final CellLayout child = (CellLayout)screen.getChildAt(i);
        final int l = child.getWidth();
        final int t = child.getHeight();
        int r = l;
        int b = t + child.getTop();
        int scrollXoffset = getScrollOffset(screen, i, forward);
        if(forward){
            matrix.setTranslate(0, 0);
            camera.save();
            
            // Forward turns from 0 to -90 degrees, with the pivot on the page's left edge at
            // mid-height. Example: offset -240 gives -45 degrees, a horizontal scale of 0.5 and an
            // alpha of 127.
            camera.rotateY((90 * percent)/l);
            camera.getMatrix(matrix);
            camera.restore();
            // The horizontal squash applies before the camera turn, so both shrink the page toward
            // its left edge together.
            matrix.preScale(1 + percent/(float)l, 1);
            matrix.preTranslate(0, -t*0.5f);
            matrix.preTranslate(-i*l, 0);
            matrix.postTranslate(scrollXoffset+i*l-percent, t*0.5f);
            canvas.concat(matrix);
            canvas.saveLayerAlpha(i*l, 0, r+i*l, b, (int)(255.0f *(1 + (percent/(float)l))), layerFlags);
            screen.drawScreenChild(canvas, child, drawingTime);
            canvas.restore();
        }else{
            matrix.setTranslate(0, 0);
            camera.save();
            
            // Reverse also turns from 0 to -90 degrees as the offset goes from 0 to width, and
            // fades by 255*(1 - offset/width).
            camera.rotateY(-(90 * percent)/l);
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(0, -t/2);
            // The pivot is the page's right edge; together with the l in the post-translations it
            // sits on the visible right edge, pinned.
            matrix.preTranslate(-i*l-l, 0);
            matrix.postTranslate(l, 0);
            matrix.postTranslate(scrollXoffset+i*l-percent, t/2);
            canvas.concat(matrix);
            canvas.saveLayerAlpha(i*l, 0, r+i*l, b, (int)(255.0f *(1 - (percent/(float)l))), layerFlags);
            screen.drawScreenChild(canvas, child, drawingTime);
            canvas.restore();
        }
        canvas.restore();
    }

    /**
     * Draws a child at a given alpha. Item views use their drawing cache and copy only clipRect
     * from it, so a single cell slice of a wide item can be placed on its own. Other views are
     * drawn whole, and clipRect is then ignored.
     */
    private void drawViewCached(Canvas canvas, View child, int alpha, Rect clipRect, boolean useCache) {
        if (!useCache) {
            // Only a non-opaque alpha pays for an offscreen layer; the layer covers just the
            // child's bounds and is popped right after drawing.
            if (alpha != 0xff) {
                canvas.saveLayerAlpha(0, 0, child.getWidth(), child.getHeight(), alpha,
                        Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);
            }
            child.draw(canvas);
            if (alpha != 0xff) {
                canvas.restore();
            }
        } else {
            // Builds the cache only when none exists yet, so the same bitmap is reused for every
            // slice of a wide item in one frame.
            if (null == child.getDrawingCache()) {
                child.buildDrawingCache();
            }
            Bitmap bitmap = child.getDrawingCache();
            if (bitmap != null) {
                paint.setAlpha(alpha);
                // Source and destination are the same rectangle, so the slice stays where it sits
                // inside the child. The caller's transform, which centred that slice, moves it
                // into place.
                canvas.drawBitmap(bitmap, clipRect, clipRect, paint);
            } else {
                // Without a cache bitmap the whole child is drawn, with neither the alpha nor the
                // slice clip.
                child.draw(canvas);
            }
        }

    }
    /**
     * Shared paint whose alpha drawViewCached sets before every bitmap draw, so no draw inherits
     * an earlier alpha.
     */
    Paint paint = new Paint();

    /**
     * Squashes the page horizontally toward one edge while keeping that edge at its natural place.
     * Forward keeps the right edge and reverse keeps the left edge. Example: width 480 and offset
     * -120 (or +120 reversed) give a horizontal scale of 0.75.
     */
    private void drawSqueeze(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen, boolean forward){
        CellLayout child = (CellLayout)screen.getChildAt(i);
        int stagW = child.getWidth();
        int percent = getPageOffset(screen, i, forward);
        int scrollXoffset = getScrollOffset(screen, i, forward);
        canvas.save();
        if(forward){
            camera.getMatrix(matrix);
            matrix.preTranslate(percent, 0);
            float scaleX = ((Math.abs(stagW + percent) * 1.0f) / stagW);
            // Scales about x = width, the page's right edge after the -i*width shift; the +percent
            // here and -percent in the post-translation cancel, leaving the right edge at its
            // laid-out x.
            matrix.preScale(scaleX, 1.0f, stagW, 0);
            matrix.preTranslate(-i*stagW, 0);
            matrix.postTranslate(stagW*i+scrollXoffset-percent, 0);
            canvas.concat(matrix);
            screen.drawScreenChild(canvas, child, drawingTime);
        }else{
            camera.getMatrix(matrix);
            // Shifting by percent - width and adding width - percent back later cancels, and the
            // scale acts about the page's left edge at x 0.
            matrix.preTranslate(percent-stagW, 0);
            float scaleX = ((Math.abs(percent-stagW) * 1.0f) / stagW);
            matrix.preScale(scaleX, 1.0f);
            matrix.preTranslate(-i*stagW, 0);
            matrix.postTranslate(stagW*i+(scrollXoffset+stagW)-percent, 0);
            canvas.concat(matrix);
            screen.drawScreenChild(canvas, child, drawingTime);
        }
        canvas.restore();
    }
    
    /**
     * Both branches leave the page at its laid-out place (the offset translations cancel) and only
     * fade it. Alpha uses integer division: offset -120 with width 480 gives 255 - 63 = 192, and a
     * full width gives 0.
     */
    private void drawFadeZoom(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen, boolean forward){
        final CellLayout child = (CellLayout)screen.getChildAt(i);
        int stagW = child.getWidth();
        int percent = getPageOffset(screen, i, forward);
        
        int scrollXoffset = getScrollOffset(screen, i, forward);
        canvas.save();
        if(forward){
            camera.getMatrix(matrix);
            matrix.preTranslate(percent, 0);
            matrix.preTranslate(-i*stagW, 0);
            
            matrix.postTranslate(scrollXoffset+i*stagW-percent, 0);
            canvas.concat(matrix);
            canvas.saveLayerAlpha(i*stagW, 0, stagW+i*stagW, canvas.getHeight(),  255- (Math.abs(percent) * 255) / stagW , layerFlags);
            screen.drawScreenChild(canvas, child, drawingTime);
            canvas.restore();
        }else{
            camera.getMatrix(matrix);
            matrix.preTranslate(percent-stagW, 0);
            matrix.preTranslate(-i*stagW, 0);
            
            matrix.postTranslate(scrollXoffset+stagW+i*stagW-percent, 0);
            canvas.concat(matrix);
            canvas.saveLayerAlpha(i*stagW, 0, stagW+i*stagW, canvas.getHeight(),  255- (Math.abs(percent) * 255) / stagW, layerFlags);
            screen.drawScreenChild(canvas, child, drawingTime);
            canvas.restore();
        }
        canvas.restore();
    }
    
    /**
     * Turns the page about the vertical line through its centre, up to 15 degrees over a full
     * width, while pinned and fading like drawFadeZoom. Forward uses float math (offset -120 with
     * width 480 gives -3.75 degrees).
     */
    private void drawTiltFade(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen,boolean forward){
        CellLayout child = (CellLayout)screen.getChildAt(i);
        int stagW = child.getWidth();
        int stagH = child.getHeight();
        int percent = getPageOffset(screen, i, forward);
        int scrollXoffset = getScrollOffset(screen, i, forward);
        canvas.save();
        if(forward){
            float rotateY = -Math.abs(percent) * 15f / stagW;
            camera.rotateY(rotateY);
            camera.getMatrix(matrix);
            matrix.preTranslate(-stagW/2, 0);
            matrix.preTranslate(-i*stagW, 0);
            
            matrix.postTranslate(scrollXoffset + stagW/2+i*stagW-percent, 0);
            
            canvas.concat(matrix);
            canvas.saveLayerAlpha(i*stagW, 0, stagW+i*stagW, canvas.getHeight(),  255- (Math.abs(percent) * 255) / stagW , layerFlags);
            screen.drawScreenChild(canvas, child, drawingTime);
            canvas.restore();
        }else{
            // Reverse uses integer division and reaches +15 at a full width. Example: offset 120
            // gives (-15*360)/480 = -11, plus 15, which is 4 degrees.
            float rotateY = (-15 * Math.abs(stagW - percent))/stagW + 15;
            camera.rotateY(rotateY);
            camera.getMatrix(matrix);
            
            matrix.preTranslate(-stagW/2, 0);
            matrix.preTranslate(-i*stagW, 0);
            
            matrix.postTranslate(scrollXoffset +  (-percent + stagW/2)  +i*stagW, 0);
            
            canvas.concat(matrix);
            canvas.saveLayerAlpha(i*stagW, 0, stagW+i*stagW, canvas.getHeight(), 255- (Math.abs(percent) * 255) / stagW, layerFlags);
            screen.drawScreenChild(canvas, child, drawingTime);
            canvas.restore();
        }
        canvas.restore();
    }
    
    /**
     * Scales the page about its centre while pinned and fading: forward grows to twice its size at
     * a full width and reverse shrinks to nothing. Example: offset 240 with width 480 gives 1.5 or
     * 0.5, with alpha 128.
     */
    private void drawZoomBoth(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen,boolean forward){
        CellLayout child = (CellLayout)screen.getChildAt(i);
        int stagW = child.getWidth();
        int stagH = child.getHeight();
        int percent = getPageOffset(screen, i, forward);
        int scrollXoffset = getScrollOffset(screen, i, forward);
        canvas.save();
        if(forward){
            camera.getMatrix(matrix);
            float scaleNum = 1f + (Math.abs(percent)*1f/stagW);
            matrix.preScale(scaleNum, scaleNum);
            matrix.preTranslate(-stagW/2, -stagH/2);
            matrix.preTranslate(-i*stagW, 0);
            matrix.postTranslate(scrollXoffset + stagW/2+i*stagW-percent, stagH/2);
            
            canvas.concat(matrix);
            canvas.saveLayerAlpha(i*stagW, 0, stagW+i*stagW, canvas.getHeight(),  255- (Math.abs(percent) * 255) / stagW , layerFlags);
            screen.drawScreenChild(canvas, child, drawingTime);
            canvas.restore();
        }else{
            camera.getMatrix(matrix);
            float scaleNum = 1f - (Math.abs(percent)*1f/stagW) ;
            matrix.preScale(scaleNum, scaleNum);
            
            matrix.preTranslate(-stagW/2, -stagH/2);
            matrix.preTranslate(-i*stagW, 0);
            
            matrix.postTranslate(scrollXoffset +  (-percent + stagW/2)  +i*stagW, stagH/2);
            
            canvas.concat(matrix);
            canvas.saveLayerAlpha(i*stagW, 0, stagW+i*stagW, canvas.getHeight(), 255- (Math.abs(percent) * 255) / stagW, layerFlags);
            screen.drawScreenChild(canvas, child, drawingTime);
            canvas.restore();
        }
        canvas.restore();
    }
    
    /**
     * Keeps the page pinned horizontally and moves it vertically by height*|offset|/width: forward
     * down and reverse up. Example: height 800, width 480 and offset -240 move it 400 down.
     */
    private void drawSkewY(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen,boolean forward){
        CellLayout child = (CellLayout)screen.getChildAt(i);
        int stagW = child.getWidth();
        int stagH = child.getHeight();
        int percent = getPageOffset(screen, i, forward);
        int scrollXoffset = getScrollOffset(screen, i, forward);
        canvas.save();
        
        if(forward){
            camera.getMatrix(matrix);
            float stagH2 = stagH * Math.abs(percent) * 1f / stagW ;
            matrix.preTranslate(0, stagH2);
            matrix.preTranslate(-i*stagW, 0);
            
            matrix.postTranslate(stagW*i+scrollXoffset-percent, 0);
            canvas.concat(matrix);
            screen.drawScreenChild(canvas, child, drawingTime);
        }else{
            camera.getMatrix(matrix);
            float stagH2 = stagH * -Math.abs(percent) * 1f / stagW ;
            matrix.preTranslate(0, stagH2);
            matrix.preTranslate(-i*stagW, 0);
            
            matrix.postTranslate(stagW*i+scrollXoffset-percent, 0);
            canvas.concat(matrix);
            screen.drawScreenChild(canvas, child, drawingTime);            
        }
        canvas.restore();
    }
    
    /**
     * Same as drawSkewY with the directions swapped: forward moves the page up and reverse moves
     * it down.
     */
    private void drawSkewYInverse(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen,boolean forward){
        CellLayout child = (CellLayout)screen.getChildAt(i);
        int stagW = child.getWidth();
        int stagH = child.getHeight();
        int percent = getPageOffset(screen, i, forward);
        int scrollXoffset = getScrollOffset(screen, i, forward);
        canvas.save();
        
        if(forward){
            camera.getMatrix(matrix);
            float stagH2 = stagH * -Math.abs(percent) * 1f / stagW ;
            matrix.preTranslate(0, stagH2);
            matrix.preTranslate(-i*stagW, 0);
            
            matrix.postTranslate(stagW*i+scrollXoffset-percent, 0);
            canvas.concat(matrix);
            screen.drawScreenChild(canvas, child, drawingTime);
        }else{
            camera.getMatrix(matrix);
            float stagH2 = stagH * Math.abs(percent) * 1f / stagW ;
            matrix.preTranslate(0, stagH2);
            matrix.preTranslate(-i*stagW, 0);
            
            matrix.postTranslate(stagW*i+scrollXoffset-percent, 0);
            canvas.concat(matrix);
            screen.drawScreenChild(canvas, child, drawingTime);            
        }
        canvas.restore();
    }
    
    /**
     * Same vertical motion as drawSkewY, but without the -percent term the page follows the
     * group's scroll horizontally instead of staying at the visible edge.
     */
    private void drawSkewYAlt(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen,boolean forward){
        CellLayout child = (CellLayout)screen.getChildAt(i);
        int stagW = child.getWidth();
        int stagH = child.getHeight();
        int percent = getPageOffset(screen, i, forward);
        int scrollXoffset = getScrollOffset(screen, i, forward);
        canvas.save();
        
        if(forward){
            camera.getMatrix(matrix);
            float stagH2 = stagH * Math.abs(percent) * 1f / stagW ;
            matrix.preTranslate(0, stagH2);
            matrix.preTranslate(-i*stagW, 0);
            
            matrix.postTranslate(stagW*i+scrollXoffset, 0);
            canvas.concat(matrix);
            screen.drawScreenChild(canvas, child, drawingTime);
        }else{
            camera.getMatrix(matrix);
            float stagH2 = stagH * -Math.abs(percent) * 1f / stagW ;
            matrix.preTranslate(0, stagH2);
            matrix.preTranslate(-i*stagW, 0);
            
            matrix.postTranslate(stagW*i+scrollXoffset, 0);
            canvas.concat(matrix);
            screen.drawScreenChild(canvas, child, drawingTime);            
        }
        canvas.restore();
    }
    
    /**
     * Scales the page about its right edge at mid-height and leaves it at its natural position.
     * Forward shrinks it to half size over a full width and reverse enlarges it slightly, by up to
     * 10 percent. Example: offset 240 gives 0.75 forward and 1.05 reverse.
     */
    private void drawShrinkGrow(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen, boolean forward){
        CellLayout child = (CellLayout)screen.getChildAt(i);
        int stagW = child.getWidth();
        int stagH = child.getHeight();
        int percent = getPageOffset(screen, i, forward);
        
        int scrollXoffset = getScrollOffset(screen, i, forward);
        canvas.save();
        if(forward){
            camera.getMatrix(matrix);
            float scaleNum = 1.0f - ((Math.abs(percent)*1f/stagW)*0.5f);
            matrix.preScale(scaleNum, scaleNum);
            matrix.preTranslate(-stagW, -stagH/2);
            matrix.preTranslate(-i*stagW, 0);
            matrix.postTranslate(stagW*i+(scrollXoffset+stagW), stagH/2);
            
            canvas.concat(matrix);
            screen.drawScreenChild(canvas, child, drawingTime);
        }else{
            camera.getMatrix(matrix);
            float scaleNum = 1f + (Math.abs(percent)*1f/stagW *0.1f);
            matrix.preScale(scaleNum, scaleNum);
            
            matrix.preTranslate(-stagW, -stagH/2);
            matrix.preTranslate(-i*stagW, 0);
            
            matrix.postTranslate(stagW*i+(scrollXoffset+stagW), stagH/2);
            
            canvas.concat(matrix);
            screen.drawScreenChild(canvas, child, drawingTime);
        }
        canvas.restore();
    }
    
    /**
     * The same two scalings as drawShrinkGrow, swapped: forward enlarges by up to 10 percent and
     * reverse shrinks to half, both about the right edge at mid-height.
     */
    private void drawGrowShrink(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen, boolean forward){
        CellLayout child = (CellLayout)screen.getChildAt(i);
        int stagW = child.getWidth();
        int stagH = child.getHeight();
        int percent = getPageOffset(screen, i, forward);
        
        int scrollXoffset = getScrollOffset(screen, i, forward);
        canvas.save();
        if(forward){
            camera.getMatrix(matrix);
            float scaleNum = 1f + (Math.abs(percent)*1f/stagW *0.1f);
            matrix.preScale(scaleNum, scaleNum);
            matrix.preTranslate(-stagW, -stagH/2);
            matrix.preTranslate(-i*stagW, 0);
            matrix.postTranslate(stagW*i+(scrollXoffset+stagW), stagH/2);
            
            canvas.concat(matrix);
            screen.drawScreenChild(canvas, child, drawingTime);
        }else{
            camera.getMatrix(matrix);
            float scaleNum = 1.0f - ((Math.abs(percent)*1f/stagW)*0.5f);
            matrix.preScale(scaleNum, scaleNum);
            
            matrix.preTranslate(-stagW, -stagH/2);
            matrix.preTranslate(-i*stagW, 0);
            
            matrix.postTranslate(stagW*i+(scrollXoffset+stagW), stagH/2);
            
            canvas.concat(matrix);
            screen.drawScreenChild(canvas, child, drawingTime);
        }
        canvas.restore();
    }
    
    /**
     * Interior cells spin about their own vertical axis and vanish at half a width, while cells on
     * the outer ring of the grid slide around the border through drawEdgeView. The page is pinned
     * to the visible left edge.
     */
    private void drawCurtain(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen, boolean forward){
        float offsetX = getPageOffset(screen, i, forward);
        CellLayout cellLayout = (CellLayout)screen.getChildAt(i);
        int cellW = cellLayout.getCellWidth();
        int cellH = cellLayout.getCellHeight();
        // 180 degrees per full width; e.g. offset -120 with width 480 gives -45.
        float rotateY = offsetX / cellLayout.getWidth() * 180f;
        View child;
        canvas.save();
        int scrollXoffset = getScrollOffset(screen, i, forward);
        for (int n = 0; n < cellLayout.getCellCountY(); n++) {
            for (int m = 0; m < cellLayout.getCellCountX(); m++) {
                child = cellLayout.getChildByCellIndex(n * cellLayout.getCellCountX() + m);
                if(child != null  && cellLayout.getCellRank(n*cellLayout.getCellCountX()+m) == 1){
                    CellLayout.LayoutParams lp = (CellLayout.LayoutParams)child.getLayoutParams();
                    int column = lp.spanX;
                    float sub_width;
                    float sub_height;
                    if(isItemView(child)){
                        int rank = cellLayout.getCellRank(cellLayout.getCellCountX() * n + m);
                        // Only rank-1 cells reach here, so for an item view this is the centre of
                        // its first cell, half a cell in from its top-left.
                        sub_width = (rank - 1) % column * cellW + 0.5f * cellW;
                        sub_height = (rank - 1) / column * cellH + 0.5f * cellH;
                    }else{
                        sub_width = child.getWidth() / 2;
                        sub_height = child.getHeight() / 2;
                    }
                    matrix.setTranslate(0, 0);
                    //四周边缘的子项特殊处理
                    if (lp.cellX != 0 && lp.cellX != cellLayout.getCellCountX() -1
                      && lp.cellY != 0 && lp.cellY != cellLayout.getCellCountY() - 1)
                    {
                        // An interior cell is drawn only until it reaches 90 degrees at half a
                        // width, forward or reverse.
                        if ((forward && offsetX >= - cellLayout.getWidth()/2) || (!forward && offsetX < cellLayout.getWidth()/2))
                        {
                            camera.save();
                            camera.rotateY(rotateY);
                            camera.getMatrix(matrix);
                            camera.restore();
                            
                            // Puts the rotation point at the origin, then moves it to the child's
                            // top-left plus that point, so the child turns about its sub-centre at
                            // its laid-out place.
                            matrix.preTranslate(-sub_width, -sub_height);
                            matrix.postTranslate(child.getLeft(), child.getTop());
                            matrix.postTranslate(sub_width +scrollXoffset + cellLayout.getWidth()*i-offsetX, sub_height+cellLayout.getTop());
                            canvas.save();
                            canvas.concat(matrix);
                            canvas.clipRect(0f, 0f, child.getWidth(), child.getHeight(), Region.Op.REPLACE);
                            drawView(canvas, child);
                            canvas.restore();
                        }
                    }
                    else
                    {
                        // The horizontal page placement, i*width - offset + wrap shift, which
                        // drawEdgeView adds after its own border slide.
                        float offsetX2 = scrollXoffset - offsetX+i*cellLayout.getWidth();
                        drawEdgeView(canvas, child, lp.cellX, lp.cellY, cellLayout, matrix, offsetX / cellLayout.getWidth(), offsetX2);
                    }
                }
            }
        }
        canvas.restore();
    }
    
    /**
     * 关键点计算
     */
    public void drawEdgeView(Canvas canvas, View child, int m, int n, CellLayout cellLayout, Matrix matrix, float rate, float offsetX2){
        
        // Slides a border cell along its side of the grid by a fraction rate of the layout size.
        // With a forward (negative) rate the border turns clockwise: the top row moves right, the
        // right column moves down, the bottom row moves left and the left column moves up. m is
        // the column and n the row. The caller's matrix is expected at identity, and it is changed
        // here.
        float tx = 0;
        float ty = 0;
        float totalY = 0;
        // Runs exactly once; the loop exists only so that break can leave after the first matching
        // side.
        for (int i = 0; i < 1; i++) {
            // Top row except its last cell; the last cell is handled by the right-column case, so
            // that corner moves down rather than right.
            if (n == 0 && m != cellLayout.getCellCountX() - 1) {//首行
                tx = -cellLayout.getWidth() * rate ;
                totalY = 0;
                ty = 0;
                break;
            }
            // Left column, excluding the top-left cell caught above. totalY is this cell's moved
            // bottom edge, used for clipping below.
            if (m == 0)
            {
                ty = cellLayout.getHeight() * rate;
                totalY = child.getTop() + child.getHeight() + cellLayout.getHeight() * rate;
                break;
            }
            // Right column except its bottom cell, which falls through to the bottom-row case and
            // so moves left.
            if (m == cellLayout.getCellCountX() - 1 && n != cellLayout.getCellCountY() - 1) {//末尾列除去末尾项
                ty = -cellLayout.getHeight() * rate;
                totalY = child.getTop() + child.getHeight() - cellLayout.getHeight() * rate;
                break;
            }
            // Bottom row, apart from the bottom-left cell that the left-column case already took.
            if ( n == cellLayout.getCellCountY() - 1) {//末尾行
                tx = cellLayout.getWidth() * rate ;
                totalY = 0;
                ty = 0;
                break;
            }
        }
        matrix.preTranslate(child.getLeft(), child.getTop() + cellLayout.getTop());
        matrix.postTranslate(tx + offsetX2, ty);
        canvas.save();
        canvas.concat(matrix);
        // Cuts off whatever part of a cell has slid below the layout's height. Example: layout
        // height 800, a right-column cell at top 650, height 150 and rate -0.1 give a totalY of
        // 880, so only the top 70 pixels are drawn.
        if (totalY > cellLayout.getHeight()) {
            canvas.clipRect(0f, 0f, child.getWidth(), child.getHeight() - (totalY - cellLayout.getHeight() ), Region.Op.REPLACE);
        }
        else
        {
            canvas.clipRect(0f, 0f, child.getWidth(), child.getHeight(), Region.Op.REPLACE);
        }
        drawView(canvas, child);
        canvas.restore();
    }
    
    /**
     * Both branches are identical: each cell child tips about its own horizontal centre line, 90
     * degrees over a full width, and fades linearly while staying pinned. Example: offset -240
     * with width 480 gives 45 degrees and an alpha of 127.
     */
    private void drawFlipFadeX(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen, boolean forward){
        final View child = screen.getChildAt(i);
        final int screenOffset = getPageOffset(screen, i, forward);
        final CellLayout cellLayout = (CellLayout)child;
        
        View children ;
        int[] worldOffset = new int[2];
        canvas.save();
        int scrollXoffset = getScrollOffset(screen, i, forward);
        if(forward){
            for (int n = 0; n < cellLayout.getCellCountY(); n++) {
                for (int m = 0; m < cellLayout.getCellCountX(); m++) {
                    matrix.setTranslate(0, 0); 
                    //children按从左向右从上至下
                    children = cellLayout.getChildByCellIndex(n * cellLayout.getCellCountX() + m);
                    if(children != null  && cellLayout.getCellRank(n*cellLayout.getCellCountX()+m) == 1) {
                        camera.save();
                        worldOffset[0] = children.getLeft();
                        worldOffset[1] = children.getTop();
                        
                        // With the reverse offset positive, the same formula tips the other way,
                        // reaching -90 at a full width.
                        final float degree = (-screenOffset * 90f) / cellLayout.getWidth();
                        camera.rotateX( degree);
                        camera.getMatrix(matrix);
                        matrix.preTranslate(-children.getWidth() / 2, -children.getHeight() / 2);

                        matrix.postTranslate(children.getWidth() / 2 + worldOffset[0]
                                + scrollXoffset
                                + cellLayout.getWidth() * i - screenOffset,
                                children.getHeight() / 2 + worldOffset[1] + cellLayout.getTop());

                        canvas.save();
                        canvas.concat(matrix);

                        boolean useCache;
                        // Both branches use the whole child as the clip; only item views go
                        // through the drawing cache.
                        if(isItemView(children)){
                            clipRect.left = 0;
                            clipRect.right = children.getWidth();
                            clipRect.top = 0;
                            clipRect.bottom = children.getHeight();
                            useCache = true;
                        }else{
                            clipRect.left = 0;
                            clipRect.right = children.getWidth();
                            clipRect.top = 0;
                            clipRect.bottom = children.getHeight();
                            useCache = false;
                        }
                        // 255 at rest and 0 at a full width in either direction.
                        int alpha = (int)(255 - 255*1f / (float)(cellLayout.getWidth()) *(Math.abs(screenOffset)*1f));
                        drawViewCached(canvas, children, alpha, clipRect, useCache);

                        canvas.restore();
                        camera.restore();
                    }
                }
            }
        }else{
            for (int n = 0; n < cellLayout.getCellCountY(); n++) {
                for (int m = 0; m < cellLayout.getCellCountX(); m++) {
                    matrix.setTranslate(0, 0); 
                    //children按从左向右从上至下
                    children = cellLayout.getChildByCellIndex(n * cellLayout.getCellCountX() + m);
                    if(children != null  && cellLayout.getCellRank(n*cellLayout.getCellCountX()+m) == 1){
                        camera.save();
                        worldOffset[0] = children.getLeft();
                        worldOffset[1] = children.getTop();
                                
                        final float degree = (-screenOffset * 90f) / cellLayout.getWidth();
                        camera.rotateX( degree);
                        camera.getMatrix(matrix);
                        matrix.preTranslate(-children.getWidth() / 2, -children.getHeight() / 2);
                        
                        matrix.postTranslate(children.getWidth() / 2 + worldOffset[0]
                                + scrollXoffset
                                + cellLayout.getWidth() * i - screenOffset,
                                children.getHeight() / 2 + worldOffset[1] + cellLayout.getTop());
                        
                        canvas.save();
                        canvas.concat(matrix);
                        
                        boolean useCache;
                        if(isItemView(children)){
                            clipRect.left = 0;
                            clipRect.right = children.getWidth();
                            clipRect.top = 0;
                            clipRect.bottom = children.getHeight();
                            useCache = true;
                        }else{
                            clipRect.left = 0;
                            clipRect.right = children.getWidth();
                            clipRect.top = 0;
                            clipRect.bottom = children.getHeight();
                            useCache = false;
                        }
                        int alpha = (int)(255 - 255*1f / (float)(cellLayout.getWidth()) *(Math.abs(screenOffset)*1f));
                        drawViewCached(canvas, children, alpha, clipRect, useCache);
                        
                        canvas.restore();
                        camera.restore();
                    }
                }
            }
        }
        canvas.restore();
    }
    
    /**
     * Each cell child turns about its own vertical centre line by 180 degrees per page width,
     * without fading or hiding. The page follows the group's normal scroll because no -offset term
     * is applied.
     */
    private void drawFlipFadeY(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen, boolean forward){
        final CellLayout cellLayout = (CellLayout)screen.getChildAt(i);
        final int screenOffset = getPageOffset(screen, i, forward);
        final int[] worldOffset = new int[2];
        final int[] viewOffset = new int[2];
        final int[] center = new int[2];
        center[0] = cellLayout.getWidth() / 2;
        center[1] = cellLayout.getHeight() / 2;
        
        viewOffset[1] = cellLayout.getHeight() / 2;
        
        View child ;
        canvas.save();
        int scrollXoffset = getScrollOffset(screen, i, forward);
        if(forward){
            final float rotateNum = 180f;
            for (int n = 0; n < cellLayout.getCellCountY(); n++) {
                for (int m = 0; m < cellLayout.getCellCountX(); m++) {
                    matrix.setTranslate(0, 0);
                    //children按从左向右从上至下
                    child = cellLayout.getChildByCellIndex(n * cellLayout.getCellCountX() + m);
                    if(child != null && cellLayout.getCellRank(n*cellLayout.getCellCountX()+m) == 1)
                    {
                        camera.save();
                        worldOffset[0] = child.getLeft();
                        worldOffset[1] = child.getTop();
                        
                        // Example: forward offset -120 with width 480 gives 45, so the camera
                        // turns the child by -45 degrees.
                        final float degree = (-screenOffset * rotateNum) / cellLayout.getWidth();
                        camera.rotateY(-degree);
                        camera.getMatrix(matrix);
                        
                        matrix.preTranslate(-child.getWidth() / 2, -child.getHeight() / 2);
                        
                        matrix.postTranslate(child.getWidth() / 2, child.getHeight() / 2);
                        
                        matrix.postTranslate(worldOffset[0], worldOffset[1]);
                        
                        // Unlike most per-child effects, this placement has no -offset term, so
                        // the children ride with the scrolling page.
                        matrix.postTranslate(cellLayout.getWidth() * i + scrollXoffset, cellLayout.getTop());
                        
                        canvas.save();
                        canvas.concat(matrix);
                        drawView(canvas, child);
                        canvas.restore();
                        
                        camera.restore();
                    }
                }
            }
        }else{
            final float rotateNum = 180f;
            for (int n = 0; n < cellLayout.getCellCountY(); n++) {
                for (int m = 0; m < cellLayout.getCellCountX(); m++) {
                    matrix.setTranslate(0, 0);
                    //children按从左向右从上至下
                    child = cellLayout.getChildByCellIndex(n * cellLayout.getCellCountX() + m);
                    if(child != null && cellLayout.getCellRank(n*cellLayout.getCellCountX()+m) == 1)
                    {
                        camera.save();
                        worldOffset[0] = child.getLeft();
                        worldOffset[1] = child.getTop();
                        
                        final float degree = (-screenOffset * rotateNum) / cellLayout.getWidth();
                        camera.rotateY(-degree);
                        camera.getMatrix(matrix);
                        
                        matrix.preTranslate(-child.getWidth() / 2, -child.getHeight() / 2);
                        
                        matrix.postTranslate(child.getWidth() / 2, child.getHeight() / 2);
                        
                        matrix.postTranslate(worldOffset[0], worldOffset[1]);
                        
                        matrix.postTranslate(cellLayout.getWidth() * i + scrollXoffset, cellLayout.getTop());
                        
                        canvas.save();
                        canvas.concat(matrix);
                        drawView(canvas, child);
                        canvas.restore();
                        camera.restore();
                    }
                }
            }
        }
       canvas.restore();
    }
    
    /**
     * Forward enlarges the page about its centre and fades it. Reverse shrinks it about the middle
     * of its left edge and fades it. Example: width 480 and offset -120 give a scale of 1.25 and
     * an alpha of 192, and +120 gives 0.75 and 192.
     */
    private void drawZoomOut(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen, boolean forward){
        CellLayout child = (CellLayout)screen.getChildAt(i);
        int stagW = child.getWidth();
        int stagH = child.getHeight();
        int percent = getPageOffset(screen, i, forward);
        
        int scrollXoffset = getScrollOffset(screen, i, forward);
        canvas.save();
        if(forward){
            camera.getMatrix(matrix);
            matrix.preTranslate(-i*stagW, 0);
            // Grows from 1 at rest to 2 at a full width.
            float scaleNum = (1.0f + Math.abs(percent)*1.0f/stagW);
            matrix.postScale(scaleNum, scaleNum, stagW/2, stagH/2);

            // With a negative forward offset, -percent and then +|percent| both push right, so the
            // enlarged page sits |offset| to the right of the visible left edge.
            matrix.postTranslate(scrollXoffset + i*stagW-percent, 0);
            matrix.postTranslate(Math.abs(percent), 0);
            canvas.concat(matrix);
            canvas.saveLayerAlpha(i*stagW, 0, stagW+i*stagW, canvas.getHeight(),
                    255 - Math.abs(percent)*255/stagW, layerFlags);
            screen.drawScreenChild(canvas, child, drawingTime);
            canvas.restore();
        }else{
            camera.getMatrix(matrix);
            // Scaling acts about x 0 after the page has been shifted by percent - width; at offset
            // 0 the shifts cancel and the page is at its natural place.
            matrix.preTranslate(percent-stagW, 0);
            matrix.preTranslate(-i*stagW, 0);
            float scaleNum = (1.0f - Math.abs(percent)*1.0f/stagW);
            matrix.postScale(scaleNum, scaleNum, 0, stagH/2);

            matrix.postTranslate(scrollXoffset + stagW + i*stagW-percent, 0);
            canvas.concat(matrix);
            canvas.saveLayerAlpha(i*stagW, 0, stagW+i*stagW, canvas.getHeight(),
                    255 - Math.abs(percent)*255/stagW, layerFlags);
            screen.drawScreenChild(canvas, child, drawingTime);
            canvas.restore();
        }
        canvas.restore();
    }
    
/**
 * Hinged turn and fade like drawRotateFade, but up to 90 degrees, with the hinge kept at its
 * natural place. Forward hinges on the right edge and reverse on the left. Example: width 480 and
 * offset -240 give -45 degrees and an alpha of 155.
 */
private void drawCardFlipY(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen,boolean forward){
        
        final CellLayout child = (CellLayout)screen.getChildAt(i);
        final int l = child.getWidth();
        final int t = child.getHeight();
        
        canvas.save();
        int pageOffset;
        
        int scrollXoffset = getScrollOffset(screen, i, forward);
        if(forward){
            pageOffset = getPageOffset(screen, i, forward);
            
            float alpha = (255.0f - (pageOffset > 0 ? pageOffset:(-pageOffset))/(l*1.0f)*(2.0f*100.0f));
            float rotateY = (90f*pageOffset*1.0f)/l;
            
            // The forward offset is negative, so the page turns to -90 degrees at a full width.
            camera.rotateY(rotateY);
            camera.getMatrix(matrix);
            matrix.preTranslate(-i*l-l, -t/2);
           
            // The offset added here and subtracted again in the next post-translation cancel, so
            // the hinge stays exactly at the page's laid-out edge.
            matrix.postTranslate(pageOffset*1f, 0);//适当的偏移一定量
            
            matrix.postTranslate(scrollXoffset + l + i*l-pageOffset, t/2);
            canvas.concat(matrix);
            canvas.saveLayerAlpha(i*l, 0, l+i*l, canvas.getHeight(), (int)alpha, layerFlags);
            screen.drawScreenChild(canvas, child, drawingTime);            
            canvas.restore();
        }else{
            pageOffset = getPageOffset(screen, i, forward);
            
            float alpha = (255.0f - (pageOffset > 0 ? pageOffset:(-pageOffset))/(l*1.0f)*(2.0f*100.0f));
            float rotateY = (90f*pageOffset*1.0f)/l;

            camera.rotateY(rotateY);
            camera.getMatrix(matrix);

            matrix.preTranslate(-i*l, -t/2);
            matrix.postTranslate(pageOffset*1f, 0);//适当的偏移一定量
            matrix.postTranslate(scrollXoffset + i*l-pageOffset, t/2);
            canvas.concat(matrix);
            
            canvas.saveLayerAlpha(i*l, 0, l+i*l, canvas.getHeight(), (int)alpha, layerFlags);
            screen.drawScreenChild(canvas, child, drawingTime);
            canvas.restore();
        }
        canvas.restore();
    }

//--------------------------------
private void drawSwingZ(Canvas canvas, int i, long drawingTime, ScreenViewGroup screen,boolean forward){
    
    // Both branches are identical: the page tilts about the middle of its bottom edge by up to 25
    // degrees over a full width, at its natural position. Example: offset -240 with width 480
    // rotates it by 12.5 degrees.
    CellLayout child = (CellLayout)screen.getChildAt(i);
    int imageWidth = child.getWidth();
    int imageHeight = child.getHeight();
    
    int r = imageWidth;
    int b = imageHeight; 
    
    int pageOffset = getPageOffset(screen, i, forward);
    int scrollXoffset = getScrollOffset(screen, i, forward);
    
    canvas.save();
    if(forward){
        final float degrees = (pageOffset * 25.0f*1f)/imageWidth;
        camera.rotateZ(-degrees);//子屏幕旋转角度最大25度
        camera.getMatrix(matrix);
        // Moves the bottom-centre of the page to the origin, so rotateZ swings the page about that
        // point.
        matrix.preTranslate(-r/2, -b);
        
        matrix.preTranslate(-i*r, 0);
        matrix.postTranslate(r/2+(scrollXoffset + i*r), b);
        
        canvas.concat(matrix);
        screen.drawScreenChild(canvas, child, drawingTime);
    }else{
        final float degrees = (pageOffset * 25.0f*1f)/imageWidth;
        camera.rotateZ(-degrees);//子屏幕旋转角度最大25度
        camera.getMatrix(matrix);
        matrix.preTranslate(-r/2, -b);
        matrix.preTranslate(-i*r, 0);
        matrix.postTranslate(scrollXoffset+r/2+i*r, b);
        
        canvas.concat(matrix);
        screen.drawScreenChild(canvas, child, drawingTime);
    }
    canvas.restore();
}

    /**
     * Each cell child orbits the page centre by up to 360 degrees over a full width while
     * counter-rotating about its own centre, so it stays upright as it circles. The page follows
     * the normal scroll because the placement has no -offset term. Example: offset -120 with width
     * 480 gives a 90-degree orbit.
     */
    private void drawSpinPages(Canvas canvas, int i, long drawingTime,
                        ScreenViewGroup screen, boolean forward) {
        final CellLayout cellLayout = (CellLayout) screen.getChildAt(i);
        final int screenOffset = getPageOffset(screen, i, forward);
        final int[] worldOffset = new int[2];
        final int[] viewOffset = new int[2];
        final int[] center = new int[2];
        center[0] = cellLayout.getWidth() / 2;
        center[1] = cellLayout.getHeight() / 2;

        View child;
        canvas.save();
        int scrollXoffset = getScrollOffset(screen, i, forward);
        if (forward) {
            for (int n = 0; n < cellLayout.getCellCountY(); n++) {
                for (int m = 0; m < cellLayout.getCellCountX(); m++) {
                    matrix.setTranslate(0, 0);
                    //children按从左向右从上至下
                    child = cellLayout.getChildByCellIndex(n * cellLayout.getCellCountX() + m);
                    if (child != null && cellLayout.getCellRank(n * cellLayout.getCellCountX() + m) == 1) {
                        camera.save();

                        worldOffset[0] = child.getLeft();
                        worldOffset[1] = child.getTop();
                        viewOffset[0] = worldOffset[0] + child.getWidth() / 2;
                        viewOffset[1] = worldOffset[1] + child.getHeight() / 2;

                        // The forward angle grows from 0 to 360 with |offset|; the reverse branch
                        // uses the negated value, so it orbits the other way.
                        final float degrees = (Math.abs(screenOffset) * 360f) / cellLayout.getWidth();

                        camera.getMatrix(matrix);
                        // This rotation acts last on each point, after the child has been placed
                        // relative to the layout centre, so it swings the child around that
                        // centre.
                        matrix.preRotate(degrees);
                        matrix.preTranslate(-center[0], -center[1]);
                        //子元素旋转,父屏幕保持固定在此位置不动
                        matrix.preTranslate(worldOffset[0] , worldOffset[1]);
                        matrix.preTranslate(child.getWidth() / 2, child.getHeight() / 2);
                        // Applied first, about the child's own centre, with the opposite angle, so
                        // the two rotations cancel in orientation and only the orbit remains.
                        matrix.preRotate(-degrees);
                        matrix.preTranslate(-child.getWidth() / 2, -child.getHeight() / 2);

                        // Returns the layout centre from the origin to its place in the group,
                        // including the wrap shift and the layout's top.
                        matrix.postTranslate(center[0] + scrollXoffset + cellLayout.getWidth() * i,
                                center[1] + cellLayout.getTop());

                        canvas.save();
                        canvas.concat(matrix);
                        drawView(canvas, child);
                        canvas.restore();

                        camera.restore();
                    }
                }
            }
        } else {
            for (int n = 0; n < cellLayout.getCellCountY(); n++) {
                for (int m = 0; m < cellLayout.getCellCountX(); m++) {
                    matrix.setTranslate(0, 0);
                    //children按从左向右从上至下
                    child = cellLayout.getChildByCellIndex(n * cellLayout.getCellCountX() + m);
                    if (child != null && cellLayout.getCellRank(n * cellLayout.getCellCountX() + m) == 1) {
                        camera.save();

                        worldOffset[0] = child.getLeft();
                        worldOffset[1] = child.getTop();
                        viewOffset[0] = worldOffset[0] + child.getWidth() / 2;
                        viewOffset[1] = worldOffset[1] + child.getHeight() / 2;

                        final float degrees = (-Math.abs(screenOffset) * 360f) / cellLayout.getWidth();
                        camera.getMatrix(matrix);
                        matrix.preRotate(degrees);
                        matrix.preTranslate(-center[0], -center[1]);
                        //子元素旋转,父屏幕保持固定在此位置不动
                        matrix.preTranslate(worldOffset[0] , worldOffset[1]);
                        matrix.preTranslate(child.getWidth() / 2, child.getHeight() / 2);
                        matrix.preRotate(-degrees);
                        matrix.preTranslate(-child.getWidth() / 2, -child.getHeight() / 2);

                        matrix.postTranslate(center[0] + scrollXoffset + cellLayout.getWidth() * i,
                                center[1] + cellLayout.getTop());

                        canvas.save();
                        canvas.concat(matrix);
                        drawView(canvas, child);
                        canvas.restore();
                        camera.restore();
                    }
                }
            }
        }
        canvas.restore();
    }
}

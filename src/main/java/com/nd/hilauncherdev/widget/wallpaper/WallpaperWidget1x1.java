/*
 * A one-cell launcher widget showing an icon frame with a background image and a spinning circle,
 * plus a title drawn under it. updateIconSize sets the vertical offset and icon frame size from
 * the cell height, and computeLayout sets the icon bounds and a shrink scale; dispatchDraw then
 * applies both when drawing the title and children. A click starts the circle animation after a
 * delay, and the animation starts the wallpaper change service; the animation end or a
 * wallpaper-finished broadcast re-enables the widget. Theme images load on an executor and come
 * back through handler, and the receivers and theme listener are registered only between attach
 * and detach.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.FontHelper;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.config.CellSizeCalculator;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconLayoutCache;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconSizeHelper;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.nd.hilauncherdev.theme.importer.ThemeChangeListener;
import com.nd.hilauncherdev.theme.importer.ThemeChangeNotifier;
import com.wallpaper.locker.app.R;

public class WallpaperWidget1x1 extends LinearLayout implements View.OnLongClickListener, ThemeChangeListener {

    /**
     * The context passed to the constructor, read by RotateAnimationListener and dispatchDraw.
     */
    Context context;
    
    /**
     * Keeps the theme listener from being added twice by repeated attach calls without a detach.
     */
    private boolean attachedToWindow = false;

    /**
     * Created on the constructing thread; ThemeLoadTask posts its results to this handler's
     * looper.
     */
    Handler handler = new WidgetHandler(this);

    private RelativeLayout widgetLayout;

    FrameLayout iconLayout;
    
    ImageView bgImage;
    
    WallpaperWidgetCircileView circleView;
    
    /**
     * Set on touch down and cleared by the next dispatchDraw, so the shrink shows for a single
     * draw.
     */
    boolean pressed = false;
    
    /**
     * Scale used for that pressed draw, 90 percent.
     */
    float pressScale = 0.9f;

    /**
     * Horizontal pivot for drawScale, set to half the width in computeLayout.
     */
    float centerX = 0;

    private Rect iconBounds; //icon的位置
    private Rect drawBounds; //绘制区域

    protected int backgroundSize, iconSize;
    protected int minPadding;
    protected int fontHeight;
    protected int offsetX, offsetY;
    protected int iconBlockHeight;
    protected int backgroundBlockHeight;
    protected int titleWidth; //title宽度,居中显示
    private int titleOffsetX = 0;
    private int titlePadding = 0;
    
    /**
     * Alpha out of 255 for the black title background.
     */
    private final int backgroundAlpha = 150;
    /**
     * The smaller of the horizontal and vertical fit factors from computeLayout; 1 means no
     * shrink.
     */
    private float drawScale = 1.0f;
    /**
     * Vertical offset of widgetLayout inside the widget, set by updateIconSize so the icon block
     * is centred in the cell.
     */
    private int topOffset = 0;    
    
    protected int textColor;    
    protected int shadowColor;    
    protected Paint textPaint;
    protected Paint shadowTextPaint;
    protected Paint rectPaint;

    /**
     * True when the theme supplied its own background; ThemeLoadTask writes it on a worker thread
     * and dispatchDraw reads it.
     */
    boolean themeBgLoaded = false;
    
    /**
     * Built in init; ClickAnimationTask starts it on circleView.
     */
    Animation rotateAnimation;

    /**
     * Both receivers are registered in onAttachedToWindow and unregistered in
     * onDetachedFromWindow.
     */
    private BroadcastReceiver refreshReceiver = new RefreshReceiver(this);
    
    private BroadcastReceiver circleReceiver = new CircleResetReceiver(this);
    
    public WallpaperWidget1x1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WallpaperWidget1x1(Context context) {
        super(context);
        init(context);
    }
	
    @Override
	public boolean onInterceptTouchEvent(MotionEvent event) {  
		switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN: {
	            // Each touch down is counted through StatisticsAgent and arms the pressed shrink
	            // for the next draw.
	            StatisticsAgent.onEvent(mContext, 14070002);
	        	pressed = true;
	        	invalidate();
	        	break;
	        }
	
	        // Up and cancel only redraw; the draw after the down has already cleared pressed, so
	        // this draw is at normal size.
	        case MotionEvent.ACTION_UP:
	            invalidate();
	            break;
	
	        case MotionEvent.ACTION_CANCEL:
	        	invalidate();
	            break;
		}     
        // Whether to intercept is left to the parent class, so children still get the gesture.
        return super.onInterceptTouchEvent(event);
    }
	
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Redraws on release so the pressed look does not stay on screen.
            case MotionEvent.ACTION_UP:
                invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
                invalidate();
                break;
        }      
        return super.onTouchEvent(event);
    }    

    private void init(Context context) {
        this.context = context;        
        iconBounds = new Rect();        

	    
	    // Each pass lasts 600 ms and repeats 16 times, so 17 passes take 10.2 s in total; the
	    // animation keeps its end state.
	    rotateAnimation = new CircleRotateAnimation(this);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setFillEnabled(true);
        rotateAnimation.setDuration(600);
        rotateAnimation.setRepeatCount(16);
        rotateAnimation.setAnimationListener(new RotateAnimationListener(this));
	    
        // textPaint must exist before computeLayout measures the title with it.
        initPaints();
        
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Must run first: it sets topOffset and resizes iconLayout, which the placement below and
        // getIconBottom depend on.
        updateIconSize();
        // Only widgetLayout is placed; it fills the width and runs from topOffset to the bottom.
        widgetLayout.layout(0, topOffset, right - left, bottom - top);
        // right - left and bottom - top are the widget's local width and height.
        computeLayout(right - left, bottom - top);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        widgetLayout = (RelativeLayout) findViewById(R.id.widget_layout);     
        
        iconLayout = (FrameLayout) findViewById(R.id.icon_layout);
        this.setOnLongClickListener(this);
        // Clicks go to WidgetClickListener, which delays the animation by 250 ms.
        this.setOnClickListener(new WidgetClickListener(this));
        
        bgImage = (ImageView) findViewById(R.id.bg);
        circleView = (WallpaperWidgetCircileView) findViewById(R.id.circle);

        // The first theme load starts here, after bgImage and circleView are found, because
        // ThemeApplyTask writes to both.
        onThemeChanged();
    }            

    final void updateIconSize(){          	
    	// Without a launcher the cell height counts as 0, and the check below replaces it with the
    	// default cell height.
    	int height = AppContextHolder.getLauncher() == null ? 0 : CellSizeCalculator.getCellHeight();
    	if(height<=0){
    		height = CellSizeCalculator.getDefaultCellHeight();    		
    	}
    	if(AppContextHolder.isIconBackgroundMode()){
    		// Centres the icon block in the cell, e.g. a 120 px cell and an 84 px block give
    		// topOffset 18; a block taller than the cell falls back to minPadding.
    		topOffset = (height - measureIconBlockHeight(context)) / 2;
            if(topOffset<0){
            	topOffset = minPadding;
            }    
            ViewGroup.LayoutParams lp = iconLayout.getLayoutParams();
            // In icon background mode the frame takes the square background size; otherwise it
            // takes the plain icon size.
            lp.height = getContext().getResources().getDimensionPixelSize(R.dimen.app_background_size);
            lp.width = getContext().getResources().getDimensionPixelSize(R.dimen.app_background_size);
    	}else{
    		topOffset = (height - measureTextBlockHeight(context)) / 2;
            if(topOffset<0){
            	topOffset = minPadding;
            }
            ViewGroup.LayoutParams lp = iconLayout.getLayoutParams();
            lp.height = IconSizeHelper.getIconSize(mContext);
            lp.width = IconSizeHelper.getIconSize(mContext);
    	}
    }

    /**
     * Block height is background size plus padding above and below plus font height, with font
     * height raised to at least AppContextHolder.minFontHeight; e.g. 60 + 4 + 4 + 16 = 84.
     */
    private int measureIconBlockHeight(Context context) {
        int bgSize = context.getResources().getDimensionPixelSize(R.dimen.app_background_size);
        Paint pnt = new Paint();
        pnt.setTextSize(LauncherSettings.getInstance().getAppNameSize());
        // getFontMetricsInt(null) returns the recommended line spacing for the app-name text size.
        int fontMetricsInt = pnt.getFontMetricsInt(null);
        int fontHeight = fontMetricsInt < AppContextHolder.minFontHeight ? AppContextHolder.minFontHeight : fontMetricsInt;
        return bgSize + minPadding + minPadding + fontHeight;
    }

    /**
     * The same sum as measureIconBlockHeight, with the icon size in place of the background size.
     */
    private int measureTextBlockHeight(Context context) {
    	int iconSize = IconSizeHelper.getIconSize(mContext);
        Paint pnt = new Paint();
        pnt.setTextSize(LauncherSettings.getInstance().getAppNameSize());
        int fontMetricsInt = pnt.getFontMetricsInt(null);
        int fontHeight = fontMetricsInt < AppContextHolder.minFontHeight ? AppContextHolder.minFontHeight : fontMetricsInt;
        return iconSize + minPadding + minPadding + fontHeight;
    }    
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // refreshReceiver listens for the app-name and widget-layout refresh actions;
        // circleReceiver listens for the wallpaper-change-finished action.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("nd.panda.action.internal.refresh.app.name");
        intentFilter.addAction(HiBroadcastReceiver.ACTION_REFRESH_WIDGET_LAYOUT);
        mContext.registerReceiver(refreshReceiver, intentFilter);
        
	    IntentFilter filter = new IntentFilter();
	    filter.addAction(HiBroadcastReceiver.ACTION_WALLPAPER_CHANGE_FINISHED);
	    mContext.registerReceiver(circleReceiver, filter);
	    
        if (!attachedToWindow) {
            ThemeChangeNotifier.getInstance().addListener(this);
            attachedToWindow = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (attachedToWindow) {
            ThemeChangeNotifier.getInstance().removeListener(this);
            attachedToWindow = false;
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this relies on the registration made in onAttachedToWindow.
        mContext.unregisterReceiver(refreshReceiver);        
        mContext.unregisterReceiver(circleReceiver);
    }    
    
    @Override
    public boolean onLongClick(View view) {  
    	// Returning false reports the long press as not consumed.
    	return false;
    }

    @Override
    public void onThemeChanged() {
        // Also called from onFinishInflate; the load runs on a cached executor thread and the
        // result returns through handler.
        ExecutorUtils.executeCached(new ThemeLoadTask(this));
    }       
    
    protected void computeLayout(int width, int height) {
        // Measured with the current textPaint, so initPaints must have run first.
        titleWidth = (int) textPaint.measureText(getContext().getString(R.string.widget_wallpaper_1x1_title));
        titlePadding = getResources().getDimensionPixelSize(R.dimen.text_drawpadding);
        backgroundSize = getContext().getResources().getDimensionPixelSize(R.dimen.app_background_size);
        minPadding = getContext().getResources().getDimensionPixelSize(R.dimen.min_padding);
        iconSize = IconSizeHelper.getIconSize(mContext);
        int fontMetricsInt = textPaint.getFontMetricsInt(null);
        // Font height is raised to AppContextHolder.minFontHeight when the text metrics come out
        // smaller.
        fontHeight = fontMetricsInt < AppContextHolder.minFontHeight ? AppContextHolder.minFontHeight : fontMetricsInt;
        iconBlockHeight = iconSize + minPadding + minPadding + fontHeight;
        backgroundBlockHeight = backgroundSize + minPadding + minPadding + fontHeight;
        float scaleY = 1, scaleX = 1;
        int iconSizeForCompute;
        int iconBlockHeightForCompute;
        // Icon background mode lays out by the background square and its block instead of the
        // icon.
        if(AppContextHolder.isIconBackgroundMode()){
        	iconSizeForCompute = backgroundSize;
            iconBlockHeightForCompute = backgroundBlockHeight;
        }else{
        	iconSizeForCompute = iconSize;
            iconBlockHeightForCompute = iconBlockHeight;
        }
        // A width too small for the icon plus one padding gives a shrink factor, e.g. width 50
        // with 56 + 4 gives scaleX 50 / 60 ≈ 0.83 and the icon starts at minPadding; otherwise the
        // icon is centred, e.g. width 100 gives left 22.
        if (width < iconSizeForCompute + minPadding) {
        	scaleX = ((width * 1.0f) / (iconSizeForCompute + minPadding));
            iconBounds.left = minPadding;
        } else {
            iconBounds.left = (width - iconSizeForCompute) / 2;
        }
        iconBounds.right = iconBounds.left + iconSizeForCompute;
        // Same test vertically against the whole block of icon, paddings and title; a block that
        // fits is centred.
        if (height < iconBlockHeightForCompute) {
        	scaleY = ((height * 1.0f) / iconBlockHeightForCompute);
            offsetX = minPadding;
            offsetY = minPadding;
            iconBounds.top = minPadding;
        } else {
            offsetX = (height - iconBlockHeight) / 2;
            offsetY = (height - backgroundBlockHeight) / 2;
            iconBounds.top = (height - iconBlockHeightForCompute) / 2;
        }
        iconBounds.bottom = iconBounds.top + iconSizeForCompute;
        // The smaller factor wins so the content fits in both directions; dispatchDraw scales by
        // it.
        drawScale = (scaleX < scaleY) ? scaleX : scaleY;
        // Integer division happens before the float assignment, so odd widths round down.
        centerX = width / 2;
        // drawBounds is the icon rect widened by IconLayoutCache.expandRect, the area the icon
        // cover is drawn into.
        drawBounds = IconLayoutCache.expandRect(iconBounds);
    }     
    
    @Override
    protected void dispatchDraw(Canvas canvas) {  
    	// The pressed flag is used up here, so exactly one draw after touch down is shrunk, around
    	// the point (width/2, width/2).
    	if(pressed){
    		pressed = false;
    		canvas.scale(pressScale, pressScale, getWidth() / 2, getWidth() / 2);
    	}
    	// Scales all content around the top centre, so shrunk content stays aligned to the top.
    	canvas.scale(drawScale, drawScale, centerX, 0);
    	// The title is drawn before the children and before iconBounds is refreshed below, so it
    	// uses the bounds from computeLayout or the previous draw.
    	drawTitle(canvas);
        super.dispatchDraw(canvas);
        int[] location = new int[2];
        iconLayout.getLocationInWindow(location);
        // The vertical span now follows topOffset and the icon frame's real height; the horizontal
        // span keeps the values from computeLayout.
        iconBounds.top = topOffset;
        iconBounds.bottom = topOffset + iconLayout.getHeight();
        drawBounds = IconLayoutCache.expandRect(iconBounds);
        
    	// The cover is drawn only when all four hold: no theme background, default theme, icon
    	// background mode, and a cover bitmap exists.
    	if (!themeBgLoaded && ThemeConfig.getInstance(context).isDefaultTheme() && AppContextHolder.isIconBackgroundMode() && com.nd.hilauncherdev.launcher.base.LauncherApp.iconCover != null) {
            canvas.drawBitmap(com.nd.hilauncherdev.launcher.base.LauncherApp.iconCover, null, drawBounds, null);
        }
    }
    
    protected void drawTitle(Canvas canvas) {
        CharSequence title = getContext().getString(R.string.widget_wallpaper_1x1_title);
        if (StringUtils.isEmpty(title) || iconBounds == null) {
            return;
        }
        drawTitleBackground(canvas, backgroundAlpha);
        if (AppContextHolder.isIconBackgroundMode()) {
            // The baseline sits one font height below the icon bottom; without icon background
            // mode it also drops by titlePadding.
            canvas.drawText(title.toString(), getTitleX(), iconBounds.bottom + fontHeight, textPaint);
        } else {
            canvas.drawText(title.toString(), getTitleX(), iconBounds.bottom + titlePadding + fontHeight, textPaint);
        }
    }
    
    private void drawTitleBackground(Canvas canvas, int myBackgroundAlpha) {
        // With title backgrounds off, the shadows are put back on both paints, undoing the
        // clearShadowLayer in the other branch.
        if (!LauncherSettings.getInstance().isIconTitleBackground()) {
            textPaint.setShadowLayer(1, 1, 1, shadowColor);
            shadowTextPaint.setShadowLayer(1, 1, 1, shadowColor);
        } else {
            Paint backgroundPaint = new Paint();
            backgroundPaint.setColor(Color.BLACK);
            RectF rectFBack;
            rectFBack = new RectF();
            backgroundPaint.setAlpha(myBackgroundAlpha);
            // The background reaches 5 dp past each side of the title. For a title wider than the
            // widget, e.g. width 100 and title 140, getTitleX is -20 and the clamps below keep the
            // rect within 0..width.
            float left = getTitleX() - ScreenUtil.dipToPx(mContext, 5);
            float right = titleWidth > getWidth() ? getTitleX() + getWidth() : getTitleX() + titleWidth + ScreenUtil.dipToPx(mContext, 5);

            if (left < 0) left = 0;
            if (right > getWidth()) right = getWidth();

            float sub_top;
            if (AppContextHolder.isIconBackgroundMode()) {
                sub_top = iconBounds.bottom;
            } else {
                sub_top = iconBounds.bottom + titlePadding;
            }
            // The rect runs from 1 dp below the title top to font height plus 4 dp below it, with
            // corners rounded by 8 px.
            rectFBack.set(left, ScreenUtil.dipToPx(mContext, 1) + sub_top, right, sub_top + fontHeight + ScreenUtil.dipToPx(mContext, 4));
            canvas.drawRoundRect(rectFBack, 8, 8, backgroundPaint);

            // The shadows are cleared so text over the dark rect is drawn without them.
            textPaint.clearShadowLayer();
            shadowTextPaint.clearShadowLayer();
        }
    }
    
    final void initPaints() {
        // Fresh Paint objects on each call, so a refresh picks up the current colour and size
        // settings.
        textPaint = new Paint();
        rectPaint = new Paint();

        textColor = LauncherSettings.getInstance().getAppColor();

        // The shadow colour is ColorUtils.invertColor applied to the text colour with alpha 255.
        shadowColor = ColorUtils.invertColor(255, textColor);

        textPaint.setDither(true);
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setShadowLayer(1, 1, 1, shadowColor);
        textPaint.setTextSize(LauncherSettings.getInstance().getAppNameSize());
        FontHelper.applyTypeface(textPaint);

        rectPaint.setDither(true);
        rectPaint.setAntiAlias(true);
        rectPaint.setColor(Color.BLACK);

        shadowTextPaint = new Paint();
        shadowTextPaint.setDither(true);
        shadowTextPaint.setAntiAlias(true);
        shadowTextPaint.setColor(Color.WHITE);
        shadowTextPaint.setShadowLayer(1, 1, 1, Color.BLACK);
        // shadowTextPaint uses fixed white with a black shadow and a dimension-resource size
        // rather than the app-name size.
        shadowTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size));
    }
    
    private float getTitleX() {
        // Before the first layout the width is 0 and this returns 0; otherwise the title is
        // centred, and the result is negative when the title is wider than the widget.
        if (getWidth() == 0) return 0;
        titleOffsetX = (getWidth() - titleWidth) / 2;
        return titleOffsetX;
    }
    
    public float getIconBottom() {
    	// Returns -1 before onFinishInflate has found the icon frame; otherwise topOffset plus the
    	// frame height that updateIconSize set in its layout params.
    	if(iconLayout != null){
    		ViewGroup.LayoutParams lp = iconLayout.getLayoutParams();
    		return topOffset + lp.height;
    	}else{
    		return -1.0f;
    	}
    }   
    
}

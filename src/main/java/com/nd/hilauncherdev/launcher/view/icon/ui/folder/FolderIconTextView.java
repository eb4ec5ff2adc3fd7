/*
 * Draws a launcher folder icon with a background, a preview of the first items, a label, an
 * optional count badge and an encryption overlay, and animates the background while a shortcut is
 * dragged over it. The folder style setting picks the preview: a 2×2 grid of up to four items, a
 * stack of up to three cards, or a 3×3 grid of up to nine. onMeasure hands the spec sizes to
 * isInsideBounds, which runs computeLayout or computeDockLayout; these fill the shared geometry
 * fields that onDraw, the three style painters and the preview-position getters read. Attaching
 * registers theme and broadcast listeners, and detaching removes them. Drag callbacks set zoom
 * flags and a start time that drawZoomAnimation turns into per-frame bounds. Item changes go
 * through folderInfo and BaseLauncherModel; collapseIfOneItem and removeIfEmpty replace or remove
 * this view in the dock or the workspace.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.folder;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.DragListener;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.FontHelper;
import com.nd.hilauncherdev.kitset.util.PaintPool;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.config.CellSizeCalculator;
import com.nd.hilauncherdev.launcher.config.ScreenMetrics;
import com.nd.hilauncherdev.launcher.config.IconModeHelper;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.settings.SettingsPreference;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.dockbar.DockbarCellLayout;
import com.nd.hilauncherdev.launcher.support.ItemViewFactory;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.nd.hilauncherdev.launcher.view.IconTouchHandler;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconBitmapCache;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconSizeHelper;
import com.nd.hilauncherdev.launcher.view.icon.ui.factory.FactoryHolder;
import com.nd.hilauncherdev.theme.importer.ThemeChangeListener;
import com.nd.hilauncherdev.theme.importer.ThemeChangeNotifier;

import java.util.ArrayList;
import java.util.Collections;

public class FolderIconTextView extends EditableIconView implements DragListener, ThemeChangeListener {
    /**
     * Process-wide style override: when it equals 4, onDraw uses the classic 2×2 painter whatever
     * the folder style setting says; it starts at -1.
     */
    public static int sFolderStyle = -1;
	/**
	 * Label colour read from settings in initPaints, onThemeChanged and refreshStyle; shadowColor
	 * is derived from it through ColorUtils.invertColor.
	 */
	private int textColor;
	private int shadowColor;
	/**
	 * Paints the label and the classic and grid previews; onDraw sets its alpha to 155 while
	 * pressed in edit mode with the finger outside, else 255.
	 */
	private Paint mainPaint;
	private Paint labelBackgroundPaint;
	/**
	 * Paints the count badge digits; its line height is cached in fontMetricsHeight for vertical
	 * centring.
	 */
	private Paint countPaint;
    private CharSequence title;
    public FolderInfo folderInfo;
    public BaseLauncher launcher;
    /**
     * Copied from LauncherApp.isDockLayout(); when true, geometry is measured against the
     * cellWidth frame instead of the iconSize square.
     */
    boolean isDockLayout = false;
    /**
     * Side of the frame square, from ScreenMetrics.getIconSize; cellWidth / iconSize gives the
     * sizeRatio used to scale margins.
     */
    private int cellWidth;
    /**
     * Centre of the animated background drawable; the dock layout centres on the frame square,
     * other layouts on the icon square.
     */
    private float centerY;

    /**
     * Background and encryption-overlay bitmaps per style: the unsuffixed pair for style 0, Style1
     * for style 1, Style2 for any other value.
     */
    Bitmap bgBitmap;
    Bitmap bgBitmapStyle1;
    Bitmap bgBitmapStyle2;
    /**
     * Drawn only by the zoom and bounce animations, which resize it through setBounds every frame.
     */
    Drawable bgDrawable;
    private Bitmap frontBitmap;
    private Bitmap frontBitmapStyle1;
    private Bitmap frontBitmapStyle2;



    private float centerX;
    private int iconSize;
    private int iconLeft;
    private int iconTop;
    /**
     * iconSize + 2*minPadding + labelHeight; compared with the available height to decide whether
     * the content must shrink.
     */
    private int iconFrameHeight;
    private int fontMetricsHeight;
    private int labelHeight;
    private int minPadding;
    /**
     * Alpha for the background and overlay paints from PaintPool; onDragMove sets it to 0 to hide
     * the static background while the zoom-in drawable takes its place.
     */
    private int alpha = 255;
    private boolean isZoomingIn;
    private boolean isZoomingOut;
    private boolean isPopping;
    /**
     * -1 means the content fits and onDraw applies no canvas scale; otherwise it holds the smaller
     * of the two axis shrink ratios.
     */
    private float scaleFactor = -1.0f;
    private float textStartX = -1.0f;
    /**
     * Wall-clock start of the current zoom or bounce; animElapsed is recomputed from it each
     * frame, in milliseconds.
     */
    private long animStartTime;
    private long animElapsed;
    /**
     * When false, shouldDrawLabel hides the normal label; onDragMove clears it during zoom-in and
     * onDragStart/onDragEnd set it again.
     */
    private boolean dragEnabled = true;

    private PaintFlagsDrawFilter drawFilter;

    /**
     * While false, onAttachedToWindow sorts the folder contents before refreshing.
     */
    public boolean sorted = false;

    private int frameTop;
    private int frameLeft;
    /**
     * Frame counterpart of iconFrameHeight: cellWidth + 2*minPadding + labelHeight.
     */
    private int iconFrameSize;
    private int iconMargin = 4;
    private int androidIconMargin = 4;

    /**
     * 标题
     */
	public CharSequence displayText = "null";

    private int textPadding;
    /**
     * Pixel width of displayText; setTitle caps it at the view width once the title has been
     * truncated, and getLabelX centres on it.
     */
    private int textWidth;
    private Paint textPaint;
    /**
     * Gap around each quadrant in the classic preview; computeDockLayout rescales it together with
     * iconMargin.
     */
    private int stackMargin = 3;
    /**
     * Size step between stacked cards: card i is iconSize*(0.15*(2-i) + 0.4), so 0.7, 0.55 and 0.4
     * of the icon for i = 0, 1, 2.
     */
    private float stackOffsetRatio;
    /**
     * Half the horizontal and vertical travel between the back card and the front card, so the
     * three cards sit at 0, 1 and 2 steps.
     */
    private float stackStepX;
    private float stackStepY;
    private float stackStartX;
    private float stackLeft;
    private float stackTop;
    private float stackBottom;
    /**
     * Grid spacings of 2 and 3 dp in pixels, used by drawGridStyle and getGridPositions.
     */
    private int smallGap = ScreenUtil.dipToPx(launcher, 2.0f);
    private int largeGap = ScreenUtil.dipToPx(launcher, 3.0f);
    /**
     * Reused across frames so onDraw allocates no rects; dstRect stays an iconSize square at the
     * origin, and each preview reaches its slot through canvas translate and scale.
     */
    private final RectF labelRect = new RectF();
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();
    private Rect iconRect = new Rect();
    private Rect frameRect = new Rect();
    /**
     * Set by computeDockLayout for scaled workspace icons; it turns off onDraw's canvas scale and
     * clamps the animated background to iconRect.
     */
    boolean isDockMode = false;

    /**
     * Combined with the icon-title-background setting to decide whether drawLabelBackground paints
     * a rounded box.
     */
    private boolean showLabel3 = true;

    /**
     * Width of the red-dot bitmap, so the dot can be drawn flush with the right edge.
     */
    private int bgBitmapWidth;
    private float labelOffset = 0;

    private FolderRefreshReceiver refreshReceiver;
    /**
     * When set, background and previews are drawn with a SRC_ATOP tint taken from a colour
     * resource.
     */
    private boolean useColorFilter = false;
    private FolderIconListener iconStyleManager;
    float bounceScale = 0.9f;
    private boolean showRemoveButton = false;
    /**
     * Preview index the painters skip; -1 skips none.
     */
    private int hiddenIndex=-1;
    private IconTouchHandler touchHelper;
    private boolean hidePreviews = false;
    /**
     * When 0 or more, previews at this index or beyond are skipped; -1 shows all.
     */
    private int visibleLimit=-1;
    private boolean isInteractive=true;

    /**
     * Set by showDropHighlight; drawBitmapWithFilter then paints with PaintPool's red tint filter
     * and default alpha.
     */
    private boolean isDragHovering = false;

    /**
     * Each constructor ends in initPaints, so paints, dimensions and bitmaps are ready before the
     * first measure or draw.
     */
    public FolderIconTextView(Context context) {
		super(context);
		initPaints(context);
	}
	
	public FolderIconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context);
	}
	
	public FolderIconTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints(context);
	}
	
	/**
	 * Builds the three paints, reads the dimension resources and the cached folder bitmaps, and
	 * picks bgDrawable for the current style. computeLayout reads mainPaint, minPadding and
	 * cellWidth, so this has to finish before measuring.
	 */
	private void initPaints(Context context) {
		
		Resources r = context.getResources();

		textColor = SettingsPreference.getInstance().getAppColor();

		shadowColor = ColorUtils.invertColor(255, textColor);
		mainPaint = new Paint();
		mainPaint.setDither(true);
		mainPaint.setAntiAlias(true);
		mainPaint.setColor(textColor);
		mainPaint.setShadowLayer(1.0F, 1.0F, 1.0F, shadowColor);
		mainPaint.setTextSize(SettingsPreference.getInstance().getAppNameSize());
		FontHelper.applyTypeface(mainPaint);
		
		labelBackgroundPaint = new Paint();
		labelBackgroundPaint.setDither(true);
		labelBackgroundPaint.setAntiAlias(true);
		labelBackgroundPaint.setColor(Color.BLACK);

		textPaint = new Paint();
		textPaint.setDither(true);
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
		textPaint.setShadowLayer(1.0F, 1.0F, 1.0F, Color.BLACK);
		textPaint.setTextSize(ScreenMetrics.getDefaultFontSize(getContext()));

        countPaint = new Paint();
        countPaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.frame_viewpager_tab_textsize));
        countPaint.setColor(Color.WHITE);
        countPaint.setAntiAlias(true);
        // getFontMetricsInt(null) returns the recommended line spacing; drawCount uses it to place
        // the digit baseline inside the badge.
        fontMetricsHeight = countPaint.getFontMetricsInt(null);

	    this.iconMargin = r.getDimensionPixelSize(R.dimen.folder_icon_margin);
        this.androidIconMargin = r.getDimensionPixelSize(R.dimen.android_folder_icon_margin);
		this.minPadding = r.getDimensionPixelSize(R.dimen.min_padding);
	    this.textPadding = r.getDimensionPixelSize(R.dimen.text_drawpadding);
	    iconSize = IconSizeHelper.getIconSize(getContext());
		this.cellWidth = ScreenMetrics.getIconSize(getContext());


        bgBitmap = IconBitmapCache.getInstance().getFolderBackground(r);
        frontBitmap = IconBitmapCache.getInstance().getFolderEncryptMask(r);
        this.bgBitmapStyle1 = IconBitmapCache.getInstance().getAndroidFolderBackground(r);
        frontBitmapStyle1 = IconBitmapCache.getInstance().getAndroidFolderEncryptMask(r);
        bgBitmapStyle2 = IconBitmapCache.getInstance().getFolderBackgroundAlt(r);
        frontBitmapStyle2 = IconBitmapCache.getInstance().getFolderEncryptMaskAlt(r);

        // Folder style 0 animates the classic background, 1 the stacked-style one, and any other
        // value the grid one; onThemeChanged repeats this choice.
        if (SettingsPreference.getInstance().getFolderStyle() == 0) {
            bgDrawable = new BitmapDrawable(getContext().getResources(), bgBitmap);

        } else if(SettingsPreference.getInstance().getFolderStyle() == 1) {
            bgDrawable = new BitmapDrawable(getContext().getResources(), bgBitmapStyle1);
        }
        else {
            bgDrawable = new BitmapDrawable(getContext().getResources(), bgBitmapStyle2);
        }
        isDockLayout = LauncherApp.isDockLayout();
        bgBitmapWidth = IconBitmapCache.getInstance().getUpdateRedDot().getWidth();

        iconStyleManager = FactoryHolder.getInstance().getLegacyFactory().createFolderIconListener();
        // A draw filter with no flags to clear and bitmap filtering plus anti-aliasing to set, so
        // scaled previews are smoothed on every draw through this canvas.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG
                | Paint.ANTI_ALIAS_FLAG);
        touchHelper = new IconTouchHandler();

	}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the spec sizes are used, whatever the spec mode, so the geometry follows the size
        // the parent offers.
        int desiredIconWidth = MeasureSpec.getSize(widthMeasureSpec);
        int desiredIconHeight = MeasureSpec.getSize(heightMeasureSpec);


    isInsideBounds(desiredIconWidth, desiredIconHeight);
    }


    /**
     * In the default cell mode the plain layout is used; custom cell mode goes through
     * computeDockLayout, which can enlarge the icon first.
     */
    public void isInsideBounds(int desiredIconWidth, int desiredIconHeight) {
        if (!LauncherApp.isCustomCellMode()) {
            computeLayout(desiredIconWidth, desiredIconHeight);
            return;
        }

        computeDockLayout(desiredIconWidth, desiredIconHeight);

    }

    private boolean isOnDock() {
        // Container -101 marks the dock; a view with no folderInfo counts as not on the dock.
        return folderInfo != null && folderInfo.container == -101L;
    }

    private int getIconSize(Context c) {
        if (isOnDock()) {
            // Dock folders take the layout-specific icon size; other containers take the general
            // one.
            return IconSizeHelper.getIconSizeForLayout(c);
        }
        return IconSizeHelper.getIconSize(c);
    }

	/**
	 * Centres the icon square (iconSize) and the frame square (cellWidth) in the given size and
	 * fills in every rect and stack field used for drawing. Example: width 100, iconSize 60,
	 * minPadding 4 gives iconLeft (100-60)/2 = 20 with no scaling; width 50 gives scalex 50/64 ≈
	 * 0.78 and pins iconLeft to minPadding.
	 */
	void computeLayout(int desiredIconWidth, int desiredIconHeight) {

        if (!LauncherApp.isCustomCellMode()) {
            iconSize = getIconSize(getContext());
        }

        // The label height comes from mainPaint's line spacing; this local hides the field, which
        // holds countPaint's.
        int fontMetricsHeight = mainPaint.getFontMetricsInt(null);
        if(isTitleVisible()) {
            // The label keeps at least LauncherApp.minTextHeight, even when the font is
            // smaller, so short text still reserves the same height.
            labelHeight = fontMetricsHeight < LauncherApp.minTextHeight ? LauncherApp.minTextHeight : fontMetricsHeight;
        } else {
            labelHeight = 0;
        }
        iconFrameHeight = iconSize + minPadding + minPadding + labelHeight;
        iconFrameSize = cellWidth +minPadding+minPadding + labelHeight;

		// Reset so that a size that now fits does not keep the scale from an earlier, smaller
		// pass.
		scaleFactor = -1.0f;
		textStartX = -1.0f;
		float scalex = 1;
		float scaleX2 = 1;
		float scaley = 1;
		float scaley2 = 1;

        // When the icon plus one padding does not fit across, the shrink ratio is recorded and the
        // icon is pinned to the padding; otherwise it is centred.
        if (desiredIconWidth < iconSize + minPadding) {
            scalex = desiredIconWidth*1.0f/(iconSize + minPadding);
            iconLeft = minPadding;
        }
        else {
            iconLeft = (desiredIconWidth-iconSize)/2;
        }

        if (desiredIconHeight < iconFrameHeight) {
            scaley = desiredIconHeight*1.0f/(iconFrameHeight);
            iconTop = minPadding;
        }
        else {
            iconTop = (desiredIconHeight - iconFrameHeight)/2;
        }

        // The same fit test for the frame square, used by the dock layout.
        if (desiredIconWidth < cellWidth+minPadding) {
            scaleX2 = desiredIconWidth*1.0f/(cellWidth+minPadding);
            frameLeft = minPadding;
        }
        else {
            frameLeft = (desiredIconWidth-cellWidth)/2;
        }

        if (desiredIconHeight < iconFrameSize) {
            scaley2 = desiredIconHeight*1.0f/(iconFrameSize);
            frameTop = minPadding;
        }
        else {
            frameTop = (desiredIconHeight - iconFrameSize)/2;
        }


        // Integer division, so an odd width rounds down, e.g. 101 gives 50.
        centerX=desiredIconWidth/2;

        if (isDockLayout)
            centerY = frameTop + (cellWidth/2);
        else
            centerY = iconTop + (iconSize / 2);


        // The dock layout scales by the frame ratios and recentres the icon square inside the
        // frame, e.g. frameTop 10, cellWidth 72, iconSize 60 gives iconTop 16. Other layouts take
        // the smaller icon ratio, and only when the two axes differ.
        if (isDockLayout) {
            if(scaleX2 != scaley2) {
                scaleFactor = scaleX2 < scaley2? scaleX2 : scaley2;
                iconTop = frameTop+((cellWidth - iconSize) / 2);
                iconLeft = frameLeft+((cellWidth - iconSize) / 2);
            }
        }
        else if(scalex != scaley) {
            scaleFactor = scalex < scaley? scalex : scaley;
        }

        // Previews are drawn into this origin square after translate and scale, so the scale
        // factor alone decides their final size.
        dstRect.top = 0;
        dstRect.left = 0;
        dstRect.bottom = iconSize;
        dstRect.right = iconSize;

        iconRect.top = iconTop;
        iconRect.left = iconLeft;
        iconRect.bottom = iconTop + iconSize;
        iconRect.right = iconLeft + iconSize;

        frameRect.top = frameTop;
        frameRect.left = frameLeft;
        frameRect.bottom = frameTop + cellWidth;
        frameRect.right = frameLeft + cellWidth;


        // Converts icon-unit margins to frame units, e.g. cellWidth 72 and iconSize 60 give 1.2.
        float sizeRatio = (float)cellWidth/ iconSize;
        stackOffsetRatio = 0.14999999f;



        // stackStartX is where a 0.4-size back card touches the right inner margin and stackBottom
        // is where the 0.7-size front card touches the bottom. Example: width 100, iconLeft 20,
        // iconTop 10, iconSize 60, margin 4 gives stackStartX 52, stackLeft 24, stackTop 14,
        // stackBottom 24, so the back card spans x 52–76 and the front card ends at y 66.
        if (isDockLayout) {
            stackStartX = desiredIconWidth - frameLeft - androidIconMargin*sizeRatio - cellWidth*0.4f;
            stackLeft = frameLeft + androidIconMargin*sizeRatio;
            stackTop = frameTop + androidIconMargin*sizeRatio;
            stackBottom = frameTop + cellWidth - sizeRatio*androidIconMargin - cellWidth*0.7f;
        }
        else {
            stackStartX = desiredIconWidth - iconLeft - androidIconMargin - iconSize*0.4f;
            stackLeft = iconLeft + androidIconMargin;
            stackTop = iconTop + androidIconMargin;
            stackBottom = iconTop + iconSize - androidIconMargin - iconSize*0.7f;
        }

        // Halving the span lets i = 2, 1, 0 land at 0, 1 and 2 steps, so the front card starts
        // exactly at stackLeft and stackBottom.
        stackStepX = (stackStartX - stackLeft)/2;
        stackStepY = (stackBottom - stackTop)/2;

	}

    @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

        // Dock folders recompute geometry from their real size on every frame and drop the label
        // gap so the title sits directly under the icon.
        if (isOnDock()) {
            computeLayout(getWidth(), getHeight());

            textPadding = 0;
        }

		canvas.setDrawFilter(drawFilter);


		// Scaling about (centerX, 0) keeps the horizontal centre and the top edge in place; dock
		// mode skips it because computeDockLayout has already sized the icon to fit.
		if (scaleFactor != -1.0f && !isDockMode)
			canvas.scale(scaleFactor, scaleFactor, centerX, 0f);
        touchHelper.applyScale(canvas, centerX, centerX);
        // Both animations paint bgDrawable before the style painter, so previews and label draw on
        // top of it.
        drawZoomAnimation(canvas);

        drawBounceAnimation(canvas);

		// Dims while pressed in edit mode with the finger outside; during zoom-in the alpha is
		// left at the 0 that onDragMove set, keeping the static background hidden.
		if (editMode && pressed && !touchInside) {
			alpha = 155;
			mainPaint.setAlpha(155);
		} else {
			if(!isZoomingIn)
				alpha = 255;
			mainPaint.setAlpha(255);
		}

        // sFolderStyle 4 forces the classic painter; setting 1 is the card stack; every other
        // setting uses the 3×3 grid.
        if (SettingsPreference.getInstance().getFolderStyle() == 0 || sFolderStyle == 4) {

            drawClassicStyle(canvas);
        }
        else if (SettingsPreference.getInstance().getFolderStyle() == 1) {
            drawStyle1(canvas);

        }

        else {
            drawGridStyle(canvas);
        }

        drawStateBitmap(canvas, 0, 0, R.drawable.remove_folder_normal_btn, R.drawable.remove_folder_pressed_btn);

        // The red dot is right-aligned to the view and top-aligned to the icon square.
        if (hasRemoveButton()){
            canvas.drawBitmap(IconBitmapCache.getInstance().getUpdateRedDot(), getWidth() - bgBitmapWidth, iconTop, null);
        }

        if (isExpanded()) drawCount(canvas);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
        ThemeChangeNotifier.getInstance().addListener(this);
        registerRefreshReceiver();
        iconStyleManager.onIconAttached(this);

        // Contents are sorted with XOrderComparator and the style manager is asked to lay them out
        // again, but only when there is something to sort.
        if (!sorted && folderInfo != null && folderInfo.contents.size() != 0) {
            Collections.sort(folderInfo.contents, new XOrderComparator());

            refreshContent();
        }


	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
        ThemeChangeNotifier.getInstance().removeListener(this);
        // The receiver is unregistered and cleared, so a repeated detach does nothing; the next
        // attach registers a new one.
        if (refreshReceiver != null) {
            this.getContext().unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        iconStyleManager.onIconDetached(this);
	}

    public void refreshContent() {
        iconStyleManager.onIconLaidOut(this);
    }

	/**
	 * Runs for 255 ms. Zoom-in grows bgDrawable from 0 to 1.2 times the icon while the label fades
	 * out, e.g. at 127 ms scale = 1.2*127/255 ≈ 0.6, so a 60 px icon gets a 36 px background.
	 * Zoom-out shrinks it from 1.2 to 1.0 while the label fades in. Each frame calls invalidate to
	 * request the next one.
	 */
	private void drawZoomAnimation(Canvas canvas) {
		if (isZoomingIn || isZoomingOut) {
			animElapsed = System.currentTimeMillis() - animStartTime;
			// After 255 ms a zoom-out simply ends; a zoom-in keeps drawing the background at 1.2
			// times the icon until onDragEnd switches to zoom-out.
			if (animElapsed >= 255) {
				if (isZoomingOut) {
					isZoomingOut = false;
					return;
				}
                if (isDockMode)
                    bgDrawable.setBounds(iconRect);
                else if (isDockLayout) {
                    bgDrawable.setBounds(BitmapUtils.createCenteredRect(centerX,centerY, cellWidth * 1.2f, cellWidth * 1.2f));
                }
                else
				  bgDrawable.setBounds(BitmapUtils.createCenteredRect(centerX,centerY, iconSize*1.2f, iconSize*1.2f));
			} else if (isZoomingIn) {
				float scale = 1.2f*animElapsed / 255.0f;
                float scaledIconSize;
                if (isDockLayout) {
                    scaledIconSize = cellWidth*scale;
                }
                else {
                    scaledIconSize = iconSize*scale;
                }

                // Falls from 255 to 0 as elapsed rises; this branch runs only below 255 ms, so the
                // value stays in range.
                int textAlpha = (int) (255-animElapsed);
                float shadowAlpha = textAlpha / 255;


                Rect newBounds = BitmapUtils.createCenteredRect(centerX, centerY, scaledIconSize, scaledIconSize);
                // In dock mode the background may not grow beyond the icon rect, so oversized
                // bounds are replaced by iconRect.
                if (isDockMode && newBounds.width() > iconRect.width()) {
                  bgDrawable.setBounds(iconRect);
                }
                else {
                    bgDrawable.setBounds(newBounds);
                }

				textPaint.setAlpha(textAlpha );
                textPaint.setShadowLayer(shadowAlpha, 1f, 1f, Color.BLACK);
                if(isTitleVisible()) {
                    // The label box fades in step with the text, from 150 down to 0.
                    drawLabelBackground(canvas, (int) (textAlpha * 150.0f / 255.0f));

                    if (isDockLayout) {
                        canvas.drawText(displayText.toString(), getLabelX(), frameTop + cellWidth + labelHeight,
                                textPaint);
                    }
                    else {
                        canvas.drawText(displayText.toString(), getLabelX(), iconTop + iconSize + textPadding + labelHeight, textPaint);
                    }
                }
				invalidate();
			} else if (isZoomingOut) {
				// 1.2 at 0 ms down to 1.0 at 255 ms.
				float scale = (1.2f - (0.20000005f*animElapsed / 255.0f));
                float scaledIconSize;
                if (isDockLayout) {
                    scaledIconSize = cellWidth*scale;
                }
                else {
                    scaledIconSize = iconSize*scale;
                }

                float shadowAlpha = animElapsed / 255;


                Rect newBounds = BitmapUtils.createCenteredRect(centerX, centerY, scaledIconSize, scaledIconSize);
                if (isDockMode && newBounds.width() > iconRect.width()) {
                  bgDrawable.setBounds(iconRect);
                }
                else {
                    bgDrawable.setBounds(newBounds);
                }

				textPaint.setAlpha((int) (animElapsed));
                textPaint.setShadowLayer(shadowAlpha, 1f, 1f, Color.BLACK);
                if(isTitleVisible()) {
                    drawLabelBackground(canvas, (int) (animElapsed * 150.0f / 255.0f));

                    if (isDockLayout) {
                        canvas.drawText(displayText.toString(), getLabelX(), frameTop + cellWidth + labelHeight,
                                textPaint);
                    }
                    else {
                        canvas.drawText(displayText.toString(), getLabelX(), iconTop + iconSize + textPadding + labelHeight, textPaint);
                    }
                }
				invalidate();
			}
            // The OR is 0 only when both scroll offsets are 0; otherwise the canvas is shifted by
            // the scroll so the drawable keeps its place in view coordinates.
            if ((getScrollX() | getScrollY())==0) {
                bgDrawable.draw(canvas);
            }
            else {
				canvas.translate(getScrollX(), getScrollY());
                bgDrawable.draw(canvas);
				canvas.translate(-getScrollX(), -getScrollY());
            }
		}
	}

    /**
     * Draws up to four previews in a 2×2 grid. With iconSize 60, iconMargin 4 and stackMargin 3,
     * each preview is (60-8)/2 - 6 = 20 px, and the columns start at iconLeft+7 and iconLeft+33,
     * each cell having stackMargin on both sides.
     */
    private void drawClassicStyle(Canvas canvas) {

        if (bgBitmap != null) {

            srcRect.top = 0;
            srcRect.left = 0;
            srcRect.bottom = bgBitmap.getHeight();
            srcRect.right = bgBitmap.getWidth();

            // Skipped during zoom-out, since drawZoomAnimation draws the shrinking bgDrawable in
            // its place.
            if(!isZoomingOut) {
                Paint p = PaintPool.getBitmapPaint(alpha);
                drawBitmapWithFilter(canvas, bgBitmap, null, iconRect, p);
            }

        }


        float sizeRatio = (float)cellWidth/ iconSize;
        // Dock folders use icon-square geometry here even when the dock layout is on; the
        // encryption overlay below still reads the field.
        boolean isDockLayout = isOnDock() ? false : this.isDockLayout;
        float scaledIconSize = isDockLayout ?
                (cellWidth - iconMargin*sizeRatio*2) / 2 - stackMargin*2*sizeRatio :
                (iconSize - iconMargin*2)/2 - stackMargin*2;

        // Maps the iconSize destination square to the preview size, e.g. 20/60 ≈ 0.33.
        float iconFactor = scaledIconSize / iconSize;
        float x;
        float y;
        for (int i =0;i<4;i++) {
            // Index i fills column i % 2 and row i / 2, so item 3 lands bottom-right; skipped
            // indexes leave their slot empty.
            if (i >= folderInfo.contents.size()) continue;
            if (i == hiddenIndex)
                continue;
            if ((visibleLimit >= 0) && i >= visibleLimit)
                continue;

            if (isDockLayout) {
                x = frameLeft + iconMargin*sizeRatio + stackMargin*sizeRatio*(1 + 2*(i % 2)) + scaledIconSize*(i % 2);
                y = frameTop + iconMargin*sizeRatio+ stackMargin*sizeRatio*(1 + 2*(i / 2)) + scaledIconSize*(i / 2);
            }
            else {
                x = iconLeft + iconMargin + stackMargin*(1 + 2*(i % 2)) + scaledIconSize*(i % 2);
                y = iconTop + iconMargin + stackMargin*(1 + 2*(i / 2)) + scaledIconSize*(i / 2);

            }

            // Each preview gets its own save/restore, including the skip path, so one preview's
            // transform does not carry over to the next.
            canvas.save();
            canvas.translate(x, y);
            canvas.scale(iconFactor, iconFactor);

            Bitmap icon = folderInfo.contents.get(i).iconBitmap;

            if (icon == null || icon.isRecycled()) {
                canvas.restore();
                continue;
            }


            srcRect.top = 0;
            srcRect.left = 0;
            srcRect.bottom = icon.getHeight();
            srcRect.right = icon.getWidth();


            this.drawBitmapWithFilter(canvas, icon, srcRect, dstRect, mainPaint);




            canvas.restore();


        }



		// The label comes after the previews and the overlay comes last, so the overlay covers
		// both.
		drawLabel(canvas, mainPaint);


		if (folderInfo != null && folderInfo.encrypted) {

			if (frontBitmap == null)
				return;

			srcRect.top = 0;
			srcRect.left = 0;
			srcRect.bottom = frontBitmap.getHeight();
			srcRect.right = frontBitmap.getWidth();


			Paint p = PaintPool.getBitmapPaint(alpha);

            // The overlay covers the frame square in the dock layout and the icon square
            // otherwise.
            if (this.isDockLayout)
                this.drawBitmapWithFilter(canvas, frontBitmap, srcRect, frameRect, p);
            else
                this.drawBitmapWithFilter(canvas, frontBitmap, srcRect, iconRect, p);
		}

    }
    /**
     * Draws up to three previews as stacked cards. The loop runs from the back card (highest
     * index, smallest, near top-right) to item 0, which is drawn last, largest and on top at
     * bottom-left.
     */
    private void drawStyle1(Canvas canvas) {

        if (bgBitmapStyle1 != null) {
            srcRect.top = 0;
            srcRect.left = 0;
            srcRect.bottom = bgBitmapStyle1.getHeight();
            srcRect.right = bgBitmapStyle1.getWidth();
            if(!isZoomingOut) {
                Paint p = PaintPool.getBitmapPaint(alpha);

                this.drawBitmapWithFilter(canvas, bgBitmapStyle1, srcRect, iconRect, p);
            }

        }


        float sizeRatio = (float)cellWidth/ iconSize;
        float scaledIconSize;
        int i;
        int e;


        // e = min(item count, 3), e.g. 2 items draw cards 1 then 0.
        if (folderInfo.contents.size() < 3)
            e = folderInfo.contents.size();
        else
            e = 3;

        float iconFactor;
        float x;
        float y;
        for (i =e-1;i>=0;i--) {
            if (i == hiddenIndex)
                continue;
            if ((visibleLimit >= 0) && i >= visibleLimit)
                continue;
            if (isDockLayout) {
                // Scale and offset both come from the slot's distance from the back (2 - i): i = 0
                // gives 0.7 of the cell at the front corner, i = 2 gives 0.4 at stackStartX.
                scaledIconSize = cellWidth*(stackOffsetRatio*(2-i) + 0.4f);
                x = stackStartX - stackStepX*(2-i);
                y = frameTop + androidIconMargin*sizeRatio + stackStepY*(2-i);
            }
            else {
                scaledIconSize = iconSize*(stackOffsetRatio*(2-i) + 0.4f);
                x = stackStartX - stackStepX*(2-i);
                y = iconTop + androidIconMargin + stackStepY*(2-i);

            }


            iconFactor = scaledIconSize / iconSize;
            canvas.save();
            canvas.translate(x, y);
            canvas.scale(iconFactor, iconFactor);


            Bitmap icon = folderInfo.contents.get(i).iconBitmap;

            if (icon == null || icon.isRecycled()) {
                canvas.restore();
                continue;
            }


            srcRect.top = 0;
            srcRect.left = 0;
            srcRect.bottom = icon.getHeight();
            srcRect.right = icon.getWidth();


            int defaultAlpha = mainPaint.getAlpha();
            // Depth fading: i = 0 draws at 180 + 37.5*2 = 255, i = 1 at 217, i = 2 at 180. This
            // replaces onDraw's pressed alpha, and both alpha and filter are restored right after.
            mainPaint.setAlpha((int) (180+ 37.5f*(2 - i)));
            ColorFilter defaultColorFilter = mainPaint.getColorFilter();
            if(useColorFilter) {
                mainPaint.setColorFilter(new PorterDuffColorFilter(getContext().getResources().getColor(R.color.icon_color_filter_for_drawer_folder),
                        PorterDuff.Mode.SRC_ATOP ));
            }
            // Drawn straight to the canvas instead of through drawBitmapWithFilter, so the
            // drag-hover red tint does not reach these cards.
            canvas.drawBitmap(icon, srcRect, dstRect, mainPaint);

            mainPaint.setAlpha(defaultAlpha);
            mainPaint.setColorFilter(defaultColorFilter);

            canvas.restore();


        }



        drawLabel(canvas, mainPaint);


        if (folderInfo != null && folderInfo.encrypted) {

            if (frontBitmapStyle1 == null)
                return;

            srcRect.top = 0;
            srcRect.left = 0;
            srcRect.bottom = frontBitmapStyle1.getHeight();
            srcRect.right = frontBitmapStyle1.getWidth();

            Paint p = PaintPool.getBitmapPaint(alpha);


            if (isDockLayout)
                this.drawBitmapWithFilter(canvas, frontBitmapStyle1, srcRect, frameRect, p);
            else
                this.drawBitmapWithFilter(canvas, frontBitmapStyle1, srcRect, iconRect, p);
        }

    }

    /**
     * Draws up to nine previews in a 3×3 grid; the background is skipped while a bounce or
     * zoom-out draws bgDrawable instead.
     */
    private void drawGridStyle(Canvas canvas) {

        if (bgBitmapStyle2 != null) {
            srcRect.top = 0;
            srcRect.left = 0;
            srcRect.bottom = bgBitmapStyle2.getHeight();
            srcRect.right = bgBitmapStyle2.getWidth();

            if (!isPopping && !isZoomingOut) {
                Paint p = PaintPool.getBitmapPaint(alpha);

                this.drawBitmapWithFilter(canvas, bgBitmapStyle2, null, iconRect, p);
            }

        }


        float sizeRatio = (float)cellWidth/ iconSize;
        boolean isDockLayout = isOnDock() ? false : this.isDockLayout;
        // Example: iconSize 60, largeGap 3, smallGap 2 gives (60-6)/3 - 4 = 14 px per preview.
        float scaledIconSize = isDockLayout ?
                (cellWidth - (largeGap*sizeRatio*2))/3 - smallGap*2*sizeRatio
                : (iconSize - (largeGap*2))/3 - smallGap*2;

        float iconFactor = scaledIconSize / iconSize;
        float x;
        float y;

        for (int i =0;i<9;i++) {
            if (i >= folderInfo.contents.size()) continue;
            if (i == hiddenIndex)
                continue;
            // Hides every preview while the background, label and overlay still draw.
            if (hidePreviews)
                continue;
            if ((visibleLimit >= 0) && i >= visibleLimit)
                continue;

            if (isDockLayout) {

                x = frameLeft + largeGap*sizeRatio + smallGap*sizeRatio*(1 + 2*(i % 3)) + scaledIconSize*(i % 3);
                y = frameTop + largeGap*sizeRatio + smallGap*sizeRatio*(1 + 2*(i / 3)) + scaledIconSize*(i / 3);
            }
            else {
                x = iconLeft + largeGap + smallGap*(1 + 2*(i % 3)) + scaledIconSize*(i % 3);
                y = iconTop + largeGap + smallGap*(1 + 2*(i / 3)) + scaledIconSize*(i / 3);

            }

            canvas.save();


            // The first column moves 1 dp right and the last moves 1 dp left, pulling the outer
            // columns inward; getIconRect trims 1 dp per side in style 2 to match.
            if (i % 3 == 0) {
                x += ScreenUtil.dipToPx(getContext(), 1);
            }
            else if ((i+1) % 3 == 0) {
                x -= ScreenUtil.dipToPx(getContext(), 1);
            }
            canvas.translate(x, y);

            canvas.scale(iconFactor, iconFactor);


            Bitmap icon = folderInfo.contents.get(i).iconBitmap;

            if (icon == null || icon.isRecycled()) {
                canvas.restore();
                continue;
            }



            srcRect.top = 0;
            srcRect.left = 0;
            srcRect.bottom = icon.getHeight();
            srcRect.right = icon.getWidth();


            this.drawBitmapWithFilter(canvas, icon, srcRect, dstRect, mainPaint);



            canvas.restore();


        }



        drawLabel(canvas, mainPaint);


        if (folderInfo != null && folderInfo.encrypted) {

            if (frontBitmapStyle2 == null)
                return;

            srcRect.top = 0;
            srcRect.left = 0;
            srcRect.bottom = frontBitmapStyle2.getHeight();
            srcRect.right = frontBitmapStyle2.getWidth();

            Paint p = PaintPool.getBitmapPaint(alpha);


            if (this.isDockLayout)
                this.drawBitmapWithFilter(canvas, frontBitmapStyle2, srcRect, frameRect, p);
            else
                this.drawBitmapWithFilter(canvas, frontBitmapStyle2, srcRect, iconRect, p);
        }

    }


    /**
     * The text baseline sits labelHeight below the icon plus textPadding, or below the frame
     * square in the dock layout; the label is skipped when shouldDrawLabel says so.
     */
    protected void drawLabel(Canvas canvas, Paint drawPaint) {

        if (!shouldDrawLabel()) {
            return;
        }


        // The background, or the restored shadow, has to be set before the text is drawn because
        // it changes the paint's shadow layer.
        drawLabelBackground(canvas, 150);

        if (isDockLayout) {
            canvas.drawText(displayText.toString(), getLabelX(), frameTop + cellWidth + labelHeight, drawPaint);
        }
        else {
            canvas.drawText(displayText.toString(), getLabelX(), iconTop + iconSize + textPadding + labelHeight, drawPaint);
        }


    }




    /**
     * Paints are shared (mainPaint and PaintPool paints), so the drawer tint and the hover tint
     * are applied only for this one draw, and the previous filter and alpha are put back. The
     * hover tint is set last, so it wins when both apply.
     */
    protected void drawBitmapWithFilter(Canvas canvas, Bitmap icon, Rect src, Rect dest, Paint p) {

        ColorFilter defaultColorFilter = p.getColorFilter();
        int defaultAlpha = p.getAlpha();
        if(useColorFilter) {
            p.setColorFilter(new PorterDuffColorFilter(getContext().getResources().getColor(R.color.icon_color_filter_for_drawer_folder),
                    PorterDuff.Mode.SRC_ATOP));
        }
        if(this.isDragHovering) {
            p.setColorFilter(PaintPool.getRedTintFilter());
            p.setAlpha(PaintPool.getDefaultAlpha());
        }

        canvas.drawBitmap(icon, src, dest, p);

        p.setColorFilter(defaultColorFilter);
        p.setAlpha(defaultAlpha);


    }


    /**
     * A positive value replaces the item count shown in the badge; 0 or -1 falls back to the
     * folder size.
     */
    public int overrideCount=-1;
    public void setOverrideCount(int overrideCount) {
        this.overrideCount = overrideCount;
    }
    /**
     * The badge bitmap sits at 80% of the icon width, shifted up and left by 6 dp, and the digits
     * are centred across it. Example: view 100, icon 60, offset 12 px puts the badge at x = 20 +
     * 48 - 12 = 56; the baseline is the badge's middle plus a third of the line height.
     */
    private void drawCount(Canvas canvas) {
        int count;
        if (this.overrideCount > 0)
            count = this.overrideCount;
        else {
            if (folderInfo == null) return;
            count = folderInfo.contents.size();
        }
        if (count > 0) {
            int rightOffset = ScreenUtil.dipToPx(getContext(), 6);
            int fontHeight = fontMetricsHeight < LauncherApp.minTextHeight ? LauncherApp.minTextHeight : fontMetricsHeight;
            Bitmap bgCount = IconBitmapCache.getInstance().getNoticeBackground();
            canvas.drawBitmap(bgCount, (getWidth() - iconRect.width()) / 2 + iconRect.width() * 0.8f - rightOffset, iconRect.top - rightOffset, null);
            float textX = (getWidth() - iconRect.width()) / 2 + iconRect.width() * 0.8f - rightOffset +
                    (bgCount.getWidth() - countPaint.measureText(count + "")) / 2;
            float textY = iconRect.top - rightOffset + bgCount.getHeight()/2 + fontHeight/3;
            canvas.drawText(count+"", textX, textY, countPaint);
        }
    }

    private boolean shouldDrawLabel() {
        // The label is hidden while a zoom-in has cleared dragEnabled, when the title is empty, or
        // when the container hides titles.
        return this.dragEnabled && !StringUtils.isEmpty(this.displayText) && isTitleVisible();
    }


    /**
     * Without a label background, the shadow layers are restored (an earlier call may have cleared
     * them) and nothing is drawn. Otherwise a rounded box reaches 5 dp past the text on each side,
     * clamped to the view, from 1 dp under the label top to 4 dp past its bottom. The shadows are
     * then cleared because the box gives the contrast.
     */
    private void drawLabelBackground(Canvas canvas, int alpha) {
        if (!(showLabel3 && SettingsPreference.getInstance().isIconTitleBackground())) {
            mainPaint.setShadowLayer(1.0f, 1.0f, 1.0f, shadowColor);
            textPaint.setShadowLayer(1.0f, 1.0f, 1.0f, shadowColor);
            return;
        }

        labelBackgroundPaint.setAlpha(alpha);


        float x1 =  (getLabelX() - ScreenUtil.dipToPx(getContext(), 5));
            float x2 = textWidth > getWidth() ?  (getLabelX() + getWidth()) :
                    (getLabelX() + textWidth + ScreenUtil.dipToPx(getContext(), 5));

            if (x1 < 0) x1 = 0;
            if (x2 > getWidth()) x2 = getWidth();

            float textTop = isDockLayout? frameTop + cellWidth : iconTop + iconSize + textPadding;

            labelRect.set(x1, ScreenUtil.dipToPx(getContext(), 1) + textTop, x2,
                        textTop + labelHeight + ScreenUtil.dipToPx(getContext(), 4));

            canvas.drawRoundRect(labelRect, 8f, 8f, labelBackgroundPaint);

        mainPaint.clearShadowLayer();

        textPaint.clearShadowLayer();
    }


    /**
     * Integer centring, clamped at 0: view 100 and text 40 give 30; a text wider than the view
     * starts at 0, and a view not yet laid out gives 0.
     */
    private float getLabelX() {
        if (this.getWidth() == 0) return 0;
        float tempX = (this.getWidth() - this.textWidth)/2;
        textStartX =  tempX < 0 ? 0 :tempX;
        return textStartX;
    }


    public CharSequence getTitle() {
        return title;
    }

    /**
     * Stores the title and fits displayText to the view width. Before layout (width 0), or when it
     * fits, the full text is kept with its measured width. Otherwise the first prefix length i
     * that overflows is found and i-1 characters are kept. Example: 12 px characters in a 100 px
     * view overflow at i = 9, leaving 8 characters.
     */
    public void setTitle(CharSequence title) {

        this.title = title;

        displayText = title;

        if (StringUtils.isEmpty(displayText)) {
            textWidth = 0;
            return;
        }


        int textSize = (int) mainPaint.measureText(displayText.toString());

        if (getWidth() == 0 || textSize <= getWidth()){
            textWidth = textSize;
            return;
        }
        int i = 0;
        for (i = 0; i < displayText.length(); i++) {
            textSize = (int) mainPaint.measureText(displayText, 0, i);
            if (textSize > getWidth())
                break;
        }
        // no prefix exceeded the width: keep the whole title
        if (i >= displayText.length())
            i = 0;

        // A first character wider than the view leaves an empty display text.
        if(i != 0) {
            displayText = displayText.subSequence(0,i-1);
        }
        else
            displayText = title;

        // After truncation the stored width is the full view width, not the width of the shortened
        // text.
        textWidth = getWidth();
    }


    /**
     * The item is placed at cell 1,1 with span 1, and screen holds the folder size before adding,
     * i.e. its position at the end; the database insert runs before the in-memory add.
     */
    public void addItem(ShortcutInfo item) {
        item.cellX = 1;
        item.cellY = 1;
        item.spanX = 1;
        item.spanY = 1;
        item.screen = folderInfo.getSize();
        BaseLauncherModel.addItemToFolder(launcher, item, folderInfo.id);
        folderInfo.add(item);
    }

    /**
     * Each item gets this folder as container, and screen is read from the folder size before each
     * add so positions follow one another; all items are then written in one database call. A null
     * list is ignored.
     */
    public void addItems(ArrayList itemList) {
        if (itemList == null) return;
        for (ShortcutInfo item : (ArrayList<ShortcutInfo>)itemList) {
            item.cellX = 1;
            item.cellY = 1;
            item.container = folderInfo.id;
            item.screen = folderInfo.getSize();
            folderInfo.add(item);
        }
        BaseLauncherModel.addItemsToDatabase(launcher, itemList);
    }

    /**
     * Removes the database row first, then drops the item from the folder model.
     */
    public void removeItem(ShortcutInfo item) {
        item.cellX = 1;
        item.cellY = 1;

        BaseLauncherModel.deleteItemFromDatabase(launcher, item);
        folderInfo.remove(item);
    }

	public boolean canAcceptDrop(Object dragInfo) {
		// Only shortcuts, only something other than this folder's own info, and only while the
		// folder is closed.
		return (dragInfo instanceof ShortcutInfo) &&
                (dragInfo != this.folderInfo)
                && !folderInfo.opened;
	}

	@Override
	public void onDragStart(DragView dragView) {
		// Resets every drag visual so a new drag starts with the background and label showing and
		// no animation running.
		alpha = 255;
		dragEnabled = true;
		isZoomingIn = false;
		isZoomingOut = false;
		invalidate();
	}

	@Override
	public void onDragMove(DragView dragView) {
		// Views that isValidDragSource accepts get the red hover highlight. Otherwise the static
		// background and label are hidden, the drag view switches to animation mode 1, and the
		// zoom-in starts; each such call restamps the start time.
		if (getVisibility() == View.VISIBLE) {
			if (isValidDragSource(dragView.getContentView())) {
			    this.showDropHighlight();
            } else {
				alpha = 0;
				dragEnabled = false;
				isZoomingIn = true;
				isZoomingOut = false;
				dragView.setAnimationMode(1);
				animStartTime = System.currentTimeMillis();
				invalidate();
			}
		}
	}

	@Override
	public void onDragEnd(DragView dragView) {
		// The reverse of onDragMove: clears the highlight, or restores background and label and
		// starts the 255 ms zoom-out with the drag view back in mode 0.
		if (getVisibility() == View.VISIBLE) {
            if (isValidDragSource(dragView.getContentView())) {
                this.hideDropHighlight();
            } else {
				alpha = 255;
				dragEnabled = true;
				isZoomingIn = false;
				isZoomingOut = true;
				if(dragView!=null)
					dragView.setAnimationMode(0);
				animStartTime = System.currentTimeMillis();
				invalidate();
			}
		}
	}

	private boolean isValidDragSource(View dragSource) {
		// True for any non-null view whose tag is not a ShortcutInfo, and for shortcuts the
		// workspace reports through cannotAddToFolder.
		return dragSource != null && (!(dragSource.getTag() instanceof ShortcutInfo) ||
                launcher.workspace.cannotAddToFolder((ItemInfo)dragSource.getTag()));
	}

	@Override
	public boolean isDragEnabled() {
		// Reports whether a zoom-in or zoom-out is currently active; the dragEnabled field is not
		// consulted.
		return isZoomingIn || isZoomingOut;
	}

	public void setDragEnabled(boolean dragEnabled) {
		// Affects only whether the normal label is drawn.
		this.dragEnabled = dragEnabled;
	}

	/**
	 * With two or more items nothing changes, and the early return also skips the style refresh.
	 * An empty folder is removed. A single item takes over the folder's container, screen and
	 * cell, this view is swapped for a new icon of that item, and the database gets the item
	 * updated before the folder row is deleted.
	 */
	public void collapseIfOneItem() {
		int count = folderInfo.getSize();
		if (count > 1) return;

        if (count == 0) {
            removeIfEmpty();
        }
        else {
            FolderInfo f = folderInfo;
            ShortcutInfo info = folderInfo.contents.get(0);
            info.container = f.container;
            info.screen = f.screen;
            info.cellX = f.cellX;
            info.cellY = f.cellY;
            int[] span = CellSizeCalculator.computeSpan(1, 1, info);
            info.spanX = span[0];
            info.spanY = span[1];

            if (isOnDock()) {
                // The dock page is taken from the folder's screen, and the column from the dock
                // layout params when present, else from cellX.
                ViewGroup parent = (ViewGroup) launcher.getDockbar().getChildAt(f.screen);
                parent.removeView(this);
                int originX = info.cellX;
                if(getLayoutParams() instanceof DockbarCellLayout.LayoutParams){
                	DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams)getLayoutParams() ;
                	originX = lp.column;
                }
                
                launcher.getDockbar().addDockView(ItemViewFactory.createDockbarIcon(launcher, info), info.screen,
                        originX, true);

            }
            else {

                CellLayout layout = launcher.workspace.getCellLayout(f.screen);
                if (layout == null) return;
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams)getLayoutParams();
                // Before Ice Cream Sandwich, a view that is free-positioned or moving has its
                // animation cleared and its removal posted to the workspace queue; otherwise it is
                // removed at once.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    if (lp.isFreePosition || lp.isMoving){
	                    this.clearAnimation();
	                    launcher.workspace.post(new RemoveViewTask(this, layout));
	                }else {
	                	layout.removeView(this);
	                }
                }else {
                    layout.removeView(this);
                }


                IconModeHelper.getInstance().onFolderCollapsed(this, info, span);

                View icon = ItemViewFactory.createWorkspaceIcon(launcher, info);

                launcher.workspace.addInScreen(icon, info.screen, info.cellX, info.cellY, info.spanX, info.spanY, false, true);

            }



            BaseLauncherModel.updateItemInDatabase(getContext(), info);
            BaseLauncherModel.deleteItemFromDatabase(getContext(), f);


        }
        // Runs after both the empty and the single-item paths.
        iconStyleManager.onIconRefreshed(this);
	}

	public void removeIfEmpty() {
		// Only an empty folder is removed. On the dock the page is compacted after removal; on the
		// workspace a missing cell layout skips the view removal, but the database row is still
		// deleted.
		if (folderInfo.getSize() == 0) {
            FolderInfo f = folderInfo;
            if (isOnDock()) {
                ViewGroup parent = (ViewGroup) launcher.getDockbar().getChildAt(f.screen);
                parent.removeView(this);
                launcher.getDockbar().compactPage(f.screen);
            }
            else {
                CellLayout layout = launcher.workspace.getCellLayout(folderInfo.screen);
                if(layout != null)
                    layout.removeView(this);
            }

            BaseLauncherModel.deleteItemFromDatabase(getContext(), f);
		}
	}
	
	/**
	 * Reloads colours, bitmaps and the animated drawable as initPaints does, then redoes the
	 * layout. Dock folders use their layout params' size, others the current view size. Text size
	 * and typeface are not reloaded here; refreshStyle does that.
	 */
	@Override
	public void onThemeChanged() {
        textColor = SettingsPreference.getInstance().getAppColor();
        shadowColor = ColorUtils.invertColor(255, textColor);
		mainPaint.setColor(textColor);
		mainPaint.setShadowLayer(1.0F, 1.0F, 1.0F, shadowColor);

        frontBitmap = IconBitmapCache.getInstance().getFolderEncryptMask(getContext().getResources());
        bgBitmap = IconBitmapCache.getInstance().getFolderBackground(getContext().getResources());
        this.bgBitmapStyle1 = IconBitmapCache.getInstance().getAndroidFolderBackground(getContext().getResources());
        frontBitmapStyle1 = IconBitmapCache.getInstance().getAndroidFolderEncryptMask(getContext().getResources());
        bgBitmapStyle2 = IconBitmapCache.getInstance().getFolderBackgroundAlt(getContext().getResources());
        frontBitmapStyle2 = IconBitmapCache.getInstance().getFolderEncryptMaskAlt(getContext().getResources());
        if (SettingsPreference.getInstance().getFolderStyle() == 0) {
            bgDrawable = new BitmapDrawable(getContext().getResources(), bgBitmap);
        } else if(SettingsPreference.getInstance().getFolderStyle() == 1){
            bgDrawable = new BitmapDrawable(getContext().getResources(), bgBitmapStyle1);
        }
        else {
            bgDrawable = new BitmapDrawable(getContext().getResources(), bgBitmapStyle2);
        }
        isDockLayout = LauncherApp.isDockLayout();

        if (isOnDock()) {
            DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) getLayoutParams();
            computeLayout(lp.width, lp.height);
        } else {
            computeLayout(getWidth(), getHeight());
        }

		refreshContent();
	}


    public void setShowLabel(boolean pShowLabel){
        // Controls only the rounded label background, not whether the text is drawn.
        this.showLabel3 = pShowLabel;
    }

    /**
     * Listens for three actions through one receiver that holds this view; it is created on each
     * attach and unregistered on detach.
     */
    private void registerRefreshReceiver() {
        refreshReceiver = new FolderRefreshReceiver(this);
        IntentFilter intentFilter = new IntentFilter(HiBroadcastReceiver.ACTION_REFRESH_FOLDER_STYLE);
        intentFilter.addAction("nd.panda.action.internal.refresh.app.name");
        intentFilter.addAction(HiBroadcastReceiver.ACTION_REFRESH_CONTENT);
        getContext().registerReceiver(refreshReceiver, intentFilter);
    }

    public void refreshStyle() {
        textColor = SettingsPreference.getInstance().getAppColor();
        shadowColor = ColorUtils.invertColor(255, textColor);
        mainPaint.setColor(textColor);
        mainPaint.setShadowLayer(1.0F, 1.0F, 1.0F, shadowColor);
        mainPaint.setTextSize(SettingsPreference.getInstance().getAppNameSize());
		FontHelper.applyTypeface(mainPaint);
        // Re-running setTitle re-measures and re-truncates the title with the new text size and
        // typeface.
        setTitle(getTitle());
    }

    public void setUseColorFilter(boolean userColorFilter) {
        this.useColorFilter = userColorFilter;
    }

    public void setFolderInfo(FolderInfo folderInfo) {
        this.folderInfo = folderInfo;
    }

    public FolderInfo getFolderInfo() {
        return folderInfo;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch handler sees every event first, for its press scaling; the default View
        // handling decides the return value.
        touchHelper.handleTouch(this, event);

        return super.onTouchEvent(event);
    }

    private boolean isTitleVisible() {
        ItemInfo info = ((ItemInfo) this.getTag());
        // In the default cell mode only dock folders can hide their title, through the dockbar
        // setting. In custom cell mode, items on container -100 follow the workspace setting and
        // all others show it; that branch needs the tag to be an ItemInfo.
        if (!LauncherApp.isCustomCellMode()) {
            return isOnDock() ? IconModeHelper.getInstance().isDockbarTitleVisible() : true;
        }

        else {
                return info.container != -100 ? true :
                        IconModeHelper.getInstance().isWorkspaceTitleVisible();

        }
    }

    /**
     * For a scaled icon on the workspace (container -100), paddings scale by the shorter side over
     * the default cell width. Example: side 120, default 80, padding 6 gives textPadding 9,
     * stackMargin 4 (4.5 truncated), iconMargin 6 and iconSize 120 - 27 = 93. computeLayout runs
     * with these values, then iconRect and an offset are overwritten.
     */
    private void computeDockLayout(int desiredIconWidth, int desiredIconHeight) {


        ItemInfo i = (ItemInfo) getTag();

        if (IconModeHelper.getInstance().isScaledIcon(this) && i.container == -100) {
            // Turning the dock layout off here lasts until onThemeChanged reads
            // LauncherApp.isDockLayout() again.
            isDockMode = true;
            isDockLayout = false;
            boolean horizontal = (desiredIconWidth > desiredIconHeight);
            int size = horizontal ? desiredIconHeight : desiredIconWidth;
            int paddingSize = getResources().getDimensionPixelSize(R.dimen.text_drawpadding);
            int defaultSize = CellSizeCalculator.getCellWidth();
            textPadding = (int) (paddingSize*
                       ((float)size/defaultSize));

            stackMargin = (int) (3.0f*((float)size/defaultSize));
            iconMargin = (int) (4.0F*((float)size/defaultSize));

            iconSize = size - textPadding*3;
            computeLayout(desiredIconWidth, desiredIconHeight);
            if (IconModeHelper.getInstance().isSquareIcon(this)) {
                // A square icon fills a size×size square at the origin, with both offsets equal to
                // textPadding + stackMargin.
                iconRect = new Rect(0, 0, size, size);
                iconTop = textPadding + stackMargin;
                iconLeft = textPadding + stackMargin;
            }
            else {
                computeLayout(desiredIconWidth, desiredIconHeight);
                // A non-square icon fills the whole view minus iconMargin, and only the offset
                // along the shorter side is reset.
                iconRect = new Rect(0, 0, desiredIconWidth, desiredIconHeight);
                iconRect.inset(iconMargin, iconMargin);
                if (horizontal) {
                    iconTop = stackMargin + textPadding;
                }
                else {
                    iconLeft = stackMargin + textPadding;
                }

            }

        }
        else {

            computeLayout(desiredIconWidth, desiredIconHeight);
        }

    }

    /**
     * Linear scan that returns the first shortcut whose component equals the given one, or null
     * when nothing matches or there is no folder.
     */
    public ShortcutInfo findItemByComponent(ComponentName component) {
        if (folderInfo != null) {
            for (Object item : folderInfo.contents) {
                ShortcutInfo info = (ShortcutInfo) item;
                if (info.componentName.equals(component))
                    return info;
            }
        }

        return null;

    }




    public boolean hasRemoveButton(){
        return this.showRemoveButton;
    }
    public void setRemoveButtonVisible(boolean visible){
        this.showRemoveButton = visible;
    }

    public boolean isExpanded() {
            return folderInfo != null && folderInfo.expanded;
    }

    /**
     * Returns a copy, so callers cannot change the shared rect. In style 2 it is narrowed by 1 dp
     * per side, matching the inward shift of the grid's outer columns.
     */
    public Rect getIconRect(){
        Rect r;
        if (isDockLayout) {
            r = new Rect(frameRect);
            if(SettingsPreference.getInstance().getFolderStyle() == 2) {
                r.left += ScreenUtil.dipToPx(this.getContext(), 1);
                r.right -= ScreenUtil.dipToPx(this.getContext(), 1);
            }
        }
        else {
            r = new Rect(iconRect);
            if(SettingsPreference.getInstance().getFolderStyle() == 2) {
                r.left += ScreenUtil.dipToPx(this.getContext(), 1);
                r.right -= ScreenUtil.dipToPx(this.getContext(), 1);
            }
        }
        return r;
    }




    /**
     * Runs for 155 ms, shrinking bgDrawable from 1.13 times the icon to 1.0 while the label fades
     * in. Example: at 77 ms scale = 1.13 - 0.13*77/155 ≈ 1.065, about 64 px for a 60 px icon. At
     * 155 ms the flag clears and drawing stops.
     */
    private void drawBounceAnimation(Canvas canvas) {
        if (isPopping) {
            animElapsed = System.currentTimeMillis() - animStartTime;

                float scale = (1.13f - (0.13f*animElapsed / 155.0f));
            if (animElapsed >= 155) {
                if (isPopping) {
                    isPopping = false;
                    return;
                }
                    if (isDockMode)
                        bgDrawable.setBounds(iconRect);
                    else if (isDockLayout) {
                        bgDrawable.setBounds(BitmapUtils.createCenteredRect(centerX, centerY, cellWidth * 1.2f, cellWidth * 1.2f));
                    } else
                        bgDrawable.setBounds(BitmapUtils.createCenteredRect(centerX, centerY, iconSize * 1.2f, iconSize * 1.2f));

            } else if (isPopping) {
                float scaledIconSize;
                if (isDockLayout) {
                        scaledIconSize = cellWidth * scale;
                } else {
                        scaledIconSize = iconSize * scale;
                }


                    Rect newBounds = BitmapUtils.createCenteredRect(centerX, centerY, scaledIconSize, scaledIconSize);
                    if (isDockMode && newBounds.width() > iconRect.width()) {
                        bgDrawable.setBounds(iconRect);
                    } else {
                        bgDrawable.setBounds(newBounds);
                    }

                textPaint.setAlpha((int) (animElapsed ));
                    if (isTitleVisible()) {
                        drawLabelBackground(canvas, (int) (150.0f * animElapsed / 255.0f));

                        if (isDockLayout) {
                            canvas.drawText(displayText.toString(), getLabelX(), frameTop + cellWidth + labelHeight,
                                    textPaint);
                        } else {
                            canvas.drawText(displayText.toString(), getLabelX(), iconTop + iconSize + textPadding + labelHeight, textPaint);
                        }
                    }

                invalidate();
                }
            if ((getScrollX() | getScrollY())==0) {
                bgDrawable.draw(canvas);
            }
            else {
                canvas.translate(getScrollX(), getScrollY());
                bgDrawable.draw(canvas);
                canvas.translate(-getScrollX(), -getScrollY());
            }
        }
    }

    public void setHiddenIndex(int hiddenIndex) {
        // All three painters skip this preview index; -1 shows them all.
        this.hiddenIndex = hiddenIndex;
    }

    /**
     * Returns {x, y, size} of one preview slot in view coordinates for the folder style setting: 0
     * the 2×2 grid, 2 the 3×3 grid, anything else the stack. Unlike onDraw, sFolderStyle is not
     * consulted.
     */
    public float[] getPreviewPositions() {
        if(SettingsPreference.getInstance().getFolderStyle() == 0)
            return getQuadPositions();
        else if(SettingsPreference.getInstance().getFolderStyle() == 2)
            return getGridPositions();
        else
            return getStackPositions();
    }

    private float[] getGridPositions() {
        float[] result = {0,0, -1};
        float sizeRatio = (float)cellWidth/ iconSize;
        float scaledIconSize;

        scaledIconSize = isDockLayout ?
                (cellWidth - largeGap*sizeRatio*2)/3 - smallGap*2*sizeRatio
                : (iconSize - largeGap*2)/3 - smallGap*2;

        // The slot is chosen from the item count: 2 or fewer → slot 0, more than 9 → slot 4 (the
        // centre), otherwise the last item's slot, e.g. 7 items → slot 6 (row 2, column 0). The
        // formula matches drawGridStyle without the 1 dp column shift.
        int lastIndex = folderInfo.contents.size();
        if (lastIndex <= 2) lastIndex = 0;
        else if (lastIndex > 9) lastIndex = 4;
        else lastIndex--;

        float x;
        float y;

        if (isDockLayout) {

            x = frameLeft + largeGap*sizeRatio + smallGap*sizeRatio*(1 + 2*(lastIndex % 3)) + scaledIconSize*(lastIndex % 3);
            y = frameTop + largeGap*sizeRatio+ smallGap*sizeRatio*(1 + 2*(lastIndex / 3)) + scaledIconSize*(lastIndex / 3);
        }
        else {
            x = iconLeft + largeGap + smallGap*(1 + 2*(lastIndex % 3)) + scaledIconSize*(lastIndex % 3);
            y = iconTop + largeGap + smallGap*(1 + 2*(lastIndex / 3)) + scaledIconSize*(lastIndex / 3);

        }
        result[0] = x;
        result[1] = y;
        result[2] = scaledIconSize;

        return result;
    }

    private float[] getQuadPositions() {
        float[] result = {0,0, -1};
        float sizeRatio = (float)cellWidth/ iconSize;
        float scaledIconSize;

        scaledIconSize = isDockLayout ?
                (cellWidth - iconMargin*sizeRatio*2)/2 - stackMargin*2*sizeRatio
                : (iconSize - iconMargin*2)/2 - stackMargin*2;

        // 2 or fewer items → slot 0, 3 → slot 2 (bottom-left), 4 → slot 3 (bottom-right); more
        // than 4 also start at slot 0 and are then shifted.
        int lastIndex = folderInfo.contents.size();
        if (lastIndex <= 2) lastIndex = 0;
        else if (lastIndex > 4) lastIndex = 0;
        else lastIndex--;

        float x;
        float y;

        if (isDockLayout) {

            x = frameLeft + iconMargin*sizeRatio + stackMargin*sizeRatio*(1 + 2*(lastIndex % 2)) + scaledIconSize*(lastIndex % 2);
            y = frameTop + iconMargin*sizeRatio+ stackMargin*sizeRatio*(1 + 2*(lastIndex / 2)) + scaledIconSize*(lastIndex / 2);
        }
        else {
            x = iconLeft + iconMargin + stackMargin*(1 + 2*(lastIndex % 2)) + scaledIconSize*(lastIndex % 2);
            y = iconTop + iconMargin + stackMargin*(1 + 2*(lastIndex / 2)) + scaledIconSize*(lastIndex / 2);

        }

        // With more than four items the point moves one stackMargin plus half a preview right and
        // down from slot 0.
        if (folderInfo.contents.size() > 4) {
            if (isDockLayout) {
                x = x + stackMargin*sizeRatio + scaledIconSize/2;
                y = y + sizeRatio*stackMargin + scaledIconSize/2;
            }
            else {
                x = x + stackMargin + scaledIconSize/2;
                y = y + stackMargin + scaledIconSize/2;
            }
        }

        result[0] = x;
        result[1] = y;
        result[2] = scaledIconSize;
        return result;
    }


    private float[] getStackPositions() {
        float[] result = {0,0,-1};

        float sizeRatio = (float)cellWidth/ iconSize;
        float scaledIconSize;
        float x;
        float y;

        // 2 or fewer items → front card 0, 3 → back card 2, more than 3 → middle card 1; size and
        // position follow the same formula as drawStyle1.
        int lastIndex = folderInfo.contents.size();
        if (lastIndex <= 2) lastIndex = 0;
        else if (lastIndex > 3) lastIndex = 1;
        else lastIndex--;

        if (isDockLayout) {
            scaledIconSize = cellWidth*(stackOffsetRatio*(2 - lastIndex) + 0.4f);
            x = stackStartX - stackStepX*(2 - lastIndex);
            y = frameTop + sizeRatio*androidIconMargin + stackStepY*(2 - lastIndex);
        }
        else {
            scaledIconSize = iconSize*(stackOffsetRatio*(2 - lastIndex) + 0.4f);
            x = stackStartX - stackStepX*(2 - lastIndex);
            y = iconTop + androidIconMargin + stackStepY*(2 - lastIndex);

        }

        result[0] = x;
        result[1] = y;
        result[2] = scaledIconSize;
        return result;

    }


    public void setHidePreviews(boolean hidePreviews) {
        this.hidePreviews = hidePreviews;
    }

    public void setInteractive(boolean interactive) {
        isInteractive = interactive;
    }

    /**
     * 显示部件高亮
     */
    public void showDropHighlight() {
        // drawBitmapWithFilter reads this flag and paints the red tint on the next frame.
        this.isDragHovering = true;
        invalidate();
    }

    /**
     * 隐藏部件高亮
     */
    public void  hideDropHighlight() {
        // Clearing the flag and invalidating brings back the normal colours on the next frame.
        this.isDragHovering = false;
        invalidate();
    }

}

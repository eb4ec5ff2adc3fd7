/*
 * Shows a 1x1 launcher widget that reads total and used memory from MemoryOperator. It shows the
 * used share as a percent text, as a pie sector drawn by CleanerSectorView, and through a label
 * drawn under the icon area. The constructor sets up the spin animation and paints, and
 * onFinishInflate looks up the child views, takes the first reading and applies the theme. Each
 * layout pass first sets the vertical offset (updateLayoutPosition), then the icon rectangle and
 * fit scale (layoutBounds) that drawing reads. While attached, it listens for refresh and label
 * broadcasts and theme changes and posts a delayed refresh message. Detaching removes the
 * receivers and the theme listener. In theme mode the percent text is hidden and its value becomes
 * the label.
 */
package com.nd.hilauncherdev.widget.cleaner;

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
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.dx.personalize.theme.loader.ThemeFileManager;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.ViewUtils;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.FontHelper;
import com.nd.hilauncherdev.kitset.util.MemoryOperator;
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
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.wallpaper.locker.app.R;

/**
 * 1*1 cleaner widget
 */

public class CleanerWidget1x1 extends LinearLayout implements View.OnLongClickListener, ThemeChangeListener {

	/**
	 * log tag
	 */
	private final String logTag = CleanerWidget1x1.class.toString();

	FrameLayout widgetLayout;

	ImageView backgroundImage;

	CleanerSectorView sectorView;

	ImageView circleImage;

	TextView percentText;

	/**
	 * {@link Context}
	 */
	private Context context;

	/**
	 * Makes sure the theme listener is added once per attach and removed once per detach.
	 */
	private boolean registered = false;

	/**
	 * memory operator
	 */
	MemoryOperator memoryInfo;

	/**
	 * animation object
	 */
	Animation spinAnimation;

	/**
	 * total memory
	 */
	private int totalMemory;

	/**
	 * used memory
	 */
	private int usedMemory;

	/**
	 * app name text
	 */
	String label;

	/**
	 * last used memory
	 */
	private int lastUsedMemory;

	/**
	 * the memory which system released.
	 */
	private int releasedMemory;

	private final int initialOffset = 0;

	/**
	 * Delay before the first refresh message after attach: 2 × 60 × 1000 = 120000 ms, or two
	 * minutes.
	 */
	private final int refreshDelayMillis = 2 * 60 * 1000;

	/**
	 * memory used percent value
	 */
	int percentValue = initialOffset;

	/**
	 * the memory release percent value
	 */
	int releasePercent = initialOffset;

	protected Paint textPaint;

	protected Paint blackPaint;

	protected Paint whitePaint;

	RelativeLayout innerLayout;

	/**
	 * the content height
	 */
	protected int contentHeight;

	protected int smallContentHeight;


	/**
	 * app name's height
	 */
	protected int textHeight;

	protected int minPadding;

	/**
	 * background size
	 */
	protected int backgroundSize;

	protected int iconSize;

	/**
	 * textWidth
	 */
	protected int textWidth;

	protected int contentOffsetY;

	protected int contentOffsetTop;

	private Rect iconBounds;

	private Rect enlargedBounds;

	private Rect backgroundBounds;

	protected int textColor;

	protected int shadowColor;


	private int textOffsetX = 0;

	private int textPadding = 0;

	/**
	 * Alpha out of 255 for the rounded black box behind the label when title backgrounds are
	 * enabled.
	 */
	private final int shadowAlpha = 150;

	/**
	 * the cleaner widget is in theme mode
	 */
	boolean themeMode;

	/**
	 * 视图顶部到元素顶部的高度
	 */
	private int topOffset = 0;

	/**
	 * If set, its overlays are removed when the widget is detached.
	 */
	private WindowOverlayManager cleanTask;

	/**
	 * X pivot for the fit scale in dispatchDraw, set to half the width by layoutBounds.
	 */
	float centerX = 0;

	/**
	 * When true, dispatchDraw skips the themed icon background bitmap.
	 */
	boolean hideBitmap = false;

	boolean showShadow = false;

	/**
	 * Set on ACTION_DOWN and cleared by the next dispatchDraw, which draws that one frame shrunk
	 * by pressScale.
	 */
	boolean pressed = false;

	/**
	 * A pressed frame is drawn at 90% size.
	 */
	float pressScale = 0.9f;

	private BroadcastReceiver refreshReceiver = new Widget1x1RefreshReceiver(
			this);

	Handler refreshHandler = new Widget1x1RefreshHandler(this);

	private BroadcastReceiver appNameReceiver = new Widget1x1UpdateReceiver(
			this);

	/**
	 * Fit factor from layoutBounds, the smaller of the horizontal and vertical shrink ratios. It
	 * stays 1 when the content fits.
	 */
	private float scale = 1.0f;

	boolean hasThemeBackground;


	public CleanerWidget1x1(Context context) {
		super(context);
		// Both constructors share init, so a widget built from code or inflated from XML has the
		// same animation, paints and theme flag.
		init(context);
	}

	public CleanerWidget1x1(Context context, AttributeSet attr) {
		super(context, attr);
		init(context);
	}


	private void init(Context context) {
		this.context = context;

		this.memoryInfo = MemoryOperator.getInstance(context);

		// Spins 0 to 1080 degrees, three full turns about the view's own centre, over 1200 ms with
		// deceleration.
		spinAnimation = new Widget1x1RotateAnimation(this, 0.0f, 1080.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		spinAnimation.setInterpolator(new DecelerateInterpolator());
		spinAnimation.setDuration(1200);
		spinAnimation
				.setAnimationListener(new Widget1x1AnimationListener(this));
		initPaints();

		label = this.getContext().getString(R.string.memory_cleaner);

		// Theme mode is on when either a full theme or an icon theme is applied.
		themeMode = ThemeConfig.getInstance(AppContextHolder.getContext())
				.isThemeApplied()
				|| ThemeManager2.getInstance().getCurrentTheme().isIconThemeApplied();

		showShadow = LauncherSettings.getInstance2().isShadowEnabled();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Intercepts only to see the press before children handle it. Returning super's
				// result leaves touch routing unchanged.
				pressed = true;
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Redraws at full size. pressed was already cleared by the shrunk frame.
				invalidate();
				break;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				invalidate();
				break;
		}
		return super.onTouchEvent(event);
	}

	final void refreshMemory() {
		// read memory
		this.totalMemory = memoryInfo.getTotalMemory();
		usedMemory = memoryInfo.getMemoryStatus(mContext)[0];
		// Example: total 2000 and used 1500 give 75. With a total of 0, the float division gives
		// infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
		percentValue = (int) (usedMemory * 100f / totalMemory);

		releasePercent = -(int) (lastUsedMemory * 100f / totalMemory);
		// Negative when memory dropped since the last reading. On the first call lastUsedMemory is
		// 0, so the whole used amount counts as positive. Example: last 1500 and now 1200 give
		// -300.
		releasedMemory = usedMemory - lastUsedMemory;
		lastUsedMemory = usedMemory;
	}

	/**
	 * show clean result
	 */
	void showCleanResult(boolean toastResult) {
		if (toastResult) {
			// A zero or positive change means nothing was freed. Otherwise the freed amount is
			// shown as a positive number with "M" appended, such as "300M".
			if (releasedMemory >= 0) {
				Toast.makeText(mContext,
						R.string.nomore_release,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(
						mContext,
						String.format(
								context.getString(R.string.quick_clean_released),
								(-releasedMemory) + "M"), Toast.LENGTH_SHORT)
						.show();
			}
		}
		updatePercentText();
		// In theme mode the percent string, such as "75%", replaces the label drawn under the
		// icon, because the percent view itself is hidden.
		if (themeMode && percentText != null)
			label = percentText.getText().toString();
		// The sector and the whole widget are invalidated so both the pie and the label repaint
		// with the new value.
		sectorView.setProgress(getPercent());
		sectorView.invalidate();
		invalidate();
	}

	private void updatePercentText() {
		StringBuilder contentDescription = new StringBuilder(
				String.valueOf(getPercent())).append(String.valueOf("%"));
		percentText.setText(contentDescription);
	}

	private int getPercent() {
		// Same formula as percentValue, recomputed from the current reading. Values are truncated,
		// so 1999 of 2000 gives 99, not 100.
		return (int) (usedMemory * 100.0f / totalMemory);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
							int bottom) {

		// Runs before layoutBounds so topOffset and the content size are current. The inner layout
		// is shifted down by topOffset and placed directly, without calling super.
		updateLayoutPosition();
		innerLayout.layout(0, topOffset, right - left, bottom - top);
		layoutBounds(right - left, bottom - top);

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		widgetLayout = (FrameLayout) findViewById(R.id.widget_cleaner_1x1_layout);
		this.innerLayout = (RelativeLayout) findViewById(R.id.layout);
		this.backgroundImage = (ImageView) findViewById(R.id.bg);
		this.sectorView = (CleanerSectorView) findViewById(R.id.sector_img);
		circleImage = (ImageView) findViewById(R.id.circle);
		// Only the sector is shown as the meter. The circle image stays hidden.
		circleImage.setVisibility(View.INVISIBLE);
		sectorView.setVisibility(View.VISIBLE);
		percentText = (TextView) findViewById(R.id.percent);
		if (themeMode) {
			percentText.setVisibility(View.INVISIBLE);
		} else {
			percentText.setVisibility(View.VISIBLE);
		}
		// The sector view clips with a path, so it is drawn with hardware acceleration turned off.
		ViewUtils.disableHardwareAcceleration(sectorView);
		setOnLongClickListener(this);
		setOnClickListener(new Widget1x1ClickListener(this));
		// Takes a first memory reading so the percent and sector are set before the first draw.
		// onThemeChanged then applies the current theme and loads the background.
		refreshState();

		onThemeChanged();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (pressed) {
			pressed = false;
			// The press shrink is applied once and the flag is cleared, so later frames draw at
			// normal size until the next press.
			canvas.scale(pressScale, pressScale, getWidth() / 2, getWidth() / 2);
		}
		// The label is drawn before the children, so it lies under them. All of it is scaled about
		// (centerX, 0).
		canvas.scale(this.scale, this.scale, centerX, 0);
		drawLabel(canvas);
		super.dispatchDraw(canvas);
		int[] position = new int[2];
		backgroundImage.getLocationInWindow(position);
		// Relies on layoutBounds having created iconBounds. The vertical bounds are taken from the
		// background image at topOffset, and the derived rectangles are rebuilt to match.
		iconBounds.top = topOffset;
		iconBounds.bottom = topOffset + backgroundImage.getHeight();
		enlargedBounds = IconLayoutCache
				.inflateRect(iconBounds, 1.25f);
		backgroundBounds = IconLayoutCache.expandRect(iconBounds);
		if (!hideBitmap) {
			if (ThemeConfig.getInstance(context)
					.isThemeApplied()
					&& AppContextHolder.hasIconBackground()
					&& com.nd.hilauncherdev.launcher.base.LauncherApp.iconBackground != null) {
				// Drawn after the children, so the theme's icon background lies on top of them.
				canvas.drawBitmap(com.nd.hilauncherdev.launcher.base.LauncherApp.iconBackground, null,
						backgroundBounds, null);
			}
		}

	}

	final void updateLayoutPosition() {
		int availHeight = 0;
		// Cell height comes from the current workspace page. When there is no launcher, no page or
		// a height of 0, the calculator's cell height is used instead.
		if (AppContextHolder.getLauncher() != null) {
			com.nd.hilauncherdev.launcher.screens.CellLayout layout = ((com.nd.hilauncherdev.launcher.BaseLauncher) AppContextHolder
					.getLauncher()).workspace.getCurrentCellLayout();
			availHeight = layout == null ? 0 : layout.getCellHeight();
		}

		if (availHeight <= 0) {
			availHeight = CellSizeCalculator.getCellHeight();
		}

		if (AppContextHolder.hasIconBackground()) {
			// Centres the content vertically in the cell. Example: a cell of 200 and content of
			// 160 give 20. A negative result falls back to minPadding, which is still 0 before the
			// first layoutBounds call.
			topOffset = (availHeight - computeThemedHeight(context)) / 2;
			if (topOffset < 0) {
				topOffset = minPadding;
			}
			ViewGroup.LayoutParams params = widgetLayout.getLayoutParams();
			params.height = getContext().getResources().getDimensionPixelSize(
					R.dimen.app_background_size);
			params.width = getContext().getResources().getDimensionPixelSize(
					R.dimen.app_background_size);
			// With an icon background, the content box takes the background size and the full
			// percent text size. Without one, it takes the icon size and 0.83 of that text size.
			percentText.setTextSize(context.getResources()
					.getDimensionPixelSize(R.dimen.cleanerwidget1x1_percent_tv_size));
		} else {
			topOffset = (availHeight - computePlainHeight(context)) / 2;
			if (topOffset < 0) {
				topOffset = minPadding;
			}
			ViewGroup.LayoutParams params = widgetLayout.getLayoutParams();
			params.height = IconSizeHelper.getIconSize(mContext);
			params.width = IconSizeHelper.getIconSize(mContext);
			percentText.setTextSize(0.83f * context.getResources()
					.getDimensionPixelSize(R.dimen.cleanerwidget1x1_percent_tv_size));
		}
	}

	private int computeThemedHeight(Context context) {
		// Height of the themed content: background size plus one label line plus minPadding above
		// and below. The line height is never less than minTextHeight.
		int bkSize = context.getResources().getDimensionPixelSize(
				R.dimen.app_background_size);
		Paint mContentHeightPaint = new Paint();
		mContentHeightPaint.setTextSize(LauncherSettings.getInstance2().getAppNameSize());
		int contentHeight = mContentHeightPaint.getFontMetricsInt(null);
		if (contentHeight < AppContextHolder.minTextHeight) {
			contentHeight = AppContextHolder.minTextHeight;
		}
		return bkSize
				+ contentHeight
				+ (minPadding + minPadding);

	}

	private int computePlainHeight(Context context) {
		// Same sum as computeThemedHeight, but built on the plain icon size.
		int iconSize = IconSizeHelper.getIconSize(mContext);
		Paint mContentHeightPaint = new Paint();
		mContentHeightPaint.setTextSize(LauncherSettings.getInstance2().getAppNameSize());
		int contentHeight = mContentHeightPaint.getFontMetricsInt(null);
		if (contentHeight < AppContextHolder.minTextHeight) {
			contentHeight = AppContextHolder.minTextHeight;
		}
		AppContextHolder.hasIconBackground();
		context.getResources().getDimensionPixelSize(R.dimen.text_drawpadding);
		return iconSize
				+ contentHeight
				+ (minPadding + minPadding);

	}

	final void refreshState() {
		refreshMemory();
		this.showCleanResult(false);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		IntentFilter refreshFilter = new IntentFilter();
		// Receivers are registered on every attach and unregistered on every detach, so each
		// attach must be paired with a detach.
		refreshFilter.addAction("com.nd.pandahome.cleaner");
		refreshFilter
				.addAction("com.nd.pandahome.cleaners.refresh");
		mContext.registerReceiver(refreshReceiver, refreshFilter);

		IntentFilter appNameFilter = new IntentFilter();
		appNameFilter.addAction("nd.panda.action.internal.refresh.app.name");
		appNameFilter.addAction(HiBroadcastReceiver.ACTION_LABEL_REFRESH);
		mContext.registerReceiver(appNameReceiver, appNameFilter);

		// Only the theme listener is guarded by the flag. A repeated attach does not add it twice.
		if (!registered) {
			ThemeChangeNotifier.getInstance().addListener(this);
			registered = true;
		}

		refreshHandler.sendEmptyMessageDelayed(0, refreshDelayMillis);
	}


	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (registered) {
			ThemeChangeNotifier.getInstance().removeListener(this);
			registered = false;
		}
		mContext.unregisterReceiver(refreshReceiver);
		mContext.unregisterReceiver(appNameReceiver);
		try {
			if (cleanTask != null) {
				cleanTask.removeOverlays();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning false leaves the long click unconsumed.
		return false;
	}

	@Override
	public void onThemeChanged() {
		themeMode = ThemeConfig.getInstance(AppContextHolder.getContext())
				.isThemeApplied()
				|| ThemeManager2.getInstance().getCurrentTheme().isIconThemeApplied();
		// Whether the current theme id is a Pandora entry is passed to the background task as its
		// flag.
		boolean defaultFlag = ThemeFileManager.isPandoraEntry(ThemeConfig
				.getInstance(mContext).getCurrentThemeId());
		updateThemeLabel();
		// The background is loaded on a cached executor, away from the UI thread.
		ExecutorUtils.executeCached(new Widget1x1LoadBackgroundTask(this, defaultFlag));

	}

	protected void drawLabel(Canvas canvas) {
		// Nothing is drawn while the label is empty or before layoutBounds has created iconBounds.
		if (!StringUtils.isEmpty((CharSequence) label)
				&& iconBounds != null) {
			drawLabelBackground(canvas, shadowAlpha);
			if (AppContextHolder.hasIconBackground()) {
				// The text baseline sits one text height below the icon bottom. textPadding is
				// added only when there is no icon background.
				canvas.drawText(label.toString(), getTextX(), iconBounds.bottom
						+ textHeight, textPaint);
			} else {
				canvas.drawText(label.toString(), getTextX(), iconBounds.bottom
						+ textPadding + textHeight, textPaint);
			}
		}
	}


	private void drawLabelBackground(Canvas canvas, int shadowAlpha) {
		// With title backgrounds off, the text keeps a drop shadow. With them on, a box is drawn
		// and the shadow is cleared.
		if (!LauncherSettings.getInstance2().isIconTitleBackground()) {
			textPaint.setShadowLayer(1.0f, 1.0f, 1.0f, shadowColor);
			whitePaint.setShadowLayer(1.0f, 1.0f, 1.0f, shadowColor);

		} else {
			Paint textPaintShadow = new Paint();
			textPaintShadow.setColor(Color.BLACK);
			RectF rectF = new RectF();
			textPaintShadow.setAlpha(shadowAlpha);
			// The box spans the centred text plus 5dp on each side, clamped to the view width. It
			// runs from 1dp to 4dp past one text height below the icon. getTextX also refreshes
			// textWidth.
			float left = getTextX()
					- ScreenUtil.dipToPx(mContext, 5);
			float right = 0;

			if (textWidth > getWidth()) {
				right = getTextX() + getWidth();
			} else {
				right = getTextX() + textWidth + ScreenUtil.dipToPx(mContext, 5);
			}
			if (left < 0) {
				left = 0;
			}
			if (right > getWidth()) {
				right = getWidth();
			}
			float top = 0;
			if (AppContextHolder.hasIconBackground()) {
				top = iconBounds.bottom;
			} else {
				top = iconBounds.bottom + textPadding;
			}
			rectF.set(left, top + ScreenUtil.dipToPx(mContext, 1), right, top
					+ textHeight + ScreenUtil.dipToPx(mContext, 4));
			canvas.drawRoundRect(rectF, (float) 8, (float) 8, textPaintShadow);
			textPaint.clearShadowLayer();
			whitePaint.clearShadowLayer();
		}
	}

	/**
	 * init paints
	 */
	final void initPaints() {
		textPaint = new Paint();
		blackPaint = new Paint();
		this.textColor = LauncherSettings.getInstance2().getAppColor();
		// Shadow colour is derived from the settings text colour at full alpha 255.
		this.shadowColor = ColorUtils.computeShadowColor(255, this.textColor);
		textPaint.setDither(true);
		textPaint.setAntiAlias(true);
		textPaint.setColor(textColor);
		textPaint.setShadowLayer(1.0f, 1.0f, 1.0f, shadowColor);
		textPaint.setTextSize(LauncherSettings.getInstance2().getAppNameSize());
		FontHelper.applyTypeface(textPaint);

		blackPaint.setDither(true);
		blackPaint.setAntiAlias(true);
		blackPaint.setColor(Color.BLACK);

		// init white paint
		whitePaint = new Paint();
		whitePaint.setDither(true);
		whitePaint.setAntiAlias(true);
		whitePaint.setColor(Color.WHITE);
		whitePaint.setShadowLayer(1.0f, 1.0f, 1.0f, Color.BLACK);
		whitePaint.setTextSize(getResources().getDimensionPixelSize(
				R.dimen.text_size));

	}

	protected void layoutBounds(int width, int height) {
		if (iconBounds == null) {
			iconBounds = new Rect();
		}
		// Measures the default cleaner name here. getTextX later re-measures whatever label is in
		// use.
		this.textWidth = (int) textPaint.measureText(getContext().getString(
				R.string.memory_cleaner));

		textPadding = getResources().getDimensionPixelSize(
				R.dimen.text_drawpadding);
		backgroundSize = getContext().getResources().getDimensionPixelSize(
				R.dimen.app_background_size);
		this.minPadding = getContext().getResources().getDimensionPixelSize(
				R.dimen.min_padding);

		iconSize = IconSizeHelper.getIconSize(mContext);
		float scaleX = 1.0f;
		float scaleY = 1.0f;
		getContext().getResources().getDimensionPixelSize(R.dimen.text_drawpadding);
		Paint labelPaint = textPaint;
		int contentHeight = labelPaint.getFontMetricsInt(null);
		if (contentHeight < AppContextHolder.minTextHeight) {
			contentHeight = AppContextHolder.minTextHeight;
		}
		// The label line height is the font's line spacing, raised to at least minTextHeight.
		textHeight = contentHeight;
		// Two candidate content heights: icon-sized (smallContentHeight) and background-sized
		// (contentHeight). Which one is used depends on the icon background.
		smallContentHeight = iconSize + minPadding + minPadding
				+ textHeight;
		this.contentHeight = backgroundSize + minPadding
				+ minPadding + textHeight;
		int iconSizeUsed = AppContextHolder.hasIconBackground() ? backgroundSize
				: iconSize;
		int contentWidth = iconSizeUsed + minPadding;
		int contentHeightNew = AppContextHolder.hasIconBackground() ? this.contentHeight
				: smallContentHeight;
		// Example without a background: iconSize 96, minPadding 4, width 120. contentWidth is 100
		// and fits, so left is (120-96)/2 = 12 and right is 108. At width 80, scaleX becomes 0.8
		// and left becomes minPadding.
		if (width < contentWidth) {
			scaleX *= 1.0f * width / contentWidth;
			iconBounds.left = minPadding;
		} else {
			iconBounds.left = (width - iconSizeUsed) / 2;
		}
		iconBounds.right = iconBounds.left + iconSizeUsed;
		// Example: textHeight 20 gives a content height of 96+4+4+20 = 124. In a height of 150 the
		// top is 13 and the bottom is 109. A shorter height shrinks scaleY and pins the top at
		// minPadding.
		if (height < contentHeightNew) {
			scaleY *= 1.0f * height / contentHeightNew;
			contentOffsetY = minPadding;
			contentOffsetTop = minPadding;
			iconBounds.top = minPadding;
		} else {
			contentOffsetY = (height - smallContentHeight) / 2;
			contentOffsetTop = (height - this.contentHeight) / 2;
			iconBounds.top = (height - contentHeightNew) / 2;
		}
		iconBounds.bottom = iconBounds.top + iconSizeUsed;
		// The smaller ratio wins so the content fits in both directions.
		if (scaleX < scaleY) {
			scale = scaleX;
		} else {
			scale = scaleY;
		}
		centerX = width / 2;

		enlargedBounds = IconLayoutCache
				.inflateRect(iconBounds, 1.25f);
		backgroundBounds = IconLayoutCache.expandRect(iconBounds);

	}


	private float getTextX() {
		float x;
		// Before the view has a width, the text starts at 0. Otherwise the label is centred.
		// Example: width 120 and text 60 give 30. A label wider than the view gives a negative x.
		if (this.getWidth() == 0) {
			x = 0;
		} else {
			int w = this.getWidth();
			textWidth = (int) textPaint.measureText(label);
			this.textOffsetX = (w - this.textWidth) / 2;
			x = this.textOffsetX;
		}
		return x;
	}

	public float getContentBottom() {
		if (widgetLayout != null) {
			ViewGroup.LayoutParams params = widgetLayout.getLayoutParams();
			// Bottom of the content box measured from the view top. It is -1 before inflation has
			// found the layout.
			return this.topOffset + params.height;
		} else {
			return -1;
		}
	}

	void updateThemeLabel() {
		// In theme mode only the percent view is hidden; the label becomes the percent at the next
		// showCleanResult. Outside theme mode the label goes back to the cleaner name.
		if (this.themeMode) {
			percentText.setVisibility(View.INVISIBLE);
		} else {
			this.label = this.getContext().getString(R.string.memory_cleaner);
			percentText.setVisibility(View.VISIBLE);
		}
	}

}

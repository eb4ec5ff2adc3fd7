/*
 * Shows device memory use as a percentage with a colored circle and a clipped progress bar, and
 * frees memory when the circle is tapped. updateMemoryStats reads the memory figures.
 * refreshDrawables then loads themed images and posts Widget2x1UpdateViewsTask to refreshHandler,
 * which applies them to the views. onThemeChanged loads the frame images on an executor. While
 * attached, the widget listens for refresh broadcasts, for theme changes and for a repeating
 * handler message. A tap kills background processes and spins the rotate image; when the spin
 * ends, a toast shows the amount freed and a refresh is broadcast.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.MemoryOperator;
import com.nd.hilauncherdev.theme.importer.ThemeChangeListener;
import com.nd.hilauncherdev.theme.importer.ThemeChangeNotifier;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.wallpaper.locker.app.R;

public class CleanerWidget2x1 extends LinearLayout implements View.OnClickListener,
		View.OnLongClickListener, ThemeChangeListener {

	private final String logTag = CleanerWidget2x1.class.toString();

	private final String emptyText1 = "";
	private final String emptyText2 = "";
	private final String emptyText3 = "";

	// 小部件上下文
	private Context appContext;

	LinearLayout cleanerLayout;
	private FrameLayout progressLayout;
	FrameLayout circleLayout;

	ImageView progressBgImg;
	CleanerWidget2x1ProgressView progressImg;
	TextView percentText;
	ImageView circleImg;
	ImageView circleRotateImg;

	/**
	 * 整机内存
	 */
	private int totalMemory;

	/**
	 * 已用内存
	 */
	private int usedMemory;

	/**
	 * 最后一次占用内存
	 */
	private int lastUsedMemory;

	/**
	 * 上次释放内存
	 */
	private int releasedMemory;

	private MemoryOperator memoryHelper;

	private boolean themeRegistered = false;

	/**
	 * Calls refreshData on the cleaner broadcasts; it is registered in onAttachedToWindow and
	 * unregistered in onDetachedFromWindow.
	 */
	private BroadcastReceiver refreshReceiver = new Widget2x1RefreshReceiver(
			this);

	int currentPercent = 0;
	/**
	 * updateMemoryStats stores this negated; the rotate animation interpolates from it and shows
	 * the absolute value.
	 */
	int previousPercent = 0;

	private final int initialPercent = 0;
	/**
	 * Delay in milliseconds before the first timed refresh (two minutes); Widget2x1RefreshHandler
	 * then repeats with its own 120000 ms delay.
	 */
	private final int refreshInterval = 120000;
	/**
	 * Built with Handler's no-argument constructor, so it runs posted tasks on the looper of the
	 * thread that constructs the widget; background tasks post their view updates through it.
	 */
	Handler refreshHandler = new Widget2x1RefreshHandler(this);

	private BroadcastReceiver internalRefreshReceiver = new Widget2x1LayoutReceiver(
			this);

	StateListDrawable moreStateDrawable;

	public CleanerWidget2x1(Context context) {
		super(context);
		init(context);
	}

	public CleanerWidget2x1(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Builds the spin once per widget: three full turns (0 to 1080 degrees) around the view's own
	 * center, slowing down over 1200 ms. Pivot type 1 is relative-to-self, at 0.5 and 0.5.
	 */
	private void init(Context context) {
		// 小部件上下文
		appContext = context;

		// 内存操作Helper
		memoryHelper = MemoryOperator.getInstance(context);

		// 进度条动画
		rotateAnimation = new Widget2x1RotateAnimation(this, 0, 360 * 3, 1,
				0.5f, 1, 0.5f);
		rotateAnimation.setInterpolator(new DecelerateInterpolator());
		rotateAnimation.setDuration(1200);
		rotateAnimation.setAnimationListener(new Widget2x1AnimationListener(
				this));
	}

	// ======= 更新内存数据 =======
	final void updateMemoryStats() {
		// Used memory is the first element of the status array.
		totalMemory = memoryHelper.getTotalMemory();
		usedMemory = memoryHelper.getMemoryStatus(mContext)[0];

		// Example: with 2000 total and 1500 used, currentPercent is 75. lastUsedMemory still holds
		// the previous reading here, so 1800 gives previousPercent -90.
		currentPercent = (int) (usedMemory * 100f / totalMemory);
		previousPercent = -(int) (lastUsedMemory * 100f / totalMemory);

		// A negative value means use fell since the last call, e.g. 1500 - 1800 = -300. On the
		// first call lastUsedMemory is 0, so the result is positive and counts as nothing freed.
		// lastUsedMemory must be overwritten only after the lines above have read it.
		releasedMemory = usedMemory - lastUsedMemory;
		lastUsedMemory = usedMemory;
	}

	// ======= 显示结果 =======
	void showResult(boolean needShowToast) {
		// Only the end of the tap animation passes true; timed and broadcast refreshes pass false.
		if (needShowToast) {
			// Zero or a rise in use means nothing was freed; otherwise the negated difference (300
			// for -300) goes into the message.
			if (releasedMemory >= 0) {
				// 没有可释放的内存
				Toast.makeText(mContext, R.string.nomore_release,
						Toast.LENGTH_SHORT).show();
			} else {
				// 显示释放了多少内存
				Toast.makeText(
						mContext,
						String.format(
								appContext.getString(R.string.quick_clean_released),
								(-releasedMemory) + ""), Toast.LENGTH_SHORT)
						.show();
			}
		}
		// Reapplies circle color, text and bar for the current percent, then forces a relayout and
		// redraw.
		refreshDrawables();
		requestLayout();
		invalidate();
	}

	/**
	 * Runs on the executor thread when called from Widget2x1LoadDrawablesTask, or on the handler
	 * thread from showResult. It recycles the current backgrounds of the three image views and
	 * leaves setting the new images to Widget2x1UpdateViewsTask on refreshHandler.
	 */
	final void refreshDrawables() {
		Drawable greenCircleDrawable = ThemeManager2.getInstance().getThemeDrawable(
				"widget_cleaner_green_circle");
		Drawable yellowCircleDrawable = ThemeManager2.getInstance().getThemeDrawable(
				"widget_cleaner_yellow_circle");
		Drawable redCircleDrawable = ThemeManager2.getInstance().getThemeDrawable(
				"widget_cleaner_red_circle");
		Drawable blueCircleDrawable = ThemeManager2.getInstance().getThemeDrawable(
				"widget_cleaner_blue_circle");
		Drawable progressDrawable = ThemeManager2.getInstance().getThemeDrawable(
				"widget_cleaner_process");
		BitmapUtils2.recycleDrawable(circleImg.getBackground());
		BitmapUtils2.recycleDrawable(circleRotateImg.getBackground());
		BitmapUtils2.recycleDrawable(progressImg.getBackground());
		refreshHandler.post(new Widget2x1UpdateViewsTask(this,
				greenCircleDrawable, yellowCircleDrawable, redCircleDrawable,
				blueCircleDrawable, progressDrawable));
	}

	// 当前已用内存百分比
	final int getPercent() {
		// Same formula as currentPercent; the cast truncates, so 1499 of 2000 gives 74.
		return (int) (usedMemory * 100f / totalMemory);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Every id looked up here must exist in the inflated layout. Long presses on the child
		// areas are forwarded to the widget.
		cleanerLayout = (LinearLayout) findViewById(R.id.cleaner_layout);
		cleanerLayout.setOnLongClickListener(this);

		circleLayout = (FrameLayout) findViewById(R.id.circle_layout);
		circleLayout.setOnClickListener(this);
		circleLayout.setOnLongClickListener(this);
		circleImg = (ImageView) findViewById(R.id.circle_img);
		circleRotateImg = (ImageView) findViewById(R.id.circle_rotate_img);
		percentText = (TextView) findViewById(R.id.percent_tv);

		progressLayout = (FrameLayout) findViewById(R.id.progress_layout);
		progressLayout.setOnClickListener(this);
		progressLayout.setOnLongClickListener(this);
		progressBgImg = (ImageView) findViewById(R.id.progress_bg_img);
		progressImg = (CleanerWidget2x1ProgressView) findViewById(R.id.progress_img);

		// Memory is read before the theme task starts, so getPercent has real values when
		// Widget2x1UpdateViewsTask runs.
		updateMemoryStats();

		onThemeChanged();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	/**
	 * 显示数据
	 */
	final void refreshData() {
		updateMemoryStats();

		showResult(false);
	}

	/**
	 * 添加到目标视图
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// For "com.nd.pandahome.cleaner"广播
		IntentFilter filterBroadcast = new IntentFilter();
		filterBroadcast.addAction("com.nd.pandahome.cleaner");
		filterBroadcast.addAction("com.nd.pandahome.cleaners.refresh");
		// Both actions lead to refreshData. Because this widget sends the refresh action itself
		// after cleaning, it also refreshes itself then.
		mContext.registerReceiver(refreshReceiver, filterBroadcast);

		IntentFilter refreshInternalIntentFilter = new IntentFilter();
		refreshInternalIntentFilter
				.addAction("nd.panda.action.internal.refresh.app.name");
		mContext.registerReceiver(internalRefreshReceiver,
				refreshInternalIntentFilter);

		// The flag keeps repeated attaches from adding the theme listener twice.
		if (!themeRegistered) {
			ThemeChangeNotifier.getInstance().addListener(this);
			themeRegistered = true;
		}

		// Sends what 0, the only code Widget2x1RefreshHandler acts on.
		refreshHandler.sendEmptyMessageDelayed(initialPercent, refreshInterval);
	}

	/**
	 * 移除目标视图
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (themeRegistered) {
			ThemeChangeNotifier.getInstance().removeListener(this);
			themeRegistered = false;
		}

		mContext.unregisterReceiver(refreshReceiver);
		mContext.unregisterReceiver(internalRefreshReceiver);
	}

	Animation rotateAnimation;

	/**
	 * Returns the widget's own long-click result, so a long press on any child acts on the whole
	 * widget.
	 */
	public boolean onLongClick(View v) {
		return performLongClick();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.circle_layout:
			StatisticsAgent.onEvent(mContext, 14070001,
					"");
			// Kills processes before the animation starts, so the later memory reading reflects
			// the clean.
			memoryHelper.killBackgroundProcesses(false);
			// Blocks further taps until Widget2x1AnimationListener re-enables the circle at the
			// end of the animation.
			circleLayout.setEnabled(false);
			// After 250 ms, Widget2x1StartRotateTask rereads memory and starts the spin.
			new Handler().postDelayed(new Widget2x1StartRotateTask(this), 250L);
			break;
		}
	}

	/**
	 * The loading task posts its view changes back through refreshHandler.
	 */
	@Override
	public void onThemeChanged() {
		// 异步完成耗时操作
		ExecutorUtils.executeCached(new Widget2x1LoadDrawablesTask(this));
	}
}

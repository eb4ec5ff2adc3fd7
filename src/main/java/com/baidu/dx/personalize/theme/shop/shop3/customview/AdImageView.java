/*
 * Loads and shows a single advertising image, and opens its link when tapped. loadAd and
 * loadAdAtSize hide the view, clear imageReady and clamp the size; loadImage then reads the ad
 * preferences and either shows a drawable already in the memory cache or hands the view to an
 * AdImageLoadTask on a cached executor. applyAdData receives the fetched data, reads the URLs from
 * a WidgetInfo in display mode 2 or from an AdItem otherwise, and starts an async drawable load
 * with an AdImageDrawableCallback. A click opens clickUrl, logs a statistics event when a stat
 * code is set, and runs an AdImageTracker in the background.
 */
package com.baidu.dx.personalize.theme.shop.shop3.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.dx.personalize.theme.shop.shop3.AsyncImageLoader;
import com.baidu.dx.personalize.theme.shop.shop3.data.AdItem;
import com.baidu.dx.personalize.theme.shop.util.ShopPreferences;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.online.model.item.WidgetInfo;

/**
 * 单图广告
 */
public class AdImageView extends ImageView implements View.OnClickListener {

	/**
	 * Kept for the preference checks, screen metrics, URL opening and statistics calls.
	 */
	Context context;

	// 广告展示模式
	int displayMode;

	/**
	 * Written only by applyAdData. imageUrl is also the memory-cache key in loadImage, so a later
	 * load after data has arrived can skip the network task.
	 */
	private String imageUrl, clickUrl;

	/**
	 * Starts empty, so no statistics event is logged until setStatCode supplies a non-empty code.
	 */
	private String statCode = "";

	// 当前是否准备completed 的状态
	boolean imageReady;

	// 尝试重新加载次数
	int maxRetries = 6;

	/**
	 * Set only in display mode 2, from WidgetInfo.title.
	 */
	String extraTitle;

	/**
	 * 异步加载图片
	 */
	private AsyncImageLoader adLoader = new AsyncImageLoader();

	Handler uiHandler = new AdImageHandler(this);

	public AdImageView(Context context) {
		this(context, null);
	}

	public AdImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Both shorter constructors chain here, so the view is always registered as its own click
	 * listener.
	 */
	public AdImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		registerClick();
	}

	private void registerClick() {
		this.setOnClickListener(this);
	}

	/**
	 * 加载单图广告
	 * 
	 */
	public void loadAd() {
		// The default size is the full screen width by 100dp.
		loadAdAtSize(ScreenUtil.getScreenWidth(context),
				ScreenUtil.dipToPx(context, 100));
	}

	/**
	 * 加载单图广告
	 * 
	 * @param width
	 *            指定的展示宽度 如果小于0，将自动修正为0
	 * @param height
	 *            指定的展示高度 如果小于0，将自动修正为0
	 */
	public void loadAdAtSize(int width, int height) {
		// The view stays hidden until an image is ready. The cache-hit path in loadImage is the
		// only place here that makes it visible again.
		this.setVisibility(View.GONE);
		imageReady = false;
		// A negative value becomes 0; for example, -5 becomes 0 and 300 stays 300.
		width = width < 0 ? 0 : width;
		height = height < 0 ? 0 : height;
		loadImage(width, height);
	}

	/**
	 * 加载图片
	 * 
	 * @param width
	 *            指定的展示宽度
	 * @param height
	 *            指定的展示高度
	 */
	private void loadImage(int width, int height) {
		// When ads are disabled, the method returns at once, so the view stays GONE and imageReady
		// stays false.
		boolean shouldDisplayAd = ShopPreferences.isAdEnabled(context);
		if (shouldDisplayAd) { // 只有设置支持显示广告时才获取接口数据
			displayMode = ShopPreferences.getAdDisplayMode(context);
			// Mode 2 replaces the layout params with a full-width, 50dp-high
			// LinearLayout.LayoutParams. The width and height arguments are still passed on to the
			// load task unchanged.
			if (displayMode == 2) {
				this.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil
								.dipToPx(context, 50)));
			}
		} else {
			return;
		}
		// A hit in the memory cache is shown at once and skips the network task. Note that this
		// path makes the view visible itself.
		if (!TextUtils.isEmpty(imageUrl)) {
			Drawable drawable = AsyncImageLoader.loadCachedDrawable(imageUrl);
			if (drawable != null) {
				this.setImageDrawable(drawable);
				imageReady = true;
				this.setVisibility(View.VISIBLE);
				return;
			}
		}
		// On a cache miss, or with no imageUrl yet, the task receives this view and the clamped
		// size.
		ExecutorUtils.executeCached(new AdImageLoadTask(this, width, height));
	}

	/**
	 * The ad link is opened first; logging and tracking follow.
	 */
	@Override
	public void onClick(View v) {
		SystemUtil.openUrl(context, clickUrl);
		if (!TextUtils.isEmpty(statCode)) {
			// The event id is fixed, and statCode is passed as its label.
			StatisticsAgent.onEvent(context, 15101307, statCode);
		}
		reportClick();
	}

	/**
	 * 发送广告点击跟踪
	 */
	private void reportClick() {
		// Click tracking runs on the cached executor rather than on the UI thread.
		ExecutorUtils.executeCached(new AdImageTracker(this));
	}

	/**
	 * The data type must match displayMode. For example, an AdItem passed in mode 2 matches no
	 * branch, so the previous URLs stay in place, and a non-empty old imageUrl is loaded again.
	 */
	void applyAdData(Object object) {
		switch (displayMode) {
		case 2:
			if (object instanceof WidgetInfo) {
				WidgetInfo info = (WidgetInfo) object;
				imageUrl = info.packageName;
				clickUrl = info.className;
				extraTitle = info.title;
			}
			break;
		default:
			if (object instanceof AdItem) {
				AdItem ai = (AdItem) object;
				imageUrl = ai.imageUrl;
				clickUrl = ai.clickUrl;
			}
			break;
		}
		if (!TextUtils.isEmpty(imageUrl)) {
			adLoader.loadDrawableAsync(imageUrl,
					new AdImageDrawableCallback(this));
		}
	}

	/**
	 * A null or empty code turns the click statistics event off.
	 */
	public void setStatCode(String statCode) {
		this.statCode = statCode;
	}
}

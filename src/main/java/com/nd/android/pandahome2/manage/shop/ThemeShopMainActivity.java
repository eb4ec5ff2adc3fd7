/*
 * Splash screen shown before the personalize screen. When the shop configuration is unavailable,
 * onCreate goes straight on. Otherwise it runs applyTheme on a background thread and arms a 2.5
 * second fallback. applyTheme picks the type 0 ad item, rotates through its ';'-separated image
 * URLs, caches the chosen image and posts ApplyBackgroundTask to the UI handler; later touches
 * call openUri. The downloadPending and themeApplied flags are shared with the posted tasks, and
 * they decide whether a timer or onResume leaves for the personalize screen.
 */
package com.nd.android.pandahome2.manage.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.baidu.dx.personalize.PersonalizeActivityGroup;
import com.baidu.dx.personalize.theme.shop.SdcardUtils;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV3LauncherExAPI;
import com.baidu.dx.personalize.theme.shop.util.ShopPreferences;
import com.baidu.dx.personalize.theme.shopapi.ShopApi;
import com.baidu.dx.personalize.uri.UriParser;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.TimeUtils;
import com.nd.hilauncherdev.online.model.page.PagedResult;
import com.nd.hilauncherdev.online.model.item.WidgetInfo;
import com.stat.sdk.agent.StatAgent;
import com.wallpaper.locker.app.R;

import java.io.File;
import java.util.ArrayList;

public class ThemeShopMainActivity extends Activity {

	private boolean localTheme;
	/**
	 * Created while the activity is built on the main thread, so every delayed task and view
	 * update posted through it runs there.
	 */
	Handler handler = new Handler();

	/**
	 * This field is static, so the last fetched ad result outlives this activity instance; each
	 * applyTheme call replaces it.
	 */
	public static PagedResult themeData;
	/**
	 * openUri sets this for ordinary links, so onResume leaves the splash when the user comes
	 * back.
	 */
	boolean downloadPending = false;
	/**
	 * Set once a splash image is about to be shown, so the 2.5 second fallback does not cut the
	 * display short.
	 */
	boolean themeApplied = false;

	/**
	 * Kept so applyTheme can cancel the fallback when it schedules its own quicker LaunchTask. It
	 * stays null when the configuration is unavailable.
	 */
	private Runnable splashTimeout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.theme_shop_v2_splash);

		localTheme = getIntent().getBooleanExtra("isLocalTheme", false);
		
		// 统计启动主题商店
		StatAgent.onPageStart(this, 41010001);
		if(SystemToggler.isFromNotification(this)){
			StatisticsAgent.onEvent(this, 14071305, "");
		}else if(SystemToggler.isFromShortcut(this)){
			StatisticsAgent.onEvent(this, 14071305, "");
		}else{
			StatisticsAgent.onEvent(this, 14071305, "");
		}
		
		//判断主题商店配置不可用
		if (ThemeShopV3LauncherExAPI.isConfigUnavailable(this)) {
			openPersonalize();
		} else {
			View viewById = findViewById(R.id.splash_bg);
			// The splash view is passed along so ApplyBackgroundTask can set its background later
			// on the UI thread.
			ExecutorUtils.runInBackground(new BackgroundLoader(this, viewById));
			splashTimeout = new FallbackLaunchTask(this);
			// If applyTheme has not set themeApplied within 2.5 seconds, the personalize screen
			// opens without a splash image.
			handler.postDelayed(splashTimeout, 2500L);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.downloadPending) {
			openPersonalize();
		}
	}

	/**
	 * Runs on a background thread. When several items have type 0, the last one wins. Its
	 * packageName holds image URLs and its className holds link URIs, both ';'-separated and
	 * matched by index. If no item qualifies, the fallback is replaced by a one-second LaunchTask.
	 * If pickSegment returns an empty URL, nothing is scheduled here, so the fallback timer is
	 * what leaves the splash.
	 */
	void applyTheme(View splashView) {
		themeData = ShopApi.requestAds(this, "0,1,2");
		WidgetInfo splashItem = null;
		for (WidgetInfo item : (ArrayList<WidgetInfo>) themeData.items) {
			if (item.type == 0)
				splashItem = item;
		}
		if ((splashItem != null) && (splashItem.packageName != null)) {
			String imageUrl = pickSegment(splashItem);
			if (!StringUtils.isEmpty(imageUrl)) {
				String imagePath = ThemeShopUtils.getCacheFilePath(imageUrl,
						ThemeShopUtils.CACHE_DIR);
				File imageFile = new File(imagePath);
				// Downloads only when no file exists yet at this URL's cache path.
				if (!imageFile.exists())
					BitmapUtils2.downloadImage(imageUrl, imagePath);
				// Set before posting, so FallbackLaunchTask firing during the display does not
				// leave early.
				themeApplied = true;
				this.handler.post(new ApplyBackgroundTask(this, imagePath,
						splashView, splashItem));
				StatAgent.logShow(this, 41010001, 0, splashItem.index, 1);
				StatisticsAgent.onEvent(this, 15101308, "");
				notifyThemeLoaded(imageUrl, splashItem.index);
				// After the item's display time, leave unless a tapped link is pending.
				this.handler.postDelayed(new DownloadWaitTask(this),
						splashItem.durationMillis);
			}
		} else {
			this.handler.removeCallbacks(this.splashTimeout);
			this.handler.postDelayed(new LaunchTask(this), 1000L);
		}
	}

	private void notifyThemeLoaded(String imageUrl, int index) {
	}

	/**
	 * Returns the link URI at the same index that pickSegment stored for the image, so a tap opens
	 * the link paired with the picture shown. Returns null when className has too few entries or
	 * an error is caught.
	 */
	String resolveSegment(WidgetInfo item) {
		String segment = null;
		try {
			int index = ShopPreferences.getSplashIndex(this);
			String[] segments = item.className.split(";");
			if (index <= -1 + segments.length)
				segment = segments[index];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return segment;
	}

	/**
	 * Ordinary links set downloadPending so onResume moves on after the user returns. Theme and
	 * module download links are converted to the service scheme and clear the flag, which leaves
	 * ending the splash to DownloadWaitTask. The stat submission runs even when the URI is empty.
	 */
	final void openUri(Context context, String uri, int index) {
		if (!StringUtils.isEmpty(uri)) {
			this.downloadPending = true;
			if (uri.contains("action.themeshop.theme.download")
					|| uri
							.contains("action.themeshop.module.download")) {
				uri = UriParser
						.toServiceScheme(uri);
				this.downloadPending = false;
			}
			UriParser.openUri(uri);
			StatAgent.logClick(this, 41010001, 0, index, 1);
			StatisticsAgent.onEvent(this, 15101308, "");
		}
		ShopApi.submitStatAsync(this, index, 2, 0, 1);
	}

	/**
	 * Chooses which ';'-separated image to show and stores the choice. A new item id starts at
	 * index 0. For the same id, a second showing on the same day advances the index and wraps to 0
	 * past the end or at an empty entry; a new day restarts at 0. Example: with three URLs and
	 * stored index 2 on the same day, 3 is past the last index 2, so 0 is used.
	 */
	private String pickSegment(WidgetInfo item) {
		String segment = null;
		try {
			long today = TimeUtils.getToday();
			int index = 0;
			String[] segments = item.packageName.split(";");
			if (item.index != ShopPreferences.getSplashId(this))
				ShopPreferences.setSplashId(this, item.index);
			else if (segments.length > 1) {
				long lastDay = ShopPreferences.getSplashDay(this);
				if (today == lastDay) {
					index = 1 + ShopPreferences.getSplashIndex(this);
					if ((index > -1 + segments.length)
							|| (StringUtils.isEmpty(segments[index])))
						index = 0;
				}
			}
			// Day and index are stored on every path, so the next call compares against today.
			ShopPreferences.setSplashDay(this, today);
			ShopPreferences.setSplashIndex(this, index);
			segment = segments[index];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return segment;
	}

	/**
	 * Once finish() has run, isFinishing is true, so repeated calls from the timers, onResume and
	 * a tap start the next screen only once.
	 */
	public void openPersonalize() {
		if (isFinishing())
			return;
		Intent intent = new Intent(this, PersonalizeActivityGroup.class);
		intent.putExtra("isLocalTheme", this.localTheme);
		startActivity(intent);
		finish();
	}

	/**
	 * Sets the view's background from a cached image named by the launcher API. Returns without
	 * change when the name is empty or the drawable fails to load.
	 */
	public void loadImg(View view) {
		String themeLoading = ThemeShopV3LauncherExAPI
				.getLoadingImageName(this);
		if ("".equals(themeLoading))
			return;
		Drawable drawable = ThemeShopUtils
				.loadDrawable(SdcardUtils
						.resolvePath(ThemeShopUtils.CACHE_DIR + themeLoading));
		if (drawable == null)
			return;
		view.setBackgroundDrawable(drawable);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		StatAgent.onPageEnd(this, 41010001);
	}
}

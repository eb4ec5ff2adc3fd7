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
	Handler handler = new Handler();

	public static PagedResult themeData;
	boolean downloadPending = false;
	boolean themeApplied = false;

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
			ExecutorUtils.runInBackground(new BackgroundLoader(this, viewById));
			splashTimeout = new FallbackLaunchTask(this);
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

	void applyTheme(View paramView) {
		themeData = ShopApi.requestAds(this, "0,1,2");
		WidgetInfo localWidgetInfo = null;
		for (WidgetInfo localWidgetInfo2 : (ArrayList<WidgetInfo>) themeData.items) {
			if (localWidgetInfo2.type == 0)
				localWidgetInfo = localWidgetInfo2;
		}
		if ((localWidgetInfo != null) && (localWidgetInfo.packageName != null)) {
			String str2 = pickSegment(localWidgetInfo);
			if (!StringUtils.isEmpty(str2)) {
				String str3 = ThemeShopUtils.getCacheFilePath(str2,
						ThemeShopUtils.CACHE_DIR);
				File localFile = new File(str3);
				if (!localFile.exists())
					BitmapUtils2.downloadImage(str2, str3);
				themeApplied = true;
				this.handler.post(new ApplyBackgroundTask(this, str3,
						paramView, localWidgetInfo));
				StatAgent.logShow(this, 41010001, 0, localWidgetInfo.index, 1);
				StatisticsAgent.onEvent(this, 15101308, "");
				notifyThemeLoaded(str2, localWidgetInfo.index);
				this.handler.postDelayed(new DownloadWaitTask(this),
						localWidgetInfo.durationMillis);
			}
		} else {
			this.handler.removeCallbacks(this.splashTimeout);
			this.handler.postDelayed(new LaunchTask(this), 1000L);
		}
	}

	private void notifyThemeLoaded(String str, int I) {
	}

	String resolveSegment(WidgetInfo parama) {
		String str = null;
		try {
			int i = ShopPreferences.getSplashIndex(this);
			String[] localApiResult = parama.className.split(";");
			if (i <= -1 + localApiResult.length)
				str = localApiResult[i];
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return str;
	}

	final void openUri(Context paramContext, String paramString, int paramInt) {
		if (!StringUtils.isEmpty(paramString)) {
			this.downloadPending = true;
			if (paramString.contains("action.themeshop.theme.download")
					|| paramString
							.contains("action.themeshop.module.download")) {
				paramString = UriParser
						.toServiceScheme(paramString);
				this.downloadPending = false;
			}
			UriParser.openUri(paramString);
			StatAgent.logClick(this, 41010001, 0, paramInt, 1);
			StatisticsAgent.onEvent(this, 15101308, "");
		}
		ShopApi.submitStatAsync(this, paramInt, 2, 0, 1);
	}

	private String pickSegment(WidgetInfo param) {
		String str = null;
		try {
			long l = TimeUtils.getToday();
			int i = 0;
			String[] As = param.packageName.split(";");
			if (param.index != ShopPreferences.getSplashId(this))
				ShopPreferences.setSplashId(this, param.index);
			else if (As.length > 1) {
				long l1 = ShopPreferences.getSplashDay(this);
				if (l == l1) {
					i = 1 + ShopPreferences.getSplashIndex(this);
					if ((i > -1 + As.length)
							|| (StringUtils.isEmpty(As[i])))
						i = 0;
				}
			}
			ShopPreferences.setSplashDay(this, l);
			ShopPreferences.setSplashIndex(this, i);
			str = As[i];
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return str;
	}

	public void openPersonalize() {
		Intent localIntent = new Intent(this, PersonalizeActivityGroup.class);
		localIntent.putExtra("isLocalTheme", this.localTheme);
		startActivity(localIntent);
		finish();
	}

	public void loadImg(View localView) {
		String themeLoading = ThemeShopV3LauncherExAPI
				.getLoadingImageName(this);
		if ("".equals(themeLoading))
			return;
		Drawable localDrawable = ThemeShopUtils
				.loadDrawable(SdcardUtils
						.resolvePath(ThemeShopUtils.CACHE_DIR + themeLoading));
		if (localDrawable == null)
			return;
		localView.setBackgroundDrawable(localDrawable);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		StatAgent.onPageEnd(this, 41010001);
	}
}

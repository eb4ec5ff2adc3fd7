/*
 * Chooses which app store plugin screen to open from the intent's action_tag extra. It writes the
 * plugin's main class, page, launcher action and URL-encoded CUID into the activity's own intent,
 * then loads the market plugin jar. Tag 1 opens the game screen in game mode, while 0 and every
 * other value open the market main screen.
 */
package com.nd.hilauncherdev.appstore;

import android.content.Intent;

import com.nd.analytics.NdAnalytics;
import com.nd.hilauncherdev.dynamic.activity.TransferActivity;
import com.wallpaper.locker.app.R;

import java.net.URLEncoder;

/**
 * 应用市场/游戏中心切换Activity
 * 
 */
public class AppStoreSwitchActivity extends TransferActivity {

    @Override
    public void onTransfer() {
		// A missing action_tag reads as 0, which is the market entry.
		switch (getIntent().getIntExtra("action_tag", 0)) {
		case 0:
			// 应用市场入口
			setTitle(R.string.myphone_app_store);
			getIntent().putExtra("pluginLoaderActivity.MainClassName",
					"com.wireless.assistant.mobile.market.main.MainActivity");
			// Putting PAGE back with a default of 0 makes the extra present in every case, so an
			// intent that arrives without it carries PAGE=0.
			getIntent().putExtra("PAGE", getIntent().getIntExtra("PAGE", 0));
			break;
		case 1:
			// 应用市场一键玩
			setTitle(R.string.app_market_one_key_play);
			setGameMode(true);			
			getIntent().putExtra("pluginLoaderActivity.MainClassName",
					"com.wireless.assistant.mobile.game.GameMainActivity");
			getIntent().putExtra("PAGE", getIntent().getIntExtra("PAGE", 0));
			break;
		default:
			// 应用市场入口
			setTitle(R.string.myphone_app_store);
			getIntent().putExtra("pluginLoaderActivity.MainClassName",
					"com.wireless.assistant.mobile.market.main.MainActivity");
			getIntent().putExtra("PAGE", getIntent().getIntExtra("PAGE", 0));
			break;
		}
		
		// All of these intent changes are made before startPlugin is called at the end of the
		// method.
		getIntent().setAction(Intent.ACTION_MAIN);
		getIntent().addCategory(Intent.CATEGORY_LAUNCHER);
		// 把CUID传给应用市场
		getIntent().putExtra("baidu_launcher_cuid", URLEncoder.encode(NdAnalytics.getCUID(this)));
		// 加载应用市场插件
		startPlugin("com.wireless.assistant.mobile.market", "com.wireless.assistant.mobile.market.jar");
    }
}

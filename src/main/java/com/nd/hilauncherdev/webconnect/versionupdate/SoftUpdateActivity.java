/*
 * Runs a full-screen, title-less update tips screen that holds one sliding page with a single
 * DefaultSlidingItem and a lightbar indicator. The activity registers itself with the sliding view
 * as both the UpdateListener and the item click listener, and finishes when onComplete is called.
 * The back key is consumed, and destroying the activity kills its whole process. The static
 * started flag is set at the end of onCreate.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPageModel;
import com.nd.hilauncherdev.kitset.ViewUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.readme.ReadMeActivityMarker;
import com.nd.hilauncherdev.webconnect.versionupdate.view.UpdateListener;
import com.nd.hilauncherdev.webconnect.versionupdate.view.VersionUpdateSlidingView;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.List;

public class SoftUpdateActivity extends Activity implements ReadMeActivityMarker, UpdateListener {
	
	/**
	 * Set once onCreate completes; nothing in this class clears it, but killing the process on
	 * destroy discards it along with everything else.
	 */
	public static boolean started = false;

	private VersionUpdateSlidingView slidingView;
	private CommonLightbar lightbar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.upgrade_tips_activity);
		ViewUtils.setupActivity(this);
		slidingView = (VersionUpdateSlidingView) findViewById(R.id.version_update_sliding_view);
		
        // The lightbar has to be found before it is handed to the sliding view as its indicator.
        initLightbar(this);
        slidingView.setPageIndicator(lightbar);
		
		List<SlidingPage> list = new ArrayList<SlidingPage>();
		list.add(createSlideItem());
		slidingView.setPages(list);
		slidingView.setLoopEnabled(false);
		slidingView.setUpdateListener((UpdateListener)this);
		slidingView.setOnItemClickListener((ReadMeActivityMarker)this);
		
		// 如果只有一页则隐藏指示条
		if (list.get(0).getPageCount() <= 1) {
			lightbar.setVisibility(View.INVISIBLE);
		}
		
		//设置标题信息
		Bundle bundle = getIntent().getExtras();
		// A non-empty title extra replaces the sliding view's update text; otherwise that text is
		// left unchanged.
		if (bundle != null && bundle.containsKey("title")) {
			String title = bundle.getString("title");
			if (!StringUtils.isEmpty((CharSequence) title)) {
				slidingView.setUpdateText(title);
			}
		}
		
		started = true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		//杀掉当前进程
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// 屏蔽返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true swallows back presses, so the back key cannot dismiss this screen.
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	private SlidingPage createSlideItem() {
		List items = new ArrayList();
		items.add(new com.nd.hilauncherdev.drawer.view.DefaultSlidingItem());
		// Sizes the page to the full screen width and height.
		return new SlidingPageModel(ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this), 1, 1, items);
	}
	
	private void initLightbar(Context context) {
		lightbar = (CommonLightbar) findViewById(R.id.version_update_lightbar);
		lightbar.setNormalDrawable(context.getResources().getDrawable(R.drawable.readme_lightbar_normal));
        lightbar.setSelectedDrawable(context.getResources().getDrawable(R.drawable.readme_lightbar_checked));
    }

	@Override
	public void onComplete() {
		finish();
	}
}

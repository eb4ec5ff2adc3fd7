/*
 * Screen for the auto-refresh wallpaper list: it sets up the header's title, back and settings
 * actions, passes an empty data map to the list view when that view reports ready, and passes
 * onDestroy on to it.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.baidu.dx.personalize.R;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;

import java.util.HashMap;

/**
 * 时时刷新列表界面
 *
 */
public class WallPaperOneKeyListActivity extends Activity {
	private WallPaperOneKeyListView oneKeyListView;
	private HeaderView headerView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//时时刷新布局
		setContentView(R.layout.wallpaper_mywallpaper_theme_onekeylist_detail);
		
		headerView = (HeaderView) findViewById(R.id.headerView);
		//设置标题
		headerView.setTitle(getString(R.string.theme_wallpaper_onekey_title));
		//设置返回按钮的监听器 finish事件
		headerView.setBackClickListener(new FinishClickListener(this));
		headerView.setSortVisibility(View.VISIBLE);
		headerView.setSortIcon(R.drawable.wallpaper_common_setting);
		// The settings listener is attached to the whole header view rather than to the sort icon.
		headerView.setOnClickListener(new SwapSettingClickListener(this));
		
		oneKeyListView = (WallPaperOneKeyListView) this.findViewById(R.id.wplistview);
		if (oneKeyListView != null) {
			// setData is called only when isReady returns true; otherwise no data is supplied
			// here.
			if (!oneKeyListView.isReady()) {
			} else {
				HashMap map = new HashMap();
				oneKeyListView.setData(map);
			}
		}
	}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (oneKeyListView != null) {
        	oneKeyListView.onDestroy();
        }
    }
}

/*
 * Reads recommend_type from the launching intent. When it is 0 or missing, the activity finishes;
 * when it is 2, the recommendation layout is shown with the theme name and a confirm button. Any
 * other value sets no content.
 */
package com.baidu.dx.personalize.theme.assit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.dx.personalize.R;

/**
 * 应用了动态主题后的提示，提示用户可以启用动态桌面
 */
public class RecommendLivewallpaperActivity extends Activity {
	private int recommendType = 0;
	
	/**
	 * Kept so ConfirmClickListener can start the wallpaper guide with this activity as its
	 * context.
	 */
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		recommendType = getIntent().getIntExtra("recommend_type", 0);
		// finish does not return, so execution continues to the type check below, which does not
		// match for 0.
		if(recommendType == 0) {
			finish();
		}
		if(2 == recommendType){
			setContentView(R.layout.recommend_use_live_wallpaper);
			String theme_name = this.getIntent().getStringExtra("theme_name");
			// A missing or blank theme_name falls back to the default theme name string.
			if(theme_name == null || "".equals(theme_name.trim())){
				theme_name = this.getResources().getString(R.string.theme_default_name);
			}
			TextView textView = (TextView) findViewById(R.id.tv_message);
			textView.setText(this.getResources().getString(R.string.theme_recommend_use_message, theme_name));
			View btnConfirm = this.findViewById(R.id.btn_confirm);
			btnConfirm.setOnClickListener(new ConfirmClickListener(this));
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}

/*
 * Guide screen that shows the set-default-launcher layout and gives its one button to
 * GuideButtonClickListener, which returns RESULT_OK and closes the screen.
 */
package com.nd.hilauncherdev.settings;

import android.app.Activity;
import android.os.Bundle;

import com.wallpaper.locker.app.R;

public class SetDefaultLauncherGuideActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.settings_set_default_launcher_guide);
		
		findViewById(R.id.settings_guide_btn).setOnClickListener(new GuideButtonClickListener(SetDefaultLauncherGuideActivity.this));
		
	}
}

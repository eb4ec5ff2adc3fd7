/*
 * Builds the settings search screen with a custom title bar, a search box, a clear button and a
 * result list, and attaches this package's helper listeners to them. The package-private fields
 * are the state those listeners share: the watcher fills resultList and toggles noResultView, the
 * clear button empties searchInput, and keyboardVisible is written by the keyboard listener and
 * read by the scroll listener.
 */
package com.nd.hilauncherdev.settings.search;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wallpaper.locker.app.R;

public class SettingSearchActivity extends Activity {
	
	private ImageView clearButton = null;
	ListView resultList = null;
	EditText searchInput = null;
	TextView noResultView = null;
	private KeyboardListenRelativeLayout rootLayout = null;
	//键盘是否弹出的状态
	boolean keyboardVisible = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom-title feature has to be requested before setContentView and its layout set
		// afterwards, or the window rejects the request.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.setting_search_layout);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.preference_activity_title);
		
		((TextView) this.findViewById(R.id.preference_activity_title_text))
		.setText(this.getString(R.string.settings_item_search));
		
		rootLayout = (KeyboardListenRelativeLayout) this.findViewById(R.id.setting_screen_effects_layout);
		rootLayout.setKeyboardStateListener(new ActivityKeyboardListener(this));
		
		findViewById(R.id.preference_activity_title_image).setOnClickListener(new BackClickListener(this));
		
		searchInput = (EditText) this.findViewById(R.id.setting_search_input);
		searchInput.addTextChangedListener(new SearchTextWatcher2(this));
		clearButton = (ImageView) this.findViewById(R.id.setting_search_clear);
		clearButton.setOnClickListener(new ClearClickListener(this));
		
		resultList = (ListView) findViewById(R.id.setting_search_list);
		resultList.setOnScrollListener(new ResultScrollListener(this));
		
		noResultView = (TextView) findViewById(R.id.setting_search_noresult);
	}
}

/*
 * Full-screen panel of system switches with a screen brightness seek bar. onCreate inflates the
 * views and registers a toggle broadcast receiver, a fuel-preference listener and two brightness
 * content observers. It also plays the launcher enter animation. onDestroy undoes each of these
 * and plays the exit animation. Broadcasts, preference changes, observer messages and delayed
 * volume-key tasks all end in refreshSwitches, which rebuilds the grid. Dragging the bar shows a
 * percentage popup that onTouch positions and updates.
 */
package com.nd.hilauncherdev.widget.systemtoggler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;
import com.nd.hilauncherdev.myphone.notificationbar.NotificationBarController;
import com.nd.hilauncherdev.observer.BrightnessModeObserver;
import com.nd.hilauncherdev.observer.BrightnessObserver;
import com.nd.hilauncherdev.settings.NotificationSettingActivity;
import com.nd.hilauncherdev.widget.systemtoggler.view.SystemSwitchGridView;
import com.wallpaper.locker.app.R;

public class SystemSwitchActivity extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener, View.OnTouchListener{

	private SystemSwitchGridView switchGridView;
	private SeekBar brightnessBar;
	
	private BrightnessObserver brightnessObserver;
	private BrightnessModeObserver brightnessModeObserver;
	
	/**
	 * Reused buffer for getLocationOnScreen. Index 1 holds the bar's screen y.
	 */
	private int[] arrayPort = new int[2];
	private PopupWindow popupWindow;
	/**
	 * Popup position offsets in pixels, read from dimension resources in initViews.
	 */
	private int popupXOffset, popupYOffset;
	TextView popupText;
	/**
	 * Plain handler on the main thread, used for the delayed grid refresh and for popup text
	 * updates. It is separate from uiHandler, which receives observer messages.
	 */
	private Handler handler = new Handler();
	/**
	 * Recorded in onCreate and reused in onDestroy, so the exit animation gets the same flag as
	 * the enter animation.
	 */
	boolean launcherToolbarVisible = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_switch_all);
		
		// Views are looked up first, because the receiver, the preference listener and the
		// observers all reach switchGridView or brightnessBar.
		initViews();
		registerReceiver(toggleReceiver, toggleReceiver.getIntentFilter());
		
		SystemToggler.getFuelPrefs(this).registerOnSharedPreferenceChangeListener(this);
		
		// uiHandler is already set here: field initializers run when the activity is constructed,
		// before onCreate, even though its declaration appears below.
		brightnessObserver = new BrightnessObserver(uiHandler);
		brightnessModeObserver = new BrightnessModeObserver(uiHandler);
		registerBrightnessObservers(this);
		
		if(AppContextHolder.getLauncher() != null){
			launcherToolbarVisible = false;
			// The launcher is cast to BaseLauncher to read whether its light bar container is
			// visible.
			if(((com.nd.hilauncherdev.launcher.BaseLauncher) AppContextHolder.getLauncher()).getLightBarContainer().getVisibility() == View.VISIBLE){
				launcherToolbarVisible = true;
			}
			LauncherAnimationHelp.startEnterAnimation(AppContextHolder.getLauncher(), launcherToolbarVisible, false);
		}
	}
	
	
	private Handler uiHandler = new ActivityMessageHandler(this);
	
	/**
	 * Broadcast Receiver - listens to relevant intents and takes 
	 * appropriate action
	 */
	private SystemSwitchToggleReceiver toggleReceiver = new ActivityToggleReceiver(this);
	
	public void refreshSwitches() {
		switchGridView.rebuild();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		if (key.equals("isGPSOn")
        		|| key.equals("autoLockScreen")
        		|| key.equals("autoRotate")
        		|| key.equals("mountSdcard")
        		|| key.equals("screenOvertime")
            	|| key.equals("tactilityReaction")
            	|| key.equals("widgetFlashLight")
            	|| key.equals("largeCapacity")
            	|| key.equals("ringer_mode")) {
            refreshSwitches();
        } else if (key.equals("brightness")){
        	final int brightness = SystemToggler.getFuelPrefs(SystemSwitchActivity.this).getInt("brightness", 10);
            // The listener stores 10 for any progress below 10, and a stored 10 is shown as 0. For
            // example, stored 10 gives progress 0 and stored 128 gives 128. setProgress also fires
            // the seek bar listener, which previews the level on this window.
            brightnessBar.setProgress(brightness == 10 ? 0 : brightness);
            refreshSwitches();
        }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			// The rebuild is delayed by 200 ms. Returning the super result below keeps the keys'
			// normal volume handling.
			handler.postDelayed(new ActivityRefreshTask(this), 200);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initPopup() {
		Resources resources = getResources();

		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View inflate = inflater.inflate(R.layout.popup_seekbar, null);
		this.popupText = (TextView)inflate.findViewById(R.id.popup_show);
        
		// A PopupWindow built from a view has no size of its own, so width and height come from
		// dimension resources.
		this.popupWindow = new PopupWindow(inflate);
		int popupWidth = resources.getDimensionPixelSize(R.dimen.label_popup_width);
		int popupHeigh = resources.getDimensionPixelSize(R.dimen.label_popup_heigh);

		this.popupWindow.setWidth(popupWidth);
		this.popupWindow.setHeight(popupHeigh);
	}
	
	private void initViews(){
		initPopup();
		brightnessBar = (SeekBar) findViewById(R.id.brightness_ring_seekbar);
		
		switchGridView = (SystemSwitchGridView) findViewById(R.id.switch_grid_view);
		
		int brightness_value = 10;
		try{
			// If the setting is missing, the exception is logged and the bar starts at 10.
			brightness_value = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e){
			e.printStackTrace();
		}
		// A maximum of 255 matches the 0 to 255 range of SCREEN_BRIGHTNESS, so progress is used as
		// the system value directly.
		brightnessBar.setMax(255);
		brightnessBar.setProgress(brightness_value);
		brightnessBar.setOnSeekBarChangeListener(brightnessChangeListener);
		// onTouch only manages the popup and returns false, so the seek bar still handles the drag
		// itself.
		brightnessBar.setOnTouchListener(this);
		findViewById(R.id.setting_text).setOnClickListener(this);
		findViewById(R.id.setting_img).setOnClickListener(this);

		popupXOffset = getResources().getDimensionPixelSize(R.dimen.label_popup_x);
		popupYOffset = getResources().getDimensionPixelSize(R.dimen.label_popup_y);
	}
	
	@Override
	protected void onDestroy() {
		// The animation and deactivation run before super.onDestroy. Unregistering every
		// registration made in onCreate follows.
		NotificationBarController.setActive(false);
		if(AppContextHolder.getLauncher() != null){
			LauncherAnimationHelp.startExitAnimation(AppContextHolder.getLauncher(), launcherToolbarVisible, false);
		}
		
		super.onDestroy();
		unregisterReceiver(toggleReceiver);
		SystemToggler.getFuelPrefs(this).unregisterOnSharedPreferenceChangeListener(this);
		unregisterBrightnessObservers(this);
	}
	
	private SeekBar.OnSeekBarChangeListener brightnessChangeListener = new ActivityBrightnessListener(this);


	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_text:
			// Tapping the text marks the image selected and routes through the same click path as
			// the image.
			findViewById(R.id.setting_img).setSelected(true);
			findViewById(R.id.setting_img).performClick();
			break;
		case R.id.setting_img:
			Intent intent = new Intent();
			intent.setClass(this, NotificationSettingActivity.class);
			startActivity(intent);
			// The panel closes once the settings screen is started.
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Register brightness observers
	 */
	private void registerBrightnessObservers(Context context) {    
		Uri brightnessModeUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
		// notifyForDescendants is false, so only changes to these exact setting URIs are reported.
		context.getContentResolver().registerContentObserver(brightnessModeUri, false, this.brightnessModeObserver);

		Uri brightnessUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
		context.getContentResolver().registerContentObserver(brightnessUri, false, this.brightnessObserver);
	}
	
	/**
	 * Unregister brightness observers, called in onDestroy()
	 */
	private void unregisterBrightnessObservers(Context context) {
		context.getContentResolver().unregisterContentObserver(brightnessModeObserver);
		context.getContentResolver().unregisterContentObserver(brightnessObserver);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		SeekBar bar = ((SeekBar) v);
		if (bar.isPressed()) {
			// The popup x is the touch x plus popupXOffset. The popup y is popupYOffset above the
			// bar's screen top.
			v.getLocationOnScreen(this.arrayPort);
			int i = (int) event.getX() + this.popupXOffset;
			int j = this.arrayPort[1] - this.popupYOffset;

			// Converts progress to a whole percent of the maximum. For example, 128 of 255 gives
			// 12800/255 = 50.
			int progress = bar.getProgress() * 100 / bar.getMax();
			final int progressNum = progress;
			// 把浮层显示出来
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				this.popupText.setText(progress + "%");

				popupWindow.showAtLocation(bar, Gravity.NO_GRAVITY, i, j);
			} 
			else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// Near the ends of the range (progress 10 or less, or 255) the position update is
				// skipped, so the popup stays where it was.
				popupWindow.showAtLocation(bar, Gravity.NO_GRAVITY, i, j);
				// 如果当前是亮度值不大于10
				if (bar.getId() == R.id.brightness_ring_seekbar
						&& bar.getProgress() <= 10) {
					// do nothing
				} else if (bar.getProgress() == 0 || bar.getProgress() == 255) {
					// do nothing
				} else {
					popupWindow.update(i, j, -1, -1);
				}
				// During a drag the label is updated through a posted task, using the percent
				// computed before this move.
				handler.post(new BrightnessPercentUpdater(this, progressNum));
			}
			// 移走
			else if (event.getAction() == MotionEvent.ACTION_UP) {
				popupWindow.dismiss();
			}
		}
		// Always false, so the touch is never consumed here.
		return false;
	}
}

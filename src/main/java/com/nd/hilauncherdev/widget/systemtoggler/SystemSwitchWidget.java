/*
 * Layout wrapping a SystemSwitchWidgetView that keeps the view current while it is attached to a
 * window. On attach it registers a toggle broadcast receiver, a fuel-preference listener, screen
 * brightness and brightness-mode content observers, and a theme listener. On detach it removes
 * each of them, so registrations follow the attach and detach cycle. Each of these sources ends in
 * switchWidgetView.rebuild(). The observers are built in every constructor and post to uiHandler.
 */
package com.nd.hilauncherdev.widget.systemtoggler;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.observer.BrightnessModeObserver;
import com.nd.hilauncherdev.observer.BrightnessObserver;
import com.nd.hilauncherdev.theme.importer.ThemeChangeNotifier;
import com.nd.hilauncherdev.theme.importer.ThemeChangeListener;
import com.nd.hilauncherdev.widget.systemtoggler.view.SystemSwitchWidgetView;
import com.wallpaper.locker.app.R;

public class SystemSwitchWidget extends RelativeLayout implements SharedPreferences.OnSharedPreferenceChangeListener,View.OnLongClickListener, ThemeChangeListener{

	/**
	 * Package-private so WidgetMessageHandler and WidgetToggleReceiver can call rebuild. It is set
	 * in onFinishInflate.
	 */
	SystemSwitchWidgetView switchWidgetView;
	private BrightnessObserver brightnessObserver;
	private BrightnessModeObserver brightnessModeObserver;
	
	public SystemSwitchWidget(Context context) {
        super(context);
        // uiHandler is already set here: field initializers run after the super constructor and
        // before the rest of the constructor body.
        initObservers();
    }
	
	public SystemSwitchWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initObservers();
    }

	public SystemSwitchWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initObservers();
	}
	
	private void initObservers(){
		this.brightnessObserver = new BrightnessObserver(uiHandler);
		this.brightnessModeObserver = new BrightnessModeObserver(uiHandler);
	}

	@Override
	public void onFinishInflate() {
		// Looked up among the children once inflation completes.
		switchWidgetView = (SystemSwitchWidgetView)findViewById(R.id.systemSwitchWidgetView);
	}

	/**
	 * Message handler, handles messages from ui thread (mainly),
	 * and keeps the various switches up to date
	 */
	private Handler uiHandler = new WidgetMessageHandler(this);
	private SystemSwitchToggleReceiver toggleReceiver = new WidgetToggleReceiver(this);

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The same receiver instance is registered on every attach and unregistered on every
		// detach.
		getContext().registerReceiver(toggleReceiver, toggleReceiver.getIntentFilter());

		SystemToggler.getFuelPrefs(getContext()).registerOnSharedPreferenceChangeListener(this);

		final Uri brightnessMode = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
		// notifyForDescendants is false, so only these exact setting URIs are observed.
		getContext().getContentResolver().registerContentObserver(brightnessMode, false, brightnessModeObserver);
		// Observe SCREEN_BRIGHTNESS
		final Uri brightness = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
		getContext().getContentResolver().registerContentObserver(brightness, false, brightnessObserver);
		
		ThemeChangeNotifier.getInstance().addListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removes every registration made in onAttachedToWindow.
		super.onDetachedFromWindow();	
		getContext().unregisterReceiver(toggleReceiver);
		SystemToggler.getFuelPrefs(getContext()).unregisterOnSharedPreferenceChangeListener(this);
		getContext().getContentResolver().unregisterContentObserver(brightnessObserver);
		getContext().getContentResolver().unregisterContentObserver(brightnessModeObserver);
		
		ThemeChangeNotifier.getInstance().removeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Unlike the activity, "brightness" is handled like the other keys, since this widget has
		// no seek bar to update.
		if (key.equals("isGPSOn")
	    		|| key.equals("autoLockScreen")
	    		|| key.equals("autoRotate")
	    		|| key.equals("mountSdcard")
	    		|| key.equals("screenOvertime")
	        	|| key.equals("tactilityReaction")
	        	|| key.equals("widgetFlashLight")
	        	|| key.equals("largeCapacity")
	        	|| key.equals("ringer_mode")
	        	|| key.equals("brightness")) {
	        switchWidgetView.rebuild();
	    }
	}

	@Override
	public boolean onLongClick(View v) {
		// Forwards to this layout's own performLongClick and returns its result.
		return this.performLongClick();
	}

	@Override
	public void onThemeChanged() {
		// Rebuilding redraws the switches after a theme change.
		switchWidgetView.rebuild();
	}
}

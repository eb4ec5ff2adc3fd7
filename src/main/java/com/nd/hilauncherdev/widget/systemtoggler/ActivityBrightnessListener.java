/*
 * Drives the activity's brightness seek bar. While the bar moves, it previews the level on the
 * activity's own window only. On release, it writes the system brightness setting and saves the
 * same value in the fuel preferences under "brightness". Progress below 10 is raised to 10 in both
 * paths. Starting a drag clears SystemToggler.ringerChanging.
 */
package com.nd.hilauncherdev.widget.systemtoggler;

import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.wallpaper.locker.app.R;

class ActivityBrightnessListener implements SeekBar.OnSeekBarChangeListener{
	final SystemSwitchActivity activity;
	ActivityBrightnessListener(SystemSwitchActivity Activity) {
		activity = Activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
		try
        { 
            switch(seekBar.getId())
            { 
                case R.id.brightness_ring_seekbar:
                    seekBar.setProgress(progress);
                  
                    Window window = activity.getWindow();
                    WindowManager.LayoutParams params = window.getAttributes();
                    int i = progress;
                    // Progress 0 to 9 previews the same as 10, so the window is never set to zero
                    // brightness.
                    if (i < 10)
                     {
                    	i = 10;
                     }
                    
                    if ((i >= 0) && (i <= 255))
                    {
                      // The integer division truncates to a whole percent before scaling to 0..1.
                      // For example, 128 gives 12800/255 = 50, which becomes 0.5f, and 10 gives
                      // 1000/255 = 3, which becomes 0.03f.
                      params.screenBrightness = (
                    		  i * 100/ 255/ 100.0F);
                    }
                    
                    window.setAttributes(params);
                    break;
            }
        }
        catch(Exception e)
        { 
            e.printStackTrace();
            Toast.makeText(activity, R.string.switcher_volume_set_failed, Toast.LENGTH_SHORT).show();
        }
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		SystemToggler.ringerChanging = false;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		switch (seekBar.getId()) { 
			case R.id.brightness_ring_seekbar:
				// A mode of 1 (automatic, also the default when the setting is missing) is
				// switched to manual. Otherwise the SCREEN_BRIGHTNESS value written next would not
				// control the screen.
				if (1 == Settings.System.getInt(activity.getContentResolver(),Settings.System.SCREEN_BRIGHTNESS_MODE,
						Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)) {
					Settings.System.putInt(activity.getContentResolver(),Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
				}
				
				Settings.System.putInt(activity.getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS, (seekBar.getProgress() < 10) ? 10 : seekBar.getProgress());
				
				int brightness = 10;
				if(seekBar.getProgress() >= 10){
					brightness = seekBar.getProgress();
				}
				
				// commit() writes synchronously. Registered preference listeners, such as
				// SystemSwitchActivity, then see the "brightness" key change.
				SystemToggler.getFuelPrefs(activity).edit().putInt("brightness", brightness).commit();
				break;
		}
	}
}

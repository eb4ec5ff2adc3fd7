/*
 * Maps the icon size type setting to a pixel size from the screen metrics. Types 0 to 2 are preset
 * sizes, and type 3 or any unknown type reads the stored custom size.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui;

import android.content.Context;

import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.config.ScreenMetrics;
import com.nd.hilauncherdev.launcher.settings.SettingsPreference;

public class IconSizeHelper {
    public static int getIconSize(Context context){
    	switch(SettingsPreference.getInstance().getIconSizeType()){
        	case 0:
        		return ScreenMetrics.getSmallIconSize(context);
        	case 1:
        		return ScreenMetrics.getMediumIconSize(context);
        	case 2:
        		// Type 2 gives the large size only in large screen mode, and the medium size
        		// otherwise.
        		return LauncherApp.isLargeScreenMode() ? ScreenMetrics.getLargeIconSize(context) : ScreenMetrics.getMediumIconSize(context);
        	case 3:
        		return SettingsPreference.getInstance().getAppIconSize();
        	default:
        		return SettingsPreference.getInstance().getAppIconSize();
        }
    }

    /**
     * This is the same mapping as getIconSize, except that type 2 always lays out at the medium
     * size.
     */
    public static int getIconSizeForLayout(Context context){
        switch(SettingsPreference.getInstance().getIconSizeType()){
            case 0:
                return ScreenMetrics.getSmallIconSize(context);
            case 1:
                return ScreenMetrics.getMediumIconSize(context);
            case 2:
                return ScreenMetrics.getMediumIconSize(context);
            case 3:
                return SettingsPreference.getInstance().getAppIconSize();
            default:
                return SettingsPreference.getInstance().getAppIconSize();
        }
    }

    /**
     * For preset types 0 to 2, the matching pixel size is stored before the type is recorded.
     * Other types keep the previously stored custom size.
     */
    public static void saveIconSizeMode(Context context, int iconSizeType){
        switch(iconSizeType){
            case 0:
                SettingsPreference.getInstance().setAppIconSize(ScreenMetrics.getSmallIconSize(context));
                break;
            case 1:
                SettingsPreference.getInstance().setAppIconSize(ScreenMetrics.getMediumIconSize(context));
                break;
            case 2:
                SettingsPreference.getInstance().setAppIconSize(ScreenMetrics.getLargeIconSize(context));
                break;
            default:
                break;
        }
        SettingsPreference.getInstance().setIconSizeType(iconSizeType);
    }
}

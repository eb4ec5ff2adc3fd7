/*
 * Launcher light bar that takes its drawables from the current theme. Each constructor stores the
 * hosting BaseLauncher, when the context is one, and applies the theme at once. While the bar is
 * attached to a window it is registered with the theme notifier, so each theme change calls
 * onThemeChanged to apply the drawables again. Detaching removes that registration.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.hilauncherdev.launcher.screens.dockbar.BaseLineLightBar;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.importer.ThemeChangeListener;
import com.nd.hilauncherdev.theme.importer.ThemeChangeNotifier;
import com.nd.hilauncherdev.theme.importer.ThemeDrawables;

public class LineLightBar extends BaseLineLightBar implements ThemeChangeListener {

    public LineLightBar(Context context) {
        super(context);
        init(context);
    }

    public LineLightBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LineLightBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Any context that is not a BaseLauncher leaves the launcher set to null.
        setLauncher(context instanceof BaseLauncher ? (BaseLauncher) context : null);
        onThemeChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeChangeNotifier.getInstance().addListener(this);
    }

	@Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeChangeNotifier.getInstance().removeListener(this);
    }
	   @Override
	    public void onThemeChanged() {
	        setLightDrawable(ThemeManager2.getInstance().getDrawable("launcher_light_navigation"));
	        setProportional(false);
	        // The check runs right after setProportional(false). The line and home icons are used
	        // only if isProportional still reports true after that call; otherwise the normal and
	        // selected point drawables are set.
	        if (isProportional()) {
	            setIcons(ThemeManager2.getInstance().getDrawable("launcher_light_line"),
	                    ThemeDrawables.getHomeLightDrawable(getContext()));
	        } else {
	            setIconSizes(
                        ThemeManager2.getInstance().getDrawable("launcher_light_point_normal"),
                        ThemeManager2.getInstance().getDrawable("launcher_light_point_selected"));
	        }
	        // Redraws so the new drawables appear without waiting for another invalidation.
	        invalidate();
	    }

}

/*
 * Themed line indicator that fills only slot 0 of a three-slot drawable array with the theme's
 * line, so no per-page segments are drawn. It listens for theme changes while attached to a window
 * and reloads both drawables on each change.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.importer.ThemeChangeNotifier;
import com.nd.hilauncherdev.theme.importer.ThemeDrawables;

/**
 * 线型滑动提示器
 */
public class LineLightbar extends BaseLineLightbar {

    public LineLightbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineLightbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        // This replaces the base init, so spacing keeps its 5 px default instead of the
        // density-scaled value.
        onThemeChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with removal on detach, so the notifier holds this view only
        // while it is in a window.
        ThemeChangeNotifier.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeChangeNotifier.getInstance().removeListener(this);
    }

    /**
     * 线型提示器皮肤
     */
    @Override
    public void onThemeChanged() {
      Drawable[] drawables = new Drawable[3];
      drawables[0] = ThemeManager2.getInstance().getDrawable("launcher_light_line");
      setDrawables(drawables);
      setSelectedDrawable(ThemeDrawables.getHomeLightDrawable(getContext()));
    }
  }

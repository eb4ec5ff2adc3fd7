/*
 * Builds launcher drawables from the current theme, falling back to bundled resources. Each getter
 * returns either a single drawable or a StateListDrawable. In the list, the not-pressed entry is
 * added before the pressed entry, so an unpressed view shows the normal image and a pressed one
 * shows the pressed image. The three getters with a forAd flag take both images from bundled
 * resources when it is true. When it is false they take both from ThemeManager2.getThemeDrawable,
 * with no fallback.
 */
package com.nd.hilauncherdev.theme.importer;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.wallpaper.locker.app.R;

/**
 * Theme drawables, themed backgrounds, etc.
 */
public class ThemeDrawables {

    /**
     * The key asked for is "launcher_light_hl", since replace turns the one "home" in the literal
     * into "launcher". The bundled home_light_hl image is used when the theme has none.
     */
    public static Drawable getHomeLightDrawable(Context context) {
        Drawable drawable = ThemeManager2.getInstance().getResourceLoader().getDrawable("home_light_hl".replace("home", "launcher"), false, false);
        if (drawable == null) {
            drawable = context.getResources().getDrawable(R.drawable.home_light_hl);
        }

        return drawable;
    }

    public static Drawable getIconTrayExpandDrawable(Context context) {
        Resources res = context.getResources();
        // Bundled images are loaded first and kept as they are for the default theme; any other
        // theme replaces both.
        StateListDrawable d = new StateListDrawable();
        Drawable normal = res.getDrawable(R.drawable.pandahome_style_icon_tray_expand);
        Drawable press = res.getDrawable(R.drawable.pandahome_style_icon_tray_expand_pressed);
        if (!ThemeConfig.getInstance(context).isDefaultTheme()) {
            normal = ThemeManager2.getInstance().getThemeDrawable("pandahome_style_icon_tray_expand");
            // A theme without its own normal image falls back to the bundled one.
            if (normal == null) {
                normal = res.getDrawable(R.drawable.pandahome_style_icon_tray_expand);
            }

            // The pressed image comes from the resource loader, not getThemeDrawable. For a themed
            // look, a missing pressed image means the themed normal image serves both states.
            Drawable temp = ThemeManager2.getInstance().getResourceLoader().getDrawable("pandahome_style_icon_tray_expand_pressed", false, false);
            if (temp != null) {
                press = temp;
            } else {
                // Without a themed pressed image the themed normal image is used for both states
                press = normal;
            }
        }
        // The -state_pressed spec matches views that are not pressed and the next entry matches
        // pressed ones, so both states are covered.
        d.addState(new int[]{-android.R.attr.state_pressed}, normal);
        d.addState(new int[]{android.R.attr.state_pressed}, press);
        return d;
    }

    public static Drawable getAllAppsTabDrawable(Context context, boolean forAd) {
        StateListDrawable d = new StateListDrawable();

        Drawable normal = null;
        // Example: with forAd true, both images come from the bundled all-apps pair; with false, a
        // theme lacking an image is given no fallback.
        if (forAd) {
            normal = context.getResources().getDrawable(R.drawable.panda_box_tab_all_apps_icon);
        } else {
            normal = ThemeManager2.getInstance().getThemeDrawable("panda_box_tab_all_apps_icon");
        }
        d.addState(new int[]{-android.R.attr.state_pressed}, normal);

        Drawable press = null;
        if (forAd) {
            press = context.getResources().getDrawable(R.drawable.panda_box_tab_all_apps_selected_icon);
        } else {
            press = ThemeManager2.getInstance().getThemeDrawable("panda_box_tab_all_apps_selected_icon");
        }
        d.addState(new int[]{android.R.attr.state_pressed}, press);

        return d;
    }

    /**
     * Same construction as getAllAppsTabDrawable, using the quick-search image pair.
     */
    public static Drawable getQuickSearchDrawable(Context context, boolean forAd) {
        Drawable normal = null;
        if (forAd) {
            normal = context.getResources().getDrawable(R.drawable.panda_box_quick_search_icon);
        } else {
            normal = ThemeManager2.getInstance().getThemeDrawable("panda_box_quick_search_icon");
        }
        StateListDrawable d = new StateListDrawable();
        d.addState(new int[]{-android.R.attr.state_pressed}, normal);

        Drawable press = null;
        if (forAd) {
            press = context.getResources().getDrawable(R.drawable.panda_box_quick_search_pressed_icon);
        } else {
            press = ThemeManager2.getInstance().getThemeDrawable("panda_box_quick_search_pressed_icon");
        }
        d.addState(new int[]{android.R.attr.state_pressed}, press);

        return d;
    }

    /**
     * Same construction for the more-icon pair. Like the other forAd getters, and unlike
     * getIconTrayExpandDrawable, it does not check isDefaultTheme.
     */
    public static Drawable getMoreIconDrawable(Context context, boolean forAd) {
        Drawable normal = null;
        if (forAd) {
            normal = context.getResources().getDrawable(R.drawable.panda_box_more_icon_normal);
        } else {
            normal = ThemeManager2.getInstance().getThemeDrawable("panda_box_more_icon_normal");
        }
        StateListDrawable d = new StateListDrawable();
        d.addState(new int[]{-android.R.attr.state_pressed}, normal);

        Drawable press = null;
        if (forAd) {
            press = context.getResources().getDrawable(R.drawable.panda_box_more_icon_pressed);
        } else {
            press = ThemeManager2.getInstance().getThemeDrawable("panda_box_more_icon_pressed");
        }
        d.addState(new int[]{android.R.attr.state_pressed}, press);

        return d;
    }
}

/*
 * Resolves drawables for a theme that is read by package name through
 * ThemeFileManager.loadThemeDrawable, not through a Resources object. Names go through the
 * ThemeManager alias and normalization. After that, the selected-screen-indicator name is
 * special-cased, and every other name is mapped with ResourceNameMapper. The two fallback methods
 * first try this class's own lookup and defer to the ApkTheme implementations only on a null
 * result.
 */
package com.baidu.dx.personalize.theme.loader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.theme.manager.ThemeManager;

public class DefaultThemeResource extends ApkTheme {

    public DefaultThemeResource(Context context, String packageName,
            boolean isPure) {
        super(context, packageName, isPure);
    }

    @Override
    public String getPackageKey() {
        // The display key is whatever ThemeFileManager reads from the label file for this
        // packageName.
        return ThemeFileManager.readLabelFile(packageName);
    }


    @Override
    public Resources getResources2() {
        // Lookups inside this class do not use this value; they all pass packageName to
        // ThemeFileManager instead.
        return null;
    }


    @Override
    public Drawable loadDrawable(String resName) {
        // 如果存在别名，做别名替换
        String tagNameAlias = ThemeManager.getInstance().getAlias(resName);
        if (tagNameAlias != null) {
            resName = tagNameAlias;
        }
        resName = StringUtils.normalizeName(resName);
        // This check runs after normalization but before mapping, so "launcher_light_selected"
        // never reaches ResourceNameMapper.
        if ("launcher_light_selected".equals(resName)) {
            return getScreenIndicator();
        }

        // 默认主题将名称映射到新名，适配新命名方式
        resName = ResourceNameMapper.mapName(resName);

        return ThemeFileManager.loadThemeDrawable(packageName, resName);
    }


    /**
     * 默认主题的底点图的标准
     */
    public Drawable getScreenIndicator() {
        // Tries "screen_indicator_current", then "screen_indicator_1", and returns null when
        // neither loads.
        Drawable drawable = ThemeFileManager.loadThemeDrawable(packageName, "screen_indicator_current");
        if (drawable == null) {
            drawable = ThemeFileManager.loadThemeDrawable(packageName, "screen_indicator_1");
        }
        return drawable;
    }


    @Override
    public Drawable loadDefaultDrawable(boolean big) {
        // "preview_big" and "preview_small" are the names ResourceNameMapper gives "preview2" and
        // "thumbnail".
        if (big) {
            return ThemeFileManager.loadThemeDrawable(packageName, "preview_big");
        } else {
            return ThemeFileManager.loadThemeDrawable(packageName, "preview_small");
        }
    }

    @Override
    public Drawable loadDrawableOrDefault(String resName) {
        // Because loadDrawableWithFallback calls this override, a lookup there runs this class's
        // loader, then the superclass default, then the superclass fallback.
        Drawable drawable = loadDrawable(resName);

        if (drawable == null) {
            drawable = super.loadDrawableOrDefault(resName);
        }

        return drawable;
    }

    @Override
    public Drawable loadDrawableWithFallback(String resName) {
        Drawable drawable = loadDrawableOrDefault(resName);

        if (drawable == null) {
            drawable = super.loadDrawableWithFallback(resName);
        }

        return drawable;
    }

}

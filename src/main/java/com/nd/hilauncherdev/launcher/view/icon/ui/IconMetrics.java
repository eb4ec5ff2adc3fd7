/*
 * Pixel sizes, colors and paints for drawing icons, read once in the constructor from
 * ScreenMetrics, dimension resources, settings and dp conversions. IconLayoutCache.getMetrics
 * builds a single instance and reuses it, so values such as textColor reflect settings at
 * construction time, while fillPaint's text size is set later by updateEntries.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.config.ScreenMetrics;
import com.nd.hilauncherdev.launcher.settings.SettingsPreference;

/**
 * 桌面组件元数据
 */
public class IconMetrics {

    public int marginEdge;

    public int cellWidth;

    public int cellHeight;

    public int cellSpacing;

    public int minPadding;

    public int textDrawPadding;

    public int textColor;

    public int opaqueTextColor;

    public int textLineHeight;

    public Paint textPaint;

    public Paint fillPaint;

    public int dividerWidth;

    public int dotSize;

    public int dotPadding;

    public int lineWidth;

    public int cornerRadius;

    public int cornerRadiusSmall;

    public RectF rectBounds;

    public int outlineWidth;

    public int markerSize;

    public int badgeRadius;

    /**
     * Back-reference to the cache that created these metrics.
     */
    final IconLayoutCache cache;

    public IconMetrics(IconLayoutCache c, Context context) {
        this.cache = c;
        this.rectBounds = new RectF();
        this.cellWidth = ScreenMetrics.getCellWidth(context);
        this.cellHeight = ScreenMetrics.getCellHeight(context);
        this.cellSpacing = ScreenMetrics.getCellSpacing(context);
        this.minPadding = context.getResources().getDimensionPixelSize(R.dimen.min_padding);
        this.textDrawPadding = context.getResources().getDimensionPixelSize(R.dimen.text_drawpadding);
        this.marginEdge = ScreenMetrics.getMarginEdge(context);

        this.textColor = SettingsPreference.getInstance().getAppColor();
        // Derived from textColor at construction and not recomputed when the setting changes.
        this.opaqueTextColor = ColorUtils.invertColor(255, textColor);

        this.textPaint = new Paint();
        // textPaint is measured at the tab text dimension, not the app-name size from settings.
        this.textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.frame_viewpager_tab_textsize));
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setAntiAlias(true);

        // 获取目标手机字体尺寸
        int fontSize = this.textPaint.getFontMetricsInt(null);
        // Line spacing of textPaint, raised to LauncherApp.minFontMetrics when smaller, becomes
        // textLineHeight.
        fontSize = fontSize < LauncherApp.minFontMetrics ? LauncherApp.minFontMetrics : fontSize;
        this.textLineHeight = fontSize;

        // Left with default settings here; its text size is applied by
        // IconLayoutCache.updateEntries before measuring.
        this.fillPaint = new Paint();

        // The remaining sizes are fixed dp values converted to pixels for the current display
        // density.
        this.dotSize = ScreenUtil.dipToPx(context, 20.0F);
        this.dotPadding = ScreenUtil.dipToPx(context, 5.0F);
        this.lineWidth = ScreenUtil.dipToPx(context, 1.0F);
        this.outlineWidth = ScreenUtil.dipToPx(context, 3.0F);
        this.markerSize = ScreenUtil.dipToPx(context, 3.0F);
        this.badgeRadius = ScreenUtil.dipToPx(context, 4.0F);
        this.dividerWidth = ScreenUtil.dipToPx(context, 1.0F);
        this.cornerRadius = ScreenUtil.dipToPx(context, 4.0F);
        this.cornerRadiusSmall = ScreenUtil.dipToPx(context, 4.0F);
    }
}

/*
 * Keeps one IconLayoutEntry per container size, keyed "width|height", and recomputes their icon,
 * text and badge regions from one shared IconMetrics. updateEntries overwrites the areas and
 * highlight rectangles of every entry present at the time, using the app-name text size from
 * settings, so entries put later keep the areas they came with. Static helpers turn sizes into a
 * rectangle plus scale and widen rectangles for highlights.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui;

import android.content.Context;
import android.graphics.Rect;

import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.settings.SettingsPreference;

import java.util.HashMap;
import java.util.Set;

/**
 * 应用图标布局信息缓存
 */
public class IconLayoutCache {

    private static IconLayoutCache instance;

    private HashMap entries;

    private IconMetrics metrics;

    private int baseOffset = -1;

    public static IconLayoutCache getInstance() {
        if (instance == null) {
            instance = new IconLayoutCache();
        }
        return instance;
    }

    private IconLayoutCache() {
        entries = new HashMap();
    }

    /**
     * Returns null when nothing was put for this exact size; width and height here match x and y
     * in putEntry.
     */
    public IconLayoutEntry getEntry(int width, int height) {
        String key = width + "|" + height;
        return (IconLayoutEntry) entries.get(key);
    }
    
    /**
     * 按当前字体尺寸重新计算所有已缓存的布局，键为 "宽|高"
     */
    public void updateEntries() {
    	
    	metrics = getMetrics(LauncherApp.getContext());
    	
    	//字体大小跟随SettingsPreference设置
    	metrics.fillPaint.setTextSize(SettingsPreference.getInstance().getAppNameSize());
    	
    	//获取目标手机字体尺寸
    	int fontSize = metrics.fillPaint.getFontMetricsInt(null);
    	// getFontMetricsInt(null) returns the recommended line spacing, raised to
    	// LauncherApp.minFontMetrics when smaller. Setting the text size mutates the shared
    	// fillPaint, so other users of these metrics see the new size.
    	fontSize = fontSize < LauncherApp.minFontMetrics ? LauncherApp.minFontMetrics : fontSize;

        Set<String> keySet = entries.keySet();
        for (String key : keySet) {
            String[] sizes = key.split("\\|");
            // Keys come only from putEntry and so parse as two integers; a parse failure or a null
            // entry is caught below and the other entries still update.
            if (sizes != null && sizes.length == 2) {
                try {
                    int width = Integer.parseInt(sizes[0]);
                    int height = Integer.parseInt(sizes[1]);
                    IconLayoutEntry entry = (IconLayoutEntry) entries.get(key);
                    // Example: cellWidth 80, minPadding 4, fontSize 20 gives a content height of
                    // 108; in a 100x120 container the icon box becomes left 10, right 90, top 6,
                    // bottom 86 with scale 1.
                    entry.iconArea = computeScaledBounds(
                    		width, height,
                            metrics.cellWidth,//图标区域宽度
                            metrics.cellWidth + metrics.minPadding + metrics.minPadding + fontSize,//图标总高度 = 图标框高度 + 2 * minPadding + 字体高度
                            metrics.cellWidth//图标框高度
                            );

                    if (entry.iconHighlight == null) {
                        entry.iconHighlight = new ScaledBounds();
                    }
                    entry.iconHighlight.bounds = expandRect(entry.iconArea.bounds);

                    entry.textArea = computeScaledBounds(
                    		width, height,
                            metrics.cellSpacing,
                            metrics.cellSpacing + metrics.minPadding + metrics.minPadding + fontSize,
                            metrics.cellSpacing
                            );
                    if (entry.textHighlight == null) {
                        entry.textHighlight = new ScaledBounds();
                    }
                    entry.textHighlight.bounds = expandRect(entry.textArea.bounds);

                    entry.badgeArea = computeScaledBounds(
                    		width, height,
                            metrics.cellHeight,
                            metrics.cellHeight + metrics.minPadding + metrics.minPadding + fontSize,
                            metrics.cellHeight
                            );
                    if (entry.badgeHighlight == null) {
                        entry.badgeHighlight = new ScaledBounds();
                    }
                    entry.badgeHighlight.bounds = expandRect(entry.badgeArea.bounds);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public void putEntry(int x, int y, IconLayoutEntry entry) {
        String key = x + "|" + y;
        entries.put(key, entry);
    }
    
    public IconMetrics getMetrics(Context context) {
        if (metrics == null) {
            metrics = new IconMetrics(this, context);
        }
        return metrics;
    }

    /**
     * 获取到宽度和高度等比例缩放的比例和BOUND
     * 
     * 因为目标的宽度或高度并不一定和原始的宽度和高度等比例，所以需要按照等比例缩放到目标尺寸
     */
    public static ScaledBounds computeScaledBounds(int containerWidth,
            int containerHeight, int bitmapWidth, int bitmapHeight, int targetItemSize) {
        Context context = LauncherApp.getContext();
        ScaledBounds bounds = new ScaledBounds();
        bounds.bounds = new Rect();

        float widthScale = 1.0f, heightScale = 1.0f;

        // The rectangle is always targetItemSize square; overflow is reported only through scale.
        // Example: container width 60, content width 80 gives widthScale 0.75 and left 0.
        if (bitmapWidth > containerWidth) {
            widthScale = (float) containerWidth / (float) bitmapWidth;
            bounds.bounds.left = 0;
        } else {
        	//居中布局
            bounds.bounds.left = (containerWidth - targetItemSize) / 2;
        }
        //矩形框宽度targetSize
        bounds.bounds.right = bounds.bounds.left + targetItemSize;

        if (bitmapHeight > containerHeight) {
            heightScale = (float) containerHeight / (float) bitmapHeight;
            bounds.bounds.top = getInstance().getMetrics(context).minPadding;
        } else {
            // Centering uses the whole content height, icon plus text, so the box sits at the top
            // of that centered block.
            bounds.bounds.top = (containerHeight - bitmapHeight) / 2;
        }
        bounds.bounds.bottom = bounds.bounds.top + targetItemSize;

        // The smaller factor wins; both stay 1 when the content fits.
        bounds.scale = widthScale < heightScale ? widthScale : heightScale;
        return bounds;
    }


    /**
     * With fullContainer the rectangle becomes a square of the smaller side, e.g. 100x80 gives
     * 0,0,80,80; otherwise it covers the whole container. Scale stays 1.
     */
    public static ScaledBounds computeBounds(int containerWidth,
            int containerHeight, boolean fullContainer) {
        ScaledBounds bounds = new ScaledBounds();
        bounds.bounds = new Rect();
        int width = containerWidth;
        int height = containerHeight;
        if (fullContainer) {
            width = width < containerHeight ? width : containerHeight;
            height = width;
        }
        bounds.bounds.left = 0;
        bounds.bounds.top = 0;
        bounds.bounds.right = width;
        bounds.bounds.bottom = height;
        return bounds;
    }


    public static Rect inflateRect(Rect source, float ratio) {
        Rect out = new Rect();
        // Growth comes from the height alone and is added to all four sides: height 100, ratio 1.2
        // gives 20, so 10 per side.
        int padding = (int) (source.height() * ratio) - source.height();
        padding /= 2;
        out.top = source.top - padding;
        out.left = source.left - padding;
        out.right = source.right + padding;
        out.bottom = source.bottom + padding;
        return out;
    }

    public static Rect expandRect(Rect source) {
        Rect out = new Rect();
        // Width grows to 148/120, split over both sides; top stays and height becomes 151/120.
        // Example: 80x80 at top 6 gains 9 per side and ends at bottom 106, after integer
        // truncation.
        int padding = source.width() * 148 / 120 - source.width();
        padding /= 2;
        out.left = source.left - padding;
        out.right = source.right + padding;
        out.top = source.top;
        out.bottom = out.top + source.height() * 151 / 120;
        return out;
    }
}

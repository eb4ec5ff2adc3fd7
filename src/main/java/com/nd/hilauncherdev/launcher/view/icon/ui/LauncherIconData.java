/*
 * Holds an icon's bitmap, title and the paints used to draw it, and computes the rectangles where
 * icon and label sit for a given view size. updateLayout must run before the bounds getters and
 * before setTitle can truncate. It fills the layout from a cache keyed by width and height,
 * computing and storing a new entry on a miss. The getters pick one of those regions from the
 * render state and the icon size type setting.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.FontHelper;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.settings.SettingsPreference;

/**
 * 桌面应用图标 数据容器，配置各种显示的paint参数
 */
public class LauncherIconData {

    /**
     * 图标图片
     */
    protected Bitmap icon;

    /**
     * 文字内容
     */
    public CharSequence title;

    /**
     * 是否被选中
     */
    public boolean selected;

    /**
     * 上下文
     */
    protected Context context;

    /**
     * 图标分布
     */
    public IconMetrics style;

    /**
     * 图标画笔
     */
    public Paint iconPaint;

    /**
     * 文字画笔
     */
    public Paint textPaint;

    /**
     * 文字边框画笔
     */
    public Paint textShadowPaint;

    /**
     * 阴影画笔
     */
    public Paint shadowPaint;

    /**
     * 文字高度
     */
    public int textHeight;
    /**
     * 文字宽度
     */
    protected int textWidth;

    /**
     * 边框宽度
     */
    public int spacing;
    /**
     * 整体宽度
     */
    public int width;

    /**
     * 图标布局属性
     */
    public IconLayoutEntry layout;

    /**
     * Set only by updateLayout. Until then the bounds getters return empty rects, and setTitle
     * skips measuring.
     */
    protected boolean laidOut;

    public float offsetX = 0;

    /**
     * 缩放比例
     */
    public float scale = 1;

    /**
     * 是否使用缩小的文字大小
     */
    private boolean textScaled = false;

    public LauncherIconData(Context context) {
        this.context = context;
        // 桌面图标分布属性
        this.style = IconLayoutCache.getInstance().getMetrics(context);

        // 图标画笔属性
        this.iconPaint = new Paint();
        this.iconPaint.setDither(true);
        this.iconPaint.setAntiAlias(true);

        // 文字画笔属性
        this.textPaint = new Paint();
        this.textPaint.setDither(true);
        this.textPaint.setAntiAlias(true);

        int color = SettingsPreference.getInstance().getAppColor();
        // The text shadow colour is derived from the text colour through ColorUtils.invertColor.
        int shadow = ColorUtils.invertColor(255, color);
        this.textPaint.setColor(color);
        this.textPaint.setShadowLayer(1.0f, 1.0f, 1.0f, shadow);
        this.textPaint.setTextSize(SettingsPreference.getInstance().getAppNameSize());

        FontHelper.applyTypeface(this.textPaint);
        this.textShadowPaint = new Paint();
        this.textShadowPaint.setDither(true);
        this.textShadowPaint.setAntiAlias(true);
        this.textShadowPaint.setColor(color);
        this.textShadowPaint.setShadowLayer(1.0f, 1.0f, 1.0f, Color.BLACK);
        this.textShadowPaint.setTextSize(SettingsPreference.getInstance().getAppNameSize());


        // 阴影画笔属性
        this.shadowPaint = new Paint();
        this.shadowPaint.setDither(true);
        this.shadowPaint.setAntiAlias(true);
        this.shadowPaint.setColor(Color.BLACK);
        // 150 is the resting shadow alpha that IconFadeAnimator animates toward and restores.
        this.shadowPaint.setAlpha(150);
    }

    /**
     * This variant differs from the plain constructor. The shadow paint keeps its default alpha
     * and the text border paint is white. XML attributes can also override the text colour, shadow
     * colour and text size.
     */
    public LauncherIconData(Context context, AttributeSet attrs) {
        this.context = context;
        // 桌面图标分布属性
        this.style = IconLayoutCache.getInstance().getMetrics(context);

        // 图标画笔属性
        this.iconPaint = new Paint();
        this.iconPaint.setDither(true);
        this.iconPaint.setAntiAlias(true);

        // 文字画笔属性
        this.textPaint = new Paint();
        this.textPaint.setDither(true);
        this.textPaint.setAntiAlias(true);

        int color = SettingsPreference.getInstance().getAppColor();
        int shadow = ColorUtils.invertColor(255, color);
        this.textPaint.setColor(color);
        this.textPaint.setShadowLayer(1.0f, 1.0f, 1.0f, shadow);
        this.textPaint.setTextSize(SettingsPreference.getInstance().getAppNameSize());
        FontHelper.applyTypeface(this.textPaint);

        this.textShadowPaint = new Paint();
        this.textShadowPaint.setDither(true);
        this.textShadowPaint.setAntiAlias(true);
        this.textShadowPaint.setColor(Color.WHITE);
        this.textShadowPaint.setShadowLayer(1.0f, 1.0f, 1.0f, Color.BLACK);
        this.textShadowPaint.setTextSize(SettingsPreference.getInstance().getAppNameSize());

        // 阴影画笔属性
        this.shadowPaint = new Paint();
        this.shadowPaint.setDither(true);
        this.shadowPaint.setAntiAlias(true);
        this.shadowPaint.setColor(Color.BLACK);


        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LauncherIconView);
            this.textPaint.setColor(typedArray.getColor(R.styleable.LauncherIconView_custom_text_color, color));
            this.textPaint.setShadowLayer(1.0f, 1.0f, 1.0f,
                    typedArray.getColor(R.styleable.LauncherIconView_custom_shadow_color, shadow));
            // Attribute-built views use the marginEdge metric as the text size instead of the
            // preference.
            this.textPaint.setTextSize(style.marginEdge);
            // The typed array must be recycled once its values are read.
            typedArray.recycle();
        }
    }

    /**
     * 更新桌面图标布局信息
     */
    public void updateLayout(int width, int height) {
        // A cache hit for the same width and height skips all region computation below.
        this.layout = IconLayoutCache.getInstance().getEntry(width, height);
        if (layout == null) {
            this.layout = new IconLayoutEntry();
            // getFontMetricsInt(null) returns the recommended line spacing, which is raised to at
            // least LauncherApp.defaultTextHeight.
            this.textHeight = this.textPaint.getFontMetricsInt(null);
            this.textHeight = this.textHeight < LauncherApp.defaultTextHeight ? LauncherApp.defaultTextHeight
                    : this.textHeight;

            // 图标布局信息
            int top = style.cellWidth;
            // Each region's bottom leaves room for padding on both sides plus the text. For
            // example, top 48, minPadding 4 and textHeight 20 give bottom 76.
            int bottom = top + style.minPadding + style.minPadding + textHeight;
            this.layout.iconArea = IconLayoutCache.computeScaledBounds(width, height,
                    top, bottom, style.cellWidth);
            if (this.layout.iconHighlight == null){
                this.layout.iconHighlight = new ScaledBounds();
            }

            // The highlight rect is an expanded copy of the area, used as the label bounds.
            this.layout.iconHighlight.bounds = IconLayoutCache
                    .expandRect(this.layout.iconArea.bounds);

            // 尺寸类型1对应的区域
            top = style.cellHeight;
            bottom = top + style.minPadding + style.minPadding + textHeight;

            this.layout.textArea = IconLayoutCache.computeScaledBounds(width, height,
                    top, bottom, style.cellHeight);
            if (this.layout.textHighlight == null){
                this.layout.textHighlight = new ScaledBounds();
            }
            this.layout.textHighlight.bounds = IconLayoutCache
                    .expandRect(this.layout.textArea.bounds);


            // 就绪状态对应的区域
            top = style.cellSpacing;
            bottom = top + style.minPadding + style.minPadding + textHeight;
            this.layout.badgeArea = IconLayoutCache.computeScaledBounds(width,
                    height, top, bottom, style.cellSpacing);
            if (this.layout.badgeHighlight == null){
                this.layout.badgeHighlight = new ScaledBounds();
            }
            this.layout.badgeHighlight.bounds = IconLayoutCache
                    .expandRect(this.layout.badgeArea.bounds);


            this.layout.hintBounds = IconLayoutCache.computeBounds(width, height, false);
            this.layout.selectionBounds = IconLayoutCache.computeBounds(width,
                    height, true);

            // 保存图标布局信息
            IconLayoutCache.getInstance().putEntry(width, height, layout);
        }

        this.width = width;
        laidOut = true;

        // The text size and height are reapplied after every layout, including cache hits, because
        // the cached entry does not carry them.
        if (!textScaled) {
            this.textPaint.setTextSize(SettingsPreference.getInstance().getAppNameSize());

            this.textHeight = this.textPaint.getFontMetricsInt(null);
            this.textHeight = this.textHeight < LauncherApp.defaultTextHeight ? LauncherApp.defaultTextHeight
            : this.textHeight;
        } else {
            this.textPaint.setTextSize(style.marginEdge);
            this.textHeight = this.textPaint.getFontMetricsInt(null);
        }
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    /**
     * 设置文字内容，超出可用宽度时截断
     */
    public void setTitle(CharSequence text) {
        // The full text is stored first, so an early return still leaves a title to draw. The view
        // calls setTitle again after layout to truncate it.
        title = text;
        if (StringUtils.isEmpty(text)) {
            textWidth = 0;
        } else {
            // Before layout the width is still 0, so the truncation below is skipped until a width
            // is known.
            if (!laidOut) {
                textWidth = 0;
                return;
            }
            if (textScaled) {
                textPaint.setTextSize(style.marginEdge);
            } else {
                textPaint.setTextSize(SettingsPreference.getInstance().getAppNameSize());
            }

            textWidth = (int) textPaint.measureText(text.toString());

            // 7dp is kept free at the edges. For example, width 100 at density 2 leaves 86 pixels
            // for text.
            int maxTextWidth = this.width - ScreenUtil.dipToPx(this.context, 7.0f);

            if (textWidth > maxTextWidth) {
                // 找到第一个超出宽度的字符数，全部未超出时为0
                int i = 1;
                while (true) {
                    if (i > text.length()) {
                        i = 0;
                        break;
                    }
                    int ww = (int) textPaint.measureText(text, 0, i);
                    if (ww > maxTextWidth) {
                        break;
                    }
                    i++;
                }

                // If even the first character overflows, i drops to 0 and the title becomes empty.
                if (i != 0) {
                    i--;
                    title = text.subSequence(0, i);
                } else {
                    // Every prefix can fit even though the whole string measured too wide, because
                    // each measurement is truncated to an int; the text is then kept unchanged.
                    title = text;
                }

                // The width is measured again so it matches the shortened title.
                textWidth = (int) textPaint.measureText(title.toString());
            }
        }
    }

    public Bitmap getIcon() {
        return icon;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Paint getTextShadowPaint() {
        return textShadowPaint;
    }

    public int getTextWidth() {
        return this.textWidth;
    }

    /**
     * 获取icon在face上的位置
     */
    public Rect getIconBounds(IconStateHolder state) {
        // The state must be non-null: it is read without a check.
        if (!this.laidOut) {
            return new Rect();
        }
        if (LauncherApp.isNewIconStyle()) {
            if (state.getPreparingEnabled()) {
                if (state.getLoadingEnabled()) {
                    return layout.selectionBounds.bounds;
                } else {
                    return layout.hintBounds.bounds;
                }
            }
        }
        // When the launcher is ready, the badge area wins over the size type. Type 1 takes the
        // text area, and all other types take the icon area.
        if (state.isLauncherReady())
            return layout.badgeArea.bounds;
		if (SettingsPreference.getInstance().getIconSizeType() == 1) {
            return layout.textArea.bounds;
        } else if (SettingsPreference.getInstance().getIconSizeType() == 0) {
            return layout.iconArea.bounds;
        } else {
            return layout.iconArea.bounds;
        }
    }

    /**
     * 获取文字在face上的位置
     */
    public Rect getLabelBounds(IconStateHolder state) {
        if (!laidOut) {
            return new Rect();
        }
        if (LauncherApp.isNewIconStyle()) {
            if (state.getPreparingEnabled()) {
                if (state.getLoadingEnabled()) {
                    return layout.selectionBounds.bounds;
                } else {
                    return layout.hintBounds.bounds;
                }
            }
        }
        // The label rect follows the same choice as the icon rect, using the highlight variants.
        if (state.isLauncherReady())
            return layout.badgeHighlight.bounds;
		if (SettingsPreference.getInstance().getIconSizeType() == 1) {
            return layout.textHighlight.bounds;
        } else if (SettingsPreference.getInstance().getIconSizeType() == 0) {
            return layout.iconHighlight.bounds;
        } else {
            return layout.iconHighlight.bounds;
        }
    }

    /**
     * 获取icon的scale值
     */
    public float getIconScale(IconStateHolder state) {
        if (LauncherApp.isNewIconStyle()) {
            if (state.getPreparingEnabled()) {
                if (state.getLoadingEnabled()) {
                    return layout.selectionBounds.scale;
                } else {
                    return layout.hintBounds.scale;
                }
            }
        }
        if (layout != null) {
            if (state.isLauncherReady())
                return layout.badgeArea.scale;
			// Types other than 0 and 1 take the badge area scale here, while getIconBounds gives
			// them the icon area.
			if (SettingsPreference.getInstance().getIconSizeType() == 1) {
                return layout.textArea.scale;
            } else if (SettingsPreference.getInstance().getIconSizeType() == 0) {
                return layout.iconArea.scale;
            } else {
                return layout.badgeArea.scale;
            }
        } else {
            // Before any layout the scale is 1.
            return 1;
        }
    }

    /**
     * 获取文字内容起始坐标
     */
    public int getLabelOffset(IconStateHolder state) {
        // Once the launcher is ready, the label starts at the edge; otherwise it is indented by
        // the style's text padding.
        return state.isLauncherReady() ? 0 : style.textDrawPadding;
    }
}

/*
 * Icon data variant for a compact icon view. It can lay out its regions without room for a label
 * and overrides the bounds and scale getters. The launcher-ready state and size types other than 0
 * resolve to the text-sized area, and the label is never offset.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui;

import android.content.Context;
import android.graphics.Rect;

import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.settings.SettingsPreference;

public class CompactIconData extends LauncherIconData {

    public CompactIconData(Context context) {
        super(context);
    }

    /**
     * drawText为false时按无文字高度计算布局，结果不写入缓存
     */
    public void updateCompactLayout(int width, int height, boolean drawText) {
        // With text, the shared cached layout and the measured text height from the superclass are
        // used.
        if(drawText){
            super.updateLayout(width, height);
        } else{
            // A fresh entry, so the shared cache entries stay untouched.
            this.layout = new IconLayoutEntry();
            // Zero text height shrinks each region to its base size plus twice minPadding. For
            // example, cellWidth 48 and minPadding 4 give top 48 and bottom 56.
            this.textHeight = 0;

            // 图标布局信息
            int top = style.cellWidth;
            int bottom = top + style.minPadding + style.minPadding + textHeight;
            this.layout.iconArea = IconLayoutCache.computeScaledBounds(width, height, top, bottom, style.cellWidth);
            if(this.layout.iconHighlight == null) this.layout.iconHighlight = new ScaledBounds();
            this.layout.iconHighlight.bounds = IconLayoutCache.expandRect(this.layout.iconArea.bounds);

            // 尺寸类型1对应的区域
            top = style.cellHeight;
            bottom = top + style.minPadding + style.minPadding + textHeight;

            this.layout.textArea = IconLayoutCache.computeScaledBounds(width, height, top, bottom, style.cellHeight);
            if(this.layout.textHighlight == null) this.layout.textHighlight = new ScaledBounds();
            this.layout.textHighlight.bounds = IconLayoutCache.expandRect(this.layout.textArea.bounds);

            // 就绪状态对应的区域
            top = style.cellSpacing;
            bottom = top + style.minPadding + style.minPadding + textHeight;
            this.layout.badgeArea = IconLayoutCache.computeScaledBounds(width, height, top, bottom, style.cellSpacing);
            if(this.layout.badgeHighlight == null) this.layout.badgeHighlight = new ScaledBounds();
            this.layout.badgeHighlight.bounds = IconLayoutCache.expandRect(this.layout.badgeArea.bounds);

            // The hint and selection bounds serve the preparing states of the new icon style.
            this.layout.hintBounds = IconLayoutCache.computeBounds(width, height, false);
            this.layout.selectionBounds = IconLayoutCache.computeBounds(width, height, true);

            // Setting laidOut here is required: without it the getters below keep returning empty
            // rects.
            this.width = width;
            this.laidOut = true;
        }
    }

    @Override
    public Rect getIconBounds(IconStateHolder state) {
        // When the launcher flag is off, the selection rules of the superclass apply unchanged.
        if (!BaseLauncher.sEnabled)
            return super.getIconBounds(state);
        
        // Before any layout there are no regions yet, so an empty rect is returned.
        if (!this.laidOut) {
            return new Rect();
        }
        // Under the new icon style, the preparing state wins over every other rule: the selection
        // bounds are used while loading, and the hint bounds otherwise.
        if (LauncherApp.isNewIconStyle()) {
            if (state.getPreparingEnabled()) {
                if (state.getLoadingEnabled()) {
                    return layout.selectionBounds.bounds;
                } else {
                    return layout.hintBounds.bounds;
                }
            }
        }

        // Unlike the superclass, the ready state uses the text-sized area here and not the badge
        // area.
        if (state.isLauncherReady())
            return layout.textArea.bounds;
        // Type 0 takes the small icon area, while 1 and every other type take the text-sized area.
        if (SettingsPreference.getInstance().getIconSizeType() == 1) {
            return layout.textArea.bounds;
        } else if (SettingsPreference.getInstance().getIconSizeType() == 0) {
            return layout.iconArea.bounds;
        } else {
            return layout.textArea.bounds;
        }
    }

    /**
     * 获取文字在face上的位置
     */
    @Override
    public Rect getLabelBounds(IconStateHolder state) {
        // The same order of cases as getIconBounds, but it returns the expanded highlight rects.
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

        if (state.isLauncherReady())
            return layout.textHighlight.bounds;
        if (SettingsPreference.getInstance().getIconSizeType() == 1) {
            return layout.textHighlight.bounds;
        } else if (SettingsPreference.getInstance().getIconSizeType() == 0) {
            return layout.iconHighlight.bounds;
        } else {
            return layout.textHighlight.bounds;
        }
    }

    /**
     * 获取icon的scale值
     */
    @Override
    public float getIconScale(IconStateHolder state) {
        float result = 1;
        // A missing state or layout yields the neutral scale 1 instead of failing.
        if(state == null || layout == null){
            return result;
        }
        // An exception while reading the regions, such as a region that was not filled, is
        // printed, and the scale falls back to 1.
        try{
            if (LauncherApp.isNewIconStyle()) {
                if (state.getPreparingEnabled()) {
                    if (state.getLoadingEnabled()) {
                        return layout.selectionBounds.scale;
                    } else {
                        return layout.hintBounds.scale;
                    }
                }
            }

            if (state.isLauncherReady())
                return layout.textArea.scale;
            if (SettingsPreference.getInstance().getIconSizeType() == 1) {
                return layout.textArea.scale;
            } else if (SettingsPreference.getInstance().getIconSizeType() == 0) {
                return layout.iconArea.scale;
            } else {
                return layout.textArea.scale;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取文字内容起始坐标
     */
    @Override
    public int getLabelOffset(IconStateHolder state) {
        // The compact label always starts at x offset 0, whatever the launcher state.
        return 0;
    }

}

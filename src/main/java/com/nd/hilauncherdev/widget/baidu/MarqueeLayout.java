/*
 * Gives MarqueeView a DynamicLayout whose reported line tops are never 0, while every other
 * measurement comes from the base layout.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * Layout used by MarqueeView whose line tops are never reported as 0.
 *
 * Override of getLineTop returns 1 instead of 0.
 */
class MarqueeLayout extends DynamicLayout {
    final MarqueeView view;

    public MarqueeLayout(MarqueeView view, CharSequence charSequence,
            CharSequence charSequence2, TextPaint textpaint, int width,
            Layout.Alignment alignment, float spacingMult, float spacingAdd, boolean includePad,
            TextUtils.TruncateAt ellipsize, int ellipsizedWidth) {
        super(charSequence, charSequence2, textpaint, width, alignment,
                spacingMult, spacingAdd, includePad, ellipsize, ellipsizedWidth);
        this.view = view;
    }

    @Override
    public int getLineTop(int index) {
        int baseTop = super.getLineTop(index);
        // Only an exact 0 is lifted: a first line with top 0 reports 1, and a top of 24 stays 24.
        return baseTop == 0 ? 1 : baseTop;
    }
}

/*
 * TextView that applies the shared FontHelper typeface in every constructor, in setTextWithFont
 * when asked, and whenever TextFontReceiver hears the app-name refresh action while attached. Each
 * time the font is applied, it also fixes the view height to the larger of two font line heights
 * plus 17 pixels.
 */
package com.nd.hilauncherdev.app.view;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.FontHelper;

public class FontableTextView extends TextView {

    private TextFontReceiver fontReceiver;


    public FontableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    public FontableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public FontableTextView(Context context) {
        super(context);
        applyFont();
    }

    final void applyFont() {
        Typeface t = FontHelper.getTypeface();
        this.setTypeface(t);

        // fontHeightForSize measures a fresh default Paint at the current text size, while
        // getPaint carries the new typeface; the larger wins, e.g. 28 and 31 give 31 + 17 = 48 px.
        float ts = getTextSize();
        int fontHeight = fontHeightForSize(ts);
        int phFontHeight = fontHeight(getPaint());
        if (phFontHeight >= fontHeight) {
            fontHeight = phFontHeight;
        }

        fontHeight += 17;
        setHeight(fontHeight);
    }

    private int fontHeightForSize(float textSizePx) {
        Paint p = new Paint();
        p.setTextSize(textSizePx);
        return fontHeight(p);
    }

    private int fontHeight(Paint p) {
        // getFontMetricsInt(null) returns the font's recommended line spacing in whole pixels.
        return p.getFontMetricsInt(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        fontReceiver = new TextFontReceiver(this);
        IntentFilter filter = new IntentFilter("nd.panda.action.internal.refresh.app.name");
        mContext.registerReceiver(fontReceiver, filter);
    }

    /**
     * 先重新设置字体，再设置content.
     */
    public void setTextWithFont(CharSequence text, boolean isApplyTypeface) {
        // Applying the font first means the height is recomputed before the new text is set.
        if (isApplyTypeface) {
            applyFont();
        }
        super.setText(text);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (fontReceiver != null) {
            mContext.unregisterReceiver(fontReceiver);
            fontReceiver = null;
        }
    }
}

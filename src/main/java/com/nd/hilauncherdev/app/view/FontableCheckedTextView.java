/*
 * CheckedTextView that takes the shared FontHelper typeface when built and again whenever
 * CheckedTextFontReceiver hears the app-name refresh action. The receiver exists only between
 * attach and detach. Because attach registers it without reapplying the font, a change broadcast
 * while the view was detached is not shown after reattach.
 */
package com.nd.hilauncherdev.app.view;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.nd.hilauncherdev.kitset.util.FontHelper;

/**
 * CheckedTextView 字体自动更新
 */

public class FontableCheckedTextView extends CheckedTextView {

    private CheckedTextFontReceiver fontReceiver;

    public FontableCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    public FontableCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    final void applyFont() {
        Typeface t = FontHelper.getTypeface();
        this.setTypeface(t);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new receiver is made on each attach; detach unregisters and clears it, so each
        // registration is paired with one unregister.
        fontReceiver = new CheckedTextFontReceiver(this);
        IntentFilter filter = new IntentFilter("nd.panda.action.internal.refresh.app.name");
        mContext.registerReceiver(fontReceiver, filter);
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

/*
 * Queued view action that sets a prepared spanned line on the view it is given. It does nothing
 * when the helper's view has a workspace reporting busy, so that text is skipped.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.text.SpannableStringBuilder;
import android.view.View;

/**
 * View action that sets spanned content on the marquee view.
 */
class SpannedContentSetter implements MarqueeViewAction {
    final MarqueeViewHelper helper;
    private final SpannableStringBuilder content;
    SpannedContentSetter(MarqueeViewHelper helper, SpannableStringBuilder content) {
        this.helper = helper;
        this.content = content;
    }

    public void onViewClick(View view) {
        if(helper.view.getWorkspace() == null || !helper.view.getWorkspace().isBusy())
            ((MarqueeView)view).setText(content);
    }
}

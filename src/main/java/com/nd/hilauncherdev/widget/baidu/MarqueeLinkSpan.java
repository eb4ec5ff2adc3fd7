/*
 * Draws a hot-word link in a set colour with no underline. On a tap, it either logs a statistics
 * event and passes title, URL and payload to the host view's listener, or opens the URL itself
 * when no listener is set.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.SystemUtil;

public class MarqueeLinkSpan extends ClickableSpan {

    private String title;
    private int color;
    private String url;
    private String payload;
    private MarqueeView hostView;
    /**
     * Used only for its context, while hostView supplies the listener; MarqueeViewHelper passes
     * the same view for both.
     */
    final MarqueeView marqueeView;
    private int statId;

    public MarqueeLinkSpan(MarqueeView marqueeview, String title, int statId, String url, String payload,
            int color, MarqueeView hostView) {
        this.marqueeView = marqueeview;
        this.title = title;
        this.color = color;
        this.url = url;
        this.payload = payload;
        this.hostView = hostView;
        this.statId = statId;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        ds.setColor(this.color);
    }

    @Override
    public void onClick(View widget) {
        MarqueeLinkListener listener = this.hostView.getWindowListener();
        if (listener != null) {
            StatisticsAgent.logEvent(this.marqueeView.getContext(), 44010001, 44010101, this.statId, 12);
            listener.onLinkClick(this.title, this.url, this.payload);
            return;
        }
        SystemUtil.openUrl(this.marqueeView.getContext(), this.url);
    }

    /**
     * Takes effect the next time the text is drawn, when updateDrawState reads it.
     */
    public void setLinkColor(int linkcolor) {
        this.color = linkcolor;
    }
}

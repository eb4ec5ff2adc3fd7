/*
 * Copies the marquee paint's current color onto the first link span and redraws the marquee; the
 * span array must have at least one element.
 */
package com.nd.hilauncherdev.widget.baidu;

class MarqueeColorTask implements Runnable {
	private final MarqueeLinkSpan[] colorTargets;
	final MarqueeView marquee;

	MarqueeColorTask(MarqueeView marquee, MarqueeLinkSpan[] hotwordSpans) {
		this.marquee = marquee;
		this.colorTargets = hotwordSpans;
	}

	public void run() {
		colorTargets[0].setLinkColor(marquee.paint.getColor());
		marquee.invalidate();
	}
}

/*
 * Push message carrying heading, bannerUrl, body, ctaText, targetUrl and footer strings, each with
 * a plain getter and setter, and a fixed type.
 */
package com.nd.hilauncherdev.push.message;

public class PushLinkMessage extends PushMessage {
    private String heading;

    private String bannerUrl;

    private String body;

    private String ctaText;

    private String targetUrl;
    private String footer;

    public PushLinkMessage() {
        super();
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCtaText() {
        return ctaText;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    @Override
    public int getType() {
        // Always reports 2 whatever fields are set, replacing the action-based lookup in
        // PushMessage.
        return 2;
    }
}

/*
 * Push message that adds package, activity, URL, icon, name, description and visibility fields to
 * PushMessage. It overrides getType to classify itself by which of those fields are filled,
 * ignoring the inherited action string that the base class uses.
 */
package com.nd.hilauncherdev.push.message;

import com.nd.hilauncherdev.kitset.util.StringUtils;

public class PushDetailMessage extends PushMessage {

    private String url;

    private String packageName;
    private boolean visible;
    private String name;

    private String description;
    private String icon;
    private String activityName;

    public PushDetailMessage() {
        super();
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    // 依次按 activityName、url、标题/副标题判断消息类型
    @Override
    public int getType() {
        // The first non-empty check wins, so a message with both an activity name and a URL
        // reports 4. Type 1 needs a title or a subtitle, and only when activity, URL, title and
        // subtitle are all empty does the result fall to 2.
        if (!StringUtils.isEmpty((CharSequence) getActivityName())) {
            return 4;
        } else if (!StringUtils.isEmpty((CharSequence) getUrl())) {
            return 8;
        } else if (!StringUtils.isEmpty((CharSequence) getTitle()) || !StringUtils.isEmpty((CharSequence) getSubtitle())) {
            return 1;
        } else {
            return 2;
        }
    }

}

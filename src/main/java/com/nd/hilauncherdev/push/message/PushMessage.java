/*
 * Base push message holding an id, texts, two display flags, an image URL, button text, an action
 * string and a priority, and deriving a numeric type from the action. PushDetailMessage and
 * PushLinkMessage override getType with their own rules, so callers should ask getType for the
 * type instead of reading action directly.
 */
package com.nd.hilauncherdev.push.message;

import com.nd.hilauncherdev.kitset.util.StringUtils;

public class PushMessage {
    private int id;
    private String title;
    private String subtitle;
    private String content;
    /**
     * Both flags start false, so a new message is neither shown nor enabled until a setter changes
     * them.
     */
    private boolean shown = false;
    private boolean enabled = false;

    private String imageUrl;
    private String buttonText;
    private String action;
    private int priority;

    public PushMessage() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    // 根据 action 的值返回消息类型，默认为 1
    public int getType() {
        // The action is compared as text. "4" yields 4 and "8" yields 8, while any other value,
        // such as "04" or "2", falls back to 1, as an empty action does.
        if (!StringUtils.isEmpty((CharSequence) getAction())) {
            if (String.valueOf(4).equals(getAction())) {
                return 4;
            } else if (String.valueOf(8).equals(getAction())) {
                return 8;
            } else {
                return 1;
            }

        } else {
            return 1;
        }
    }
}

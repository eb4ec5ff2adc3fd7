/*
 * Represents one navigation link: title, URL, icon URL, an extra string passed along when the link
 * is opened, a highlight flag and the owning category set by NavigationCategory.addItem. loadIcon
 * maps the icon URL onto a bundled drawable.
 */
package com.nd.hilauncherdev.launcher.navigation.model;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.wallpaper.locker.app.R;

public class NavigationItem {

    
    /**
     * Shared by all items and loaded once, on the first loadIcon; the URL array and the drawable
     * array must be in the same order, because their indexes are paired.
     */
    private static String[] defaultIconUrls;
    private static TypedArray defaultIcons;
    /**
     * Defaults to an empty string, not null.
     */
    private String extra="";
    private String iconUrl = null;
    private String title = null;
    private String url = null;
    private boolean highlighted = false;
    private NavigationCategory category = null;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }   

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public NavigationCategory getCategory() {
        return category;
    }

    public void setCategory(NavigationCategory category) {
        this.category = category;
    }

    /**
     * Returns the bundled drawable whose listed URL equals iconUrl exactly, or null when iconUrl
     * is null or not listed; nothing is fetched from the network.
     */
    public Drawable loadIcon() {
        if (this.iconUrl != null) {
            if (defaultIconUrls == null || defaultIcons == null) {
                defaultIconUrls = AppContextHolder.getAppContext().getResources().getStringArray(R.array.navigation_defaulticon_url);
                defaultIcons = AppContextHolder.getAppContext().getResources().obtainTypedArray(R.array.navigation_defaulticon_drawable);
            }
            for (int i = 0; i < defaultIconUrls.length; i++) {
                if (defaultIconUrls[i].equals(iconUrl)) {
                    return defaultIcons.getDrawable(i);
                }
            }
            return null;
        } else {
            return null;
        }
    }

    public String getExtra() {
        return extra;
    }
}

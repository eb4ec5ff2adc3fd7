/*
 * Describes one section of the search navigation list: a numeric type, whether it is expanded, and
 * its items. getName maps the type to a localized title and caches it.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.model;

import android.content.Context;

import com.wallpaper.locker.app.R;

import java.util.List;

/**
 * A model class represents a group in navigation list.
 */
public class NavigationGroup {

    public int type;

    public boolean expanded;

    public List items;

    /**
     * Filled lazily by getName; stays null until the first call.
     */
    private String name;

    public NavigationGroup(int type, boolean expanded, List items) {
        this.type = type;
        this.expanded = expanded;
        this.items = items;
    }

    /**
     * Types 1 to 8 map, in order, to the app, contact, SMS, image, audio, video, link and setting
     * title strings; for example type 2 gives navigation_group_contact. Any other type gives "",
     * which leaves name empty, so the switch runs again on each call. A non-empty name is computed
     * once per object, so it keeps the text from the Context of the first call.
     */
    public String getName(Context context) {
        if (name == null || "".equals(name)) {
            switch (type) {
                case 1:
                    name = context.getString(R.string.navigation_group_app);
                    break;
                case 2:
                    name = context.getString(R.string.navigation_group_contact);
                    break;
                case 3:
                    name = context.getString(R.string.navigation_group_sms);
                    break;
                case 4:
                    name = context.getString(R.string.navigation_group_image);
                    break;
                case 5:
                    name = context.getString(R.string.navigation_group_audio);
                    break;
                case 6:
                    name = context.getString(R.string.navigation_group_video);
                    break;
                case 7:
                    name = context.getString(R.string.navigation_group_link);
                    break;
                case 8:
                    name = context.getString(R.string.navigation_group_setting);
                    break;
                default:
                    name = "";
                    break;
            }
        }
        return name;
    }

}

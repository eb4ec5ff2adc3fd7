/*
 * Application-wide singleton that forwards bookmark queries, adds and removals to WebAppDao. It
 * holds the application context, so the cached instance doesn't keep an activity alive.
 */
package com.nd.hilauncherdev.webapp.data;

import android.content.Context;

import java.util.ArrayList;

public class WebAppManager {
    private static WebAppManager instance;
    private WebAppDao dao;
    private Context context;

    private WebAppManager(Context context) {
        this.context = context;
        this.dao = new WebAppDao(context);
    }

    /**
     * The first caller's context fixes the instance; contexts passed later are ignored.
     */
    public static WebAppManager getInstance(Context context) {
        if (instance == null) {
            instance = new WebAppManager(context.getApplicationContext());
        }
        return instance;
    }

    public ArrayList queryBookmarks(String webAppId) {
        return this.dao.getBookmarks(webAppId);
    }

    /**
     * Stores the item through the DAO's addBookmark.
     */
    public boolean addWebApp(WebAppItem webAppItem) {
        return this.dao.addBookmark(webAppItem);
    }

    public boolean removeWebApp(WebAppItem webAppItem) {
        return this.dao.removeWebAppItem(webAppItem);
    }

    public long queryBookmarkId(String url) {
        return this.dao.getBookmarkId(url);
    }
}

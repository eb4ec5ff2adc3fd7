/*
 * Rebuilds a WebAppInfo from a Parcel for Android's Parcelable machinery. It reads the same fields
 * as WebAppCreator, except that the permissions come as a string array and no widget array sits
 * between tags and the icon.
 */
package com.nd.hilauncherdev.webapp.data;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

class WebAppInfoCreator implements Parcelable.Creator {
    WebAppInfoCreator() {
    }

    public Object createFromParcel(Parcel parcel) {
        return readWebAppInfo(parcel);
    }

    public Object[] newArray(int i) {
        return newWebAppInfoArray(i);
    }

    public WebAppInfo[] newWebAppInfoArray(int i) {
        return new WebAppInfo[i];
    }

    /**
     * Reads are positional, so this order must match the writer exactly. A parcel laid out in
     * WebAppCreator's order would misalign here from the icon read onward.
     */
    public WebAppInfo readWebAppInfo(Parcel parcel) {
        WebAppInfo webAppInfo = new WebAppInfo();
        webAppInfo.appType = parcel.readInt();
        webAppInfo.id = parcel.readLong();
        webAppInfo.pkg = parcel.readString();
        webAppInfo.webUrl = parcel.readString();
        webAppInfo.iconUrl = parcel.readString();
        webAppInfo.title = parcel.readString();
        webAppInfo.orientation = parcel.readInt();
        webAppInfo.versionName = parcel.readString();
        webAppInfo.versionCode = parcel.readInt();
        webAppInfo.minSdkVersion = parcel.readInt();
        webAppInfo.modifiedTime = parcel.readLong();
        // createStringArray returns null when a null array was written; a null or empty array
        // leaves permissions untouched.
        String[] createStringArray = parcel.createStringArray();
        if (createStringArray != null && createStringArray.length > 0) {
            for (int i = 0; i < createStringArray.length; i++) {
                webAppInfo.permissions.add(createStringArray[i]);
            }
        }
        webAppInfo.caches = parcel.readString();
        webAppInfo.preloadGap = parcel.readInt();
        webAppInfo.createTime = parcel.readLong();
        webAppInfo.author = parcel.readString();
        webAppInfo.shortDesc = parcel.readString();
        webAppInfo.description = parcel.readString();
        webAppInfo.extra = parcel.readString();
        webAppInfo.tags = parcel.readString();
        webAppInfo.icon = (Bitmap) parcel.readParcelable(getClass().getClassLoader());
        webAppInfo.fileSize = parcel.readLong();
        // The flags arrive as one four-entry array in the order ad, preload, fullscreen, bookmark.
        boolean[] flags = new boolean[4];
        parcel.readBooleanArray(flags);
        webAppInfo.ad = flags[0];
        webAppInfo.preload = flags[1];
        webAppInfo.fullscreen = flags[2];
        webAppInfo.bookmark = flags[3];
        return webAppInfo;
    }
}

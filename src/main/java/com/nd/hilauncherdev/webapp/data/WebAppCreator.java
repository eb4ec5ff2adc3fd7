/*
 * Rebuilds a WebApp from a Parcel for Android's Parcelable machinery. createFromParcel and
 * newArray forward to typed helpers. readWebApp reads, in one fixed sequence, the scalar fields,
 * the permission list, a Parcelable array of widgets, the icon bitmap and a four-entry boolean
 * array.
 */
package com.nd.hilauncherdev.webapp.data;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

class WebAppCreator implements Parcelable.Creator {
    WebAppCreator() {
    }

    public Object createFromParcel(Parcel parcel) {
        return readWebApp(parcel);
    }

    public Object[] newArray(int i) {
        return newWebAppArray(i);
    }

    public WebApp[] newWebAppArray(int i) {
        return new WebApp[i];
    }

    /**
     * Parcel reads are positional, so this sequence must match the writer field for field; moving
     * or adding one read shifts every value after it.
     */
    public WebApp readWebApp(Parcel parcel) {
        WebApp webApp = new WebApp();
        webApp.appType = parcel.readInt();
        webApp.id = parcel.readLong();
        webApp.pkg = parcel.readString();
        webApp.webUrl = parcel.readString();
        webApp.iconUrl = parcel.readString();
        webApp.title = parcel.readString();
        webApp.orientation = parcel.readInt();
        webApp.versionName = parcel.readString();
        webApp.versionCode = parcel.readInt();
        webApp.minSdkVersion = parcel.readInt();
        webApp.modifiedTime = parcel.readLong();
        // The permissions read here are then copied into webApp.permissions one by one; an empty
        // list adds nothing.
        List<String> arrayList = new ArrayList<>();
        parcel.readStringList(arrayList);
        if (arrayList != null && arrayList.size() > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                webApp.permissions.add(arrayList.get(i));
            }
        }
        webApp.caches = parcel.readString();
        webApp.preloadGap = parcel.readInt();
        webApp.createTime = parcel.readLong();
        webApp.author = parcel.readString();
        webApp.shortDesc = parcel.readString();
        webApp.description = parcel.readString();
        webApp.extra = parcel.readString();
        webApp.tags = parcel.readString();
        ClassLoader classLoader = getClass().getClassLoader();
        // This class's loader is passed so the array's elements can be unparceled; each element is
        // then cast to WebWidget.
        Parcelable[] readParcelableArray = parcel.readParcelableArray(classLoader);
        if (readParcelableArray != null && readParcelableArray.length > 0) {
            for (Parcelable parcelable : readParcelableArray) {
                webApp.widgets.add((WebWidget) parcelable);
            }
        }
        webApp.icon = (Bitmap) parcel.readParcelable(classLoader);
        webApp.fileSize = parcel.readLong();
        // The four booleans travel as one array in the order ad, preload, fullscreen, bookmark;
        // readBooleanArray expects exactly four written entries.
        boolean[] flags = new boolean[4];
        parcel.readBooleanArray(flags);
        webApp.ad = flags[0];
        webApp.preload = flags[1];
        webApp.fullscreen = flags[2];
        webApp.bookmark = flags[3];
        return webApp;
    }
}

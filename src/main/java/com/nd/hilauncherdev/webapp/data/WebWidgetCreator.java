/*
 * Builds WebWidget objects back from a Parcel for Android's Parcelable mechanism. readWebWidget
 * reads the fields in a fixed order and ends with four booleans packed into one array. The writer
 * must use the same order and types, or every later field is misread.
 */
package com.nd.hilauncherdev.webapp.data;

import android.os.Parcel;
import android.os.Parcelable;

class WebWidgetCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return readWebWidget(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newWebWidgetArray(size);
    }

    public WebWidget readWebWidget(Parcel in) {
        WebWidget webWidget = new WebWidget();
        webWidget.type = in.readInt();
        webWidget.pkg = in.readString();
        webWidget.webUrl = in.readString();
        webWidget.title = in.readString();
        webWidget.width = in.readInt();
        webWidget.height = in.readInt();
        webWidget.caches = in.readString();
        webWidget.modifiedTime = in.readLong();
        webWidget.preloadGap = in.readInt();
        webWidget.createTime = in.readLong();
        webWidget.description = in.readString();
        webWidget.shortDesc = in.readString();

        // 布尔字段以数组形式写入
        boolean[] bls = new boolean[4];
        // The array length must match the written length, or readBooleanArray throws. The indexes
        // map to zoom, fullscreen, preload and bookmark.
        in.readBooleanArray(bls);
        webWidget.zoom = bls[0];
        webWidget.fullscreen = bls[1];
        webWidget.preload = bls[2];
        webWidget.bookmark = bls[3];
        return webWidget;
    }

    public WebWidget[] newWebWidgetArray(int size) {
        return new WebWidget[size];
    }
}

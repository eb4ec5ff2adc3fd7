package com.nd.hilauncherdev.webapp.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unparcels WebWidget objects; fields must be read in exactly the order they were written.
 */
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
        webWidget.id = in.readInt();
        webWidget.webAppId = in.readString();
        webWidget.title = in.readString();
        webWidget.url = in.readString();
        webWidget.width = in.readInt();
        webWidget.height = in.readInt();
        webWidget.iconUrl = in.readString();
        webWidget.createTime = in.readLong();
        webWidget.refreshInterval = in.readInt();
        webWidget.lastRefreshTime = in.readLong();
        webWidget.description = in.readString();
        webWidget.versionName = in.readString();

        // 布尔字段以数组形式写入
        boolean[] bls = new boolean[4];
        in.readBooleanArray(bls);
        webWidget.showTitle = bls[0];
        webWidget.scrollable = bls[1];
        webWidget.autoRefresh = bls[2];
        webWidget.resizable = bls[3];
        return webWidget;
    }

    public WebWidget[] newWebWidgetArray(int size) {
        return new WebWidget[size];
    }
}

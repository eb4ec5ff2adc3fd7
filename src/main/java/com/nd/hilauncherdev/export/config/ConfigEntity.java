package com.nd.hilauncherdev.export.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 导出给客户端的一行数据 (列按表中顺序), 可跨进程传递
 */
public class ConfigEntity implements Parcelable, Serializable {

    public static final Parcelable.Creator CREATOR = new ConfigEntityCreator();

    public String column0;

    public String column1;

    public ConfigEntity() {
    }

    public ConfigEntity(Parcel parcel) {
        // Same order as writeToParcel: column0, then column1.
        column0 = parcel.readString();
        column1 = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(column0);
        dest.writeString(column1);
    }
}

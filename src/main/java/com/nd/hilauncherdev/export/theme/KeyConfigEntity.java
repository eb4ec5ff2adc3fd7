package com.nd.hilauncherdev.export.theme;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 导出给客户端的一行数据 (列按表中顺序), 可跨进程传递
 */
public class KeyConfigEntity implements Parcelable, Serializable {

    public static final Parcelable.Creator CREATOR = new KeyConfigEntityCreator();

    public String column0;

    public String column1;

    public String column2;

    public KeyConfigEntity() {
    }

    public KeyConfigEntity(Parcel parcel) {
        // Three strings in the order writeToParcel writes them.
        column0 = parcel.readString();
        column1 = parcel.readString();
        column2 = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(column0);
        dest.writeString(column1);
        dest.writeString(column2);
    }
}

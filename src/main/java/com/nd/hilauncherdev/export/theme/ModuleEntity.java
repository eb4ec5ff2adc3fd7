package com.nd.hilauncherdev.export.theme;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 导出给客户端的一行数据 (列按表中顺序), 可跨进程传递
 */
public class ModuleEntity implements Parcelable, Serializable {

    public static final Parcelable.Creator CREATOR = new ModuleEntityCreator();

    public String column0;

    public String column1;

    public String column2;

    public int column3;

    public int column4;

    public String column5;

    public String column6;

    public int column7;

    public int column8;

    public int column9;

    public int column10;

    public ModuleEntity() {
    }

    public ModuleEntity(Parcel parcel) {
        // Layout: strings 0 to 2, ints 3 and 4, strings 5 and 6, ints 7 to 10. It must match
        // writeToParcel exactly.
        column0 = parcel.readString();
        column1 = parcel.readString();
        column2 = parcel.readString();
        column3 = parcel.readInt();
        column4 = parcel.readInt();
        column5 = parcel.readString();
        column6 = parcel.readString();
        column7 = parcel.readInt();
        column8 = parcel.readInt();
        column9 = parcel.readInt();
        column10 = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change here needs the same change in the Parcel constructor, or every following
        // column is read wrongly.
        dest.writeString(column0);
        dest.writeString(column1);
        dest.writeString(column2);
        dest.writeInt(column3);
        dest.writeInt(column4);
        dest.writeString(column5);
        dest.writeString(column6);
        dest.writeInt(column7);
        dest.writeInt(column8);
        dest.writeInt(column9);
        dest.writeInt(column10);
    }
}

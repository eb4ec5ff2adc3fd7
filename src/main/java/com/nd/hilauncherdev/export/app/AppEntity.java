package com.nd.hilauncherdev.export.app;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 导出给客户端的一行数据 (列按表中顺序), 可跨进程传递
 */
public class AppEntity implements Parcelable, Serializable {

    /**
     * Android looks up this static field by the name CREATOR when it unparcels the class.
     */
    public static final Parcelable.Creator CREATOR = new AppEntityCreator();

    public int column0;

    public String column1;

    public String column2;

    public String column3;

    public int column4;

    public int column5;

    public int column6;

    public int column7;

    public int column8;

    public int column9;

    public int column10;

    public int column11;

    public String column12;

    public int column13;

    public int column14;

    public String column15;

    public String column16;

    public AppEntity() {
    }

    public AppEntity(Parcel parcel) {
        // Reads must follow writeToParcel field for field, in order and type; a single mismatch
        // shifts every later column.
        column0 = parcel.readInt();
        column1 = parcel.readString();
        column2 = parcel.readString();
        column3 = parcel.readString();
        column4 = parcel.readInt();
        column5 = parcel.readInt();
        column6 = parcel.readInt();
        column7 = parcel.readInt();
        column8 = parcel.readInt();
        column9 = parcel.readInt();
        column10 = parcel.readInt();
        column11 = parcel.readInt();
        column12 = parcel.readString();
        column13 = parcel.readInt();
        column14 = parcel.readInt();
        column15 = parcel.readString();
        column16 = parcel.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, hence 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout clients read; change it only together with the Parcel
        // constructor.
        dest.writeInt(column0);
        dest.writeString(column1);
        dest.writeString(column2);
        dest.writeString(column3);
        dest.writeInt(column4);
        dest.writeInt(column5);
        dest.writeInt(column6);
        dest.writeInt(column7);
        dest.writeInt(column8);
        dest.writeInt(column9);
        dest.writeInt(column10);
        dest.writeInt(column11);
        dest.writeString(column12);
        dest.writeInt(column13);
        dest.writeInt(column14);
        dest.writeString(column15);
        dest.writeString(column16);
    }
}

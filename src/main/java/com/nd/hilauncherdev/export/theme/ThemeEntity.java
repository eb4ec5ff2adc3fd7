package com.nd.hilauncherdev.export.theme;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 导出给客户端的一行数据 (列按表中顺序), 可跨进程传递
 */
public class ThemeEntity implements Parcelable, Serializable {

    public static final Parcelable.Creator CREATOR = new ThemeEntityCreator();

    public String column0;

    public String column1;

    public String column2;

    public String column3;

    public String column4;

    public String column5;

    public int column6;

    public int column7;

    public int column8;

    public float column9;

    public String column10;

    public String column11;

    public int column12;

    public int column13;

    public int column14;

    public int column15;

    public int column16;

    public int column17;

    public int column18;

    public int column19;

    public String column20;

    public ThemeEntity() {
    }

    public ThemeEntity(Parcel parcel) {
        // Layout: strings 0 to 5, ints 6 to 8, a float at 9, strings 10 and 11, ints 12 to 19, a
        // string at 20. It must match writeToParcel.
        column0 = parcel.readString();
        column1 = parcel.readString();
        column2 = parcel.readString();
        column3 = parcel.readString();
        column4 = parcel.readString();
        column5 = parcel.readString();
        column6 = parcel.readInt();
        column7 = parcel.readInt();
        column8 = parcel.readInt();
        // column9 is the only float and must be read with readFloat to pair with writeFloat.
        column9 = parcel.readFloat();
        column10 = parcel.readString();
        column11 = parcel.readString();
        column12 = parcel.readInt();
        column13 = parcel.readInt();
        column14 = parcel.readInt();
        column15 = parcel.readInt();
        column16 = parcel.readInt();
        column17 = parcel.readInt();
        column18 = parcel.readInt();
        column19 = parcel.readInt();
        column20 = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the parcel layout; keep it in step with the Parcel constructor.
        dest.writeString(column0);
        dest.writeString(column1);
        dest.writeString(column2);
        dest.writeString(column3);
        dest.writeString(column4);
        dest.writeString(column5);
        dest.writeInt(column6);
        dest.writeInt(column7);
        dest.writeInt(column8);
        // Written as a float; the reader must use readFloat at this position.
        dest.writeFloat(column9);
        dest.writeString(column10);
        dest.writeString(column11);
        dest.writeInt(column12);
        dest.writeInt(column13);
        dest.writeInt(column14);
        dest.writeInt(column15);
        dest.writeInt(column16);
        dest.writeInt(column17);
        dest.writeInt(column18);
        dest.writeInt(column19);
        dest.writeString(column20);
    }
}

/*
 * Parcelable description of a widget provider. writeToParcel and the Parcel constructor must keep
 * the same field order. Each nullable ComponentName is preceded by a 1/0 flag, so the reader knows
 * whether to read a component or leave the field null. CREATOR rebuilds instances through
 * ProviderInfoCreator.
 */
package com.nd.hilauncherdev.dxwidget;

import android.content.ComponentName;
import android.os.Parcel;
import android.os.Parcelable;

public class DXWidgetProviderInfo implements Parcelable {
    public ComponentName provider;

    public int minWidth;

    public int minHeight;

    public int updatePeriodMillis;

    public int initialLayout;

    public ComponentName configure;

    public String label;

    /**
     * Not written to or read from the parcel.
     */
    public String description;

    public int icon;

    public DXWidgetProviderInfo() {
    }

    public DXWidgetProviderInfo(Parcel in) {
        // A zero flag means provider was null when written, so it stays null here and no component
        // bytes are consumed.
        if (0 != in.readInt()) {
            this.provider = new ComponentName(in);
        }
        this.minWidth = in.readInt();
        this.minHeight = in.readInt();
        this.updatePeriodMillis = in.readInt();
        this.initialLayout = in.readInt();
        if (0 != in.readInt()) {
            this.configure = new ComponentName(in);
        }
        // Nothing is read for description, so a copy rebuilt from a parcel always has a null
        // description.
        label = in.readString();
        icon = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The flag is written before the component so the constructor's readInt check matches it.
        if (null != this.provider) {
            out.writeInt(1);
            this.provider.writeToParcel(out, flags);
        } else {
            out.writeInt(0);
        }
        out.writeInt(this.minWidth);
        out.writeInt(this.minHeight);
        out.writeInt(this.updatePeriodMillis);
        out.writeInt(this.initialLayout);
        if (null != this.configure) {
            out.writeInt(1);
            this.configure.writeToParcel(out, flags);
        } else {
            out.writeInt(0);
        }
        out.writeString(label);
        out.writeInt(icon);
    }

    public static final Parcelable.Creator CREATOR = new ProviderInfoCreator();

    @Override
    public String toString() {
        return "DXWidgetProviderInfo(provider=" + this.provider + ")";
    }
}

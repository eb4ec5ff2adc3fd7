/*
 * Parcelable.Creator behind DXWidgetProviderInfo.CREATOR. It rebuilds an instance through the
 * Parcel constructor and makes typed arrays of the requested size, which the raw Creator interface
 * returns as Object results.
 */
package com.nd.hilauncherdev.dxwidget;

import android.os.Parcel;
import android.os.Parcelable;

class ProviderInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return readProviderInfo(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newProviderInfoArray(size);
    }

    public DXWidgetProviderInfo readProviderInfo(Parcel in) {
        return new DXWidgetProviderInfo(in);
    }

    public DXWidgetProviderInfo[] newProviderInfoArray(int size) {
        return new DXWidgetProviderInfo[size];
    }
}

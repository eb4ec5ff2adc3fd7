/*
 * Creator that rebuilds a DXWidgetHostView.ParcelableSparseArray from a parcel laid out as a count
 * followed by that many key and Parcelable pairs.
 */
package com.nd.hilauncherdev.dxwidget;

import android.os.Parcel;
import android.os.Parcelable;

class SparseArrayCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return readSparseArray(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newSparseArrayArray(size);
    }

    public DXWidgetHostView.ParcelableSparseArray readSparseArray(Parcel in) {
        final DXWidgetHostView.ParcelableSparseArray result = new DXWidgetHostView.ParcelableSparseArray();
        final ClassLoader loader = result.getClass().getClassLoader();
        // For example, a count of 2 reads key, value, key, value; a count of 0 yields an empty
        // array, and values load with the array class's class loader.
        final int count = in.readInt();
        for (int i = 0; i < count; i++) {
            result.put(in.readInt(), in.readParcelable(loader));
        }
        return result;
    }

    public DXWidgetHostView.ParcelableSparseArray[] newSparseArrayArray(int size) {
        return new DXWidgetHostView.ParcelableSparseArray[size];
    }
}

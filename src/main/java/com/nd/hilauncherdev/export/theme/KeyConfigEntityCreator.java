/*
 * Rebuilds KeyConfigEntity objects for Parcelable.Creator: the untyped createFromParcel and
 * newArray forward to typed helpers that use KeyConfigEntity's Parcel constructor or allocate
 * KeyConfigEntity arrays.
 */
package com.nd.hilauncherdev.export.theme;

import android.os.Parcel;
import android.os.Parcelable;

class KeyConfigEntityCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readEntity(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newEntityArray(size);
    }

    public KeyConfigEntity readEntity(Parcel in) {
        return new KeyConfigEntity(in);
    }

    public KeyConfigEntity[] newEntityArray(int size) {
        return new KeyConfigEntity[size];
    }
}

/*
 * Rebuilds ThemeEntity objects for Parcelable.Creator: the untyped createFromParcel and newArray
 * forward to typed helpers that use ThemeEntity's Parcel constructor or allocate ThemeEntity
 * arrays.
 */
package com.nd.hilauncherdev.export.theme;

import android.os.Parcel;
import android.os.Parcelable;

class ThemeEntityCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readEntity(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newEntityArray(size);
    }

    public ThemeEntity readEntity(Parcel in) {
        return new ThemeEntity(in);
    }

    public ThemeEntity[] newEntityArray(int size) {
        return new ThemeEntity[size];
    }
}

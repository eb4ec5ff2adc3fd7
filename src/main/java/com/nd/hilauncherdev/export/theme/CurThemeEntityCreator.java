/*
 * Rebuilds CurThemeEntity objects for Parcelable.Creator: the untyped createFromParcel and
 * newArray forward to typed helpers that use CurThemeEntity's Parcel constructor or allocate
 * CurThemeEntity arrays.
 */
package com.nd.hilauncherdev.export.theme;

import android.os.Parcel;
import android.os.Parcelable;

class CurThemeEntityCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readEntity(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newEntityArray(size);
    }

    public CurThemeEntity readEntity(Parcel in) {
        return new CurThemeEntity(in);
    }

    public CurThemeEntity[] newEntityArray(int size) {
        return new CurThemeEntity[size];
    }
}

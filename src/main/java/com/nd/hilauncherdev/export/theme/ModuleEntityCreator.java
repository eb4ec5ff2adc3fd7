/*
 * Rebuilds ModuleEntity objects for Parcelable.Creator: the untyped createFromParcel and newArray
 * forward to typed helpers that use ModuleEntity's Parcel constructor or allocate ModuleEntity
 * arrays.
 */
package com.nd.hilauncherdev.export.theme;

import android.os.Parcel;
import android.os.Parcelable;

class ModuleEntityCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readEntity(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newEntityArray(size);
    }

    public ModuleEntity readEntity(Parcel in) {
        return new ModuleEntity(in);
    }

    public ModuleEntity[] newEntityArray(int size) {
        return new ModuleEntity[size];
    }
}

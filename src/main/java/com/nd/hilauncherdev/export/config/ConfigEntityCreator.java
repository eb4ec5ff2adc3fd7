/*
 * Rebuilds ConfigEntity objects for Parcelable.Creator: the untyped createFromParcel and newArray
 * forward to typed helpers that use ConfigEntity's Parcel constructor or allocate ConfigEntity
 * arrays.
 */
package com.nd.hilauncherdev.export.config;

import android.os.Parcel;
import android.os.Parcelable;

class ConfigEntityCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readEntity(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newEntityArray(size);
    }

    public ConfigEntity readEntity(Parcel in) {
        return new ConfigEntity(in);
    }

    public ConfigEntity[] newEntityArray(int size) {
        return new ConfigEntity[size];
    }
}

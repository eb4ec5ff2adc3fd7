/*
 * Rebuilds AppEntity objects from a Parcel for Parcelable.Creator: createFromParcel and newArray
 * hand off to typed helpers that call AppEntity's Parcel constructor and allocate AppEntity
 * arrays.
 */
package com.nd.hilauncherdev.export.app;

import android.os.Parcel;
import android.os.Parcelable;

class AppEntityCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readEntity(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newEntityArray(size);
    }

    public AppEntity readEntity(Parcel in) {
        return new AppEntity(in);
    }

    public AppEntity[] newEntityArray(int size) {
        return new AppEntity[size];
    }
}

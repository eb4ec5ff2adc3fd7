/*
 * Serves as WebappEntity's CREATOR: createFromParcel and newArray hand off to typed helpers that
 * build a WebappEntity from the parcel or allocate a WebappEntity array.
 */
package com.nd.hilauncherdev.export.app;

import android.os.Parcel;
import android.os.Parcelable;

class WebappEntityCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readEntity(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newEntityArray(size);
    }

    public WebappEntity readEntity(Parcel in) {
        return new WebappEntity(in);
    }

    public WebappEntity[] newEntityArray(int size) {
        return new WebappEntity[size];
    }
}

/*
 * Parcelable creator for WallpaperItem. The raw Object-typed methods delegate to typed helpers.
 * One calls the Parcel constructor, which fills fields through readFromParcel; the other allocates
 * a null-filled array.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain;

import android.os.Parcel;
import android.os.Parcelable;

class WallpaperItemCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return newItem(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newItemArray(size);
    }

    public WallpaperItem newItem(android.os.Parcel parcel) {
        return new WallpaperItem(parcel);
    }

    public WallpaperItem[] newItemArray(int size) {
        return new WallpaperItem[size];
    }

}

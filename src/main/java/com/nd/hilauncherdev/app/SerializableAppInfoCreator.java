/*
 * Parcelable.Creator for SerializableAppInfo: createFromParcel builds one through its Parcel
 * constructor and newArray allocates a typed array of the requested size.
 */
package com.nd.hilauncherdev.app;

import android.os.Parcel;
import android.os.Parcelable;

class SerializableAppInfoCreator implements Parcelable.Creator {
	public Object createFromParcel(Parcel in) {
		return this.createInfo(in);
	}

	public Object[] newArray(int size) {
		return this.createArray(size);
	}

	public SerializableAppInfo createInfo(Parcel in) {
		return new SerializableAppInfo(in);
	}

	public SerializableAppInfo[] createArray(int size) {
		return new SerializableAppInfo[size];
	}
}

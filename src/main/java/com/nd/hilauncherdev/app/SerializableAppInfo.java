/*
 * Parcelable snapshot of a launcher shortcut holding its title, item type, id and intent.
 * writeToParcel emits these in a fixed order that readFromParcel consumes in the same order, and
 * CREATOR rebuilds instances through the Parcel constructor. equals chooses its identity rule from
 * this object's intent: by component when present, by action for launcher-action items, otherwise
 * by stored id and item type.
 */
package com.nd.hilauncherdev.app;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.hilauncherdev.launcher.LauncherItemFactory;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

/**
 * 用来记录可序列化的app数据。
 */
public class SerializableAppInfo implements Parcelable {
	
	public CharSequence title;
	public int itemType;
	public long updateTime;
	public Intent intent;
	
	public SerializableAppInfo(ShortcutInfo shortcutInfo) {
		this.title = shortcutInfo.title;
		this.intent = shortcutInfo.intent;
		// updateTime holds the shortcut's id, not a time; equals falls back to comparing it.
		this.updateTime = shortcutInfo.id;
		this.itemType = shortcutInfo.itemType;
	}
	
	public SerializableAppInfo(Parcel in) {
		this.readFromParcel(in);
	}

	@Override
	public String toString() {
		return "SerializableAppInfo(title=" + this.title.toString()
				+ ", intent=" + this.intent.toString() + ")";
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// title and intent must be non-null here, and any change to this field order needs the
		// same change in readFromParcel.
		dest.writeString(title.toString());
		dest.writeInt(itemType);
		dest.writeLong(updateTime);
		intent.writeToParcel(dest, flags);
	}
	
	public void readFromParcel(Parcel in) {
		// The title comes back as a String whatever CharSequence was written.
		title = in.readString();
		itemType = in.readInt();
		updateTime = in.readLong();
		intent = Intent.CREATOR.createFromParcel(in);
	}
	
	public static final Parcelable.Creator CREATOR = new SerializableAppInfoCreator();
	
	@Override
	public boolean equals(Object o) {
		boolean ret = false;
		if(o== this) 
		    ret = true;
		else if(o instanceof SerializableAppInfo) {
			SerializableAppInfo obj = (SerializableAppInfo) o;
			// The rule depends on this object's intent; for example, if this has a component, any
			// info with an equal component is equal regardless of its type or id.
			if(this.intent.getComponent() != null) {
				ret = this.intent.getComponent().equals(obj.intent.getComponent());
			} else if(this.intent.getAction() != null && this.itemType == LauncherItemFactory.ITEM_TYPE_LAUNCHER_ACTION) {
				ret = this.itemType == obj.itemType && this.intent.getAction().equals(obj.intent.getAction());
			} else {
				ret = this.updateTime == obj.updateTime && this.itemType == obj.itemType;
			}
		}
		return ret;
	}
	
}

/*
 * Carries one web app's record between processes as a Parcelable, and is also marked Serializable.
 * Callers read and set the public fields directly. The Parcel constructor and writeToParcel must
 * handle the fields in the same order and with the same types, because a Parcel stores no field
 * names. Null strings are written as the empty string, so after a round trip no string field is
 * null. WebappEntityCreator, held in CREATOR, rebuilds instances through the Parcel constructor.
 */
package com.nd.hilauncherdev.export.app;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class WebappEntity implements Parcelable, Serializable {

    /**
     * Android finds the creator through the static field named CREATOR when unparcelling; it is a
     * raw type, so createFromParcel returns Object.
     */
    public static final Parcelable.Creator CREATOR = new WebappEntityCreator();

    public int state;

    public int flags;

    public String description;

    public String extra;

    public String title;

    public String url;

    public String iconUrl;

    public String iconPath;

    public String category;

    public String versionName;

    public String localPath;

    public int sortOrder;

    public long createTime;

    public long updateTime;
    
    public int rowId;

    /** The web app's id on the server, its own id, and the columns of the web-app table that the export service copies. */
    public long serverId;

    public String webappId;

    public int orientation;

    public int versionCode;

    public int minSdkVersion;

    public String shortDesc;

    public String lastUrl;

    public String tags;

    public WebappEntity() {
    }

    public WebappEntity(Parcel parcel) {
        super();

        // Reads in exactly the order writeToParcel writes: rowId, createTime, then title and so
        // on; adding or moving a field on only one side shifts every later read onto the wrong
        // value.
        rowId = parcel.readInt();
        createTime = parcel.readLong();
        title = parcel.readString();
        url = parcel.readString();
        iconUrl = parcel.readString();
        iconPath = parcel.readString();
        sortOrder = parcel.readInt();
        category = parcel.readString();
        flags = parcel.readInt();
        state = parcel.readInt();
        updateTime = parcel.readLong();
        extra = parcel.readString();
        description = parcel.readString();
        versionName = parcel.readString();
        localPath = parcel.readString();
        serverId = parcel.readLong();
        webappId = parcel.readString();
        orientation = parcel.readInt();
        versionCode = parcel.readInt();
        minSdkVersion = parcel.readInt();
        shortDesc = parcel.readString();
        lastUrl = parcel.readString();
        tags = parcel.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rowId);
        dest.writeLong(createTime);
        // A null title is written as "", so the rebuilt entity holds "" rather than null; every
        // string field below is written the same way.
        dest.writeString(title == null ? "" : title);
        dest.writeString(url == null ? "" : url);
        dest.writeString(iconUrl == null ? "" : iconUrl);
        dest.writeString(iconPath == null ? "" : iconPath);
        dest.writeInt(sortOrder);
        dest.writeString(category == null ? "" : category);
        // Uses this.flags because the parameter named flags shadows the field; the parcel flags
        // argument itself is never used.
        dest.writeInt(this.flags);
        dest.writeInt(state);
        dest.writeLong(updateTime);
        dest.writeString(extra == null ? "" : extra);
        dest.writeString(description == null ? "" : description);
        dest.writeString(versionName == null ? "" : versionName);
        dest.writeString(localPath == null ? "" : localPath);
        dest.writeLong(serverId);
        dest.writeString(webappId == null ? "" : webappId);
        dest.writeInt(orientation);
        dest.writeInt(versionCode);
        dest.writeInt(minSdkVersion);
        dest.writeString(shortDesc == null ? "" : shortDesc);
        dest.writeString(lastUrl == null ? "" : lastUrl);
        dest.writeString(tags == null ? "" : tags);
    }

}

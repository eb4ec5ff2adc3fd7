/*
 * Describes one wallpaper and travels through an Android Parcel. WallpaperItemCreator rebuilds it
 * with the package-private Parcel constructor. Both parcel methods use one shared field order,
 * which differs from the declaration order. equals matches by id when both ids are non-empty,
 * otherwise by checksum when both are non-empty, and otherwise returns false.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.hilauncherdev.kitset.util.StringUtils;

public class WallpaperItem implements Parcelable {
    public String id;
    public String name;
    public String category;
    public String author;
    public String thumbUrl;
    public String previewUrl;
    public String url;
    public String tags;
    public String date;
    public String checksum;
    public String localPath;
    public String size;
    public String description;

    public WallpaperItem() {
    }

    WallpaperItem(Parcel in) {
        readFromParcel(in);
    }

    /**
     * CREATOR is the static field the Parcelable mechanism looks up to rebuild instances from a
     * Parcel.
     */
    public static final Creator CREATOR = new WallpaperItemCreator();

    public int describeContents() {
        return 0;
    }

    /**
     * Reads strings in exactly the order writeToParcel writes them. Reordering either side shifts
     * every later field into the wrong member.
     */
    protected void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.name = source.readString();
        this.thumbUrl = source.readString();
        this.previewUrl = source.readString();
        this.author = source.readString();
        this.category = source.readString();
        this.size = source.readString();
        this.date = source.readString();
        this.tags = source.readString();
        this.description = source.readString();
        this.localPath = source.readString();
        this.checksum = source.readString();
        this.url = source.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as empty strings, so an item read back never holds null in these
        // fields.
        dest.writeString(id == null ? "" : id);
        dest.writeString(name == null ? "" : name);
        dest.writeString(thumbUrl == null ? "" : thumbUrl);
        dest.writeString(previewUrl == null ? "" : previewUrl);
        dest.writeString(author == null ? "" : author);
        dest.writeString(category == null ? "" : category);
        dest.writeString(size == null ? "" : size);
        dest.writeString(date == null ? "" : date);
        dest.writeString(tags == null ? "" : tags);
        dest.writeString(description == null ? "" : description);
        dest.writeString(localPath == null ? "" : localPath);
        dest.writeString(checksum == null ? "" : checksum);
        dest.writeString(url == null ? "" : url);
    }

    public boolean equals(Object obj) {
        if (obj instanceof WallpaperItem) {
            // If both ids are non-empty but differ, it returns false without looking at checksums.
            // If one id is "", for example "7" against "", checksums decide instead.
            if (!StringUtils.isEmpty((CharSequence) id) && !StringUtils.isEmpty((CharSequence) ((WallpaperItem) obj).id)) {
                return id.equals(((WallpaperItem) obj).id);
            } else if (!StringUtils.isEmpty((CharSequence) checksum) && !StringUtils
                    .isEmpty((CharSequence) ((WallpaperItem) obj).checksum)) {
                return checksum.equals(((WallpaperItem) obj).checksum);
            }
        }

        return false;
    }

}

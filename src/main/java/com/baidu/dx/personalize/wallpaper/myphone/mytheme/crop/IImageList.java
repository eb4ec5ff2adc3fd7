/*
 * Marker interface for Parcelable image lists, adding no members of its own.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop;

import android.os.Parcelable;

public interface IImageList extends Parcelable {
}

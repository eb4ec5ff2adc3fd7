/*
 * Carries a picked image: sampled bitmap, file name, path, source tag and original pixel size.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain;

import android.graphics.Bitmap;

public class PickedImage {

	public static final int FROM_CAMERA = 2;

	public Bitmap bitmap;
	public String fileName;
	public int source;
	public String path;
	public int width;
	public int height;

}

/*
 * Receives the clicked folder row, whose tag holds its ViewHolder.
 */
package com.nd.hilauncherdev.wallpaper.photowallpaper;

import android.view.View;

public interface OnPhotoCategoryClickListener {

	void onItemClickForPhotoCategory(View view);
}

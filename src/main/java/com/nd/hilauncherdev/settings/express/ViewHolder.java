/*
 * Caches one list row's icon, name, telephone and divider views so the adapter can reuse them.
 */
package com.nd.hilauncherdev.settings.express;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder{
	ImageView icon;
	TextView name;
	TextView tel;
	ImageView line;
}

package com.nd.hilauncherdev.launcher;

import android.content.ContentValues;
import android.graphics.Bitmap;

import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.IconLoadListener;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.IconMaskTextView;

/**
 * 联系人快捷方式：联系人头像加载完成后设为图标（失败时保留默认联系人图标），并保存该快捷方式
 */
class ContactPhotoCallback implements IconLoadListener {
	private final ShortcutInfo appInfo;
	private final IconMaskTextView iconView;
	private final Launcher launcher;

	ContactPhotoCallback(ShortcutInfo appInfo, IconMaskTextView iconView, Launcher launcher) {
		this.appInfo = appInfo;
		this.iconView = iconView;
		this.launcher = launcher;
	}

	@Override
	public void onIconLoaded(Bitmap bitmap, String path) {
		// A null bitmap leaves the current icon, the default contact icon, in place.
		if (bitmap != null) {
			appInfo.iconBitmap = bitmap;
		}
		iconView.setIcon(appInfo.iconBitmap);
		iconView.invalidate();
		// The shortcut is saved even when the photo failed to load.
		final ContentValues values = new ContentValues();
		appInfo.fillContentValues(values);
		launcher.getContentResolver().update(LiveFolderUris.getContentUri(appInfo.id, false), values, null, null);
	}
}

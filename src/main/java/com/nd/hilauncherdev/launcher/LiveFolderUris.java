/*
 * Holds two fixed content URIs on the same live folder provider authority. They differ only in the
 * final path segment, latest_install_app or often_used_app, which selects the list to query.
 */
package com.nd.hilauncherdev.launcher;

import android.net.Uri;

import com.nd.hilauncherdev.launcher.model.BaseContractUris;

/**
 * Content URIs of the Live Folder content provider.
 */
public final class LiveFolderUris extends BaseContractUris implements LiveFolderContract {
	public static final Uri latestInstallAppUri = Uri.parse("content://com.daldato.dxhome.livefolder.CustomLiveFolderProvider/latest_install_app");
	
	public static final Uri oftenUsedAppUri = Uri.parse("content://com.daldato.dxhome.livefolder.CustomLiveFolderProvider/often_used_app");
}

/*
 * Holds one list entry: a File, its display name and an icon assigned lazily by FileListAdapter,
 * which sets iconLoaded once the icon has been picked and wrapped; a null file marks the entry as
 * empty.
 */
package com.nd.hilauncherdev.kitset.fileselector;

import android.graphics.drawable.Drawable;

import java.io.File;

public class FileItem {
	private File file;
	private Drawable icon;
	private String displayName;
	public boolean iconLoaded;

	public int state = 0;

	public FileItem(File file) {
		this.setFile(file);
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * True when no file is set, as happens after FileManager.goToParent steps above the filesystem
	 * root.
	 */
	public boolean isEmpty() {
		if (file == null) {
			return true;
		}
		return false;
	}

}

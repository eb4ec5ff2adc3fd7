package com.daldato.pandora.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Maps a loaded APK's private storage into the host's: files, cache and databases under
 * <host files>/<package>/, preferences as the host's "<package>_<name>". With shareHostDirs the APK
 * uses the host's own storage.
 */
public class PandoraPathMapper {

	private final Context host;
	private final String packageName;
	private final boolean shareHostDirs;
	private final File root;

	public PandoraPathMapper(Context host, String packageName, boolean shareHostDirs) {
		this.host = host;
		this.packageName = packageName;
		this.shareHostDirs = shareHostDirs;
		// Per-package root under the host's files directory, for example <host files>/com.x/. It
		// is created only when a subdirectory is first used.
		this.root = new File(host.getFilesDir(), packageName);
	}

	/** Creates the directory (and its parents) when missing. */
	public static boolean ensureDirectory(String path) {
		File dir = new File(path);
		// True when the directory already exists or was created. False when mkdirs fails or the
		// path is a plain file.
		return dir.isDirectory() || dir.mkdirs();
	}

	private File dir(String name) {
		// Created on every call; a failed mkdirs is not reported and shows up only when the file
		// is opened.
		File d = new File(root, name);
		ensureDirectory(d.getPath());
		return d;
	}

	private String prefsName(String name) {
		// Example: package "com.x" and name "settings" give "com.x_settings", stored as
		// shared_prefs/com.x_settings.xml in the host's data directory.
		return shareHostDirs ? name : packageName + "_" + name;
	}

	public File getSharedPrefsFile(String name) {
		return new File(new File(host.getApplicationInfo().dataDir, "shared_prefs"), prefsName(name) + ".xml");
	}

	public SharedPreferences getSharedPreferences(String name, int mode) {
		return host.getSharedPreferences(prefsName(name), mode);
	}

	public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
		// In the separate case the mode argument is not used.
		return shareHostDirs ? host.openOrCreateDatabase(name, mode, factory)
				: SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
	}

	public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
			DatabaseErrorHandler errorHandler) {
		return shareHostDirs ? host.openOrCreateDatabase(name, mode, factory, errorHandler)
				: SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
	}

	public boolean deleteDatabase(String name) {
		return shareHostDirs ? host.deleteDatabase(name) : SQLiteDatabase.deleteDatabase(getDatabasePath(name));
	}

	public File getDatabasePath(String name) {
		return shareHostDirs ? host.getDatabasePath(name) : new File(dir("databases"), name);
	}

	public String[] databaseList() {
		if (shareHostDirs) {
			return host.databaseList();
		}
		String[] list = dir("databases").list();
		return list == null ? new String[0] : list;
	}

	public File getCacheDir() {
		return shareHostDirs ? host.getCacheDir() : dir("cache");
	}

	public File getExternalCacheDir() {
		File ext = host.getExternalCacheDir();
		if (shareHostDirs || ext == null) {
			// Null when external storage is unavailable, in both modes.
			return ext;
		}
		File d = new File(ext, packageName);
		ensureDirectory(d.getPath());
		return d;
	}

	public FileInputStream openFileInput(String name) throws FileNotFoundException {
		return new FileInputStream(getFileStreamPath(name));
	}

	public FileOutputStream openFileOutput(String name, int mode) throws FileNotFoundException {
		// Only the MODE_APPEND bit is read; it decides append or overwrite.
		return new FileOutputStream(getFileStreamPath(name), (mode & Context.MODE_APPEND) != 0);
	}

	public boolean deleteFile(String name) {
		return getFileStreamPath(name).delete();
	}

	public File getFilesDir() {
		return shareHostDirs ? host.getFilesDir() : dir("files");
	}

	public File getExternalFilesDir(String type) {
		File ext = host.getExternalFilesDir(type);
		if (shareHostDirs || ext == null) {
			return ext;
		}
		File d = new File(ext, packageName);
		ensureDirectory(d.getPath());
		return d;
	}

	public File getFileStreamPath(String name) {
		return new File(getFilesDir(), name);
	}

	public String[] fileList() {
		String[] list = getFilesDir().list();
		return list == null ? new String[0] : list;
	}

	public File getObbDir() {
		File obb = host.getObbDir();
		// Unlike the external directories, the per-package OBB directory is not created here.
		return shareHostDirs || obb == null ? obb : new File(obb, packageName);
	}
}

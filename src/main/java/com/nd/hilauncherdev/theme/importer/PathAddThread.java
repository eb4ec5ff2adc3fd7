/*
 * Thread that appends one folder path to the importer's importedPaths list; ThemeScanThread starts
 * one for each folder whose config digest matches one already seen.
 */
package com.nd.hilauncherdev.theme.importer;

class PathAddThread extends Thread {

	final ThemeScanThread scanThread;
	private final String path;

	PathAddThread(ThemeScanThread scanThread, String path) {
		this.scanThread = scanThread;
		this.path = path;
	}

	@Override
	public void run() {
		scanThread.importer.importedPaths.add(path);
	}
}

/*
 * Orders file entries with directories ahead of files, using the FileManager's locale collator on
 * display names within each kind; FileManager sorts with it each time it enters a directory.
 */
package com.nd.hilauncherdev.kitset.fileselector;

import java.util.Comparator;

/**
 * 目录排在文件前面，同类按显示名称排序
 */
class DirectoryFirstComparator implements Comparator {
	final FileManager manager;

	DirectoryFirstComparator(FileManager manager) {
		this.manager = manager;
	}

	public int compare(Object fe1, Object fe2) {
		return compareItems((FileItem) fe1, (FileItem) fe2);
	}

	public final int compareItems(FileItem fe1, FileItem fe2) {
		// When exactly one side is a directory it wins outright, so folder "z" gives -1 against
		// file "a.txt" and sorts first.
		return (fe1.getFile().isDirectory() && fe2.getFile().isDirectory()) ? (manager.collator.compare(fe1
				.getDisplayName().toString(), fe2.getDisplayName().toString())) : (fe1.getFile().isDirectory()) ? -1
				: (fe2.getFile().isDirectory()) ? 1 : (manager.collator.compare(fe1.getDisplayName().toString(), fe2
						.getDisplayName().toString()));
	}
}

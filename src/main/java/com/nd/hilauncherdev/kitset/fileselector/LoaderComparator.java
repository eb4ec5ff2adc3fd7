/*
 * Same ordering as DirectoryFirstComparator but reading the collator from a FileLoader:
 * directories before files, each kind ordered by display name with the locale collator, so folder
 * "z" precedes file "a.txt".
 */
package com.nd.hilauncherdev.kitset.fileselector;

import java.util.Comparator;

class LoaderComparator implements Comparator {
	final FileLoader loader;

	LoaderComparator(FileLoader fileLoader) {
		this.loader = fileLoader;
	}

	public int compare(Object fe1, Object fe2) {
		return compareItems((FileItem) fe1, (FileItem) fe2);
	}

	public final int compareItems(FileItem fe1, FileItem fe2) {
		return (fe1.getFile().isDirectory() && fe2.getFile().isDirectory()) ? (loader.collator.compare(fe1
				.getDisplayName().toString(), fe2.getDisplayName().toString())) : (fe1.getFile().isDirectory()) ? -1
				: (fe2.getFile().isDirectory()) ? 1 : (loader.collator.compare(fe1.getDisplayName().toString(), fe2
						.getDisplayName().toString()));
	}
}

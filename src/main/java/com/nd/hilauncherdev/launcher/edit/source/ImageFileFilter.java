/*
 * Accepts a name only if it refers to an existing, readable file that is not a directory. The
 * file's suffix from the last dot must also match one of the given extensions, ignoring case.
 */
package com.nd.hilauncherdev.launcher.edit.source;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 文件过滤器 过滤图片文件
 */
public class ImageFileFilter implements FilenameFilter {
	private String[] extensions;

	public ImageFileFilter(String[] extensions) {
		this.extensions = extensions;
	}

	public boolean accept(File dir, String name) {
		boolean ret = false;
		File temp = new File(dir + "/" + name);
		if (!temp.exists() || !temp.canRead()) {
			ret = false;
		} else {
			if (temp.isDirectory()) {
				ret = false;
			} else {
				String filename = temp.getName();
				for (String ext : extensions) {
					// A name without a dot is rejected at once. For example, "Photo.JPG" yields
					// ".JPG", which matches ".jpg", while "a.tar.gz" yields only ".gz".
					int dot = filename.lastIndexOf(".");
					if (dot == -1) {
						return false;
					}
					ret = filename.substring(dot).equalsIgnoreCase(ext);
					if (ret) {
						break;
					}
				}
			}
		}
		return ret;
	}
}

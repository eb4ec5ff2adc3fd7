package com.baidu.dx.personalize.wallpaper.myphone.mytheme.util;

import java.io.File;
import java.util.Comparator;

class FileTimeComparator implements Comparator {

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByModified((File) lhs, (File) rhs);
	}

	/**
	 * 按最后修改时间比较，从旧到新排序
	 * 
	 * @param f1
	 * @param f2
	 * @return [int]
	 */
	public int compareByModified(File f1, File f2) {
		// Maps the difference to -1, 0 or 1 rather than returning the long value itself, since
		// casting it to int could overflow or flip its sign.
		long value = f1.lastModified() - f2.lastModified();
		if (value > 0L)
			return 1;
		return value != 0L ? -1 : 0;
	}

	/**
	 * 一律返回true
	 * 
	 * @param obj
	 * @return [boolean]
	 */
	@Override
	public boolean equals(Object obj){
		// Returns true for any object, as the existing doc comment states.
		return true;
	}
}

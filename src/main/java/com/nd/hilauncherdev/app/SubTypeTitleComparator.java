/*
 * Orders ContentValues rows by integer "sub_type" descending, treating a missing value as 2, and
 * breaks ties with a localized comparison of the "tit" strings. For example, sub_type 3 sorts
 * before a row with none, since 3 > 2 returns -1.
 */
package com.nd.hilauncherdev.app;

import android.content.ContentValues;

import com.nd.hilauncherdev.kitset.util.CompareUtils;

import java.util.Comparator;

class SubTypeTitleComparator implements Comparator {
	public int compare(Object o1, Object o2) {
		return compareBySubType((ContentValues) o1, (ContentValues) o2);
	}

	public int compareBySubType(ContentValues v1, ContentValues v2) {
		int subType1 = 2;
		int subType2 = 2;
		if (v1.getAsInteger("sub_type") != null)
			subType1 = v1.getAsInteger("sub_type");
		if (v2.getAsInteger("sub_type") != null)
			subType2 = v2.getAsInteger("sub_type");
		if (subType1 == subType2) {
			String s1 = v1.getAsString("tit");
			String s2 = v2.getAsString("tit");
			return CompareUtils.compareLocalized(s1, s2);
		} else if (subType1 > subType2)
			return -1;
		else
			return 1;
	}
}

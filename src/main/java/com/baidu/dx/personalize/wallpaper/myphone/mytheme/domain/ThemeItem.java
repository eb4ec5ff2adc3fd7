/*
 * Theme list entry whose equals and hashCode use only key. It ignores the inherited id, title and
 * the other fields, so items with equal keys collide in sets and maps.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain;

public class ThemeItem extends ListItem {

	public String author;
	public String folder;
	public String key;
	public int order;
	public String thumbPath;

	
	@Override
	public int hashCode() {
		return 31 + ((key == null) ? 0 : key.hashCode());
	}

	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (other == null)
			return false;
		// Requires the exact same class, so a subclass instance never equals a ThemeItem.
		if (getClass() != other.getClass())
			return false;
		ThemeItem that = (ThemeItem) other;
		if (this.key == null) {
			if (that.key != null)
				return false;
		} else if (!this.key.equals(that.key))
			return false;
		return true;
	}
}

/*
 * Sorts drawer items by a localized comparison of titles, taking WidgetItem's getTitle or
 * EditPlaceholderItem's title field.
 */
package com.nd.hilauncherdev.drawer.widget;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;
import com.nd.hilauncherdev.kitset.util.CompareUtils;
import com.nd.hilauncherdev.launcher.edit.item.EditPlaceholderItem;

import java.util.Comparator;

/**
 * 根据名称排序Comparator
 *
 */
class DrawerItemComparator implements Comparator{
		public int compareTitles(SlidingController item1, SlidingController item2){
			return CompareUtils.compareLocalized(getSortTitle(item1), getSortTitle(item2));
		}
		public boolean isWidgetItem(SlidingController item){
			return item instanceof WidgetItem;
		}

		public boolean isShortcutItem(SlidingController item){
			return item instanceof EditPlaceholderItem;
		}
		/**
		 * The WidgetItem check runs first. Any other item type sorts with "" as its title.
		 */
		public String getSortTitle(SlidingController item){
			return isWidgetItem(item) ? ((WidgetItem) item).getTitle() : isShortcutItem(item) ?
				((EditPlaceholderItem) item).title : "";
		}
		@Override
		public int compare(Object obj1, Object obj2) {
			// Both arguments are cast to SlidingController, so any other object passed in throws
			// ClassCastException.
			return this.compareTitles((SlidingController)obj1, (SlidingController)obj2);
		}
}

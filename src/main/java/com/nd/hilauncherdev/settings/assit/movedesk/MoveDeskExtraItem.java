/*
 * Adds a title and a subtype, default 0, to ItemInfo2.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import com.nd.hilauncherdev.launcher.info.ItemInfo2;

public class MoveDeskExtraItem extends ItemInfo2{
	
	public String title;
	public int subtype = 0;

}

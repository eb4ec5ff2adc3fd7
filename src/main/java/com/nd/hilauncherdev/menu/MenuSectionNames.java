/*
 * Two parallel six-entry arrays of name strings, one entry per menu position, ordered first to
 * sixth.
 */
package com.nd.hilauncherdev.menu;

public class MenuSectionNames {
	public static final String[] placeholderNames = { "menu_fir_fir", "menu_fir_sec", "menu_fir_thi",
			"menu_fir_for", "menu_fir_five", "menu_fir_six" };
	public static final String[] menuIds = { "menu_sec_fir", "menu_sec_sec", "menu_sec_thi",
			"menu_sec_for", "menu_sec_five", "menu_sec_six" };
}

/*
 * Parsed routing request. Fields default to empty strings, so any part left unparsed simply fails
 * the router's equality checks; params maps names to string values.
 */
package com.baidu.dx.personalize.theme.shop.weixin;

import java.util.HashMap;

class ThemeUrlParams {
	String type = "";
	String version = "";
	String module = "";
	String action = "";
	HashMap params = new HashMap();
}

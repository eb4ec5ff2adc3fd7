/*
 * A plain holder for a category's title, id, icon URL and an initially empty, untyped item list.
 */
package com.baidu.dx.personalize.theme.shop.shop3.model;

import java.util.ArrayList;

public class ShopCategory {

	public String title;

	public int id;

	public String iconUrl;

	public ArrayList items = new ArrayList();
}

/*
 * A titled group holding an initially empty, untyped list of items.
 */
package com.baidu.dx.personalize.theme.shop.shop3.model;

import java.util.ArrayList;
import java.util.List;

public class ShopSection {

	public String title;

	public List items = new ArrayList();

}

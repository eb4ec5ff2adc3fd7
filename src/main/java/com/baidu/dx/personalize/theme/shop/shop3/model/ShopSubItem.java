/*
 * A ShopBaseItem with one extra content string, which can only be set.
 */
package com.baidu.dx.personalize.theme.shop.shop3.model;

@SuppressWarnings("serial")
public class ShopSubItem extends ShopBaseItem {

	private String content;

	public void setContent(String content) {
		this.content = content;
	}

}

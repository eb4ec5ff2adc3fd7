/*
 * Interface for objects that expose one text value, which can be read and replaced.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

public interface TextHolder {

	public abstract String getText();

	public abstract void setText(String text);

}

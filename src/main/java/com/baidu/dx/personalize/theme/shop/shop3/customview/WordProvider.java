/*
 * Supplies hotwords to WordsLoadTask, which calls it on its background thread.
 */
package com.baidu.dx.personalize.theme.shop.shop3.customview;

public interface WordProvider {
	String[] getWords();
}

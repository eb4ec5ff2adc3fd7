/*
 * Callback handed a cache option and an untyped list of items.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain;

import java.util.List;

public interface ResultListener {

	public void onResult(CacheOption option, List items);
}

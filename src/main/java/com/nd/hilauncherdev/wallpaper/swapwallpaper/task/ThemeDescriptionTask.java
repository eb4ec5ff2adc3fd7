/*
 * Produces, as a Callable result, the theme's key turned into a string and passed through
 * SearchTextWatcher2.encode, so the encoding can be submitted to an executor.
 */
package com.nd.hilauncherdev.wallpaper.swapwallpaper.task;

import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.ThemeItem;
import com.nd.hilauncherdev.framework.network.SearchTextWatcher2;

import java.util.concurrent.Callable;

class ThemeDescriptionTask implements Callable {
	final WallpaperDownloader owner;
	private final ThemeItem theme;

	ThemeDescriptionTask(WallpaperDownloader owner, ThemeItem theme) {
		this.owner = owner;
		this.theme = theme;
	}

	public String encodeDescription() {
		// theme.key must not be null, or toString throws a NullPointerException.
		return SearchTextWatcher2.encode(theme.key.toString());
	}

	public Object call() {
		return encodeDescription();
	}
}

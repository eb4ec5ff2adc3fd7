/*
 * Copies each listed source file into the theme shop cache directory, skipping any whose cache
 * path already exists, then signals the category view's handler with message 3.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 异步复制列表图片到缓存目录
 */
class CopyFilesTask implements Runnable {
	final ThemeShopV2ForCategoryView categoryView;

	private final ArrayList fileList;

	CopyFilesTask(ThemeShopV2ForCategoryView categoryView, ArrayList arrayList){
		this.categoryView = categoryView;
		this.fileList = arrayList;
	}

	@Override
	public void run() {
		// A null or empty list returns at once, so no message 3 is sent in that case.
		if (fileList == null || fileList.size() <= 0) {
			return;
		}
		for (int i = 0; i < fileList.size(); i ++) {
			String from = (String)fileList.get(i);
			String filename = ThemeShopUtils.getCachePath(from, ThemeShopUtils.CACHE_DIR);
			File file = new File(filename);
			if (!file.exists()) {
				ThemeShopUtils.copyFile(from, filename);
			}
		}
		categoryView.handler.obtainMessage(3, null).sendToTarget();
	}
}

/*
 * Fetches a row's network icon off the main thread and hands it to IconApplyTask through the
 * adapter's handler. The cache file name is the package name, an underscore and the file name
 * taken from item.url.
 */
package com.nd.hilauncherdev.app;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.widget.baidu.HotWordProvider;

/** 异步加载icon的类 */
class IconLoadTask implements Runnable {

    final ResolveListAdapter adapter;

    private final ImageView imageView;

    private final ResolveItem item;

    IconLoadTask(ResolveListAdapter adapter, ResolveItem item, ImageView imageView) {
        this.adapter = adapter;
        this.item = item;
        this.imageView = imageView;
    }

    @Override
    public void run() {

        // 异步加载图标
        String fileName = item.packageName.toString() + "_"
                + FileUtils.getFileNameFromUrl(item.url.toString(), false);
        Drawable bd = ThemeShopUtils.loadDrawable(HotWordProvider.cacheDir
                + fileName);
        // On a cache miss the icon is downloaded into the same path and then loaded again.
        if (bd == null) {
            ThemeShopUtils.downloadFile(item.url.toString(), HotWordProvider.cacheDir
                    + fileName);
            bd = ThemeShopUtils.loadDrawable(HotWordProvider.cacheDir
                    + fileName);
        }
        // If loading fails both times, the item keeps its fallback icon and nothing is posted.
        if (bd != null) {
            item.icon = bd;
            adapter.handler.post(new IconApplyTask(this, imageView, item));
        }
    }
}

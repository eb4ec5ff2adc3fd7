/*
 * Background Runnable that decodes a wallpaper image, at a reduced size, into a square thumbnail
 * the size of one sliding view cell. It stores the result in the item and in the shared drawable
 * cache, then posts ThumbnailApplier so the image is set on the handler's thread.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.WallpaperFiles;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.edit.item.EditWallpaperItem;

class ThumbnailLoader implements Runnable {
    final LauncherEditSlidingView slidingView;
    private final EditWallpaperItem item;
    private final ImageView imageView;

    ThumbnailLoader(LauncherEditSlidingView slidingView, EditWallpaperItem item2, ImageView imageView) {
        this.slidingView = slidingView;
        this.item = item2;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        try {
            // Width and height both come from itemSizeDp, so the requested thumbnail is square.
            int width = this.slidingView.itemSizeDp;
            int height = this.slidingView.itemSizeDp;
            // The size in dp is turned into pixels before decoding. For example, itemSizeDp 60
            // with a conversion factor of 2 would request 120 by 120 pixels.
            Bitmap bitmap = WallpaperFiles.decodeSampledBitmap(Uri.parse(this.item.path), this.slidingView.getContext(), ScreenUtil.dipToPx(this.slidingView.getContext(), width), ScreenUtil.dipToPx(this.slidingView.getContext(), height));
            // A null bitmap means nothing is stored, cached or posted, so the ImageView is left
            // unchanged.
            if (bitmap != null) {
                this.item.icon = new BitmapDrawable(this.slidingView.getContext().getResources(), bitmap);
                // Type 9 thumbnails are not cached. Other types are cached with the image path as
                // the key.
                if (this.item.type != 9) {
                    LauncherEditSlidingView.drawableCache.put(this.item.path, this.item.icon);
                }
                this.slidingView.handler.post(new ThumbnailApplier(this, this.item, this.imageView));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
        }
    }
}

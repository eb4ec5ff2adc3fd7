/*
 * Background Runnable that loads a theme thumbnail for an EditShowMoreItem, caches it under
 * uniqueKey in the shared drawable cache, and posts UI updates to the sliding view's handler. For
 * any count other than 100, it decodes a thumbnail image file sized to the layout params. For a
 * count of 100, it loads the installed theme from the registry, taking the theme's title, folder
 * path and default drawable from it.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.dx.personalize.theme.loader.ApkTheme;
import com.baidu.dx.personalize.theme.loader.ThemeFileManager;
import com.baidu.dx.personalize.theme.loader.ThemeRegistry;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.launcher.edit.item.EditShowMoreItem;
import com.nd.hilauncherdev.theme.constant.ThemeActions;
import com.nd.hilauncherdev.theme.common.ThemeResourceHelper;
import com.wallpaper.locker.app.R;

import java.io.File;

class ThemeThumbLoader implements Runnable {
    final LauncherEditSlidingView slidingView;
    private final EditShowMoreItem item;
    private final String uniqueKey;
    private final ImageView imageView;
    private final TextView textView;
    private final ViewGroup.LayoutParams params;
    private final Drawable placeholder;

    ThemeThumbLoader(LauncherEditSlidingView slidingView, EditShowMoreItem item2, ViewGroup.LayoutParams params2, Drawable placeholder2, String uniqueKey, ImageView imageView, TextView textView) {
        this.slidingView = slidingView;
        this.item = item2;
        this.params = params2;
        this.placeholder = placeholder2;
        this.uniqueKey = uniqueKey;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public void run() {
        try {
            // This value alone chooses the branch: exactly 100 uses ThemeRegistry, and every other
            // count decodes the file at the thumbnail path.
            if (this.item.count != 100) {
                String path = ThemeActions.getThumbPath(this.item.sortKey, this.item.count);
                ThemeResourceHelper.prepareThemeResources(this.slidingView.getContext(), this.item.sortKey);
                // The bitmap is decoded at the size of the layout params, so params.width and
                // params.height must already be set when this runs.
                Bitmap bitmap = BitmapUtils2.decodeBitmap(Uri.parse(path), this.slidingView.getContext(), this.params.width, this.params.height);
                // The icon is assigned before the null check and is then overwritten with the
                // placeholder if decoding failed.
                this.item.icon = new BitmapDrawable(this.slidingView.getContext().getResources(), bitmap);
                // When decoding returns null, the placeholder is shown and any thumbnail file at
                // the path is deleted.
                if (bitmap == null) {
                    this.item.icon = this.placeholder;
                    File thumb = new File(path);
                    if (thumb.exists()) {
                        thumb.delete();
                    }
                }
                // The placeholder is also cached under uniqueKey after a failed decode.
                LauncherEditSlidingView.drawableCache.put(this.uniqueKey, this.item.icon);
                // This posts only the image. The ImageTextUpdater posted after the if/else sets
                // the image again and also shows the title.
                this.slidingView.handler.post(new ImageUpdater(this, this.imageView, this.item));
            } else {
                ApkTheme theme = ThemeRegistry.getTheme(this.slidingView.getContext(), this.item.sortKey, false, false);
                // The theme's package key is used as the item's title.
                this.item.title = theme.getPackageKey();
                this.item.url = ThemeFileManager.getThemeFolderPath(this.item.sortKey);
                Drawable drawable = theme.loadDefaultDrawable(false);
                if (drawable == null) {
                    // If the theme has no default drawable, the bundled theme_thumb_bg resource is
                    // used, so the item always has an icon in this branch.
                    drawable = this.slidingView.getContext().getResources().getDrawable(R.drawable.theme_thumb_bg);
                }
                this.item.icon = drawable;
                LauncherEditSlidingView.drawableCache.put(this.uniqueKey, this.item.icon);
            }
            // This is reached from both branches. It shows the title and icon unless an error was
            // thrown earlier.
            this.slidingView.handler.post(new ImageTextUpdater(this, this.imageView, this.item, this.textView));
        } catch (Exception e) {
            // After a failure, nothing more is posted, so the views keep whatever they showed
            // before.
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
        }
    }
}

/*
 * Runnable that loads a scene theme's "finger_effect_icon" drawable, caches it, and posts an
 * EffectIconApplier so the image is set on the handler's thread.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.baidu.dx.personalize.theme.dao.SceneThemeRecord;
import com.nd.hilauncherdev.launcher.edit.item.EditIndexedItem;

class EffectIconLoader implements Runnable {
    final LauncherEditSlidingView slidingView;
    private final EditIndexedItem item;
    private final ImageView imageView;

    EffectIconLoader(LauncherEditSlidingView slidingView, EditIndexedItem item2, ImageView imageView) {
        this.slidingView = slidingView;
        this.item = item2;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        try {
            SceneThemeRecord sceneTheme = new SceneThemeRecord(this.slidingView.getContext(), this.item.getTag());
            Drawable drawable = sceneTheme.findDrawable("finger_effect_icon");
            // If no drawable is found, nothing is cached or posted, and the ImageView keeps what
            // it already shows.
            if (drawable != null) {
                // The cache key is the theme id followed by "_effect_icon"; an id of 42 gives
                // "42_effect_icon".
                LauncherEditSlidingView.drawableCache.put(new StringBuilder(String.valueOf(sceneTheme.getThemeId())).append("_effect_icon").toString(), drawable);
                this.slidingView.handler.post(new EffectIconApplier(this, this.imageView, drawable));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
        }
    }
}

/*
 * Decodes thumbnails in the background for the photos of activity.currentBucket. Each thumbnail is
 * stored as a SoftReference on its PhotoItem, so memory pressure can free it. After every photo,
 * message 2 goes to the activity handler so the grid can refresh.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.myphone.media.PhotoItem;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * Task for async icon/photo loading.
 */
class IconLoadTask extends AsyncTask<Void, PhotoItem, Void> {

    /** Back-reference to outer activity */
    final IconReplaceActivity activity;

    IconLoadTask(IconReplaceActivity activity) {
        this.activity = activity;
    }

    protected Void loadIcons(Void... params) {
        List<PhotoItem> photos = (List<PhotoItem>) activity.bucketMap.get(activity.currentBucket);

        if (photos == null || photos.size() == 0)
            return null;

        for (int i = 0; i < photos.size(); i++) {
            PhotoItem item = photos.get(i);
            // Throttle: from index 6 on, it pauses one second before every sixth photo (6, 12,
            // 18...), so the first six decode without delay. An interrupt during a pause ends the
            // loop without sending a message for that photo.
            if (i > 5) {
                try {
                    if (i % 6 == 0)
                        Thread.sleep(1000);
                } catch (InterruptedException interrupted) {
                    break;
                }
            }
            try {
                Bitmap bitmap = FileUtils.decodeThumbnail(activity, item.getKey(), 0);
                if (bitmap != null) {
                    item.setThumbnail(new SoftReference<Bitmap>(bitmap));
                } else {
                    item.setThumbnail(null);
                }
            } catch (Exception e) {
                item.setThumbnail(null);
                e.printStackTrace();
            } finally {
                // This runs whether or not decoding succeeded, so every decoded photo triggers a
                // refresh; a failed photo ends up with a null thumbnail.
                photos.set(photos.indexOf(item), item);
                activity.handler.sendEmptyMessage(2);
            }
        }

        return null;
    }

    protected Void doInBackground(Void... params) {
        return loadIcons(params);
    }
}

/*
 * Decodes one thumbnail per category in activity.bucketList in the background and keeps it as a
 * SoftReference on the CategoryItem. After each category, message 6 goes to the activity handler
 * so the list can refresh.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.myphone.media.adapter.CategoryItem;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * Task for async thumbnail loading of the category list.
 */
class ThumbLoadTask extends AsyncTask<Void, CategoryItem, Void> {

    /** Back-reference to outer activity */
    final IconReplaceActivity activity;

    ThumbLoadTask(IconReplaceActivity activity) {
        this.activity = activity;
    }

    protected Void loadThumbs(Void... params) {
        List<CategoryItem> categories = activity.bucketList;

        if (categories == null || categories.size() == 0)
            return null;

        for (int i = 0; i < categories.size(); i++) {
            CategoryItem item = categories.get(i);
            // scan each category and grab a thumbnail from it
            try {
                // Pauses one second before indices 6, 12, 18 and so on; index 0 is excluded even
                // though 0 % 6 is 0. An interrupt during a pause ends the loop.
                if (i != 0 && i % 6 == 0)
                    Thread.sleep(1000);
                Bitmap bitmap = FileUtils.decodeThumbnail(activity, item.path, 0);
                if (bitmap != null) {
                    item.thumbnail = new SoftReference<Bitmap>(bitmap);
                } else {
                    item.thumbnail = null;
                }
            } catch (InterruptedException exception) {
                break;
            } catch (Exception e) {
                item.thumbnail = null;
            } finally {
                // Runs for every category reached, including failed decodes, which leave thumbnail
                // null. A category whose pause was interrupted also sends message 6 before the
                // loop stops.
                activity.bucketList.set(activity.bucketList.indexOf(item), item);
                activity.handler.sendEmptyMessage(6);
            }
        }

        return null;
    }

    protected Void doInBackground(Void... params) {
        return loadThumbs(params);
    }
}

/*
 * Handles a tap on a photo in the bucket grid. It looks up the tapped item in activity.bucketMap
 * under activity.currentBucket and, when the item's file exists, passes the file's Uri to the
 * activity's startCrop.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.nd.hilauncherdev.myphone.media.PhotoItem;
import com.wallpaper.locker.app.R;

import java.io.File;
import java.util.List;

class FileItemClickListener implements AdapterView.OnItemClickListener {

    final IconReplaceActivity activity;

    FileItemClickListener(IconReplaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A missing bucket name or bucket list shows the error toast instead of cropping.
        if (activity.currentBucket == null || activity.bucketMap.get(activity.currentBucket) == null) {
            Toast.makeText(activity.context, R.string.myfile_err_text, Toast.LENGTH_LONG).show();
        } else {
            List<PhotoItem> items = (List<PhotoItem>) activity.bucketMap.get(activity.currentBucket);
            PhotoItem item = items.get(position);

            if (item == null)
                Toast.makeText(activity.context, R.string.myfile_err_text, Toast.LENGTH_LONG).show();
            else {
                File file = new File(item.getKey());

                // A file that no longer exists is skipped silently, with no toast.
                if (file.exists())
                    activity.startCrop(Uri.fromFile(file));
            }
        }
    }
}

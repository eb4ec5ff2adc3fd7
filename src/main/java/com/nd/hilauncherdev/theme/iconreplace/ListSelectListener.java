/*
 * Opens a photo bucket when it is tapped in the category list. It swaps the category grid for the
 * photo grid, records the bucket name as activity.currentBucket, and then calls updatePhotoList
 * and startLoadThemes in that order.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.nd.hilauncherdev.myphone.media.adapter.CategoryItem;
import com.wallpaper.locker.app.R;

class ListSelectListener implements AdapterView.OnItemClickListener {

    final IconReplaceActivity activity;

    ListSelectListener(IconReplaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes bucketList directly, so the list must stay in step with the
        // adapter the list view shows.
        CategoryItem item = (CategoryItem) activity.bucketList.get(position);

        if (item == null)
            Toast.makeText(activity.context, R.string.myfile_err_text, Toast.LENGTH_LONG).show();
        else {
            activity.photoGrid.setVisibility(View.VISIBLE);
            activity.photoCategoryGrid.setVisibility(View.GONE);
            // Must be set before updatePhotoList, because the photo click and load code look up
            // bucketMap by currentBucket.
            activity.currentBucket = item.name;
            activity.updatePhotoList(true);
            activity.startLoadThemes();
        }
    }
}

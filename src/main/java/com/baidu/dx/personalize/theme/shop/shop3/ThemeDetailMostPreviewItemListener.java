/*
 * Opens the scrolling image preview when a preview item is clicked, taking the image list from the
 * theme detail stored in the clicked view's tag.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.dx.personalize.theme.shop.shop3.model.ThemeDetail;
import com.baidu.dx.personalize.theme.shop.shop3.switchview.ScrollPreviewImgActivity;

import java.util.ArrayList;

class ThemeDetailMostPreviewItemListener implements AdapterView.OnItemClickListener {

    final ThemeShopV2ThemeDetailMostActivity activity;

    ThemeDetailMostPreviewItemListener(
            ThemeShopV2ThemeDetailMostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {

        Object obj = v.getTag();
        // Views whose tag is not a theme detail are ignored. The full URL list goes with the
        // clicked position, so the preview opens on the image that was tapped.
        if (obj != null && obj instanceof ThemeDetail) {
            ThemeDetail current = (ThemeDetail) obj;
            ArrayList<String> imgUrlList = current.getImages();
            Intent intent = new Intent(activity.context,
                    ScrollPreviewImgActivity.class);
            intent.putStringArrayListExtra("imageUrlList", imgUrlList);
            intent.putExtra("curImagePostion", pos);
            activity.context.startActivity(intent);
        }
    }

}

/*
 * Handles a tap on a related theme by reading its shop item from the view tag and opening a
 * loading dialog. The dialog's action is an apply listener holding this listener, through which it
 * reaches the activity.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;
import com.nd.hilauncherdev.framework.view.LoadingProgressDialog;

class ThemeDetailMostSameThemeItemListener implements AdapterView.OnItemClickListener {

    final ThemeShopV2ThemeDetailMostActivity activity;

    ThemeDetailMostSameThemeItemListener(
            ThemeShopV2ThemeDetailMostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        final ShopBaseItem item = (ShopBaseItem) v.getTag();
        // Views without an item tag are ignored, so no dialog appears for them.
        if (item != null) {
            new LoadingProgressDialog(
                    activity.context, ThemeShopUtils.getString(
                            R.string.txt_loading),
                    new ThemeDetailMostSameThemeApplyListener(this, item));
        }
    }
}

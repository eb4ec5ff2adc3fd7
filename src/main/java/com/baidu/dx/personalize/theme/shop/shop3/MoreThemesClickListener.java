/*
 * Click listener that pages the same-theme gallery through activity.sameThemeList three items at a
 * time. It uses activity.selectedIndex as the shared cursor, which ThemeListLoadThread sets first.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;


class MoreThemesClickListener implements View.OnClickListener {
    final ThemeShopV2ThemeDetailMostActivity activity;
    MoreThemesClickListener(ThemeShopV2ThemeDetailMostActivity mostActivity) {
        this.activity = mostActivity;
    }

	@Override
	public void onClick(View v) {
        ThemeDetailMostSameThemeAdapter sameAdapter =
        		(ThemeDetailMostSameThemeAdapter) activity.sameGallery.getAdapter();
        // 先清空
        sameAdapter.clearThemes();
        // 然后将当前主题推荐列表的每3个元素更新至gallery
        for (int i = activity.selectedIndex; i < activity.sameThemeList.size(); i++) {
            sameAdapter.addTheme(activity.sameThemeList.get(i));
            activity.selectedIndex++;
            if (sameAdapter.getCount() >= 3) {
                break;
            }
        }
        sameAdapter.notifyDataSetChanged();
        // 定位Gallery至中央
        activity.sameGallery.setSelection(sameAdapter.getCount() / 2);
        // Example with 7 items: after loading, the index is 3. One click shows items 3 to 5 and
        // leaves it at 6, which 6 % 3 keeps. The next click shows item 6 and leaves it at 7; 7 % 3
        // is 1, so the index wraps to 0.
        if (activity.selectedIndex % 3 != 0) {
            activity.selectedIndex = 0;
        }
        // When the list length is a multiple of 3, the index lands exactly on the size, and this
        // check wraps it back to 0.
        if (activity.selectedIndex == activity.sameThemeList.size()) {
            activity.selectedIndex = 0;
        }
	}
}

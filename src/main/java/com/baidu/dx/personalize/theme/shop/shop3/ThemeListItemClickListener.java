/*
 * Opens a detail screen for the clicked theme in the grid. The clicked cell's holder supplies the
 * theme key. The grid's adapter supplies the full id list, and the click position becomes the
 * current index. Selected items and the DEFAULT type open ThemeShopV2ThemeDetailMostActivity.
 * Every other type opens ThemeShopV2ThemeDetailNewActivity and, when a list listener is set,
 * attaches it as the entry extra.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class ThemeListItemClickListener implements AdapterView.OnItemClickListener {
    final ThemeShopV2ForThemeList themeList;

    ThemeListItemClickListener(ThemeShopV2ForThemeList themeShopV2ForThemeList) {
        this.themeList = themeShopV2ForThemeList;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The cast requires the grid's adapter to be a ThemeListAdapter.
        ArrayList themeIds = ((ThemeListAdapter) this.themeList.gridView.getAdapter()).getThemeIds();
        // The tag is the ThemeListItemHolder that getView stored on the cell.
        ThemeListItemHolder themeListItemHolder = (ThemeListItemHolder) view.getTag();
        // A selected item always opens the Most screen, whatever the theme type.
        if (themeListItemHolder.themeItem.isSelected()) {
            Intent intent = new Intent().setClass(this.themeList.context, ThemeShopV2ThemeDetailMostActivity.class);
            intent.putExtra("themeid", themeListItemHolder.themeItem.getKey());
            intent.putExtra("type", this.themeList.themeType.getIndex());
            intent.putStringArrayListExtra("listViewThemeIDs", themeIds);
            // Because items and themeIds are appended in the same order, i also indexes the
            // theme's key in themeIds.
            intent.putExtra("curThemePostion", i);
            this.themeList.context.startActivity(intent);
            return;
        }
        switch (this.themeList.themeType) {
            case DEFAULT:
                Intent intent2 = new Intent().setClass(this.themeList.context, ThemeShopV2ThemeDetailMostActivity.class);
                intent2.putExtra("themeid", themeListItemHolder.themeItem.getKey());
                intent2.putExtra("type", this.themeList.themeType.getIndex());
                intent2.putStringArrayListExtra("listViewThemeIDs", themeIds);
                intent2.putExtra("curThemePostion", i);
                this.themeList.context.startActivity(intent2);
                return;
            default:
                Intent intent3 = new Intent().setClass(this.themeList.context, ThemeShopV2ThemeDetailNewActivity.class);
                intent3.putExtra("themeid", themeListItemHolder.themeItem.getKey());
                intent3.putExtra("type", this.themeList.themeType.getIndex());
                intent3.putStringArrayListExtra("listViewThemeIDs", themeIds);
                intent3.putExtra("curThemePostion", i);
                if (this.themeList.listListener != null) {
                    // The shared listListener's name is overwritten with this theme's key on each
                    // click before it is attached.
                    this.themeList.listListener.name = themeListItemHolder.themeItem.getKey();
                    intent3.putExtra("extra_entry", this.themeList.listListener);
                }
                this.themeList.context.startActivity(intent3);
                return;
        }
    }
}

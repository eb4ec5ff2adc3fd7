/*
 * Opens the detail screen for a tapped grid cell. It reads the ThemeConfig at that position from
 * the grid's ThemeGridAdapter, then starts ThemeShopV6ModuleDetailActivity with the item id as
 * moduleId and resource type 80001.
 */
package com.baidu.dx.personalize.lock;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.dx.personalize.common.module.ThemeShopV6ModuleDetailActivity;
import com.baidu.dx.personalize.theme.shopapi.ThemeConfig;

/**
 * 点击事件处理
 *
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final LockBestListLayout owner;

    ItemClickListener(LockBestListLayout owner) {

        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast relies on LockBestListLayout.initViews installing a ThemeGridAdapter, so
        // position indexes that adapter's item list.
        ThemeConfig item = (ThemeConfig) ((ThemeGridAdapter) owner.gridView.getAdapter()).getItem(position);

        Intent intent = new Intent().setClass(this.owner.context, ThemeShopV6ModuleDetailActivity.class);
        intent.putExtra("moduleId", item.id);
        intent.putExtra("resType", 80001);

        this.owner.context.startActivity(intent);
    }
}

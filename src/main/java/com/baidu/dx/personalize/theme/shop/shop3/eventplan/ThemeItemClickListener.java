/*
 * Opens the theme detail screen for a tapped grid cell. It passes the cell's id, the NEW list
 * type, every loaded id and the tapped position, so the detail screen can move through the list.
 */
package com.baidu.dx.personalize.theme.shop.shop3.eventplan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV2ThemeDetailNewActivity;
import com.baidu.dx.personalize.theme.shop.shop3.data.ThemeListType;

import java.util.ArrayList;

class ThemeItemClickListener implements AdapterView.OnItemClickListener {

	final EveryDayView view;

	ThemeItemClickListener(EveryDayView view) {
		this.view = view;
	}

	public void onItemClick(AdapterView parent, View v, int position, long id) {

		ThemeGridAdapter adapter = (ThemeGridAdapter) view.gridView.getAdapter();
		ArrayList arr = adapter.getThemeIds();

		Object tag = v.getTag();
		// The cell's tag is the ThemeViewHolder set in getView, whose theme is the one bound to
		// this position.
		ThemeViewHolder holder = (ThemeViewHolder) tag;
		Intent intent = new Intent().setClass(view.context, ThemeShopV2ThemeDetailNewActivity.class);
		intent.putExtra("themeid", holder.theme.getKey());
		intent.putExtra("type", ThemeListType.NEW.getIndex());
		intent.putStringArrayListExtra("listViewThemeIDs", arr);
		intent.putExtra("curThemePostion", position);
		view.context.startActivity(intent);
	}
}

/*
 * Adapter that renders a list of MenuItem2 entries as menu cells. It inflates launcher_menu_item
 * and fills its image and font-aware text view.
 */
package com.nd.hilauncherdev.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nd.hilauncherdev.app.view.FontableTextView;
import com.wallpaper.locker.app.R;

import java.util.List;

public class MenuItemAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List items;

	@Override
	public int getCount() {
		// A null list counts as empty, so no cells are shown before items are set.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled cell when one is passed in and inflates a new one only when
		// convertView is null.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.launcher_menu_item, null);
		}
		MenuItem2 item = (MenuItem2) items.get(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.item_image);
		FontableTextView title = (FontableTextView) convertView
				.findViewById(R.id.item_text);
		icon.setImageBitmap(item.icon);
		// The cell view carries the item's tag, while the title goes through the font-aware
		// setter.
		convertView.setTag(item.tag);
		title.setTextWithFont(item.title, true);
		return convertView;
	}
}

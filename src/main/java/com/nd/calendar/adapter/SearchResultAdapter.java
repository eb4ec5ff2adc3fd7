package com.nd.calendar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.weather.widget.CommData.CityListItem;
import com.nd.weather.widget.R;

import java.util.List;

/**
 * The cities a search found: name, and province in brackets.
 */
public final class SearchResultAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * This is the caller's list, held rather than copied, so changes show after
	 * notifyDataSetChanged. Each entry must be a CityListItem.
	 */
	private final List items;

	public SearchResultAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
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
		// Both texts are set on every call, so a recycled row shows nothing stale.
		View row = convertView != null ? convertView : View.inflate(context, R.layout.weather_seachlist_item, null);
		CityListItem item = (CityListItem) items.get(position);
		((TextView) row.findViewById(R.id.list_item_text)).setText(item.getText());
		((TextView) row.findViewById(R.id.list_item_note_text)).setText(item.getSubText());
		return row;
	}
}

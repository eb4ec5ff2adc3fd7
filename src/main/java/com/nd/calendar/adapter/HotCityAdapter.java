package com.nd.calendar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.weather.widget.R;
import com.weather.model.CityItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of cities to pick from (the saved ones first, then the hot ones), by name.
 */
public final class HotCityAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * reset swaps in a new empty list rather than clearing, so a list once given to setCities is
	 * left untouched.
	 */
	private List cities = new ArrayList();
	/**
	 * 0 means the layout's own colour is kept.
	 */
	private int textColor = 0;

	public HotCityAdapter(Context context) {
		this.context = context;
	}

	/** Forgets the cities shown. */
	public void reset() {
		cities = new ArrayList();
		notifyDataSetChanged();
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	public void setCities(List cities) {
		this.cities = cities;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Cells are recycled, and every entry must be a CityItem.
		View cell = convertView != null ? convertView : View.inflate(context, R.layout.weather_city_grid_item, null);
		TextView name = (TextView) cell.findViewById(R.id.text);
		name.setText(((CityItem) cities.get(position)).getName());
		// A recycled cell keeps the colour it had, and a 0 never resets it.
		if (textColor != 0) {
			name.setTextColor(textColor);
		}
		return cell;
	}
}

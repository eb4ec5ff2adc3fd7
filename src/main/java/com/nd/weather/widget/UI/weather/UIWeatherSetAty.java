package com.nd.weather.widget.UI.weather;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.calendar.data.WeatherSourceProvider;
import com.nd.calendar.network.client.CityClient;
import com.nd.weather.widget.PreferenceHelper;
import com.nd.weather.widget.R;
import com.nd.weather.widget.StartupGuard;
import com.nd.weather.widget.TimeService;
import com.nd.weather.widget.UI.UIBaseAty;
import com.weather.model.CityRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The weather cities: the located city (and whether to locate), the list of chosen cities with
 * delete and move-up, and the button that adds one.
 */
public class UIWeatherSetAty extends UIBaseAty implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Holds CityRecord items in their stored order.
	 */
	final List cityList = new ArrayList();
	WeatherSourceProvider cityManagerFactory;
	CityListAdapter adapter;
	CityClient cityDb;
	TextView cityNameView;
	CheckBox checkBox;
	private final CityReorderListener reorderListener = new CityReorderListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_city_mgr);
		cityManagerFactory = dataFactory;
		cityDb = new CityClient();
		cityNameView = (TextView) findViewById(R.id.cityTextId);
		checkBox = (CheckBox) findViewById(R.id.checkbox);
		checkBox.setChecked(StartupGuard.getInstance(this).isAutoLocate());
		checkBox.setOnCheckedChangeListener(this);
		adapter = new CityListAdapter();
		((ListView) findViewById(R.id.drag_list)).setAdapter(adapter);
		findViewById(R.id.weathersetbackId).setOnClickListener(this);
		findViewById(R.id.city_set_add).setOnClickListener(this);
		findViewById(R.id.gps_item_imageId).setOnClickListener(new ModifyClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on every resume, so a city added in the city manager shows on return.
		loadCities();
	}

	/** The chosen cities in their order, and the located city's name. */
	private void loadCities() {
		cityList.clear();
		cityManagerFactory.getCityStore().countEntries(cityList);
		// Walked backwards so a removal never shifts an item not yet checked; records with flag 2
		// are left out.
		for (int i = cityList.size() - 1; i >= 0; i--) {
			if (((CityRecord) cityList.get(i)).getFlag() == 2) {
				cityList.remove(i);
			}
		}
		adapter.notifyDataSetChanged();
		playThisWeather();
	}

	/** Shows the located city as it is stored. */
	void playThisWeather() {
		CityRecord located = cityManagerFactory.getCityStore().loadEntry(this);
		cityNameView.setText(located == null ? "" : located.getName());
	}

	/** Stores a city (the one just looked up) and fetches its weather. */
	void addCity(CityRecord city) {
		// Sorted last: with 3 cities listed the new one gets order 3.
		city.setSortOrder(cityList.size());
		int result = cityManagerFactory.getCityStore().saveEntry(city, true);
		// Only results 1 and -2 fetch weather and tell the weather screen.
		if (result == 1 || result == -2) {
			TimeService.startUpdate(getApplicationContext(), city.getId(), city.getCode());
			onCityListChanged();
		}
	}

	/** The list changed: the weather screen must read it again. */
	void onCityListChanged() {
		UIWeatherFragmentAty.requestReload();
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// Only the "gps" preference is written; the box was first set from
		// StartupGuard.isAutoLocate.
		PreferenceHelper.getPreferences(this, "calendarWidgetSet").edit().putBoolean("gps", checked).commit();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.weathersetbackId) {
			finish();
		} else if (id == R.id.city_set_add) {
			startActivity(new Intent(this, UIWidgetCityMgrAty.class));
		} else if (id == R.id.drag_list_item_chk_delete) {
			CityRecord city = (CityRecord) v.getTag();
			// The list is read again only when the removal succeeded.
			if (cityManagerFactory.getCityStore().removeEntry(city)) {
				loadCities();
				onCityListChanged();
			}
		} else if (id == R.id.drag_list_item_image) {
			// -1 when the city is not listed, 0 for the top row; neither moves.
			int position = cityList.indexOf(v.getTag());
			if (position > 0) {
				reorderListener.onReorder(position, position - 1);
			}
		}
	}

	/** One row per city: its name, a move-up button and a delete button. */
	final class CityListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return cityList.size();
		}

		@Override
		public Object getItem(int position) {
			return cityList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return ((CityRecord) cityList.get(position)).getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused, so the tags and listeners are set again each time to act on the
			// row's current city.
			View row = convertView != null ? convertView : View.inflate(UIWeatherSetAty.this, R.layout.weather_drag_list_item, null);
			CityRecord city = (CityRecord) cityList.get(position);
			((TextView) row.findViewById(R.id.drag_list_item_text)).setText(city.getName());
			View delete = row.findViewById(R.id.drag_list_item_chk_delete);
			delete.setTag(city);
			delete.setOnClickListener(UIWeatherSetAty.this);
			View up = row.findViewById(R.id.drag_list_item_image);
			up.setTag(city);
			up.setOnClickListener(UIWeatherSetAty.this);
			return row;
		}
	}
}

/*
 * A city picker screen that adds the chosen city to the saved city store and then closes. A grid
 * shows up to four saved cities followed by hot cities from resource arrays, with duplicates
 * dropped. Typing in the search field swaps the grid for a list of matches by name, pinyin and
 * initials. A tap in either view goes through selectCity, which gives the new record a sort order
 * after all existing ones and may start a weather update. The locate button starts either an
 * auto-locate thread or a LocationProvider request, and shows a toast.
 */
package com.nd.weather.widget.UI.weather;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.weather.model.CityItem;
import com.weather.model.CityRecord;
import com.nd.calendar.adapter.HotCityAdapter;
import com.nd.calendar.adapter.SearchResultAdapter;
import com.nd.hilauncherdev.kitset.util.NetworkUtil;
import com.nd.calendar.download.CalendarStore;
import com.nd.calendar.download.CitySearcher;
import com.nd.calendar.download.location.LocationProvider;
import com.nd.weather.widget.CommData.CityListItem;
import com.nd.weather.widget.R;
import com.nd.weather.widget.StartupGuard;
import com.nd.weather.widget.TimeService;
import com.nd.weather.widget.UI.UIBaseAty;

import java.util.ArrayList;
import java.util.List;

public class UIWidgetCityMgrAty extends UIBaseAty implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Static, so all instances share one toast and repeated locate taps update it rather than
     * queueing new toasts.
     */
    public static Toast locateToast;
    
    private GridView hotGrid = null;
    private HotCityAdapter hotCityAdapter;
    /**
     * Backs the grid in display order; onItemClick indexes it by grid position, so it must match
     * the adapter's list.
     */
    private ArrayList hotCities = new ArrayList();
    
    CalendarStore cityManager;
    
    EditText searchEdit;
    private ListView searchList;
    /**
     * CityListItem rows for the search list; rebuilt by each search and indexed by list position
     * in onItemClick.
     */
    ArrayList searchResults;
    private CitySearcher citySearcher;
    
    Handler mHandler = new CityMgrHandler(this);
    
    /**
     * Removes only the first item whose name and code both equal the record's; the break matters
     * because removal shifts later items while size stays cached.
     */
    private static void removeCity(List cityItems, CityRecord cityRecord) {
        final int size = cityItems.size();
        for (int i = 0; i < size; i++) {
            final CityItem cityItem = (CityItem) cityItems.get(i);
            if (cityItem.getName().equals(cityRecord.getName()) && cityItem.getCode().equals(cityRecord.getCode())) {
                cityItems.remove(i);
                break;
            }
        }
    }
    
    /**
     * Each row shows the name, with the province in parentheses as subtext; the CityItem is kept
     * as the tag so a clicked row maps back to it.
     */
    private static void addCityItems(List cityListItems, List cityItems) {
        if (!cityItems.isEmpty()) {
            final int size = cityItems.size();
            for (int i = 0; i < size; i++) {
                final CityItem cityItem = (CityItem) cityItems.get(i);
                final CityListItem cityListItem = new CityListItem();
                cityListItem.init();
                cityListItem.setText(cityItem.getName());
                cityListItem.setSubText("(" + cityItem.getProvince() + ")");
                cityListItem.setTag(cityItem);
                cityListItems.add(cityListItem);
            }
        }
    }
    
    final void selectCity(CityItem cityItem) {
        addCity(cityItem, cityItem.getType());
        finish();
    }
    
    /**
     * The sort order is the greater of the entry count and the highest existing sort order plus
     * one.
     */
    final void addCity(CityItem cityItem, int type) {
        final ArrayList cities = new ArrayList();
        cityManager.countEntries(cities);
        
        // Example: saved sort orders 0, 5 and 2 start order at 3, then 5 raises it to 6, so the
        // new city sorts last.
        int order = cities.size();
        for (int i = 0; i < cities.size(); i++) {
            final int orderTmp = ((CityRecord) cities.get(i)).getSortOrder();
            if (orderTmp >= order) {
                order = orderTmp + 1;
            }
        }
        
        final CityRecord cityRecord = new CityRecord();
        cityRecord.setCode(cityItem.getCode());
        cityRecord.setName(cityItem.getName());
        cityRecord.setType(type);
        cityRecord.setProvince(cityItem.getProvince());
        // Cities added here are manual picks and are never marked auto-located.
        cityRecord.setAutoLocated(false);
        cityRecord.setSortOrder(order);
        
        final int ret = cityManager.saveEntry(cityRecord, true);
        // A refresh is considered only when saveEntry returns 1 or -2. An update starts only if
        // the id is not -1 and StartupGuard reports no data for it.
        if (ret == 1 || ret == -2) {
            Context ctx = getApplicationContext();
            int cityId = cityRecord.getId();
            if (cityId != -1 && !StartupGuard.getInstance(ctx).hasCityData(cityId)) {
                TimeService.startUpdate(ctx, cityId, "");
            }
        }
    }

    /**
     * An empty keyword restores the hot grid. Otherwise the three passes append in order, so a
     * city matched by several passes appears once per pass.
     */
    final void searchCities(String keyWord) {
        if (!TextUtils.isEmpty(keyWord)) {
            // Fetched lazily on the first non-empty search and reused afterwards.
            if (citySearcher == null) {
                citySearcher = dataFactory.getCitySearcher();
            }
            searchList.setVisibility(View.VISIBLE);
            hotGrid.setVisibility(View.GONE);
            
            final ArrayList cityItems = new ArrayList();
            searchResults.clear();
            
            // Clearing before each pass stops the next addCityItems call from adding an earlier
            // pass's hits again.
            cityItems.clear();
            citySearcher.searchByName(keyWord, cityItems);
            addCityItems(searchResults, cityItems);
            
            cityItems.clear();
            citySearcher.searchByPinyin(keyWord, cityItems);
            addCityItems(searchResults, cityItems);
            
            cityItems.clear();
            citySearcher.searchByInitials(keyWord, cityItems);
            addCityItems(searchResults, cityItems);
            
            // A new adapter over the rebuilt searchResults is set on every search.
            final SearchResultAdapter adapter = new SearchResultAdapter(this, searchResults);
            searchList.setAdapter(adapter);
        } else {
            searchList.setVisibility(View.GONE);
            hotGrid.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs hotGrid and hotCityAdapter from onCreate; it also sets cityManager, which addCity
     * relies on.
     */
    final void initCityLists() {
        final Resources resources = getResources();
        final String[] cityNames = resources.getStringArray(R.array.hot_city_names);
        final String[] cityCodes = resources.getStringArray(R.array.hot_city_codes);
        
        ArrayList hotCities = null;
        if (cityNames != null && cityCodes != null && cityNames.length > 0) {
            hotCities = new ArrayList();
            final int cityNameNum = cityNames.length;
            final int cityCodeNum = cityCodes.length;
            // Pairs stop at the shorter array; for example, 10 names and 8 codes give 8 hot
            // cities.
            for (int i = 0; i < cityCodeNum; i++) {
                if (i >= cityNameNum) {
                    break;
                }
                hotCities.add(new CityItem(cityNames[i], cityCodes[i]));
            }
        }
        
        final List cities = new ArrayList();
        StartupGuard.getInstance(getApplicationContext()).setFirstLaunch(false);
        cityManager = dataFactory.getCityStore();
        cityManager.countEntries(cities);
        
        final int cityCount = cities.size();
        if (cityCount > 0) {
            // Up to the last four saved cities come first; they are removed from the hot list
            int start = 0;
            // Example: 6 saved cities give start 2, so indices 5, 4, 3 and 2 are added, last
            // stored first.
            if (cityCount > 4) {
                start = cityCount - 4;
            }
            for (int i = cityCount - 1; i >= start; i--) {
                final CityRecord cityRecord = (CityRecord) cities.get(i);
                this.hotCities.add(new CityItem(cityRecord.getName(), cityRecord.getCode(), cityRecord.getType()));
                // Acts on the local resource list, not the field, so a saved city is not shown
                // twice.
                removeCity(hotCities, cityRecord);
            }
        }
        
        this.hotCityAdapter.reset();
        this.hotCityAdapter.setTextColor(getResources().getColor(R.color.navy));
        // Resource hot cities are placed after the saved ones in the list backing the grid.
        this.hotCities.addAll(hotCities);
        this.hotCityAdapter.setCities(this.hotCities);
        this.hotGrid.setAdapter(this.hotCityAdapter);
    }

    @Override public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.widget_city_mgr_back_btn) {
            finish();
        } else if (id == R.id.widget_city_mgr_gps) {
            // Locating needs a network; the StartupGuard auto-locate setting chooses between the
            // thread and a LocationProvider callback.
            boolean available = NetworkUtil.isNetworkAvailable(this);
            if (available) {
                Context ctx = getApplicationContext();
                if (StartupGuard.getInstance(ctx).isAutoLocate()) {
                    new AutoLocateThread(this).start();
                } else {
                    new LocationProvider().requestLocation(this, new LocateCallbackImpl(this));
                }
                
                final String text = getString(R.string.localing_text);
                if (locateToast == null) {
                    locateToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
                } else {
                    locateToast.setText(text);
                }
                locateToast.show();
            } else {
                final String text = getString(R.string.no_net_to_local_text);
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.widget_city_mgr) {
            finish();
        }
    }
    
    /**
     * Creates searchResults and the hot adapter before the listeners and the posted
     * CityMgrPostTask can use them.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_widget_city_mgr);
        this.hotGrid = (GridView) findViewById(R.id.widget_city_mgr_hot);
        this.searchList = (ListView) findViewById(R.id.widget_city_mgr_search_list);
        this.searchEdit = (EditText) findViewById(R.id.widget_city_mgr_search_edit);
        
        final View cityMgr = findViewById(R.id.widget_city_mgr);
        cityMgr.setBackgroundDrawable(null);
        cityMgr.setOnClickListener(this);
        
        this.searchResults = new ArrayList();
        this.hotCityAdapter = new HotCityAdapter(this);
        this.searchEdit.requestFocus();
        
        this.findViewById(R.id.widget_city_mgr_gps).setOnClickListener(this);
        this.findViewById(R.id.widget_city_mgr_back_btn).setOnClickListener(this);
        
        this.searchEdit.post(new CityMgrPostTask(this));
        this.searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        this.searchEdit.setOnKeyListener(new SearchKeyListener(this));
        this.searchList.setOnItemClickListener(new CityItemClickListener(this));
        this.hotGrid.setOnItemClickListener(this);
    }

    /**
     * The two views are told apart by id, and position indexes straight into the list that backs
     * each adapter.
     */
    @Override public void onItemClick(AdapterView parent, View view, int position, long id) {
        final int parentId = parent.getId();
        if (parentId == R.id.widget_city_mgr_search_list) {
            final CityListItem cityListItem = (CityListItem) this.searchResults.get(position);
            final CityItem cityItem = (CityItem) cityListItem.getTag();
            selectCity(cityItem);
        } else if (parentId == R.id.widget_city_mgr_hot) {
            selectCity((CityItem) this.hotCities.get(position));
        }
    }
}

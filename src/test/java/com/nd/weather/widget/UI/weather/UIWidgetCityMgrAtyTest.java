package com.nd.weather.widget.UI.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.nd.calendar.data.WeatherSourceProvider;
import com.nd.weather.widget.PreferenceHelper;
import com.nd.weather.widget.R;
import com.nd.weather.widget.TimeService;
import com.nd.weather.widget.CommData.CityListItem;
import com.weather.model.CityItem;
import com.weather.model.CityRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.WeatherRoutes;

@RunWith(RobolectricTestRunner.class)
public class UIWidgetCityMgrAtyTest {

    private Application app;

    @Before
    public void setUp() {
        WeatherRoutes.install();
        app = RuntimeEnvironment.getApplication();
    }

    /** The screen as the city settings' add button opens it. */
    private UIWidgetCityMgrAty open() {
        UIWeatherSetAty settings = Robolectric.buildActivity(UIWeatherSetAty.class).setup().get();
        settings.findViewById(R.id.city_set_add).performClick();
        // The add button only starts the finder, so its intent is taken from the settings' shadow
        // and replayed; the finder gets exactly the extras the settings screen sets.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        UIWidgetCityMgrAty screen = Robolectric.buildActivity(UIWidgetCityMgrAty.class, intent).setup().get();
        // Runs what the finder posted to the main looper during setup, so queued work has run
        // before any test reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * countEntries fills the list it is given; each call builds a new list, so every assert reads
     * the store as it is at that moment.
     */
    private List<CityRecord> storedCities() {
        List<CityRecord> cities = new ArrayList<CityRecord>();
        WeatherSourceProvider.getInstance(app).getCityStore().countEntries(cities);
        return cities;
    }

    @Test
    public void pickingAHotCityStoresItAndFetchesItsWeather() {
        UIWidgetCityMgrAty screen = open();
        GridView hot = (GridView) screen.findViewById(R.id.widget_city_mgr_hot);
        assertEquals(8, hot.getAdapter().getCount());
        assertEquals("广州", ((CityItem) hot.getAdapter().getItem(2)).getName());

        // The click handler is called directly with a null view; position and id are both 2, the
        // 广州 cell checked just above.
        screen.onItemClick(hot, null, 2, 2);

        assertEquals("广州", storedCities().get(0).getName());
        assertEquals("101280101", storedCities().get(0).getCode());
        // The first service started after the pick must be TimeService, and its cityId must be the
        // new record's id (0 if the extra is absent).
        Intent fetch = shadowOf(app).getNextStartedService();
        assertEquals(TimeService.class.getName(), fetch.getComponent().getClassName());
        assertEquals(storedCities().get(0).getId(), fetch.getIntExtra("cityId", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void searchFindsCitiesByNamePinyinAndInitials() {
        UIWidgetCityMgrAty screen = open();
        EditText search = (EditText) screen.findViewById(R.id.widget_city_mgr_search_edit);
        ListView results = (ListView) screen.findViewById(R.id.widget_city_mgr_search_list);

        // The asserts follow setText with no looper idle, so the search has to update the adapter
        // within setText.
        search.setText("bj");
        assertEquals(1, results.getAdapter().getCount());
        CityListItem found = (CityListItem) results.getAdapter().getItem(0);
        assertEquals("北京", found.getText());
        assertEquals("(北京)", found.getSubText());

        // pinyin and initials both match: one row per match
        search.setText("sh");
        assertEquals(3, results.getAdapter().getCount());

        search.setText("深");
        assertEquals("深圳", ((CityListItem) results.getAdapter().getItem(0)).getText());

        search.setText("guang");
        assertEquals("广州", ((CityListItem) results.getAdapter().getItem(0)).getText());

        // An empty query hides the result list rather than leaving it empty.
        search.setText("");
        assertEquals(android.view.View.GONE, results.getVisibility());
    }

    @Test
    public void locatingAddsTheCityOfTheDevicesPosition() throws Exception {
        // The last test leaves "gps" at its default and expects another outcome, so this
        // preference decides which path the tap takes.
        PreferenceHelper.getPreferences(app, "calendarWidgetSet").edit().putBoolean("gps", false).commit();
        // The network provider is enabled with a last-known position of 30.6, 104.1, which the
        // test expects to resolve to 成都.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(30.6);
        here.setLongitude(104.1);
        org.robolectric.shadows.ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        UIWidgetCityMgrAty screen = open();

        screen.findViewById(R.id.widget_city_mgr_gps).performClick();

        // The lookup ends off the main thread, so the test polls: it sleeps 50 ms, then runs the
        // main looper, for up to 10 s of wall clock, and asserts afterwards.
        long end = System.currentTimeMillis() + 10000;
        while (!screen.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        assertEquals("成都", storedCities().get(0).getName());
    }

    @Test
    public void withAutoLocateOnTheLocatedCityEntryIsMadeCurrent() throws Exception {
        UIWidgetCityMgrAty screen = open();

        screen.findViewById(R.id.widget_city_mgr_gps).performClick();

        // Same 10 s poll as above; no location is set up in this test.
        long end = System.currentTimeMillis() + 10000;
        while (!screen.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The stored entry must carry code 000000000, and its id must be saved as Widget_CityID.
        CityRecord located = WeatherSourceProvider.getInstance(app).getCityStore().loadEntry(app);
        assertEquals("000000000", located.getCode());
        assertEquals(located.getId(), PreferenceHelper.getPreferences(app, "calendarWidgetSet").getInt("Widget_CityID", 0));
    }
}

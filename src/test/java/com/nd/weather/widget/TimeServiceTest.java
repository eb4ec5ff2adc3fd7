package com.nd.weather.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.nd.calendar.data.WeatherSourceProvider;
import com.nd.calendar.download.CalendarStore;
import com.nd.calendar.download.WeatherStore;
import com.weather.model.CityItem2;
import com.weather.model.CityRecord;
import com.weather.model.ForecastDay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.WeatherRoutes;

@RunWith(RobolectricTestRunner.class)
public class TimeServiceTest {

    private Application app;
    private CalendarStore cities;
    private WeatherStore weather;

    @Before
    public void setUp() {
        // The routes must answer before the service fetches.
        WeatherRoutes.install();
        app = RuntimeEnvironment.getApplication();
        cities = WeatherSourceProvider.getInstance(app).getCityStore();
        weather = WeatherSourceProvider.getInstance(app).getWeatherStore();
    }

    private int addCity(String name, String code) {
        CityRecord record = new CityRecord();
        record.setName(name);
        record.setCode(code);
        // saveEntry returns 1 on success. The record's id is read only after saving.
        assertEquals(1, cities.saveEntry(record, true));
        return record.getId();
    }

    /** Starts the service the way TimeService.start does and waits for its queue to run dry. */
    private ServiceController<TimeService> runService(Intent intent) throws InterruptedException {
        // flags 0, startId 1.
        ServiceController<TimeService> controller = Robolectric.buildService(TimeService.class, intent).create().startCommand(0, 1);
        TimeService service = controller.get();
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Reads the queue under its array's lock. The service is done once slot 0 is empty and
            // it has stopped itself. The limit is 20 s.
            synchronized (service.pendingRequests) {
                if (service.pendingRequests[0] == null && shadowOf(service).isStoppedBySelf()) {
                    return controller;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the refresh service did not finish");
    }

    private static Intent startIntent(Context context, boolean force) {
        return new Intent(context, TimeService.class).putExtra("force", force);
    }

    @Test
    public void fetchesEveryCitysWeatherFromTheServerIntoTheProvider() throws Exception {
        int beijing = addCity("北京", "101010100");
        int shanghai = addCity("上海", "101020100");

        runService(startIntent(app, false));

        assertTrue(weather.hasWeather(beijing));
        assertTrue(weather.hasWeather(shanghai));
        CityItem2 city = new CityItem2();
        assertTrue(weather.load(beijing, city));
        assertFalse(city.hasError());
        assertEquals("北京", city.getCityName());
        // index 1 is today, index 2 tomorrow, as the skins and the detail screen read them
        ArrayList<ForecastDay> days = city.getForecast().getDays();
        String[] weekNames = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
        // DAY_OF_WEEK counts Sunday as 1, hence the - 1. Sunday maps to weekNames[0], "星期日".
        Calendar today = Calendar.getInstance(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        assertEquals(weekNames[today.get(Calendar.DAY_OF_WEEK) - 1], days.get(1).week);
        // The temperatures are strings: night gives the low and day gives the high.
        int low = Integer.parseInt(days.get(1).temperature.night);
        int high = Integer.parseInt(days.get(1).temperature.day);
        int now = Integer.parseInt(city.getCurrentInfo().getTemperature());
        assertTrue(low <= now && now <= high);
        assertEquals(days.get(1).description, city.getCurrentInfo().getDescription());
        assertTrue(city.getAirQualityReport().getStatus() == 3);
    }

    @Test
    public void freshWeatherIsNotFetchedAgainUnlessForced() throws Exception {
        int id = addCity("广州", "101280101");
        runService(startIntent(app, false));
        CityItem2 first = new CityItem2();
        weather.load(id, first);
        // Waits a little over a second, so a second fetch could not share the first's update time.
        Thread.sleep(1100);

        runService(startIntent(app, false));
        CityItem2 second = new CityItem2();
        weather.load(id, second);
        // An equal update time shows nothing was fetched again.
        assertEquals(first.getUpdateTime(), second.getUpdateTime());

        runService(startIntent(app, true));
        CityItem2 forced = new CityItem2();
        weather.load(id, forced);
        assertFalse(first.getUpdateTime().equals(forced.getUpdateTime()));
    }

    @Test
    public void aCityTheServerDoesNotKnowKeepsNoWeather() throws Exception {
        // A code the server does not know.
        int id = addCity("无名", "999999999");

        // The cityId extra refreshes only this city, without force.
        runService(new Intent(app, TimeService.class).putExtra("cityId", id));

        assertFalse(weather.hasWeather(id));
        CityItem2 city = new CityItem2();
        weather.load(id, city);
        assertTrue(city.hasError());
    }

    @Test
    public void theLocatedCityGetsThePlaceOfTheDevice() throws Exception {
        // the city manager's "locate me" entry, until the place is known
        CityRecord located = new CityRecord();
        located.setName("自动定位");
        located.setCode("000000000");
        assertTrue(cities.storeEntry(app, located));
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        // The asserts below expect this point to resolve to 上海 / 101020100.
        here.setLatitude(31.2);
        here.setLongitude(121.5);
        org.robolectric.shadows.ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Location, the provider and a last known fix are all set, so the service finds a place.
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);

        runService(startIntent(app, false));

        CityRecord current = cities.loadEntry(app);
        assertEquals("上海", current.getName());
        assertEquals("101020100", current.getCode());
        assertTrue(weather.hasWeather(current.getId()));
        List<CityRecord> all = new ArrayList<CityRecord>();
        cities.countEntries(all);
        // Exactly one entry with this code means the located entry became the city instead of a
        // second copy being added.
        int entries = 0;
        for (CityRecord city : all) {
            entries += "101020100".equals(city.getCode()) ? 1 : 0;
        }
        assertEquals("the located city is listed once", 1, entries);
    }
}

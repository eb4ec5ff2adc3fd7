package com.nd.weather.widget.UI.weather;

import static com.baidu.dx.personalize.ScreenCheck.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Compatibility;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nd.calendar.data.WeatherSourceProvider;
import com.nd.calendar.util.LunarCalendar;
import com.nd.calendar.util.LunarCalendarUtils;
import com.nd.weather.widget.PreferenceHelper;
import com.nd.weather.widget.R;
import com.nd.weather.widget.WidgetActions;
import com.weather.model.CityItem2;
import com.weather.model.CityRecord;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDateTime;
import java.time.ZoneId;

import standin.StandInServer;
import standin.WeatherRoutes;

@RunWith(RobolectricTestRunner.class)
public class UIWeatherFragmentAtyTest {

    private Application app;

    @Before
    public void setUp() {
        WeatherRoutes.install();
        app = RuntimeEnvironment.getApplication();
    }

    /** The screen as the widget opens it. */
    private UIWeatherFragmentAty openFromWidget() throws InterruptedException {
        WidgetActions.startAction(app, WidgetActions.ACTION_WEATHER, 1, 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        UIWeatherFragmentAty screen = Robolectric.buildActivity(UIWeatherFragmentAty.class, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        return screen;
    }

    @Test
    public void showsTheCityPageForecastAndAlmanacOfTheStoredCity() throws Exception {
        CityRecord city = new CityRecord();
        city.setName("北京");
        city.setCode("101010100");
        WeatherSourceProvider source = WeatherSourceProvider.getInstance(app);
        source.getCityStore().saveEntry(city, true);
        assertTrue(source.getWeatherStore().update(city));

        UIWeatherFragmentAty screen = openFromWidget();

        CityItem2 stored = new CityItem2();
        source.getWeatherStore().load(city.getId(), stored);
        assertEquals("北京", text(screen, R.id.CityTextId));
        assertEquals(stored.getCurrentInfo().getTemperature() + "℃", text(screen, R.id.tempTextId));
        assertEquals(stored.getCurrentInfo().getDescription(), text(screen, R.id.nowWeathTextId));
        // the first forecast slot is tomorrow (list index 2)
        assertTrue(text(screen, R.id.weatherOneId).startsWith(screen.getString(R.string.tomorrow)));
        assertTrue(text(screen, R.id.weatherOneId).contains(stored.getData().getDays().get(2).description));
        assertEquals(stored.getData().getDays().get(3).week, text(screen, R.id.weatherTwoId).split("\u3000")[0]);
        assertEquals(LunarCalendar.getLunarDateText(LunarCalendarUtils.getDayInfo("101010100")), text(screen, R.id.nongLiId));
        // what the day suits and avoids, shown once this year's almanac has arrived; its day starts at 23:00 Beijing time
        await(() -> !text(screen, R.id.yuId).isEmpty());
        JSONObject almanac = new JSONObject(StandInServer.readData("weather/almanac.json"));
        JSONArray days = almanac.getJSONArray("days");
        JSONArray day = days.getJSONArray((int) Math.floorMod(
                LocalDateTime.now(ZoneId.of("Asia/Shanghai")).plusHours(1).toLocalDate().toEpochDay(), (long) days.length()));
        assertEquals(almanac.getJSONArray("advices").getString(day.getInt(0)), text(screen, R.id.yuId));
        assertEquals(almanac.getJSONArray("advices").getString(day.getInt(1)), text(screen, R.id.jiId));

        // the radio buttons switch to the temperature curve and back
        screen.changeTypeGroup.check(R.id.rb_change_to_temp);
        assertEquals(1, screen.allDayWeatherView.getDisplayedChild());
        screen.toggleViewType();
        assertEquals(0, screen.allDayWeatherView.getDisplayedChild());
    }

    @Test
    public void aFirstVisitWithoutCitiesOpensTheCitySettings() throws Exception {
        UIWeatherFragmentAty screen = openFromWidget();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(UIWeatherSetAty.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterVisitsWithoutCitiesShowTheAddCityPage() throws Exception {
        PreferenceHelper.getPreferences(app, "calendarWidgetSet").edit().putBoolean("first_to_weather", false).commit();

        UIWeatherFragmentAty screen = openFromWidget();

        assertEquals("添加城市", text(screen, R.id.CityTextId));
    }

    @Test
    public void theScreenDrawsWithItsDayWeatherPanel() throws Exception {
        UIWeatherFragmentAty screen = openFromWidget();

        View root = screen.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // as a device binds the app: its target SDK makes the canvas refuse clip ops other than
        // intersect and difference
        Compatibility.setTargetSdkVersion(app.getApplicationInfo().targetSdkVersion);
        try {
            root.draw(new Canvas(shot));
        } finally {
            Compatibility.setTargetSdkVersion(0);
        }
        assertTrue(screen.allDayWeatherView.getHeight() > 0);
    }

    private static String text(UIWeatherFragmentAty screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}

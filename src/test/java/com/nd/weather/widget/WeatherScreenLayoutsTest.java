package com.nd.weather.widget;

import static com.nd.hilauncherdev.framework.ScreenPictures.assertOnScreen;
import static com.nd.hilauncherdev.framework.ScreenPictures.draw;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nd.calendar.data.WeatherSourceProvider;
import com.nd.weather.widget.PandaHome.PandaWidgetView;
import com.nd.weather.widget.UI.setting.UISettingActivity;
import com.nd.weather.widget.UI.weather.UIWeatherFragmentAty;
import com.nd.weather.widget.UI.weather.UIWeatherSetAty;
import com.nd.weather.widget.UI.weather.UIWidgetCityMgrAty;
import com.weather.model.CityRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import standin.WeatherRoutes;

/**
 * The weather as the home's weather widget opens it, with two stored cities and the stand-in's
 * forecast: the weather screen, its settings, the city list and the city finder; each is drawn to
 * target/screens and its buttons and lists take room on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeatherScreenLayoutsTest {

    /**
     * Twenty rounds of idle plus a 50 ms real sleep (about 1 s of wall clock) let background
     * threads post back. One more second of looper time then runs delayed posts before the decor
     * view is returned.
     */
    private static View screen(Activity activity) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity.getWindow().getDecorView();
    }

    @Test
    public void weatherScreensShowTheForecastListsAndButtons() throws Exception {
        WeatherRoutes.install();
        Application app = RuntimeEnvironment.getApplication();
        // Two cities are saved; the city list check below reads the list's second child.
        for (String[] each : new String[][] { { "北京", "101010100" }, { "上海", "101020100" } }) {
            CityRecord city = new CityRecord();
            city.setName(each[0]);
            city.setCode(each[1]);
            WeatherSourceProvider.getInstance(app).getCityStore().saveEntry(city, true);
            WeatherSourceProvider.getInstance(app).getWeatherStore().update(city);
        }

        // A plain activity hosts the widget as the home screen would.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PandaWidgetView widget = new PandaWidgetView(home, 1);
        home.setContentView(widget);
        draw(screen(home), "weather_widget");
        assertOnScreen(widget.findViewById(R.id.IdImageViewBk));

        // Each screen is built from the intent the previous one started, so it gets the extras its
        // caller really sets.
        widget.performClick();
        UIWeatherFragmentAty weather = Robolectric.buildActivity(UIWeatherFragmentAty.class, shadowOf(app).getNextStartedActivity()).setup().get();
        draw(screen(weather), "weather");
        assertOnScreen(weather.findViewById(R.id.weather_btn_setting), weather.findViewById(R.id.weather_btn_refresh),
                weather.findViewById(R.id.weather_btn_more), weather.findViewById(R.id.FlingGalleryId), weather.findViewById(R.id.CityTextId),
                weather.findViewById(R.id.rb_change_to_weather), weather.findViewById(R.id.rb_change_to_temp),
                weather.findViewById(R.id.weatherOneId), weather.findViewById(R.id.nongLiId));

        weather.findViewById(R.id.weather_btn_setting).performClick();
        Activity settings = Robolectric.buildActivity(UISettingActivity.class, shadowOf(weather).getNextStartedActivity()).setup().get();
        draw(screen(settings), "weather_settings");
        assertOnScreen(settings.findViewById(R.id.setting_weather_btn_back), settings.findViewById(R.id.setting_weather_update_check),
                settings.findViewById(R.id.setting_pm_mgr_ll), settings.findViewById(R.id.setting_weather_citys_ll));

        settings.findViewById(R.id.setting_weather_citys_ll).performClick();
        Activity cities = Robolectric.buildActivity(UIWeatherSetAty.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        draw(screen(cities), "weather_cities");
        ViewGroup list = (ViewGroup) cities.findViewById(R.id.drag_list);
        // getChildAt(1) needs at least two children in drag_list.
        assertOnScreen(cities.findViewById(R.id.weathersetbackId), list, list.getChildAt(1), cities.findViewById(R.id.city_set_add));

        cities.findViewById(R.id.city_set_add).performClick();
        Activity finder = Robolectric.buildActivity(UIWidgetCityMgrAty.class, shadowOf(cities).getNextStartedActivity()).setup().get();
        draw(screen(finder), "weather_city_finder");
        ViewGroup hot = (ViewGroup) finder.findViewById(R.id.widget_city_mgr_hot);
        assertOnScreen(finder.findViewById(R.id.widget_city_mgr_back_btn), finder.findViewById(R.id.widget_city_mgr_search_edit),
                finder.findViewById(R.id.widget_city_mgr_gps), hot, hot.getChildAt(0));
    }
}

package com.nd.weather.widget.UI.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.calendar.data.WeatherSourceProvider;
import com.nd.weather.widget.PreferenceHelper;
import com.nd.weather.widget.R;
import com.nd.weather.widget.UI.weather.UIWeatherFragmentAty;
import com.nd.weather.widget.UI.weather.UIWeatherSetAty;
import com.weather.model.CityRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UISettingActivityTest {

    /** The settings as the weather screen's settings button opens them. */
    private UISettingActivity open() {
        UIWeatherFragmentAty weather = Robolectric.buildActivity(UIWeatherFragmentAty.class).setup().get();
        // Discards the activity the weather screen starts on its own at setup, so the next one
        // read comes from the settings button.
        shadowOf(weather).getNextStartedActivity();
        weather.findViewById(R.id.weather_btn_setting).performClick();
        Intent intent = shadowOf(weather).getNextStartedActivity();
        return Robolectric.buildActivity(UISettingActivity.class, intent).setup().get();
    }

    @Test
    public void switchesAutoUpdateAndTheAirSource() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences settings = PreferenceHelper.getPreferences(app, "calendarWidgetSet");
        UISettingActivity screen = open();

        ((CheckBox) screen.findViewById(R.id.setting_weather_update_check)).setChecked(false);
        assertFalse(settings.getBoolean("weatherAutoUpdate", true));

        TextView source = (TextView) screen.findViewById(R.id.setting_pm_source);
        // The default source is 美使馆. Each tap on the row switches between gov and us and updates
        // the label.
        assertEquals("美使馆", source.getText().toString());
        screen.findViewById(R.id.setting_pm_mgr_ll).performClick();
        assertEquals("gov", settings.getString("weatherPMSource", ""));
        assertEquals("环保部", source.getText().toString());
        screen.findViewById(R.id.setting_pm_mgr_ll).performClick();
        assertEquals("us", settings.getString("weatherPMSource", ""));
    }

    @Test
    public void theCityListDeletesAndMovesCities() {
        Application app = RuntimeEnvironment.getApplication();
        // The cities are saved in this order, and the list shows them in stored order.
        for (String[] city : new String[][] { { "北京", "101010100" }, { "上海", "101020100" }, { "西安", "101110101" } }) {
            CityRecord record = new CityRecord();
            record.setName(city[0]);
            record.setCode(city[1]);
            WeatherSourceProvider.getInstance(app).getCityStore().saveEntry(record, true);
        }
        UISettingActivity settings = open();
        settings.findViewById(R.id.setting_weather_citys_ll).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        UIWeatherSetAty cities = Robolectric.buildActivity(UIWeatherSetAty.class, intent).setup().get();
        ListView list = (ListView) cities.findViewById(R.id.drag_list);
        // A ListView has no child rows until it is laid out, and getChildAt would return null. 480
        // × 800 fits all three rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(3, list.getAdapter().getCount());

        // move 西安 up above 上海
        list.getChildAt(2).findViewById(R.id.drag_list_item_image).performClick();
        assertEquals(names(app), "北京,西安,上海");

        // Laid out again so the rows follow the new order; row 0 is now 北京.
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(R.id.drag_list_item_chk_delete).performClick();
        assertEquals(names(app), "西安,上海");
        assertEquals(2, list.getAdapter().getCount());
    }

    /**
     * Stored city names joined with commas in stored order, e.g. "北京,西安,上海".
     */
    private static String names(Application app) {
        List<CityRecord> stored = new ArrayList<CityRecord>();
        WeatherSourceProvider.getInstance(app).getCityStore().countEntries(stored);
        StringBuilder names = new StringBuilder();
        for (CityRecord city : stored) {
            names.append(names.length() > 0 ? "," : "").append(city.getName());
        }
        return names.toString();
    }
}

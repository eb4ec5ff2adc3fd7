/*
 * Activity that shows weather for the saved cities as pages in a city flipper, with an all-day
 * weather chart and a themed background. onCreate wires the views, listeners and the starting city
 * index, and onResume registers a receiver for minute ticks and the app's refresh broadcasts, then
 * posts a PmSourceUpdater. refreshWeatherData reloads the city list from the weather store when a
 * reload was requested, the day or time zone changed, or the first city is stale; it then restores
 * the selected city and starts WeatherUpdater. Static flags and indexes are shared across
 * instances, so other classes can request a reload or a city before the activity resumes. onPause
 * unregisters the receiver and refreshes widgets if they were marked dirty.
 */
package com.nd.weather.widget.UI.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.weather.model.CityItem2;
import com.weather.model.ForecastInfo;
import com.nd.calendar.config.AppSettings;
import com.nd.calendar.data.WeatherSource;
import com.nd.calendar.data.WeatherSourceProvider;
import com.nd.calendar.data.WeatherUpdater;
import com.nd.calendar.download.ThemeUtils;
import com.nd.hilauncherdev.kitset.util.NetworkUtil;
import com.nd.calendar.util.DateUtils;
import com.nd.weather.widget.PreferenceHelper;
import com.nd.weather.widget.R;
import com.nd.weather.widget.StartupGuard;
import com.nd.weather.widget.WidgetUpdater;
import com.nd.weather.widget.UI.UIBaseAty;
import com.nd.weather.widget.UI.setting.UISettingActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

public class UIWeatherFragmentAty extends UIBaseAty implements View.OnClickListener, StateListener, LocationListener {
    AllDayWeatherView allDayWeatherView;//日间界面天气图
    AppSettings settings;
    CityViewFlipper cityFlipper;

    RadioGroup changeTypeGroup;
    private View backgroundView;

    /**
     * Assigned in onCreate; needsResync and refreshWeatherData dereference it, so they must run
     * after onCreate.
     */
    private WeatherSource weatherSource = null;

    public boolean enabled = true;

    String pmSource = "";
    /**
     * The same Vector object is passed to the flipper in onCreate and is cleared and refilled in
     * place by refreshWeatherData rather than replaced.
     */
    List cities = new Vector();

    /**
     * Set through markWidgetDirty; onPause clears it and calls WidgetUpdater once, however many
     * times it was set.
     */
    boolean widgetDirty = false;
    
    private final int valueOne = 1;
    private final int valueTwo = 2;
    private final int valueThree = 3;
    private final int valueFour = 4;
    private final int valueFive = 5;
    
    public UIWeatherFragmentAty() {
    }

    /**
     * Shows the current city in the all-day weather view.
     */
    static void showAllDayWeather(UIWeatherFragmentAty aty, boolean update) {
        // With no cities or no flipper the code stays null, and the view is still updated with
        // that null code.
        String code = null;
        if (aty.cities.size() > 0 && aty.cityFlipper != null) {
            CityItem2 current = aty.cityFlipper.getCurrentItem();
            if (current != null) {
                code = current.getCode();
            }
        }
        aty.allDayWeatherView.updateDate(code, update);
    }

    /**
     * @return true needs forced resync,refresh forecast weather data.
     */
    private boolean needsResync(WeatherSource ws) {
        // Defaults to true, so an empty list or any exception from the store forces a resync; only
        // the first city's id and update time are checked.
        boolean needSync = true;
        try {
            if (cities.size() > 0) {

                CityItem2 city = (CityItem2) (cities.get(0));

                needSync = ws.getWeatherStore().isStale(city.getId(), city.getUpdateTime());


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return needSync;
    }

    static void markWidgetDirty(UIWeatherFragmentAty aty) {
        aty.widgetDirty = true;
    }

    /**
     * Static so it outlives one instance; set by requestReload or markReloadNeeded and cleared
     * only when refreshWeatherData actually reloads.
     */
    static boolean needReload = false;
    static public void requestReload() {
        needReload = true;
    }

    /**
     * Day of month recorded at the last reload, compared in isDateOrZoneChanged.
     */
    private static int lastDate;
    private static boolean firstLaunch = true;
    static boolean isDateOrZoneChanged() {

        // A change in raw offset or in day of month counts, e.g. reloading on the 5th and resuming
        // on the 6th returns true.
        return lastTimeZoneOffset != TimeZone.getDefault().getRawOffset()
                || lastDate != new Date(System.currentTimeMillis()).getDate();
    }

    static void markReloadNeeded() {
        needReload = true;
    }

     /**
      * When set and no reload is due, refreshWeatherData restores the selected city instead of
      * resuming the current page.
      */
     static private boolean pendingInit = false;
    
    private void restoreSelectedCity() {
        int selectedIndex = 0;
        // First launch picks the index of the city whose id matches the widget's stored city id;
        // id 0 or no match leaves index 0.
        if (firstLaunch) {
            firstLaunch = false;
            // select the city shown by the widget
            final int cityId = PreferenceHelper.getPreferences(getApplicationContext(),"calendarWidgetSet").getInt("Widget_CityID", 0);

            if(cityId > 0) {
            	int num = cities.size();
        		for(int i=0; i < num; i++) {                                                                                    
        			CityItem2 city = (CityItem2)(cities.get(i));
                	if(city.getId() == cityId) {
                		selectedIndex = i;
                		
                		break;
                	}
        		}
            }
        } else {
            
            // Later calls use an index requested through setPendingCityIndex, else 0.
            if(pendingCityIndex != -1) {
                selectedIndex = pendingCityIndex;
            }
        }
        // Reset so a requested index is used only once.
        pendingCityIndex = -1;
        
        cityFlipper.setIndex(selectedIndex);

        // The index may come from stored or requested values, so it is bounds-checked before
        // reading; the theme is applied only when the city has a forecast.
        if (cities.size() - 1 >= selectedIndex) {
            CityItem2 city = (CityItem2) (cities.get(selectedIndex));
            if (city != null && city.getForecast() != null) {
                applyCityTheme(city);
            }
        }
    }
    
    final void applyCityTheme(CityItem2 city) {
        if (city != null && city.getForecast() != null) {
            if(allDayWeatherView != null){
                // Posted 100 ms later on the activity's handler.
                handler.postDelayed(new WeatherDataUpdater(this, city), 100);
            }
        }

        // A null city or missing temperature throws inside this try and is swallowed, so the
        // background keeps its previous color.
        try {
            int color = ThemeUtils.computeColor(city.getTemperature().getThemeKey(), city.getColorKey());
          	
          	
          	if(backgroundView != null) {
          		
          		backgroundView.setBackgroundColor(color);
          	}
           
            
        } catch (Exception e) {
        }

    }

    static void clearCityCaches(UIWeatherFragmentAty aty) {
        for (CityItem2 city : (List<CityItem2>) aty.cities) {
            if (city != null) {
                // Drops each city's cache; null entries are skipped.
                city.setCache(null);
            }
        }
    }

    /**
     * @return 1 when the temperature view is selected, else 0.
     */
    static int getViewType(UIWeatherFragmentAty aty) {
        // Only the temperature button yields 1; the weather button, any other id or no selection
        // (-1) yields 0.
        int checkedId = aty.changeTypeGroup.getCheckedRadioButtonId();
        return checkedId != R.id.rb_change_to_weather && checkedId == R.id.rb_change_to_temp ? 1
                : 0;
    }

    /**
     * Initialized when the class loads, so the first comparison is against the offset at that
     * time.
     */
    private static int lastTimeZoneOffset = TimeZone.getDefault().getRawOffset();

    public static void setPendingCityIndex(int index) {
        pendingCityIndex = index;
    }

    /**
     * -1 means no city index is pending.
     */
    private static int pendingCityIndex = -1;

    @Override
    public final void toggleViewType() {

        // With neither button checked nothing changes.
        int checkedId = changeTypeGroup.getCheckedRadioButtonId();
        if (checkedId == R.id.rb_change_to_weather) {
            changeTypeGroup.check(R.id.rb_change_to_temp);
        } else if (checkedId == R.id.rb_change_to_temp) {
            changeTypeGroup.check(R.id.rb_change_to_weather);
        }
    }

    @Override
    public final void openMore() {
        PreferenceHelper.launchMore(this, null, "7");
    }

    final void refreshWeatherData() {

        // Three paths: full reload, restore on pending init, or just resume the current page.
        boolean dirty = needReload || isDateOrZoneChanged();
        if (dirty || needsResync(weatherSource)) {
            needReload = false;
            // Records offset and day so isDateOrZoneChanged stays false until the next change.
            lastTimeZoneOffset = TimeZone.getDefault().getRawOffset();
            final Date today = Calendar.getInstance().getTime();
            lastDate = today.getDate();

            try {
                cities.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }

            weatherSource.getWeatherStore().loadCities(cities);
            boolean dataLoaded = cities.size() > 0;
            // Empty store: on the first visit (first_to_weather defaults to true) the city setup
            // screen opens unless DateUtils.handleLaunch handles the intent; otherwise a
            // placeholder "add city" entry with empty forecasts gives the flipper a page.
            if (!dataLoaded) {
                if (settings.getBoolean("first_to_weather", true)) {
                    Intent i = new Intent(UIWeatherFragmentAty.this, UIWeatherSetAty.class);
                    i.setClassName(getPackageName(), UIWeatherSetAty.class.getName());
                    if (!DateUtils.handleLaunch(UIWeatherFragmentAty.this, i)) {
                        UIWeatherFragmentAty.this.startActivity(i);
                    }
                } else {
                    
                    CityItem2 city = new CityItem2();
                    city.setName("添加城市"); 
                    city.setForecast(new ForecastInfo());

                    city.setTemperature(new ForecastInfo());

                    cities.add(city);

                    dataLoaded = true;
                }
            }

            if (dataLoaded) {              
                restoreSelectedCity();
            }
        } else if (pendingInit) {
            pendingInit = false;
            restoreSelectedCity();
        } else {
            // The current page is reloaded and re-themed only if it is not yet loaded; it is
            // resumed either way.
            CityItem2 current = cityFlipper.getCurrentItem();
            if (!current.isLoaded()) {
                applyCityTheme(current);
                cityFlipper.reloadCurrent();
            }
            cityFlipper.resumeCurrent();
        }
        
        // After any of the paths above, a first launch or a still-pending index triggers another
        // restore.
        if(firstLaunch || pendingCityIndex != -1) {
            restoreSelectedCity(); 
        }
        

        // The updater is re-bound to this activity's handler on every refresh, in the order reset,
        // bind, register, startTimer.
        WeatherUpdater updator = WeatherUpdater.getInstance(this);
        updator.setHandler(handler);
        updator.reset();
        updator.bind();
        updator.register();
        updator.startTimer();

        // 进入天气后更新天气
        if(cities.size()>0){

            // Network update only when connected and weatherAutoUpdate (default true) is on;
            // weatherUpdateAll chooses all cities or only the first.
            if (NetworkUtil.isConnected(this)&&settings.getBoolean("weatherAutoUpdate", true)) {
                if (settings.getBoolean("weatherUpdateAll", true)) {
                    updator.updateAll(cities);
                } else {
                    updator.updateCity((CityItem2) cities.get(0));

                }
            }
            
        }

    }
    
	@Override
	public void onLocationResult(CityItem2 cityInfo) {
		applyCityTheme(cityInfo);
	
	}

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.weather_btn_setting) {
            startActivity(new Intent(this, UISettingActivity.class));
        } else if (id == R.id.weather_btn_refresh) {
            // Refresh acts on the current page only; the more and layout buttons both pass "6",
            // while openMore passes "7".
            cityFlipper.refreshCurrent();            
        } else if (id == R.id.weather_btn_more) {
            PreferenceHelper.launchMore(this, null, "6");
        } else if (id == R.id.weather_btn_layout) {
            PreferenceHelper.launchMore(this, null, "6");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        
        Context context = this.getApplicationContext();
        weatherSource = WeatherSourceProvider.getInstance(context);
        settings = AppSettings.getInstance(context);
        setContentView(R.layout.weather_main);
        cityFlipper = (CityViewFlipper) this.findViewById(R.id.FlingGalleryId);
       
        allDayWeatherView = (AllDayWeatherView) this.findViewById(R.id.all_day_weather_view);
        changeTypeGroup = (RadioGroup) this.findViewById(R.id.rg_change_viwe_type);
        backgroundView = findViewById(R.id.weather_main_bk);

        findViewById(R.id.weather_btn_setting).setOnClickListener(this);
        findViewById(R.id.weather_btn_refresh).setOnClickListener(this);
        findViewById(R.id.weather_btn_more).setOnClickListener(this);

        findViewById(R.id.weather_btn_layout).setOnClickListener(this);

        
        allDayWeatherView.setFlipListener(this);
        changeTypeGroup.setOnCheckedChangeListener(checkListener);
        
        cityFlipper.setListener(this);
        cityFlipper.setCities(cities);
        
        // cities is still empty here, so size()-1 is -1 and any pending index becomes 0; the theme
        // branch below also needs a non-empty list.
        if(pendingCityIndex == -1 || pendingCityIndex > cities.size() - 1) {
            pendingCityIndex = 0;
        }
        /*设置要显示的城市*/
        cityFlipper.setIndex(pendingCityIndex);
        /*应用城市的背景*/
        if (!firstLaunch && cities.size() > 0 && !pendingInit) {
            applyCityTheme( (CityItem2) cities.get(pendingCityIndex));
        }

        // The pending index is consumed whatever happened above.
        pendingCityIndex = -1;
        
        // The fetch thread starts only when no new answer is flagged and the network is connected.
        if (!settings.getBoolean("has_new_answer", false) &&  NetworkUtil.isConnected(this)) {
            
            new AnswerFetchThread(this).start();
        }
        /*首次进入后将firstlaunch设置成true*/
        firstLaunch = true;
    }

    /*RadioGroup listener,实现radioGroup的转换*/
    private RadioGroup.OnCheckedChangeListener checkListener = new CheckChangeListener(this);

    /*应用退出*/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        try {
            // Views are null-checked and any exception is swallowed so teardown cannot crash.
            if(allDayWeatherView != null){
            	allDayWeatherView.release();
            }
            
            if(cityFlipper != null){
            	cityFlipper.pauseAll();
            }
           
        } catch(Exception e) {
        }

    }

    
    /**
     * 继承父类的按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        // Back without key repeat finishes the activity; the event is still passed to the
        // superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    
    
    private BroadcastReceiver timeReceiver = new WeatherBroadcastReceiver(this);
    
    @Override
    protected void onPause() {
        super.onPause();

        try {
            // Android throws when unregistering a receiver that is not registered, so the failure
            // is ignored.
            unregisterReceiver(timeReceiver);
        } catch (Exception e) {
        }

        if (widgetDirty) {
            widgetDirty = false;
            WidgetUpdater.refresh(getApplicationContext());
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter intent = new IntentFilter();
        // The receiver gets the per-minute time tick plus the app's refresh and almanac-downloaded broadcasts.
        intent.addAction(Intent.ACTION_TIME_TICK);
        intent.addAction("com.calendar.action.REFRESH_VIEW");
        intent.addAction("com.calendar.action.REFRESH_HUANGLI");

        // Registered on every resume and paired with the unregister in onPause.
        registerReceiver(timeReceiver, intent);
        
        // If a launch intent is pending, it is started and this activity finishes, skipping the
        // update below; if starting fails, resume continues normally.
        Intent i = StartupGuard.getInstance(getApplicationContext()).getLaunchIntent();
        if(i != null) {
        	try {
        		startActivity(i);
        		finish();
        		return;
        	} catch(Exception e) {
        	}
        }
        
        
        Runnable r = new PmSourceUpdater(this);

        // Posted 80 ms later on the activity's handler.
        handler.postDelayed(r, 80);

        
       
    }

    /*数据更新的Looper*/
    Handler handler = new MessageHandler(this);

}

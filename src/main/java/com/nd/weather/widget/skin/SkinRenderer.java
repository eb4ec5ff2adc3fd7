/*
 * Paints one home-screen widget frame into a new bitmap from a skin configuration and the current
 * weather and calendar data. render() sizes an ARGB bitmap from config.settings, draws the
 * background, then drawTime() paints image elements (clock digits, colon, AM/PM, weather icons,
 * custom images) by element name, and drawCustomText() expands "$…" placeholder keys in each text
 * style through getPlaceholderValue() and draws the result. setConfig() must run before render(),
 * because it supplies config, resources, assets and the almanac source. setWeatherData() is
 * optional, since the constructor installs an empty CityItem2. The canvas, forecast list, date and
 * three lazy caches are per-render state that render() resets before text drawing.
 */
package com.nd.weather.widget.skin;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.weather.model.AirQualityData;
import com.weather.model.AirQualityReport;
import com.common.model.CalendarDate;
import com.weather.model.CityItem2;
import com.weather.model.ForecastDay;
import com.weather.model.ForecastInfo;
import com.weather.model.LabeledValue;
import com.nd.calendar.data.WeatherSourceProvider;
import com.nd.hilauncherdev.kitset.util.NetworkUtil;
import com.nd.calendar.download.WeatherImageLoader;
import com.nd.calendar.util.DateUtils;
import com.nd.calendar.util.LunarCalendar;
import com.nd.weather.widget.PreferenceHelper;
import com.nd.weather.widget.R;
import com.nd.weather.widget.StartupGuard;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class SkinRenderer {

  private Resources resources;
  /**
   * Assigned only when the config is not file-based; file-based skins open paths with
   * FileInputStream instead, so this may stay null.
   */
  private AssetManager assets;

  private Context context;
  private int layoutType;
  /**
   * Recreated by every render() and set to null when rendering fails; all draw helpers paint onto
   * it.
   */
  private Canvas canvas;
  private ActivityKeyboardListener config;

  private WeatherSourceProvider calendarSource;

  /**
   * When true, a weather icon with an empty code is drawn as the bundled "not available, update"
   * drawable, but only while flagEnabled is true.
   */
  private boolean placeholderMode = false;
  private CityItem2 weatherData = null;
  /**
   * Network connectivity sampled once at construction; passed to WeatherImageLoader and used by
   * the placeholder-icon rule.
   */
  boolean flagEnabled = true;

  /**
   * Indexed by the digit value 0–9 and used as the last-resort raw resource for each clock digit.
   */
  public int [] digitIds = {
      R.drawable.n0,
      R.drawable.n1,
      R.drawable.n2,
      R.drawable.n3,
      R.drawable.n4,
      R.drawable.n5,
      R.drawable.n6,
      R.drawable.n7,
      R.drawable.n8,
      R.drawable.n9 };

  /**
   * The array index is the argIdx that getPlaceholderValue() switches on, so entries must not be
   * reordered. Indexes 0–23 need weather data; 24 and above do not.
   */
  private static final String placeholderKeys[] = {
      "$nd_city",                         // 0
      "$nd_weather_temp_desp_now",        // 1
      "$nd_weather_temp_now",             // 2
      "$nd_weather_forecast_date_1_temp_1",   // 3
      "$nd_weather_forecast_date_2_temp_1",   // 4
      "$nd_weather_forecast_date_3_temp_1",   // 5
      "$nd_weather_forecast_date_4_temp_1",   // 6
      "$w_fd5_night_temp",                // 7
      "$nd_weather_forecast_date_1_temp_2",   // 8
      "$nd_weather_forecast_date_2_temp_2",   // 9
      "$nd_weather_forecast_date_3_temp_2",   // 10
      "$nd_weather_forecast_date_4_temp_2",   // 11
      "$w_fd5_day_temp",                  // 12
      "$w_Day_temp",                      // 13
      "$nd_weather_wind",                 // 14
      "$w_cd_uv",                         // 15
      "$nd_weather_humidity",             // 16
      "$nd_weather_pm_source",            // 17
      "$nd_weather_pm_air_grd",           // 18
      "$nd_weather_pm_air_type",          // 19
      "$nd_weather_pm_25",                // 20
      "$nd_weather_publish_time",         // 21
      "$nd_weather_update_time",          // 22
      "$nd_weather_publish_date",         // 23
      "$w_cd_yuCon",                      // 24
      "$w_cd_jiCon",                      // 25
      "$w_cd_chongCon",                   // 26
      "$nd_week",                         // 27
      "$nd_date_nl",                      // 28
      "$nd_date_year",                    // 29
      "$nd_nl_year",                      // 30
      "$nd_date_short_type_3",            // 31
      "$nd_date_short_type_2",            // 32
      "$nd_date_short_type_1",            // 33
      "$nd_weather_forecast_date_1_week", // 34
      "$nd_weather_forecast_date_2_week", // 35
      "$nd_weather_forecast_date_3_week", // 36
      "$nd_weather_forecast_date_4_week", // 37
      "$w_fd5_week",                      // 38
      "$nd_weather_forecast_date_1_desp", // 39
      "$nd_weather_forecast_date_2_desp", // 40
      "$nd_weather_forecast_date_3_desp", // 41
      "$nd_weather_forecast_date_4_desp", // 42
      "$nd_weather_forecast_date_5_desp", // 43
      "$nd_weather_forecast_date_1_type_1", // 44
      "$nd_weather_forecast_date_2_type_1", // 45
      "$nd_weather_forecast_date_3_type_1", // 46
      "$nd_weather_forecast_date_4_type_1", // 47
      "$nd_weather_forecast_date_5_type_1", // 48
      "$nd_weather_forecast_date_1_type_2", // 49
      "$nd_weather_forecast_date_2_type_2", // 50
      "$nd_weather_forecast_date_3_type_2", // 51
      "$nd_weather_forecast_date_4_type_2", // 52
      "$nd_weather_forecast_date_5_type_2", // 53
      "$nd_date_jq", // 54
  };

  /**
   * Set by render() just before text drawing; getPlaceholderValue() reads forecast days 1 to 5
   * from it.
   */
  ArrayList forecasts = null;
  CalendarDate currentDate = null;
  /**
   * This and the next two fields are lazy per-render caches filled on first use and cleared to
   * null by render(), so a new date or new weather data is never served from a stale cache.
   */
  LabeledValue summaryValue = null;
  String [] yearParts = null;
  AirQualityData airQuality = null;
  /**
   * True when the weather data has a non-empty city code; gates placeholder indexes 0–23.
   */
  boolean hasWeatherInfo = false;

  /**
   * widgetType 0 selects the 4x1 background in render(); any other value selects 4x2.
   */
  public SkinRenderer (Context context, int widgetType) {
    this.context = context;
    layoutType = widgetType;
    weatherData = new CityItem2(1) ;
    flagEnabled = NetworkUtil.isConnected(this.context);
    skinLoader = StartupGuard.getInstance(context);
  }

  /**
   * Only the exact setting "24" counts as 24-hour; an unset (null) or any other value is treated
   * as 12-hour.
   */
  private static boolean is24HourFormat (Context context) {
    String value = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
    return (value != null && value.equals("24"));
  }

  /**
   * Source order: for local skins, sourceType 1 uses the bundled raw digit and other types use the
   * skin loader if available. Remote skins open basePath + "n<digit>.png" from a file or the asset
   * manager. An IOException falls back to the skin loader only when it is available and sourceType
   * is 0. Any path still yielding null ends at the bundled raw digit, so a digit is always
   * attempted. digit must be 0–9 because it indexes digitIds.
   */
  private void drawDigit(int digit, CheckableSkinElement element) {
    InputStream input = null;
    String name = "n" + digit;
    try {
      if (config.settings.isLocal()) {
        if (config.settings.sourceType == 1) {
          input = resources.openRawResource(digitIds[digit]);
        }
        else if (skinLoader.isAvailable()) {
          input = skinLoader.openStream(name);
        }
      }
      else {
        String imagePath = config.basePath + name + ".png";
        if (config.fromFile) {
          input = new FileInputStream(imagePath);
        }
        else {
          input = assets.open(imagePath);
        }
      }
    }
    catch (IOException e) {
      if (skinLoader.isAvailable() && config.settings.sourceType == 0) {
        input = skinLoader.openStream(name);
      }
    }

    if (input == null) {
      input = resources.openRawResource(digitIds[digit]);
    }

    try {
      // drawImage() catches its own exceptions; the stream is closed in finally on every path.
      drawImage(input, element, canvas);
    }
    catch (Exception ex) {
      return;
    }
    finally {
      closeQuietly(input);
    }
  }

  /**
   * Accepts null and swallows close failures so cleanup never masks the draw result.
   */
  private static void closeQuietly(Closeable closeable) {
    try {
      if (closeable != null) {
        closeable.close();
      }
    } catch (IOException ioe) {
      // ignore
    }
  }

  /**
   * Decodes the whole stream, draws it scaled into element.rect, then recycles the decoded bitmap.
   * Recycling is allowed at this point because drawing has already copied the pixels into the
   * canvas bitmap. Decode or draw failures are swallowed, so a bad image just leaves that area
   * empty.
   */
  private static void drawImage(InputStream is, CheckableSkinElement element, Canvas canvas) {
    Bitmap bitmap = null;
    try {
      bitmap = BitmapFactory.decodeStream(is);
      BitmapDrawable drawable = new BitmapDrawable(bitmap);
      drawable.setBounds(element.rect);
      drawable.draw(canvas);
      drawable.setCallback(null);
    }
    catch (Exception e) {
      return;
    }
    finally {
      if (bitmap != null) {
        bitmap.recycle();
      }
    }
  }

  /**
   * Night artwork is chosen only for the current-conditions icon, never for forecast days. Remote
   * skins build a remote image name and go through WeatherImageLoader. Local skins open basePath
   * plus the built name from a file or assets, and an IOException there retries through
   * WeatherImageLoader. localIcons tells the loader to prefer local icon sets when iconSource is 1
   * or the skin loader is available.
   */
  private void drawWeatherIcon(String wiCode, boolean current, CheckableSkinElement element) {
    boolean localIcons = false;
    boolean isNight = false;
    if (current && weatherData.isNight()) {
      isNight = true;
    }

    InputStream is;
    if (placeholderMode && TextUtils.isEmpty(wiCode) && flagEnabled) {
      is = resources.openRawResource(R.drawable.wip_na_update);
    }
    else {
      if (config.settings.iconSource == 1 || skinLoader.isAvailable()) {
        localIcons = true;
      }

      try {
        if (config.settings.isRemote()) {
          String imageFile = WeatherImageLoader.buildRemoteImageName(wiCode, isNight, localIcons);
          is = WeatherImageLoader.loadImage(context, imageFile, config.settings.iconSource, flagEnabled);
        }
        else {
          String imageFile = WeatherImageLoader.buildImageName(wiCode, isNight);
          String imagePath = config.basePath + imageFile;
          if (config.fromFile) {
            is = new FileInputStream(new File(imagePath));
          }
          else {
            is = assets.open(imagePath);
          }
        }
      }
      catch (IOException e) {
        String imageFile = WeatherImageLoader.buildRemoteImageName(wiCode, isNight, localIcons);
        is = WeatherImageLoader.loadImage(context, imageFile, config.settings.iconSource, flagEnabled);
      }
    }

    try {
      drawImage(is, element, canvas);
    }
    catch (Exception ex) {
      // Any failure skips only this icon; the rest of the frame still draws.
      ex.printStackTrace();
      return;
    }
    finally {
      closeQuietly(is);
    }
  }

  /**
   * Returns false only when opening the path or drawing throws. Because drawImage() swallows
   * decode errors, true means the stream opened, not that pixels were drawn. Callers in this class
   * ignore the result.
   */
  private boolean drawImageFile(String imagePath, CheckableSkinElement element) {
    InputStream is = null;
    try {
      if (config.fromFile) {
        is = new FileInputStream(new File(imagePath));
      }
      else {
        is = assets.open(imagePath);
      }
      drawImage(is, element, canvas);
    }
    catch (Exception ex) {
      return false;
    }
    finally {
      closeQuietly(is);
    }
    return true;
  }

  /**
   * Queries the almanac once per render for currentDate. Any non-zero status blanks label, value
   * and unit to "", so placeholders 24–26 print nothing instead of stale text.
   */
  private final LabeledValue loadForecastInfo() {
    if (summaryValue == null) {
      summaryValue = new LabeledValue();
      if (calendarSource.getAlmanacSource().queryAlmanac(currentDate, summaryValue) != 0) {
        summaryValue.setLabel("");
        summaryValue.setValue("");
        summaryValue.setUnit("");
      }
    }
    return summaryValue;
  }

  /**
   * Splits the lunar date text on the year character followed by a space, giving part 0 for the
   * year and part 1 for the remainder. For example, "X年 Y" becomes ["X", "Y"]. An empty text
   * leaves yearParts null, so the lookup is retried on the next call. The method returns true only
   * when at least two parts exist.
   */
  private boolean hasYearParts() {
    if (yearParts == null) {
      String dateString = LunarCalendar.getLunarDateText(currentDate);
      if (!TextUtils.isEmpty(dateString)) {
        yearParts = dateString.split("年 ");
      }
    }
    return (yearParts != null && yearParts.length > 1);
  }

  /**
   * Status 0 and a null report both give null, and null is not cached, so these cases are
   * recomputed on each call. Status 2 uses government data. Status 3 follows the "weatherPMSource"
   * preference, where empty or "us" selects US data and anything else selects government data.
   * Every other status uses US data. Null results make placeholders 17–20 throw inside
   * getPlaceholderValue(), which returns null for them.
   */
  private AirQualityData getAirQuality() {
    if (airQuality != null) {
      return airQuality;
    }

    AirQualityReport report = weatherData.getAirQualityReport();
    if (report == null) {
      return null;
    }

    switch (report.getStatus()) {
      case 0:
        break;
      case 2:
        airQuality = report.getGovData();
        break;
      case 3:
        SharedPreferences settings = PreferenceHelper.getPreferences(context, "calendarWidgetSet");
        String desp = settings.getString("weatherPMSource", "");
        if (TextUtils.isEmpty(desp) || "us".equals(desp)) {
          airQuality = report.getUsData();
        }
        else {
          airQuality = report.getGovData();
        }
        break;
      default:
        airQuality = report.getUsData();
        break;
    }

    return airQuality;
  }

  /**
   * Clears no flags and adds bitmap filtering plus anti-aliasing to every draw on the render
   * canvas.
   */
  static PaintFlagsDrawFilter antiAliasFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

  /**
   * In 12-hour mode, hours 13–23 lose 12 and hour 0 becomes 12, while 12 stays 12. For example,
   * 21:07 becomes digits 0, 9, 0, 7. Each element is dispatched by exact name, and unknown names
   * are skipped. Forecast icons read days 1 to 5 from the list, so a list shorter than the
   * requested index throws out to render()'s catch and ends the frame there.
   */
  private void drawTime() {
    CalendarDate time = LunarCalendar.now();
    int hour = time.hour;
    if (!is24HourFormat(context)) {
      if (hour > 12)
        hour -= 12;
      else if (hour == 0)
        hour = 12;
    }

    ArrayList forecasts = weatherData.getForecast().getDays();
    List<CheckableSkinElement> elements = config.settings.getElements();
    for (int i = 0; i < elements.size(); i++) {
      CheckableSkinElement e = elements.get(i);
      if (e.name.equals("ND_TIME_HOUR_POSITION_1")) {
        drawDigit(hour / 10, e);
      }
      else if (e.name.equals("ND_TIME_HOUR_POSITION_2")) {
        drawDigit(hour % 10, e);
      }
      else if (e.name.equals("ND_TIME_MINUTE_POSITION_1")) {
        drawDigit(time.minute / 10, e);
      }
      else if (e.name.equals("ND_TIME_MINUTE_POSITION_2")) {
        drawDigit(time.minute % 10, e);
      }
      else if (e.name.equals("ND_TIME_COLON")) {
        String path = config.basePath + "colon.png";
        drawImageFile(path, e);
      }
      else if (e.name.equals("ND_TIME_AMPM")) {
        if (!is24HourFormat(context)) {
          String path;
          // The AM/PM choice reads the system calendar directly rather than the CalendarDate
          // above. It is drawn only in 12-hour mode.
          if (Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM) {
            path = config.basePath + "am.png";
          }
          else {
            path = config.basePath + "pm.png";
          }
          drawImageFile(path, e);
        }
      }
      else if (e.name.equals("ND_WEATHER_ICON_CURRENT")) {
        ForecastInfo fi = weatherData.getCurrentInfo();
        drawWeatherIcon(fi.getDescription(), true, e);
      }
      else if (e.name.equals("ND_WEATHER_ICON_FORECAST_DAY_1")) {
        ForecastDay fd = (ForecastDay)forecasts.get(1);
        drawWeatherIcon(fd.description, false, e);
      }
      else if (e.name.equals("ND_WEATHER_ICON_FORECAST_DAY_2")) {
        ForecastDay fd = (ForecastDay) forecasts.get(2);
        drawWeatherIcon(fd.description, false, e);
      }
      else if (e.name.equals("ND_WEATHER_ICON_FORECAST_DAY_3")) {
        ForecastDay fd = (ForecastDay) forecasts.get(3);
        drawWeatherIcon(fd.description, false, e);
      }
      else if (e.name.equals("ND_WEATHER_ICON_FORECAST_DAY_4")) {
        ForecastDay fd = (ForecastDay) forecasts.get(4);
        drawWeatherIcon(fd.description, false, e);
      }
      else if (e.name.equals("CT_WEATHER_ICON_FORECAST_DAY_5")) {
        ForecastDay fd = (ForecastDay) forecasts.get(5);
        drawWeatherIcon(fd.description, false, e);
      }
      else if (e.name.equals("ND_CUSTOM")) {
        // A custom element's label is a file name relative to the skin's basePath.
        drawImageFile(config.basePath + e.label, e);
      }
    }
  }

  /**
   * Returns the night temperature of forecast day idx; placeholders named "temp_1" map here.
   */
  private String getForecastSubtitle(int idx) {
    ForecastDay fd = (ForecastDay) forecasts.get(idx);
    return fd.temperature.night;
  }

  /**
   * Returns the day temperature of forecast day idx; placeholders named "temp_2" map here.
   */
  private String getForecastTitle(int idx) {
    ForecastDay fd = (ForecastDay) forecasts.get(idx);
    return fd.temperature.day;
  }

  /**
   * Indexes 0–23 need hasWeatherInfo. Without it, index 0 returns a fixed prompt string and the
   * rest return null. Indexes 24 and above work from the calendar and forecast list alone. Any
   * exception, such as a missing forecast day or a null air-quality object, yields null, which
   * drawCustomText() handles.
   */
  private String getPlaceholderValue(int argIdx) {
    try {
      if (argIdx >= 0 && argIdx < 24) {
        if (hasWeatherInfo) {
          ForecastInfo currentForecast = weatherData.getCurrentInfo();
          switch (argIdx) {
            case 0: // $nd_city
              return weatherData.getCityName();
            case 1: // $nd_weather_temp_desp_now
              return currentForecast.getDescription();
            case 2: // $nd_weather_temp_now
              String currentTemp = currentForecast.getTemperature();
              // A current temperature of "N/A" becomes "", which makes drawCustomText() suppress
              // the whole text.
              if ("N/A".equals(currentTemp))
              {
                currentTemp = "";
              }

              return currentTemp;
            case 3: // $nd_weather_forecast_date_1_temp_1
              return getForecastSubtitle(1);
            case 4: // $nd_weather_forecast_date_2_temp_1
              return getForecastSubtitle(2);
            case 5: // $nd_weather_forecast_date_3_temp_1
              return getForecastSubtitle(3);
            case 6: // $nd_weather_forecast_date_4_temp_1
              return getForecastSubtitle(4);
            case 7: // $w_fd5_night_temp
              return getForecastSubtitle(5);
            case 8: // $nd_weather_forecast_date_1_temp_2
              return getForecastTitle(1);
            case 9: // $nd_weather_forecast_date_2_temp_2
              return getForecastTitle(2);
            case 10: // $nd_weather_forecast_date_3_temp_2
              return getForecastTitle(3);
            case 11: // $nd_weather_forecast_date_4_temp_2
              return getForecastTitle(4);
            case 12: // $w_fd5_day_temp
              return getForecastTitle(5);
            case 13: // $w_Day_temp
              String humidityString = ((ForecastDay) forecasts.get(1)).dayTemperature;
              // Any day-temperature text containing "暂无" is collapsed to exactly "暂无".
              if (!TextUtils.isEmpty(humidityString) && humidityString.indexOf("暂无") != -1) {
                humidityString = "暂无";
              }
              return humidityString;
            case 14: // $nd_weather_wind
              return currentForecast.getWind();
            case 15: // $w_cd_uv
              return currentForecast.getUvIndex();
            case 16: // $nd_weather_humidity
              return currentForecast.getHumidity();
            case 17: // $nd_weather_pm_source
              return getAirQuality().getSourceName();
            case 18: // $nd_weather_pm_air_grd
              return getAirQuality().getAirGrade();
            case 19: // $nd_weather_pm_air_type
              return getAirQuality().getHint();
            case 20: // $nd_weather_pm_25
              return getAirQuality().getPm25();
            case 21: // $nd_weather_publish_time
              return weatherData.getPublishTime();
            case 22: // $nd_weather_update_time
              java.util.Date updateTime = DateUtils.parseDate(weatherData.getUpdateTime());
              // The timestamp is reformatted as a zero-padded 24-hour time; for example, 8:05
              // gives "08:05".
              return String.format("%02d:%02d", updateTime.getHours(), updateTime.getMinutes());
            case 23: // $nd_weather_publish_date
              return weatherData.getPublishDate();
            default:
              break;
          }
        }
        else {
          switch (argIdx) {
            case 0:
              return "请您添加要预报的城市";
          }
        }
      }
      else {
        switch (argIdx) {
          case 24: // $w_cd_yuCon
            return this.loadForecastInfo().getLabel();
          case 25: // $w_cd_jiCon
            return this.loadForecastInfo().getValue();
          case 26: // $w_cd_chongCon
            return this.loadForecastInfo().getUnit();
          case 27: // $nd_week
            return LunarCalendar.getWeekName(currentDate);
          case 28: // $nd_date_nl
            return hasYearParts() ? yearParts[1] : null;
          case 29: // $nd_date_year
            return String.format("%d", currentDate.year);
          case 30: // $nd_nl_year
            return hasYearParts() ? yearParts[0] : null;
          case 31: // $nd_date_short_type_3
            // Month 3, day 7 gives "03/07" here, "03-07" and "03月07日" below.
            return String.format("%02d/%02d", currentDate.month, currentDate.day);
          case 32: // $nd_date_short_type_2
            return String.format("%02d-%02d", currentDate.month, currentDate.day);
          case 33: // $nd_date_short_type_1
            return String.format("%02d月%02d日", currentDate.month, currentDate.day);
          case 34: // $nd_weather_forecast_date_1_week
            return ((ForecastDay) forecasts.get(1)).week;
          case 35: // $nd_weather_forecast_date_2_week
            return ((ForecastDay) forecasts.get(2)).week;
          case 36: // $nd_weather_forecast_date_3_week
            return ((ForecastDay) forecasts.get(3)).week;
          case 37: // $nd_weather_forecast_date_4_week
            return ((ForecastDay) forecasts.get(4)).week;
          case 38: // $w_fd5_week
            return ((ForecastDay) forecasts.get(5)).week;
          case 39: // $nd_weather_forecast_date_1_desp
            return ((ForecastDay) forecasts.get(1)).description;
          case 40: // $nd_weather_forecast_date_2_desp
            return ((ForecastDay) forecasts.get(2)).description;
          case 41: // $nd_weather_forecast_date_3_desp
            return ((ForecastDay) forecasts.get(3)).description;
          case 42: // $nd_weather_forecast_date_4_desp
            return ((ForecastDay) forecasts.get(4)).description;
          case 43: // $nd_weather_forecast_date_5_desp
            return ((ForecastDay) forecasts.get(5)).description;
          case 44: // $nd_weather_forecast_date_1_type_1
            return ((ForecastDay) forecasts.get(1)).type1;
          case 45: // $nd_weather_forecast_date_2_type_1
            return ((ForecastDay) forecasts.get(2)).type1;
          case 46: // $nd_weather_forecast_date_3_type_1
            return ((ForecastDay) forecasts.get(3)).type1;
          case 47: // $nd_weather_forecast_date_4_type_1
            return ((ForecastDay) forecasts.get(4)).type1;
          case 48: // $nd_weather_forecast_date_5_type_1
            return ((ForecastDay) forecasts.get(5)).type1;
          case 49: // $nd_weather_forecast_date_1_type_2
            return ((ForecastDay) forecasts.get(1)).type2;
          case 50: // $nd_weather_forecast_date_2_type_2
            return ((ForecastDay) forecasts.get(2)).type2;
          case 51: // $nd_weather_forecast_date_3_type_2
            return ((ForecastDay) forecasts.get(3)).type2;
          case 52: // $nd_weather_forecast_date_4_type_2
            return ((ForecastDay) forecasts.get(4)).type2;
          case 53: // $nd_weather_forecast_date_5_type_2
            return ((ForecastDay) forecasts.get(5)).type2;
          case 54:
            return LunarCalendar.getSolarTerm(currentDate);
          default:
            break;
        }
      }
    }
    catch (Exception ex) {
    }

    return null;
  }

  /**
   * A static font shared by every renderer. It is reloaded when null or when fontDirty is set;
   * with no font path stored, it stays null and the preference is reread on each call.
   */
  public static Typeface pandaFont = null;
  public static Boolean fontDirty = false;

  /**
   * Only styles named "ND_CUSTOM" are drawn. Keys are tested in array order, and
   * getPlaceholderValue() runs only for keys present in the text, so the lazy caches are filled
   * only when needed. One TextPaint is reused across styles, which is why colour 0 inherits the
   * previous style's colour.
   */
  private void drawCustomText() {
    List<SkinStyle> styles = config.settings.getStyles();

    TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    DisplayMetrics metrics = resources.getDisplayMetrics();

    paint.density = metrics.density;
    paint.setDither(true);

    synchronized(fontDirty) {
      if(pandaFont == null || fontDirty) {
        try {
          fontDirty = false;
          SharedPreferences pref = PreferenceHelper.getPreferences(context, "calendarWidgetSkin");
          String fileName = pref.getString("widget_panda_font", "");
          if(TextUtils.isEmpty(fileName)){
            pandaFont = null;
          }
          else{
            pandaFont = Typeface.createFromFile(fileName);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    if(pandaFont != null) {
      paint.setTypeface(pandaFont);
    }
    int count = styles.size();
    for (int i = 0; i < count; ++i)
    {
      SkinStyle style = styles.get(i);
      if (style.name.equals("ND_CUSTOM"))
      {
        String originalText = style.text;
        if (!TextUtils.isEmpty(originalText)) {
          String realText = originalText;
          for (int ii = 0; ii < placeholderKeys.length; ++ii) {
            if (realText.contains(placeholderKeys[ii])) {
              String value = getPlaceholderValue(ii);
              // For the current temperature, the night and day temperatures and the four
              // air-quality keys, an empty or null value blanks the whole text and stops scanning.
              // For example, "$nd_weather_temp_now°" with temperature "N/A" draws nothing rather
              // than a lone "°". Other keys simply become "".
              if (((ii >= 17) && (ii <= 20)) || ((ii >= 3) && (ii <= 12)) || (ii == 2))
              {
                if (TextUtils.isEmpty(value)) {
                  realText = "";
                  break;
                }
              }

              if (value == null) {
                value = "";
              }
              realText = realText.replace(placeholderKeys[ii], value);
            }
          } /* end for */

          if (!TextUtils.isEmpty(realText)) {
            try {
              // maxLength is a maximum character count; for example maxLength 4 turns "多云转晴"
              // plus more into its first four characters. Zero or negative means no limit.
              if (style.maxLength > 0 && style.maxLength < realText.length()) {
                realText = realText.substring(0, style.maxLength);
              }
            } catch (Exception e) {
            }
            // Colour 0 keeps the paint's previous colour; otherwise the alpha is forced opaque.
            int textColor = style.textColor;
            if (textColor != 0) {
              paint.setColor(textColor | 0xff000000);
            }

            float textSize = style.fontSize;
            paint.setTextSize(textSize);

            if (style.hasShadow) {
                // Zero shadow offsets are replaced by 1 and written back into the style, so the
                // change persists for later renders.
                if (style.shadowDx == 0) {
                    style.shadowDx = 1;
                }
                if (style.shadowDy == 0) {
                    style.shadowDy = 1;
                }

              // The shadow colour is forced opaque.
              paint.setShadowLayer(style.shadowRadius,
                  style.shadowDx,
                  style.shadowDy,
                  style.shadowColor | 0xff000000);
            } else {
              paint.clearShadowLayer();
            }

            Rect bound = new Rect();
            paint.getTextBounds(realText, 0, realText.length(), bound);
            int textWidth = bound.width();
            int textHeight = bound.height();

            // Places the measured box with its bottom on the baseline y and its left edge at x,
            // then shifts it to match the alignment used by drawText below.
            bound.set(style.x, style.y - textHeight, style.x + textWidth, style.y);

            if (style.align.equalsIgnoreCase("right")) {
              bound.offset(- textWidth, 0);
              paint.setTextAlign(Paint.Align.RIGHT);
            }
            else if (style.align.equalsIgnoreCase("left")) {
              paint.setTextAlign(Paint.Align.LEFT);
            }
            else {
              bound.offset(- textWidth / 2, 0);
              paint.setTextAlign(Paint.Align.CENTER);
            }

            // Grow small text bounds to a minimum hit area
            int safeHeight = 60;
            int safeWidth = 60;
            // Checks the unexpanded text, so any style that mentions the city gets the wider
            // 80-pixel minimum.
            if (style.text.contains("$nd_city")) {
              safeWidth = 80;
            }

            int dy = 0;
            int dx = 0;
            if (textHeight < safeHeight) {
              dy = (safeHeight - textHeight) / 2;
            }
            if (textWidth < safeWidth) {
              dx = (safeWidth - textWidth) / 2;
            }

            if (dy != 0 || dx != 0) {
              bound.set(bound.left - dx - 20, bound.top - dy, bound.right + dx + 20, bound.bottom + dy);
            }

            // rect and paddingRect share this one Rect instance.
            style.rect = bound;
            style.paddingRect = bound;
            canvas.drawText(realText, style.x, style.y, paint);
          }
        }
      }
    }
  }

  /**
   * Obtained in the constructor; supplies named fallback streams for digits and backgrounds.
   */
  private StartupGuard skinLoader;

  /**
   * Must be called before render(). When the skin does not come from files, the config's
   * AssetManager is used, or the context's assets if that is null.
   */
  public final void setConfig(ActivityKeyboardListener settings) {
    config = settings;
    calendarSource = WeatherSourceProvider.getInstance(context);
    resources = context.getResources();
    if (!config.fromFile) {
      assets = config.assetManager;
      if (assets == null) {
        assets = context.getAssets();
      }
    }
  }

  public final int getWidgetType() {
    return layoutType;
  }

  public final void setPlaceholderMode(boolean placeholderMode) {
    this.placeholderMode = placeholderMode;
  }

  /**
   * The background comes from basePath + "widget_4x1_bk.png" or "widget_4x2_bk.png". For file
   * skins, a missing file is retried with an upper-case "X" in the name. If nothing opened,
   * including when the background is marked skipped, the skin loader's named background is used.
   * The bitmap is returned even after a later failure, so a partly drawn frame can come back. It
   * is null only if allocation itself failed.
   */
  public final Bitmap render() {

    Bitmap bitmap = null;
    try {
      bitmap = Bitmap.createBitmap(config.settings.getWidth(), config.settings.getHeight(), Bitmap.Config.ARGB_8888);
      canvas = new Canvas(bitmap);
      canvas.setDrawFilter(antiAliasFilter);

      InputStream input = null;
      boolean widget4x1 = (layoutType == 0);
      try {
        if (!config.settings.isBackgroundSkipped()) {
          String bkName;
          if (widget4x1) {
            bkName = config.basePath + "widget_4x1_bk.png";
          }
          else {
            bkName = config.basePath + "widget_4x2_bk.png";
          }

          try {
            if (config.fromFile) {
              if (!new File(bkName).exists()) {
                bkName = config.basePath + (widget4x1 ? "widget_4X1_bk.png" : "widget_4X2_bk.png") ;
              }
              input = new FileInputStream(new File(bkName));
            }
            else {
              input = assets.open(bkName);
            }
          }
          catch (Exception e) {
            // fall back to the skin loader's background below
          }
        }

        if (input == null) {
          input = skinLoader.openStream(widget4x1 ? "widget_4x1_bk" : "widget_4x2_bk");
        }

        if (input != null) {
          drawImage(input, config.settings.backgroundElement, canvas);
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      finally {
        closeQuietly(input);
      }


      // drawTime() reads its own copy of the forecast list, so it may run before the fields below
      // are set. drawCustomText() must run after them.
      drawTime();

      forecasts = weatherData.getForecast().getDays();
      currentDate = LunarCalendar.now();

      // The three resets force the almanac, lunar text and air quality to be looked up again for
      // this frame's date and data.
      hasWeatherInfo = !TextUtils.isEmpty(weatherData.getCityCode());
      summaryValue = null;
      yearParts = null;
      airQuality = null;
      drawCustomText();

      canvas.save(Canvas.ALL_SAVE_FLAG);
      canvas.restore();
    }
    catch (Exception ex) {
      ex.printStackTrace();
      // Dropping the canvas stops any later use of a half-drawn frame's canvas; the bitmap is
      // still returned.
      canvas = null;
    }
    catch (OutOfMemoryError e) {
      e.printStackTrace();
      canvas = null;
    }
    return bitmap;
  }

  /**
   * Replaces the empty CityItem2 from the constructor; it takes effect on the next render(), which
   * also clears the caches derived from the old data.
   */
  public final void setWeatherData(CityItem2 data) {
    weatherData = data;
  }
}
